/*
 * Tests the question-of-the-week page and the home screen's countdown block. The page is checked
 * as HTML, and the answer at data-index 2 is expected to carry data-answer='correct'. setCountdown
 * opens Countdown Setup from a fresh home screen and picks a date relative to today. It then
 * chooses on or off, submits, and pauses and resumes home so the block is read after the home
 * screen comes back to the front.
 */
package com.calvitra.ncsbnflashcards;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.TextView;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuestionCountdownTest extends AppHarness {

    @Test
    public void questionPageShowsStoredQuestionWithRightAnswerMarked() throws Exception {
        Activity home = home();
        tap(home, "Question of the Week");
        Activity qow = follow(home);

        String page = page(qow);
        // The page is expected to load as UTF-8 HTML through loadDataWithBaseURL, which is what
        // page() reads.
        assertEquals("text/html", shadowOf((WebView) qow.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().mimeType);
        assertEquals("UTF-8", shadowOf((WebView) qow.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().encoding);
        assertTrue(page.contains("serum potassium of 3.1 mEq/L"));
        // The answer positions start at 1, and only answer 2 is marked correct.
        assertTrue(page.contains("data-index='1' data-answer=''><p>Give the dose"));
        assertTrue(page.contains("data-index='2' data-answer='correct'><p>Hold the dose"));
        assertTrue(page.contains("class='qq rcb' data-index='4'"));
        assertTrue(page.contains("main.js"));
    }

    /** Countdown Setup from home: the date some days ahead, on or off, Submit; back home. */
    private View setCountdown(int daysAhead, int onOffRow) throws Exception {
        Activity home = home();
        tap(home, "Countdown Setup");
        Activity setup = follow(home);
        Calendar date = Calendar.getInstance();
        // Calendar.add carries into the next month or year, so 12 days after the 25th lands early
        // in the following month.
        date.add(Calendar.DAY_OF_MONTH, daysAhead);
        ((DatePicker) setup.findViewById(R.id.datePicker)).updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        setup.findViewById(onOffRow).performClick();
        tap(setup, "Submit");
        // Submit is expected to close the setup screen, not start a new home screen.
        assertTrue(setup.isFinishing());
        // Pausing and resuming makes home show the new setting on the same screen that
        // setCountdown returns a view from.
        homeScreen.pause().resume();
        return home.findViewById(R.id.countdownDaysBlock);
    }

    private String shown(int id) {
        return ((TextView) homeScreen.get().findViewById(id)).getText().toString();
    }

    @Test
    public void countdownOnShowsDaysLeft() throws Exception {
        assertEquals(View.VISIBLE, setCountdown(12, R.id.turn_on_yes).getVisibility());
        assertEquals("12", shown(R.id.daysCount));
        assertEquals("Days left", shown(R.id.daysLabel));

        // One day left uses the singular label "Day left".
        setCountdown(1, R.id.turn_on_yes);
        assertEquals("1", shown(R.id.daysCount));
        assertEquals("Day left", shown(R.id.daysLabel));
    }

    @Test
    public void countdownOffHidesTheBlock() throws Exception {
        // Turns the countdown on first, so the check below shows that off hides a block that was
        // visible.
        setCountdown(12, R.id.turn_on_yes);

        assertEquals(View.INVISIBLE, setCountdown(12, R.id.turn_on_no).getVisibility());
    }
}
