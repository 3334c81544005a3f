/*
 * Serializable bean of plain fields with getters and setters and no other logic: two update
 * timestamps, a countdown date with a display switch, the last card position, an HTML snippet, and
 * the flag choice, card count and type of an earlier session.
 */
package com.calvitra.ncsbnflashcards;

import java.io.Serializable;
import java.util.Date;

public class CALVITRAObjects  implements Serializable{
	private Boolean previousFlagSelection;
	/**
	 * Each Date field starts at the moment the object is built rather than null, so its getter
	 * returns a time even before any setter runs; setters store the given Date reference as
	 * passed.
	 */
	private Date lastDataUpdate = new Date();
	private Date lastQOWUpdate = new Date();
	private Date CDDateSet = new Date();
	/**
	 * showCD and lastCardIndex start at false and 0, while previousFlagSelection, AdHtml,
	 * prevCardCount and prevSessType stay null until set, so unboxing those needs a null check
	 * first.
	 */
	private Boolean showCD = false;
	private Integer lastCardIndex = 0;
	private String AdHtml;
		private Integer prevCardCount;
		private String prevSessType;
	    public void setCDDateSet(Date cDDateSet) {
			CDDateSet = cDDateSet;
		}
		public void setShowCD(Boolean showCD) {
			this.showCD = showCD;
		}
		public Boolean getShowCD() {
			return showCD;
		}

	
		public Date getCDDateSet() {
			return CDDateSet;
		}
	    
	    public void setAdHtml(String adHtml) {
			AdHtml = adHtml;
		}
	    public void setLastCardIndex(Integer lastCardIndex) {
			this.lastCardIndex = lastCardIndex;
		}
	    public void setLastDataUpdate(Date lastDataUpdate) {
			this.lastDataUpdate = lastDataUpdate;
		}
	    public void setLastQOWUpdate(Date lastQOWUpdate) {
			this.lastQOWUpdate = lastQOWUpdate;
		}
		public void setPrevCardCount(Integer prevCardCount) {
			this.prevCardCount = prevCardCount;
		}
		public void setPreviousFlagSelection(Boolean previousFlagSelection) {
			this.previousFlagSelection = previousFlagSelection;
		}

		public void setPrevSessType(String prevSessType) {
			this.prevSessType = prevSessType;
		}
		public Boolean getPreviousFlagSelection() {
			return previousFlagSelection;
		}
		
		public Date getLastDataUpdate() {
			return lastDataUpdate;
		}
		public Date getLastQOWUpdate() {
			return lastQOWUpdate;
		}
		
		public Integer getLastCardIndex() {
			return lastCardIndex;
		}
		
		public String getAdHtml() {
			return AdHtml;
		}
	    
		public Integer getPrevCardCount() {
			return prevCardCount;
		}
		public String getPrevSessType() {
			return prevSessType;
		}
}
