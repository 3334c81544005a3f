/*
 * Holds one row of the ExampleData table, one drug example that belongs to a family through
 * familyId. The cursor constructor parses the row the cursor is on. FCDatabaseHelper builds lists
 * of these objects for sessions and writes them back through UpdateInsertExampleData. The two
 * kinds of boolean are stored differently: highAlert and topDrug are text, while the three
 * progress flags are integers.
 */
package com.calvitra.ncsbnflashcards;

import android.database.Cursor;

public class ExampleData {

    private Integer id;
    private Integer familyId;
    private Integer exampleId;
    private String drugName;
    private String altName;
    private String category;
    private Boolean highAlert;
    private Boolean topDrug;
    private Boolean gotIt;
    private Boolean flagIt;
    private Boolean skipIt;

    public ExampleData() {
    }

    /**
     * Reads the current row of a cursor that must already sit on a row; a null cursor leaves every
     * field null. highAlert and topDrug are true for "True" in any letter case, such as "TRUE" or
     * "true", and false for any other text. UpdateInsertExampleData writes these two columns as
     * "True" or "False" to match this parsing. The progress flags are true only when the column
     * holds 1. They come from the columns gotIt, flagged and skipped.
     */
    public ExampleData(Cursor curs) {
        if (curs != null) {
            id = curs.getInt(curs.getColumnIndex("_id"));
            familyId = curs.getInt(curs.getColumnIndex("familyId"));
            exampleId = curs.getInt(curs.getColumnIndex("exampleId"));
            drugName = curs.getString(curs.getColumnIndex("drugName"));
            altName = curs.getString(curs.getColumnIndex("altName"));
            category = curs.getString(curs.getColumnIndex("category"));
            highAlert = curs.getString(curs.getColumnIndex("highAlert")).equalsIgnoreCase("True");
            topDrug = curs.getString(curs.getColumnIndex("topDrug")).equalsIgnoreCase("True");
            gotIt = curs.getInt(curs.getColumnIndex("gotIt")) == 1;
            flagIt = curs.getInt(curs.getColumnIndex("flagged")) == 1;
            skipIt = curs.getInt(curs.getColumnIndex("skipped")) == 1;
        }
    }

    public Integer getId() { return id;}
    public Integer getExampleId() { return exampleId;}
    public Integer getFamilyId() { return familyId;}
    public String getDrugName() { return drugName;}
    public String getAltName() { return altName;}
    public String getCategory() { return category;}
    public Boolean getHighAlert() { return highAlert; }
    public Boolean getTopDrug() { return topDrug; }
    public Boolean getGotIt() { return gotIt; }
    public Boolean getFlagIt() { return flagIt; }
    public Boolean getSkipIt() { return skipIt; }


    public void setId(Integer id) { this.id = id; }
    public void setExampleId(Integer exampleId) { this.exampleId = exampleId; }
    public void setFamilyId(Integer familyId) { this.familyId = familyId; }
    public void setDrugName(String drugName) { this.drugName = drugName; }
    public void setAltName(String altName) { this.altName = altName; }
    public void setCategory(String category) { this.category = category; }
    public void setHighAlert(Boolean highAlert) { this.highAlert = highAlert; }
    public void setTopDrug(Boolean topDrug) { this.topDrug = topDrug; }
    public void setGotIt(Boolean gotIt) { this.gotIt = gotIt; }
    public void setFlagIt(Boolean flagIt) { this.flagIt = flagIt; }
    public void setSkipIt(Boolean skipIt) { this.skipIt = skipIt; }

}
