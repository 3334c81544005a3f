/*
 * Runs the screen where the user picks a countdown target date and chooses whether the countdown
 * is shown. onCreate loads the shared CALVITRAObjects store from FlashCardsApplication, sets the
 * date picker and selects the radio button that matches the stored setting. The radio handler
 * updates the button images and the showCD flag on the store at once. onClickSubmit writes the
 * picked date back, stores the object, saves the application data and closes the screen.
 */
package com.calvitra.ncsbnflashcards;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;

import java.util.Calendar;
import java.util.Date;

public class FCCountDownTimerSetup extends ActionBarActivity {

    CALVITRAObjects data;
    DatePicker dp;
    FlashCardsApplication cardApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fccount_down_timer_setup);
        cardApp = FlashCardsApplication.getInstance();
        // init must run before getCALVITRAStore so that the application can load its data from
        // this context.
        cardApp.init(this);
        data = cardApp.getCALVITRAStore();

        dp = (DatePicker) this.findViewById(R.id.datePicker);


        Date today = new Date();
        // If the stored date is already past, the picker shows today instead. Otherwise it shows
        // the stored date. Calendar months and DatePicker months both count from 0, so the values
        // pass across unchanged.
        if (today.after(data.getCDDateSet())) {
            Calendar c = Calendar.getInstance();
            dp.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH));
        } else {
            Calendar c = DateToCalendar(data.getCDDateSet());
            dp.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH));
        }


        // Reuses the click handler, passing the matching radio view, so the images reflect the
        // saved choice on entry. It also sets showCD to the value it already has.
        if (data.getShowCD()) {
            onSetupCountdownHandler(findViewById(R.id.turn_on_yes));
        } else {
            onSetupCountdownHandler(findViewById(R.id.turn_on_no));
        }
    }

    /**
     * Wraps a Date in a Calendar in the default time zone and locale, so that its year, month and
     * day fields can be read.
     */
    public static Calendar DateToCalendar(Date date){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    //Handler For the Buttons radio buttons
    public void onSetupCountdownHandler(View v) {
        // flag_rd2 is the image for "yes" and flag_rd1 is the image for "no". Each case marks one
        // image as selected and the other as plain. A view with any other id changes nothing.
        ImageView img1 = (ImageView) findViewById(R.id.flag_rd2);
        ImageView img2 = (ImageView) findViewById(R.id.flag_rd1);

        switch (v.getId()) {
            case R.id.turn_on_yes :
                img1.setImageResource(R.mipmap.btn_radio_selected);
                img2.setImageResource(R.mipmap.btn_radio);
                data.setShowCD(true);
                break;
            case R.id.turn_on_no :
                img2.setImageResource(R.mipmap.btn_radio_selected);
                img1.setImageResource(R.mipmap.btn_radio);
                data.setShowCD(false);
                break;
        }
    };


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_fccount_down_timer_setup, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Consumes the settings item without taking any action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    //Handler For Submit Button
    public void onClickSubmit(View v){
        // The Calendar starts at the current moment, and set(y, m, dm) replaces only the date. The
        // saved Date therefore keeps the time of day at which Submit was pressed. For example,
        // picking March 5 at 14:30 gives March 5 at 14:30, with the month stored as 2.
        Calendar c = Calendar.getInstance();

        Integer y = dp.getYear();
        Integer m = dp.getMonth();
        Integer dm = dp.getDayOfMonth();
        c.set(y,m,dm);
        Date d = c.getTime();

        data.setCDDateSet(d);
        cardApp.setCALVITRAStore(data);
        // Only this handler calls SaveAppData. Leaving the screen any other way does not save the
        // countdown date, and in this activity it does not save the showCD choice either.
        cardApp.SaveAppData();
        finish();
    };
}
