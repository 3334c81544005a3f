/*
 * Holds one drug family read from the database: its ids, name and description, three tiers of
 * detail text, and the got, flagged and skipped status for the session. An instance is filled
 * either by the cursor constructor or by the no-arg constructor followed by setters. All fields
 * are boxed types and stay null until one of these paths sets them.
 */
package com.calvitra.ncsbnflashcards;

import android.database.Cursor;

/**
 * @noinspection ALL
 */
public class FamilyData {
	
	private Integer id;

	private Integer familyId;
	private String familyName;
	private String familyDescription;
	
	
	private String nice;
	private String good;
	private String important;
	
	private Boolean gotIt;
	private Boolean flagIt;
	private Boolean skipIt;
	
	
	public FamilyData (){
	}


	// Constructor
	public FamilyData(Cursor c) { 
			
		// A null cursor leaves every field null. Otherwise the cursor must already sit on a row,
		// because each column is read by name from the current row.
		if (c != null) {
			
            id = c.getInt(c.getColumnIndex("_id"));
            
            // Master data from database
            familyId = c.getInt(c.getColumnIndex("familyId"));
            familyName = c.getString(c.getColumnIndex("familyName"));
            familyDescription = c.getString(c.getColumnIndex("familyDescription"));
            
            
            // Detail texts
            nice = c.getString(c.getColumnIndex("nice"));
            good = c.getString(c.getColumnIndex("good"));
            important = c.getString(c.getColumnIndex("important"));

            
            // Setup session statuses
            gotIt 	= c.getInt(c.getColumnIndex("gotIt")) == 1;
            // The column names differ from the field names: "flagged" fills flagIt and "skipped"
            // fills skipIt.
            flagIt 	= c.getInt(c.getColumnIndex("flagged")) == 1;
            skipIt 	= c.getInt(c.getColumnIndex("skipped")) == 1;
                
		}
	}


	public Integer getId() {
		return id;
	}

	public Integer getFamilyId() {
		return familyId;
	}

	public String getFamilyName() {
		return familyName;
	}


	public String getFamilyDescription() {
		return familyDescription;
	}


	public String getNice() {
		return nice;
	}


	public String getGood() {
		return good;
	}


	public String getImportant() {
		return important;
	}


	public Boolean getGotIt() {
		return gotIt;
	}


	public Boolean getFlagIt() {
		return flagIt;
	}


	public Boolean getSkipIt() {
		return skipIt;
	}
	
	
	  public void setId(Integer id) {
	    this.id = id;
	  }

	  /**
	   * The parameter is named id but sets familyId; the row id is set only by setId.
	   */
	  public void setFamilyId(Integer id) {
		    this.familyId = id;
		  }

	  public void setFamilyName(String familyName) {
		    this.familyName = familyName;
		  }

	  public void setFamilyDescription(String familyDescription) {
		    this.familyDescription = familyDescription;
		  }

	  public void setNice(String nice) {
		    this.nice = nice;
		  }

	  public void setGood(String good) {
		    this.good = good;
		  }

	  public void setImportant(String important) {
		    this.important = important;
		  }

	  public void setGotIt(Boolean gotIt) {
		    this.gotIt = gotIt;
		  }

	  public void setFlagIt(Boolean flagIt) {
		    this.flagIt = flagIt;
		  }

	  public void setSkipIt(Boolean skipIt) {
		    this.skipIt = skipIt;
		  }
}
