package com.calvitra.ncsbnflashcards;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the tests: each starts as a fresh install (a new singleton, as a new process
 * has), opens screens as the app does and taps what a user taps.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    @Before
    public void freshProcess() throws Exception {
        Field instance = FlashCardsApplication.class.getDeclaredField("ourInstance");
        instance.setAccessible(true);
        instance.set(null, new FlashCardsApplication());
    }

    /** The last home screen started, to come back to. */
    protected ActivityController<? extends Activity> homeScreen;

    /** The home screen, started from the launcher intent. */
    protected Activity home() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.calvitra.ncsbnflashcards");
        Class<? extends Activity> main =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        homeScreen = Robolectric.buildActivity(main, launch).setup();
        return homeScreen.get();
    }

    /** Home, Start, the setup rows tapped, Submit: the screen Submit opens. */
    protected Activity startSession(int typeRow, int countRow, int flagRow) throws Exception {
        Activity home = home();
        tap(home, "Start Flash Cards");
        Activity setup = follow(home);
        setup.findViewById(typeRow).performClick();
        setup.findViewById(countRow).performClick();
        setup.findViewById(flagRow).performClick();
        tap(setup, "Submit");
        Activity next = follow(setup);
        shadowOf(Looper.getMainLooper()).idle();
        return next;
    }

    protected static FlashCard currentCard() {
        FlashCardsApplication app = FlashCardsApplication.getInstance();
        return app.getPreviousSession().getCards().get(app.getCardIndex());
    }

    protected static String progress(Activity card) {
        return ((TextView) card.findViewById(R.id.flashcard_current_page)).getText().toString();
    }

    protected static final String[] MARKS = {"Got It", "Skip", "Flag"};

    /** Marks every card of the session Got, Skip, Flag in turn; returns the mark of each card id. */
    protected static Map<Integer, String> playThrough(Activity card) {
        Map<Integer, String> marks = new HashMap<Integer, String>();
        for (int i = 0; i < 10; i++) {
            marks.put(currentCard().getId(), MARKS[i % 3]);
            tap(card, MARKS[i % 3]);
        }
        return marks;
    }

    /** Starts the activity the given one asked for, as Android would. */
    protected static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        try {
            return Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the button that shows the given label. */
    protected static void tap(Activity activity, String label) {
        Button button = find(activity.findViewById(android.R.id.content), label);
        assertNotNull("no button " + label, button);
        button.performClick();
    }

    private static Button find(View view, String label) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(label))
            return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** The rows the screen's list shows. */
    protected static List<String> rows(Activity activity) {
        ListView list = activity.findViewById(R.id.tableView);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getItem(i).toString());
        }
        return rows;
    }

    /** The HTML the screen's WebView last loaded. */
    protected static String page(Activity activity) {
        WebView webView = activity.findViewById(R.id.webview);
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }
}
