/*
 * Declares an empty class with no fields or methods.
 */
package com.calvitra.ncsbnflashcards;

public class FCDataUpdater {
}
