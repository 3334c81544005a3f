/*
 * Shows a searchable list of drug entries under two tabs, category and example, and opens a detail
 * screen for a tapped row. onCreate sets up the shared FlashCardsApplication, wires the search
 * box, then calls onClickDCat to select the first tab. Each tab handler and each search rebuilds
 * fdArray (display text) and fidArray (ids) from two DrugList calls that differ only in the field
 * key, then installs a new adapter and click listener. selectedList carries the current tab key
 * into both DrugList and the CardType extra sent to FCDrugIndexDetailActivity.
 */
package com.calvitra.ncsbnflashcards;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import java.util.ArrayList;

public class FCDrugIndexActivity extends ActionBarActivity {

    /**
     * Row text shown in the list; the click handlers read fidArray at the same position, so both
     * lists must share order and length.
     */
    ArrayList<String> fdArray;
    /**
     * Ids matching fdArray entry for entry, sent as the CardID extra.
     */
    ArrayList<String> fidArray;
    FlashCardsApplication cardApp;
    ListView CALVITRATable;
    SearchView searchText;

    /**
     * Tab key passed to DrugList, either "Drug Cat" or "Example"; the click listeners read it when
     * a row is tapped, not when they are installed.
     */
    String selectedList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drug_index);


        selectedList = "Drug Cat";

        cardApp = FlashCardsApplication.getInstance();
        // Runs before any other cardApp call in this screen, including the calendar display and
        // DrugList.
        cardApp.init(this);

        LinearLayout CalendarBlock = (LinearLayout)findViewById(R.id.countdownDaysBlock);
        TextView dayCountView = (TextView)findViewById(R.id.daysCount);
        TextView dayCountLabelView = (TextView)findViewById(R.id.daysLabel);

        cardApp.handleCalendarDisplay(dayCountView,dayCountLabelView,CalendarBlock);

        searchText = (SearchView)  findViewById(R.id.search_bar);
        searchText.setSubmitButtonEnabled(true);
        // Tapping the collapsed search icon expands it into an editable field.
        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SearchView)v).setIconified(false);
            }
        });
        searchText.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true tells SearchView the submit was handled, so it does not launch
                // its default search.
                searchText.clearFocus();
                doSearch(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Live filtering starts at three characters: "am" leaves the list unchanged and
                // returns false, while "amo" runs doSearch. Deleting back below three characters
                // keeps the last filtered results.
                boolean result  = false;
                if(query.length() >=3) {
                    doSearch(query);
                    result = true;
                }
                return result;
            }
        });
        searchText.setOnCloseListener( new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search reloads the current tab unfiltered by searching for the empty
                // string; returning false lets SearchView run its own close handling.
                doSearch("");
                return false;
            }
        });
        // Opens on the category tab. This also assigns CALVITRATable, which doSearch needs before it
        // can run.
        onClickDCat(findViewById(R.id.btn_drug_category));

    }

    /**
     * Refreshes both lists for the current tab and query, then rebinds the adapter and row
     * listener. CALVITRATable must already be assigned, which onClickDCat does during onCreate.
     */
    private void doSearch(String query) {
        fdArray = cardApp.DrugList(selectedList, "name",query);
        fidArray = cardApp.DrugList(selectedList, "id",query);
        // getView forces black text on every row, reused or new.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this.getApplicationContext(), android.R.layout.simple_list_item_1, fdArray) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                textView.setTextColor(Color.BLACK);

                return textView;
            }
        };
        CALVITRATable.setAdapter(arrayAdapter);
        CALVITRATable.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The id travels as a string; the detail screen parses it back to an Integer.
                Intent myIntent=new Intent(getApplicationContext(), FCDrugIndexDetailActivity.class);
                myIntent.putExtra("CardType", selectedList);
                myIntent.putExtra("CardID", fidArray.get(position));
                startActivity(myIntent);
            }
        });

    }

    /**
     * Selects the category tab and loads its full list. The query is cleared without submitting,
     * and the empty text is under three characters, so the change listener does not start a second
     * search.
     */
    public void onClickDCat(View v) {
        searchText  = (SearchView) findViewById(R.id.search_bar);
        searchText.setQuery("",false);

        ImageButton tab1= (ImageButton) findViewById((R.id.btn_drug_category));
        ImageButton tab2= (ImageButton) findViewById((R.id.btn_drug_examples));
        tab1.setBackgroundResource(R.mipmap.tab_drugcategoryblue);
        tab2.setBackgroundResource(R.mipmap.tab_drugexamplegrey);
        // doSearch reuses this reference.
        CALVITRATable = (ListView)findViewById(R.id.tableView);
        selectedList="Drug Cat";
        fdArray = cardApp.DrugList(selectedList, "name","");
        fidArray = cardApp.DrugList(selectedList, "id","");
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, fdArray) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                textView.setTextColor(Color.BLACK);

                return textView;
            }
        };
        CALVITRATable.setAdapter(arrayAdapter);
        CALVITRATable.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent myIntent=new Intent(getApplicationContext(), FCDrugIndexDetailActivity.class);
                myIntent.putExtra("CardType", selectedList);
                myIntent.putExtra("CardID", fidArray.get(position));
                startActivity(myIntent);
            }
        });
    }

    /**
     * Same steps as onClickDCat, but loads the "Example" list and swaps which tab image is blue.
     */
    public void onClickDEx(View v) {
        searchText  = (SearchView) findViewById(R.id.search_bar);
        searchText.setQuery("",false);

        ImageButton tab1= (ImageButton) findViewById((R.id.btn_drug_category));
        ImageButton tab2= (ImageButton) findViewById((R.id.btn_drug_examples));
        tab1.setBackgroundResource(R.mipmap.tab_drugcategorygrey);
        tab2.setBackgroundResource(R.mipmap.tab_drugexampleblue);
        CALVITRATable = (ListView)findViewById(R.id.tableView);
        selectedList="Example";
        fdArray = cardApp.DrugList(selectedList, "name","");
        fidArray = cardApp.DrugList(selectedList, "id","");
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, fdArray) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                textView.setTextColor(Color.BLACK);

                return textView;
            }
        };
        CALVITRATable.setAdapter(arrayAdapter);
        CALVITRATable.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent myIntent=new Intent(getApplicationContext(), FCDrugIndexDetailActivity.class);
                myIntent.putExtra("CardType", selectedList);
                myIntent.putExtra("CardID", fidArray.get(position));
                startActivity(myIntent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_fcdrug_index, menu);
        return true;
    }

    /**
     * The settings item is consumed without doing anything.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Closes this screen and returns to the one beneath it.
     */
    public void onClickBack(View v) {
        finish();
    }
}
