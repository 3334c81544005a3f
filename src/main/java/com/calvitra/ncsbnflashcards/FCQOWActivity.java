/*
 * Builds and shows the weekly question page in a WebView. QOWData from the shared application
 * supplies the week label, the question and the answer list. Each non-empty answer becomes a
 * clickable block with a 1-based data-index, and only the one matching getAnswerIndex is marked
 * correct in data-answer. main.js is loaded at the end of the body and handles choosing and
 * checking answers in the page.
 */
package com.calvitra.ncsbnflashcards;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FCQOWActivity extends ActionBarActivity {
    WebView wv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qow);

        FlashCardsApplication cardApp = FlashCardsApplication.getInstance();
        cardApp.init(this);

        LinearLayout CalendarBlock = (LinearLayout)findViewById(R.id.countdownDaysBlock);
        TextView dayCountView = (TextView)findViewById(R.id.daysCount);
        TextView dayCountLabelView = (TextView)findViewById(R.id.daysLabel);

        cardApp.handleCalendarDisplay(dayCountView,dayCountLabelView,CalendarBlock);

        QOWData qowD = cardApp.GetQOW();
        wv = (WebView) findViewById(R.id.webview);

        StringBuilder htmlContent = new StringBuilder();
        // JavaScript and file access are enabled so the bundled jQuery and main.js can load and
        // run.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setAllowFileAccess(true);

        htmlContent.append("<html><head lang='en'>" +
                "<meta charset='UTF-8'>" +
                "<title>nurse app style</title>" +
                "<link rel='stylesheet' href='file:///android_asset/main_for_ios.css'>" +
                "<script src='file:///android_asset/jquery-1.8.2.min.js'></script>" +
                "</head>" +
                "<body>");
        htmlContent.append("<div class='large'><div id='titleFlashcards'>"+
                "Weekly \"NCLEX-Style\" Question</div>");

        htmlContent.append("<div class='qDay'>" + qowD.getWeekOf() +"</div>");

        htmlContent.append("<div class='description'><p>");
        htmlContent.append(qowD.getQuestion()+ "<br><br></p></div>");
        htmlContent.append("<div id='qqAll'>");

        // Counts only non-empty answers, from 1, so empty entries are skipped without using up an
        // index; both data-index and the correct-answer check use this numbering.
        Integer i =0;
        for (String ansStr :  qowD.getAnswers()) {

            String aClass = "qq";
            String dAnser = "";
            if(!ansStr.isEmpty()) {
                i++;
                // The first shown answer gets the top style; the next check can replace it, so a
                // lone answer ends up with only "qq rcb".
                if(i == 1){
                    aClass = "qq rct";
                }
                // the last non-empty answer gets the bottom style
                if((qowD.getAnswers().size() - 1) < i  || qowD.getAnswers().get(i).isEmpty()) {
                    aClass = "qq rcb";
                }
                // The stored answer index is compared as 1-based, so it must count the same way i
                // does.
                if(i == qowD.getAnswerIndex()) {
                    dAnser = "correct";
                }
                htmlContent.append("<div class='" + aClass + "' data-index='" + i.toString() + "' data-answer='" + dAnser + "'>");
                htmlContent.append("<p>" + ansStr + "</p>");
                htmlContent.append("<p class='correctLabel'>CORRECT</p>");
                htmlContent.append("<p class='incorrectLabel'>INCORRECT</p>");
                htmlContent.append("</div>");
            }
        }
        htmlContent.append("<div id='btnSubmit'>SUBMIT</div>");
        // main.js comes after the answer and submit markup, so those elements exist when it runs.
        htmlContent.append("</div></div>" +
                "<script src='file:///android_asset/main.js'></script>" +
                "</body>" +
                "</html>");
        Log.v("CALVITRA QOW",htmlContent.toString());
        wv.loadDataWithBaseURL("file:///android_asset", htmlContent.toString(), "text/html", "UTF-8", null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_fcqow, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void onClickBack(View v) {
        finish();
    }
}
