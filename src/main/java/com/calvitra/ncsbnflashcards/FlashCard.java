/*
 * Carries one card's content: front text, family, description, three tiers of knowledge text and
 * its examples, plus session status flags. The full constructor sets all three flags to false. The
 * no-arg constructor leaves them null, and id at 0. Only the status flags have setters, so content
 * is fixed once constructed.
 */
package com.calvitra.ncsbnflashcards;

import java.util.ArrayList;

/**
 * @noinspection ALL
 */
public class FlashCard {
		/**
		 * A primitive int, so it reads 0 on a card built with the no-arg constructor.
		 */
		private int id;
		private String cardFront;
		private String family;
		private String fDescription;
		private String niceToKnow;
		private String goodToKnow;
		private String reallyImportantToKnow;
		private ArrayList<ExampleData> examples;
		
		private Boolean gotIt;
		private Boolean flagIt;
		private Boolean skipIt;
		

		// no arg constructor
		public FlashCard (){
		}
		
		/**
		 * The id argument is unboxed into an int field, so passing null throws a
		 * NullPointerException.
		 */
		public FlashCard(Integer id, String cardFront, String family,
				String fDescription, String niceToKnow, String goodToKnow,
				String reallyImportantToKnow, ArrayList<ExampleData> examples) {
			this.id = id;
			this.cardFront = cardFront;
			this.family = family;
			this.fDescription = fDescription;
			this.niceToKnow = niceToKnow;
			this.goodToKnow = goodToKnow;
			this.reallyImportantToKnow = reallyImportantToKnow;
			// The list reference is stored as given, so later changes by the caller show through
			// getExamples.
			this.examples = examples;
			
			// default values
			this.flagIt = false;
			this.gotIt = false;
			this.skipIt = false;
			
		}

		public int getId() {
			return id;
		}

		public String getCardFront() {
			return cardFront;
		}

		public String getFamily() {
			return family;
		}

		public String getfDescription() {
			return fDescription;
		}

		public String getNiceToKnow() {
			return niceToKnow;
		}

		public String getGoodToKnow() {
			return goodToKnow;
		}

		public String getReallyImportantToKnow() {
			return reallyImportantToKnow;
		}

		public ArrayList<ExampleData> getExamples() {
			return examples;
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
