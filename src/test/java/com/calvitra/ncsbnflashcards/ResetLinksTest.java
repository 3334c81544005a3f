/*
 * Tests the Reset dialog on the session setup screen and the outside links on home and on the
 * summary. resetAsked leaves the database with ten marked families and a saved session, then taps
 * Reset. The two reset tests differ only in which dialog button they press. marked() counts
 * families that carry any mark, by reading them back through FCDatabaseHelper.
 */
package com.calvitra.ncsbnflashcards;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ResetLinksTest extends AppHarness {

    /**
     * Counts each family at most once, even when it has more than one mark set.
     */
    private static int marked() {
        int marked = 0;
        for (FamilyData family : new FCDatabaseHelper(RuntimeEnvironment.getApplication()).getFamilyData())
            marked += family.getGotIt() || family.getFlagIt() || family.getSkipIt() ? 1 : 0;
        return marked;
    }

    /** A finished session and a saved one, then Reset on the setup screen. */
    private Activity resetAsked() throws Exception {
        // A full play-through ends on the summary, which stores a mark for each of the 10 cards.
        Activity card = startSession(R.id.btn_drug_category, R.id.nc_item1, R.id.flag_no);
        playThrough(card);
        follow(card);
        // A second session left with Back becomes the saved session that Reset must clear.
        card = startSession(R.id.btn_drug_category, R.id.nc_item1, R.id.flag_no);
        tap(card, "Back");
        assertEquals(10, marked());

        // Brings the last home screen back to the front before starting setup from it.
        homeScreen.pause().resume();
        tap(homeScreen.get(), "Start Flash Cards");
        Activity setup = follow(homeScreen.get());
        tap(setup, "Reset");
        assertEquals("Are you sure?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        return setup;
    }

    @Test
    public void resetYesClearsMarksAndSavedSessionAndGoesHome() throws Exception {
        Activity setup = resetAsked();

        // Yes is expected to clear every mark, drop the saved session and start home.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, marked());
        Intent next = shadowOf(setup).getNextStartedActivity();
        assertEquals(MainFlashCardsActivity.class.getName(), next.getComponent().getClassName());
        homeScreen.pause().resume();
        tap(homeScreen.get(), "Resume");
        // Resume starting nothing confirms the saved session is gone.
        assertEquals(null, shadowOf(homeScreen.get()).getNextStartedActivity());
    }

    @Test
    public void resetNoKeepsEverything() throws Exception {
        Activity setup = resetAsked();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

        // No only dismisses the dialog, so the marks, the saved session and the current screen
        // remain.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertEquals(10, marked());
        assertEquals(null, shadowOf(setup).getNextStartedActivity());
        assertTrue(FlashCardsApplication.getInstance().getHavePreviousSession());
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so each call checks only
     * the intent that this tap started.
     */
    private static void assertOpens(Activity screen, String label, String url) {
        tap(screen, label);
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }

    @Test
    public void outsideLinksStartBrowserIntents() throws Exception {
        Activity home = home();
        assertOpens(home, "NCLEX-RN Review", "http://learning.example/students/p/nclex-rn.aspx");
        assertOpens(home, "NCLEX-PN Review", "http://learning.example/students/p/nclex-pn.aspx");
        assertOpens(home, "Privacy Policy", "https://policies.example/privacy.html");

        Activity card = startSession(R.id.btn_drug_category, R.id.nc_item1, R.id.flag_no);
        playThrough(card);
        Activity summary = follow(card);
        // The summary's review links point to a different host than the ones on home.
        assertOpens(summary, "NCLEX-RN Review", "http://review-site.example/students/p/nclex-rn.aspx");
        assertOpens(summary, "NCLEX-PN Review", "http://review-site.example/students/p/nclex-pn.aspx");
        tap(summary, "Share");
        // Checks only the prefix of the share URL, leaving the u parameter unchecked.
        assertTrue(shadowOf(summary).getNextStartedActivity().getDataString().startsWith("https://m.facebook.com/sharer.php?u="));
    }
}
