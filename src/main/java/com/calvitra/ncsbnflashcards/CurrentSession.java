/*
 * Holds one row of the CurrentSession table, which records a saved flash-card session. The cursor
 * constructor reads the row the cursor is on, and the setters and getters carry the values between
 * that table and callers. FCDatabaseHelper.saveCurrentSession writes these rows and
 * getPreviousSessionData reads them back. Each row fills either exampleId or familyId, depending
 * on the kind of session saved.
 */
package com.calvitra.ncsbnflashcards;

import android.database.Cursor;

public class CurrentSession {

    private Integer familyId;
    private Integer exampleId;
    private Integer id;

    private Boolean gotItItem;
    private Boolean flagItItem;
    private Boolean skipItItem;


    public CurrentSession() {
    }

    /**
     * Reads the cursor's current row, so the caller must already have moved the cursor onto a row.
     * With a null cursor every field stays null. Each of the three flags is true only when its
     * column holds exactly 1, so 0, 2 or -1 all give false. Note that these columns are gotItem,
     * flagItem and skipItem, not the gotIt, flagged and skipped names used by the data tables.
     */
    public CurrentSession(Cursor curs) {
        if (curs != null) {
            id = curs.getInt(curs.getColumnIndex("_id"));
            familyId = curs.getInt(curs.getColumnIndex("familyId"));
            exampleId = curs.getInt(curs.getColumnIndex("exampleId"));
            gotItItem = curs.getInt(curs.getColumnIndex("gotItem")) == 1;
            flagItItem = curs.getInt(curs.getColumnIndex("flagItem")) == 1;
            skipItItem = curs.getInt(curs.getColumnIndex("skipItem")) == 1;
        }
    }


    public void setId(Integer id ) {
        this.id = id;
    }

    public void setFamilyId(Integer familyId) {
        this.familyId = familyId;
    }

    public void setExampleId(Integer exampleId) {
        this.exampleId = exampleId;
    }

    public void setGotItItem(Boolean gotItItem) {
        this.gotItItem = gotItItem;
    }

    public void setFlagItItem(Boolean flagItItem) {
        this.flagItItem = flagItItem;
    }

    public void setSkipItItem(Boolean skipItItem) {
        this.skipItItem = skipItItem;
    }


    public Integer getFamilyId() { return familyId;}
    public Integer getExampleId() { return exampleId;}
    public Boolean getGotItItem() { return gotItItem;}
    public Boolean getFlagItItem() { return flagItItem;}
    public Boolean getSkipItItem() { return skipItItem;}
    public Integer getId() { return id;}

}
