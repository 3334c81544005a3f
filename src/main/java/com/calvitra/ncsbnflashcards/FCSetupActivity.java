/*
 * Setup screen for a new flash card session, with three radio groups: card type, card count, and
 * whether to skip flagged cards. Each click handler maps the tapped view's id to a value in a
 * field and redraws that group's radio images. onCreate calls all three handlers with default
 * views, so every field is set before submit. Submit passes the values as extras to
 * flashCardActivity; reset asks for confirmation, calls ResetAllData and returns to
 * MainFlashCardsActivity.
 */
package com.calvitra.ncsbnflashcards;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

public class FCSetupActivity extends ActionBarActivity {

    private FlashCardsApplication cardApp;
    /**
     * Chosen card count: 10, 25, 50, 100, or -1 for all.
     */
    private Integer numOfCards;
    /**
     * Holds "No" or "Yes"; onClickSubmit turns it into a boolean extra.
     */
    private String flag;
    private String setUpChoice;
    private Integer setUpIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setup);


        cardApp = FlashCardsApplication.getInstance();
        LinearLayout CalendarBlock = (LinearLayout)findViewById(R.id.countdownDaysBlock);
        TextView dayCountView = (TextView)findViewById(R.id.daysCount);
        TextView dayCountLabelView = (TextView)findViewById(R.id.daysLabel);

        cardApp.handleCalendarDisplay(dayCountView,dayCountLabelView,CalendarBlock);

        // Defaults are Drug Categories, 10 cards and no flagged skipping.
        onClickSetupChoiceHandler(findViewById(R.id.btn_drug_category));
        onClickNumOfFlashCardsHandler(findViewById(R.id.nc_item1));
        onClickFlagHandler(findViewById(R.id.flag_no));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_fcsetup, menu);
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

    public void onClickSetupChoiceHandler(View v) {
        // Three parallel arrays: position ref links a button id, its radio image and its label. An
        // id not in the list gives ref = -1, and the array access then throws.
        Integer[] setupIntArray = {R.id.btn_drug_category, R.id.btn_description, R.id.btn_examples};
        Integer[] setupRadioArray = {R.id.setup_radio1, R.id.setup_radio2, R.id.setup_radio3};
        String[] setupChoiceArray = {"Drug Categories", "Descriptions", "Examples"};
        int ref = Arrays.asList(setupIntArray).indexOf(v.getId());
        setUpChoice = setupChoiceArray[ref];
        toast(setUpChoice);
        // Marks exactly one radio as selected and clears the other two.
        for (int i=0; i < setupIntArray.length; i++) {
            if(i == ref) {
                ((ImageView) findViewById(setupRadioArray[i])).setImageResource(R.mipmap.btn_radio_selected);
            } else {
                ((ImageView) findViewById(setupRadioArray[i])).setImageResource(R.mipmap.btn_radio);
            }
        }
    }
    public void onClickNumOfFlashCardsHandler(View v) {
        int[] numOfCardsIntArray = {R.id.nc_item1, R.id.nc_item2, R.id.nc_item3
                , R.id.nc_item4, R.id.nc_item5};
        int[] numOfCardsRadioArray = {R.id.nc_rd1, R.id.nc_rd2, R.id.nc_rd3, R.id.nc_rd4, R.id.nc_rd5};
        int ref= v.getId();
        // An id not matched here leaves numOfCards at its previous value, although the radios are
        // still redrawn.
        switch (ref) {
            case R.id.nc_item1 : {
                numOfCards=10;
                break;
            }
            case R.id.nc_item2 : {
                numOfCards=25;
                break;
            }
            case R.id.nc_item3 : {
                numOfCards=50;
                break;
            }
            case R.id.nc_item4 : {
                numOfCards=100;
                break;
            }
            case R.id.nc_item5: {
                // -1 stands for all cards
                numOfCards=-1;
                break;
            }
        }
        String message = String.valueOf(numOfCards);
        toast(message);

        for (int i=0; i < numOfCardsIntArray.length; i++) {
            if(numOfCardsIntArray[i] == ref) {
                ((ImageView) findViewById(numOfCardsRadioArray[i])).setImageResource(R.mipmap.btn_radio_selected);
            } else {
                ((ImageView) findViewById(numOfCardsRadioArray[i])).setImageResource(R.mipmap.btn_radio);
            }
        }
    }

    public void onClickFlagHandler(View v) {
        int[] flagIntArray = {R.id.flag_no, R.id.flag_yes};
        int[] flagRadioArray = {R.id.flag_rd1, R.id.flag_rd2};
        int ref = v.getId();
        // An id not matched here leaves flag at its previous value.
        switch (ref) {
            case R.id.flag_no: {
                flag = "No";
                break;
            }
            case R.id.flag_yes: {
                flag = "Yes";
                break;
            }
        }
        toast(flag);
        for (int i=0; i < flagIntArray.length; i++) {
            if(flagIntArray[i] == ref) {
                ((ImageView) findViewById(flagRadioArray[i])).setImageResource(R.mipmap.btn_radio_selected);
            } else {
                ((ImageView) findViewById(flagRadioArray[i])).setImageResource(R.mipmap.btn_radio);
            }
        }
    }

    /**
     * Only writes the message to the verbose log; nothing appears on screen.
     */
    public void toast(String message)
    {
        Log.v("CALVITRA", message);
    }
    public void onClickBack(View v) {
        finish();
    }

    public void onClickSubmit(View v) {
        Intent intent = new Intent(this, flashCardActivity.class);
        intent.putExtra("flashCardMode","New");
        intent.putExtra("flashCardType",setUpChoice);
        intent.putExtra("cardCount",numOfCards);
        // The reference comparison works because flag is only ever set from the interned literals
        // "Yes" and "No", so this is true exactly when Yes was chosen.
        intent.putExtra("flaggedSkipped",(flag=="Yes"));
        startActivity(intent);
        // Finishing here means Back from the session does not return to this setup screen.
        finish();
    }
    // onClick handler for Reset button
    public void onClickReset(View v) {
        // One listener serves both dialog buttons; the which argument tells them apart.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        //Yes button clicked
                        FlashCardsApplication cardApp = FlashCardsApplication.getInstance();
                        cardApp.ResetAllData();
                        Intent intent = new Intent(getApplicationContext(),
                                MainFlashCardsActivity.class);
                        // CLEAR_TOP finishes any activities stacked above an existing
                        // MainFlashCardsActivity and brings it to the front.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        dialog.cancel();
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // show() builds and displays the dialog in one step.
        builder.setMessage("Are you sure?").setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();
    }
}
