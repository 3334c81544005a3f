/*
 * Renders one drug card as an HTML page in a WebView. The card type and id come from the extras
 * set by FCDrugIndexActivity, and the card itself from getFlashCardFromId. The family name, an
 * examples list with a legend, and four text sections are joined into markup that links the
 * bundled CSS and scripts. The page is loaded with the asset folder as its base URL.
 */
package com.calvitra.ncsbnflashcards;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FCDrugIndexDetailActivity extends ActionBarActivity {

    WebView cardView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qow);

        FlashCardsApplication cardApp = FlashCardsApplication.getInstance();

        LinearLayout CalendarBlock = (LinearLayout)findViewById(R.id.countdownDaysBlock);
        TextView dayCountView = (TextView)findViewById(R.id.daysCount);
        TextView dayCountLabelView = (TextView)findViewById(R.id.daysLabel);

        cardApp.handleCalendarDisplay(dayCountView,dayCountLabelView,CalendarBlock);


        Intent myIntent= getIntent();
        String CardType = myIntent.getStringExtra("CardType");
        // The id arrives as a string; Integer.parseInt throws NumberFormatException if the extra
        // is missing or not numeric.
        Integer CardId  = Integer.parseInt(myIntent.getStringExtra("CardID"));

        cardView = (WebView) findViewById(R.id.webview);
        FlashCard card = cardApp.getFlashCardFromId(CardId, CardType);

        StringBuilder htmlString = new StringBuilder();
        // Every section starts expanded: the collapse classes plus an inline display:block on each
        // sectionText, with each toggle image in its open state.
        String secCollapseStyle =  "collapsed showAll";
        String secTextStyle = "style='display:block'";
        htmlString.append("<html><head>");
        htmlString.append("<link rel='stylesheet' href='file:///android_asset/main_for_ios.css'></link>");
        htmlString.append("<script src='file:///android_asset/jquery-1.8.2.min.js'></script>");
        htmlString.append("<script src='file:///android_asset/main.js'></script>" +
                "</head>");

        // Card fields are appended as-is, so any HTML inside the data is rendered as markup rather
        // than shown as text.
        htmlString.append("<body> <div class='large'> <div class='familyName backCard'>" + card.getFamily() + "</div>");

        StringBuilder exampleList = new StringBuilder();

        exampleList.append("<span class='imgToggle imgToggleOpen'></span>");
        exampleList.append("<span class='sectionTitle '>Examples</span>");
        exampleList.append("<div class='sectionText' " + secTextStyle + "><ul>");
        // A null examples list still produces an empty list followed by the legend.
        if(card.getExamples() != null) {
            for(ExampleData exData : card.getExamples()) {
                exampleList.append("<li>" + exData.getDrugName());
                // The alternate name is added in parentheses only when it is non-empty, e.g. "Name
                // (Alt)"; getAltName must not return null here.
                if(!exData.getAltName().isEmpty()) {
                    exampleList.append("&nbsp;("+exData.getAltName() +") ");
                }
                // The alert and star icons come from the CSS classes and match the legend entries
                // below.
                if(exData.getHighAlert()){
                    exampleList.append(" <span class='redAlert'></span>");
                }
                if(exData.getTopDrug()) {
                    exampleList.append(" <span class='blueStar'></span>");
                }
                exampleList.append("</li>");
            }
        }
        exampleList.append("</ul>" +
                "<div class='legend'>" +
                "<p><span class='blueStar'></span> Top 200 most common prescribed medication</p>" +
                "<p><span class='redAlert'></span> High alert drug</p>" +
                "</div></div>");
        // The whole examples block, toggle and legend included, sits inside the btnExamples
        // section div.
        htmlString.append("<div id='btnExamples' class='btnSectionTitle " + secCollapseStyle + "' > " + exampleList.toString() + "  </div>");
        htmlString.append("<div id='btnDescription' class='btnSectionTitle " + secCollapseStyle + "' >");
        htmlString.append("<span class='imgToggle imgToggleOpen'></span><span class='sectionTitle' >Description</span><div class='sectionText' " + secTextStyle + " >");
        htmlString.append(card.getfDescription() + "</div></div>");
        htmlString.append("<div id='btnNiceToKnow' class='btnSectionTitle " + secCollapseStyle +" '>");
        htmlString.append("<span class='imgToggle imgToggleOpen'></span><span class='sectionTitle '>Nice To Know</span><div class='sectionText' " + secTextStyle + ">");
        htmlString.append(card.getNiceToKnow() + "</div></div>");
        htmlString.append("<div id='btnGoodToKnow' class='btnSectionTitle " + secCollapseStyle + "'>");
        htmlString.append("<span class='imgToggle imgToggleOpen'></span><span class='sectionTitle'>Good To Know</span><div class='sectionText' " + secTextStyle + ">");
        htmlString.append(card.getGoodToKnow() + "</div></div>");
        // The final section also gets the "last" class.
        htmlString.append("<div id='btnReallyImportantToKnow' class='btnSectionTitle last " + secCollapseStyle + "'>");
        htmlString.append("<span class='imgToggle imgToggleOpen'></span><span class='sectionTitle'>Really Important To Know</span><div class='sectionText' " + secTextStyle + ">");
        htmlString.append(card.getReallyImportantToKnow() + "</div></div>");

        htmlString.append("</div></body></html>");
        // The asset base URL sets the page origin, and the page loads its CSS and scripts through
        // absolute asset URLs.
        cardView.loadDataWithBaseURL("file:///android_asset", htmlString.toString(), "text/html", "UTF-8", null);
        // Logs the complete page markup at verbose level.
        Log.v("CALVITRAFlashCards", htmlString.toString());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_fcdrug_index_detail, menu);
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
