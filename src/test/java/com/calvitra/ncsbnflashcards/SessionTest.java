/*
 * Tests a flash card session from setup to summary. startSession picks the card type, the nc_item1
 * count, which gives 10 cards, and the flag_no row. currentCard reads the application singleton's
 * saved session at its current index, so the checks match what the screens show. playThrough marks
 * cards Got It, Skip and Flag in turn. With ten cards that gives 4 Got It and 6 Skip or Flag,
 * which the review and flagged-session tests depend on.
 */
package com.calvitra.ncsbnflashcards;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SessionTest extends AppHarness {

    @Test
    public void eachTypeOpensOnTheFirstFront() throws Exception {
        // Each type takes its card front from a different field of the card.
        int[] types = {R.id.btn_drug_category, R.id.btn_description, R.id.btn_examples};
        for (int type : types) {
            // Runs one full session start per type, each from a new home screen, within the same
            // test.
            Activity card = startSession(type, R.id.nc_item1, R.id.flag_no);

            FlashCard first = currentCard();
            assertTrue(page(card).contains(first.getCardFront()));
            assertEquals("1 of 10", progress(card));
            if (type == R.id.btn_drug_category) {
                assertEquals(first.getFamily(), first.getCardFront());
            } else if (type == R.id.btn_description) {
                assertEquals(first.getfDescription(), first.getCardFront());
            } else {
                List<String> drugs = new ArrayList<String>();
                for (ExampleData example : first.getExamples())
                    drugs.add(example.getDrugName());
                // An examples card shows one of its drug names on the front, not a fixed one.
                assertTrue(drugs.contains(first.getCardFront()));
            }
        }
    }

    @Test
    public void flipLinkLoadsTheBack() throws Exception {
        Activity card = startSession(R.id.btn_drug_category, R.id.nc_item1, R.id.flag_no);
        WebView web = card.findViewById(R.id.webview);
        assertTrue(page(card).contains("#flipme"));

        // Calls the page's WebViewClient directly, and true means the app handled the flip link
        // itself.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://local.com/#flipme"));
        // Runs delayed work for one second of clock time, so the back is loaded before page()
        // reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        String back = page(card);
        FlashCard shown = currentCard();
        assertTrue(back.contains("familyName backCard'>" + shown.getFamily()));
        int highAlert = 0, topDrug = 0;
        for (ExampleData example : shown.getExamples()) {
            assertTrue(back.contains("<li>" + example.getDrugName()));
            highAlert += example.getHighAlert() ? 1 : 0;
            topDrug += example.getTopDrug() ? 1 : 0;
        }
        // one mark of each kind stands in the legend
        assertEquals(highAlert + 1, back.split("class='redAlert'").length - 1);
        // split returns one more piece than there are matches, so 2 high-alert drugs plus the
        // legend's mark give 3 matches and 4 pieces. split drops empty trailing pieces, so this
        // only holds while a marker is not the page's last text.
        assertEquals(topDrug + 1, back.split("class='blueStar'").length - 1);
        for (String text : new String[]{shown.getfDescription(), shown.getNiceToKnow(), shown.getGoodToKnow(), shown.getReallyImportantToKnow(), "Really Important To Know"})
            assertTrue(back.contains(text));
        // Flipping changes the page but not the card index.
        assertEquals("1 of 10", progress(card));
    }

    @Test
    public void lastCardOpensSummaryWhichStoresEachMark() throws Exception {
        Activity card = startSession(R.id.btn_drug_category, R.id.nc_item1, R.id.flag_no);
        Map<Integer, String> marks = playThrough(card);

        // The tenth mark finishes the card screen and starts the summary.
        assertTrue(card.isFinishing());
        assertTrue(follow(card) instanceof FCSummaryActivity);
        List<FamilyData> families = new FCDatabaseHelper(RuntimeEnvironment.getApplication()).getFamilyData();
        // Families outside the session have no entry, so null gives false for all three marks.
        for (FamilyData family : families) {
            String mark = marks.get(family.getFamilyId());
            assertEquals("Got It".equals(mark), family.getGotIt());
            assertEquals("Skip".equals(mark), family.getSkipIt());
            assertEquals("Flag".equals(mark), family.getFlagIt());
        }
    }

    @Test
    public void backThenResumeShowsTheSameCard() throws Exception {
        Activity card = startSession(R.id.btn_examples, R.id.nc_item1, R.id.flag_no);
        // Two marks move the index to 2, so the third card is current when Back saves the session.
        tap(card, "Got It");
        tap(card, "Skip");
        FlashCard third = currentCard();
        tap(card, "Back");
        assertTrue(card.isFinishing());

        homeScreen.pause().resume();
        tap(homeScreen.get(), "Resume");
        Activity resumed = follow(homeScreen.get());
        shadowOf(Looper.getMainLooper()).idle();

        // Progress counts from 1, so index 2 shows as "3 of 10".
        assertEquals("3 of 10", progress(resumed));
        assertEquals(third.getId(), currentCard().getId());
        assertTrue(page(resumed).contains(third.getCardFront()));
    }

    @Test
    public void summaryReviewReplaysOnlyFlaggedAndSkipped() throws Exception {
        Activity card = startSession(R.id.btn_drug_category, R.id.nc_item1, R.id.flag_no);
        Map<Integer, String> marks = playThrough(card);
        Activity summary = follow(card);

        tap(summary, "Review Flagged / Skipped");
        Activity review = follow(summary);
        shadowOf(Looper.getMainLooper()).idle();

        // Indexes 1, 4, 7 were skipped and 2, 5, 8 flagged, so six cards are replayed.
        assertEquals("1 of 6", progress(review));
        for (FlashCard replayed : FlashCardsApplication.getInstance().getPreviousSession().getCards())
            assertTrue(marks.get(replayed.getId()).matches("Skip|Flag"));
    }

    @Test
    public void summaryBackClearsTheSessionAndGoesHome() throws Exception {
        Activity card = startSession(R.id.btn_drug_category, R.id.nc_item1, R.id.flag_no);
        playThrough(card);
        Activity summary = follow(card);

        tap(summary, "Back");

        assertTrue(follow(summary) instanceof MainFlashCardsActivity);
        // Back from the summary is expected to drop the saved session, not just leave the screen.
        assertFalse(FlashCardsApplication.getInstance().getHavePreviousSession());
    }

    @Test
    public void tooFewFlaggedCardsShowToastAndClose() throws Exception {
        Activity played = startSession(R.id.btn_drug_category, R.id.nc_item1, R.id.flag_no);
        playThrough(played);
        // Four of the ten cards got Got It and six were flagged or skipped, and the summary stores
        // those marks.
        follow(played); // the summary stores six flagged or skipped families

        // Six marked families do not fill a flagged-only session of this size.
        Activity card = startSession(R.id.btn_drug_category, R.id.nc_item1, R.id.flag_yes);

        // The expected text must match the app's toast character for character.
        assertEquals("Insuficient flagged cards available", ShadowToast.getTextOfLatestToast());
        assertTrue(card.isFinishing());
    }
}
