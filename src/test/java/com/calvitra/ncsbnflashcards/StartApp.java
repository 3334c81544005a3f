package com.calvitra.ncsbnflashcards;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;

import stubs.CardDataServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the card-data stand-in (stubs/CardDataServer) on this machine, points the app at it, then
 * starts the app in its host, Robolectric, as the launcher does, and prints what the home screen
 * shows. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer server = CardDataServer.start(0, Paths.get("stubs/data"));
        System.setProperty("ncsbnflashcards.dataServer", "http://127.0.0.1:" + server.getAddress().getPort() + "/FCData");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.calvitra.ncsbnflashcards");
        Class<? extends Activity> home =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(home, launch).setup().get();

        View block = activity.findViewById(R.id.countdownDaysBlock);
        System.out.println("Started " + home.getSimpleName());
        System.out.println("Countdown block: " + (block.getVisibility() == View.VISIBLE ? "shown, " + text(activity, R.id.daysCount) + " " + text(activity, R.id.daysLabel) : "hidden"));
        StringBuilder labels = new StringBuilder();
        buttons(activity.findViewById(android.R.id.content), labels);
        System.out.println("Buttons:" + labels);
        WebView news = activity.findViewById(R.id.webview);
        System.out.println("News panel: " + shadowOf(news).getLastLoadDataWithBaseURL().data);
        server.stop(0);
    }

    private static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    private static void buttons(View view, StringBuilder labels) {
        if (view instanceof Button) {
            labels.append(" [").append(((Button) view).getText()).append(']');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                buttons(((ViewGroup) view).getChildAt(i), labels);
            }
        }
    }
}
