package com.calvitra.ncsbnflashcards;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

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
