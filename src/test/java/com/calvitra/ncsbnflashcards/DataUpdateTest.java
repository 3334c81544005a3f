/*
 * Tests how launching the home screen refreshes the drug tables and the weekly question from a
 * local HTTP server that serves JSON files from a directory. Before each test, a server starts on
 * a free port and the app is pointed at it through the ncsbnflashcards.dataServer system property.
 * Each test also stores a last-update date before launch. With an old date, the tests expect 15
 * families and 33 examples. With a future date, or with list files that are not JSON, they expect
 * the 14 and 31 rows found without an update.
 */
package com.calvitra.ncsbnflashcards;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import stubs.CardDataServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DataUpdateTest extends AppHarness {

    private HttpServer server;
    /**
     * Holds the property's value from before the test so stopDataServer can put it back for later
     * tests.
     */
    private String shippedSetting;

    @Before
    public void startDataServer() throws Exception {
        // Port 0 lets the system choose a free port, and the port it chose is read back from
        // getAddress on the next line.
        server = CardDataServer.start(0, Paths.get("stubs/data"));
        shippedSetting = System.getProperty("ncsbnflashcards.dataServer");
        System.setProperty("ncsbnflashcards.dataServer", "http://127.0.0.1:" + server.getAddress().getPort() + "/FCData");
    }

    @After
    public void stopDataServer() {
        System.setProperty("ncsbnflashcards.dataServer", shippedSetting);
        server.stop(0);
    }

    /**
     * Writes a new CALVITRAObjects under the key "CALVITRAObjects" before home() runs, so the
     * launch finds this date as the device's last update.
     */
    private static void lastUpdatedOnDevice(Date date) throws Exception {
        CALVITRAObjects store = new CALVITRAObjects();
        store.setLastDataUpdate(date);
        MCMInternalStorage.writeObject(RuntimeEnvironment.getApplication(), "CALVITRAObjects", store);
    }

    @Test
    public void homeStartReloadsTablesAndQuestionFromNewerServer() throws Exception {
        // Date(0) is the epoch, which is older than any served data, so the launch is expected to
        // reload.
        lastUpdatedOnDevice(new Date(0));
        Activity home = home();

        tap(home, "Drug Index");
        Activity index = follow(home);
        List<String> families = rows(index);
        assertEquals(15, families.size());
        assertTrue(families.containsAll(Arrays.asList("ACE Inhibitors", "Sulfonylureas", "Antiemetics")));
        // Switches the same list to the examples tab. The expected count of 33 is two more than
        // the 31 examples before the update.
        index.findViewById(R.id.btn_drug_examples).performClick();
        assertEquals(33, rows(index).size());
        assertTrue(rows(index).containsAll(Arrays.asList("ondansetron [Zofran] (Antiemetics)",
                "promethazine [Phenergan] (Antiemetics)", "heparin (Anticoagulants)")));
        // Goes back to the home activity that is still held, because the index screen was started
        // on top of it.
        tap(home, "Question of the Week");
        assertTrue(page(follow(home)).contains("albuterol and a corticosteroid inhaler"));
        QOWData question = FlashCardsApplication.getInstance().GetQOW();
        assertEquals("Global Initiative for Asthma, inhaler technique.", question.getReference2());
        assertEquals("NCLEX-RN test plan: pharmacological therapies.", question.getReference3());
    }

    @Test
    public void homeStartKeepsTablesWhenServerListsAreNotJson() throws Exception {
        // Serves a valid qow.json next to two list files holding plain text, so only the lists
        // fail to parse.
        Path broken = Files.createTempDirectory("cardData");
        Files.copy(Paths.get("stubs/data/qow.json"), broken.resolve("qow.json"));
        Files.write(broken.resolve("familyList.json"), "Service Unavailable".getBytes());
        Files.write(broken.resolve("exampleList.json"), "Service Unavailable".getBytes());
        // Stops the @Before server and restores the property, then points the app at the new
        // server.
        stopDataServer();
        server = CardDataServer.start(0, broken);
        System.setProperty("ncsbnflashcards.dataServer", "http://127.0.0.1:" + server.getAddress().getPort() + "/FCData");
        lastUpdatedOnDevice(new Date(0));
        Activity home = home();

        tap(home, "Drug Index");
        Activity index = follow(home);
        assertEquals(14, rows(index).size());
        index.findViewById(R.id.btn_drug_examples).performClick();
        assertEquals(31, rows(index).size());
        // The stored date stays at 0, so a failed list read is not recorded as an update.
        assertEquals(new Date(0), FlashCardsApplication.getInstance().getCALVITRAStore().getLastDataUpdate());
    }

    @Test
    public void homeStartKeepsTablesWhenDeviceIsNewer() throws Exception {
        // 86400000 ms is 24 hours, so the device date is a day ahead of any served data.
        lastUpdatedOnDevice(new Date(System.currentTimeMillis() + 86400000L));
        Activity home = home();

        tap(home, "Drug Index");
        Activity index = follow(home);
        assertEquals(14, rows(index).size());
        assertEquals("ACE Inhibitors", rows(index).get(0));
    }

    @Test
    public void savedSessionResumesAfterAnUpdate() throws Exception {
        // A future date makes the session start on the 14-family tables from before any update.
        lastUpdatedOnDevice(new Date(System.currentTimeMillis() + 86400000L));
        Activity card = startSession(R.id.btn_drug_category, R.id.nc_item1, R.id.flag_no);
        tap(card, "Got It");
        FlashCard second = currentCard();
        tap(card, "Back");

        // Resets the date to 0 and saves it, so the next launch sees the server as newer and
        // reloads.
        FlashCardsApplication.getInstance().getCALVITRAStore().setLastDataUpdate(new Date(0));
        FlashCardsApplication.getInstance().SaveAppData();
        // Replaces the singleton, as a process restart would, so that only saved data carries
        // over.
        freshProcess();
        Activity home = home();
        assertEquals(15, new FCDatabaseHelper(RuntimeEnvironment.getApplication()).getFamilyData().size());
        tap(home, "Resume");
        Activity resumed = follow(home);
        shadowOf(Looper.getMainLooper()).idle();

        // After the tables reload, the saved session still resumes on card 2, with the same card
        // id.
        assertEquals("2 of 10", progress(resumed));
        assertEquals(second.getId(), currentCard().getId());
        assertTrue(page(resumed).contains(second.getCardFront()));
    }
}
