/*
 * Tests the drug index screen reached from home: the families tab, the examples tab whose rows
 * read "drug [brand] (family)", the search bar's filtering, and opening a family's detail page
 * from a row. Both tabs share one ListView whose rows are read back as strings. Each test starts
 * from a fresh home screen.
 */
package com.calvitra.ncsbnflashcards;

import android.app.Activity;
import android.widget.ListView;
import android.widget.SearchView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DrugIndexTest extends AppHarness {

    private Activity index() throws Exception {
        Activity home = home();
        tap(home, "Drug Index");
        return follow(home);
    }

    /**
     * Copies the rows, sorts the copy ignoring case, and compares the two lists. ["b", "A"] would
     * sort to ["A", "b"] and fail.
     */
    private static void assertSorted(List<String> rows) {
        List<String> sorted = new ArrayList<String>(rows);
        Collections.sort(sorted, String.CASE_INSENSITIVE_ORDER);
        assertEquals(sorted, rows);
    }

    @Test
    public void tabsListFamiliesAndLabelledExamplesSorted() throws Exception {
        Activity index = index();

        List<String> families = rows(index);
        assertEquals(14, families.size());
        assertEquals("ACE Inhibitors", families.get(0));
        assertSorted(families);

        index.findViewById(R.id.btn_drug_examples).performClick();
        List<String> examples = rows(index);
        assertEquals(31, examples.size());
        assertTrue(examples.contains("lisinopril [Zestril] (ACE Inhibitors)"));
        assertTrue(examples.contains("heparin (Anticoagulants)"));
        assertSorted(examples);
    }

    @Test
    public void searchFiltersFromThreeLettersOrOnSubmitAndCloseRestores() throws Exception {
        Activity index = index();
        index.findViewById(R.id.btn_drug_examples).performClick();
        SearchView search = index.findViewById(R.id.search_bar);
        search.setIconified(false);

        // Two letters without submitting are expected to leave all 31 rows unfiltered.
        search.setQuery("pr", false);
        assertEquals(31, rows(index).size());
        // Four letters filter on the drug or brand name, ignoring case, so "omeprazole [Prilosec]"
        // matches "pril" through its brand.
        search.setQuery("pril", false);
        assertEquals(Arrays.asList("captopril [Capoten] (ACE Inhibitors)", "enalapril [Vasotec] (ACE Inhibitors)",
                "lisinopril [Zestril] (ACE Inhibitors)", "omeprazole [Prilosec] (Proton Pump Inhibitors)"), rows(index));
        // Submitting filters even a two-letter query.
        search.setQuery("ox", true);
        assertEquals(Arrays.asList("digoxin [Lanoxin] (Cardiac Glycosides)", "enoxaparin [Lovenox] (Anticoagulants)",
                "fluoxetine [Prozac] (SSRIs)", "oxycodone [OxyContin] (Opioid Analgesics)"), rows(index));

        // Clearing the text keeps the last filter's 4 rows. Only closing the search view restores
        // all 31.
        search.setQuery("", false);
        assertEquals(4, rows(index).size());
        search.setIconified(true);
        assertEquals(31, rows(index).size());
    }

    @Test
    public void tappedRowOpensThatFamilysDetail() throws Exception {
        Activity index = index();
        ListView list = index.findViewById(R.id.tableView);
        // Takes the position from the rows, so the click lands on Insulins whatever its place in
        // the sort.
        list.performItemClick(null, rows(index).indexOf("Insulins"), 0);
        String detail = page(follow(index));
        assertTrue(detail.contains("backCard'>Insulins"));
        assertTrue(detail.contains("<li>insulin glargine&nbsp;(Lantus)"));

        index.findViewById(R.id.btn_drug_examples).performClick();
        ((SearchView) index.findViewById(R.id.search_bar)).setQuery("heparin", true);
        // "heparin" leaves one row, so position 0 is that row. An example row is expected to open
        // its family's detail, which lists warfarin as well.
        list.performItemClick(null, 0, 0);
        detail = page(follow(index));
        assertTrue(detail.contains("backCard'>Anticoagulants"));
        assertTrue(detail.contains("<li>warfarin&nbsp;(Coumadin)"));
    }
}
