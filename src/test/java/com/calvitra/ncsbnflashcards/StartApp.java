package com.calvitra.ncsbnflashcards;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.nio.file.Paths;

import stubs.CardDataServer;

/**
 * Starts the card-data stand-in (stubs/CardDataServer) on this machine, points the app at it, then
 * starts the app in its host, Robolectric, as the launcher does, and prints what the home screen
 * shows. Run it with: mvn -q test -Dtest=StartApp
 */
public class StartApp extends AppHarness {

    @Test
    public void start() throws Exception {
        HttpServer server = CardDataServer.start(0, Paths.get("stubs/data"));
        System.setProperty("ncsbnflashcards.dataServer", "http://127.0.0.1:" + server.getAddress().getPort() + "/FCData");
        Activity activity = home();

        View block = activity.findViewById(R.id.countdownDaysBlock);
        System.out.println("Started " + activity.getClass().getSimpleName());
        System.out.println("Countdown block: " + (block.getVisibility() == View.VISIBLE ? "shown, " + text(activity, R.id.daysCount) + " " + text(activity, R.id.daysLabel) : "hidden"));
        StringBuilder labels = new StringBuilder();
        buttons(activity.findViewById(android.R.id.content), labels);
        System.out.println("Buttons:" + labels);
        System.out.println("News panel: " + page(activity));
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
