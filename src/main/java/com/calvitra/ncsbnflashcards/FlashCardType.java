/*
 * Lists the three kinds of content a flash card can show.
 */
package com.calvitra.ncsbnflashcards;

public enum FlashCardType {
	Drug_Categories, // aka Family
	Description,
	Examples
}
