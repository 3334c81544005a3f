/*
 * Tests the home screen as the launcher opens it: the countdown block is hidden, the news page is
 * loaded and the settings menu item is handled. Resume with no saved session starts nothing.
 */
package com.calvitra.ncsbnflashcards;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppHarness {

    @Test
    public void launcherOpensHomeWithNewsAndMenu() throws Exception {
        Activity home = home();

        assertTrue(home instanceof MainFlashCardsActivity);
        assertEquals(View.INVISIBLE, home.findViewById(R.id.countdownDaysBlock).getVisibility());
        assertTrue(page(home).contains("News & Updates"));
        // RoboMenu gives onCreateOptionsMenu a menu to inflate into without a toolbar, so the
        // settings item can be found and selected directly.
        RoboMenu menu = new RoboMenu(home);
        assertTrue(home.onCreateOptionsMenu(menu));
        assertTrue(home.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
    }

    @Test
    public void resumeWithNothingSavedStartsNothing() throws Exception {
        Activity home = home();

        tap(home, "Resume");

        // A null next intent means the tap started no activity.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
