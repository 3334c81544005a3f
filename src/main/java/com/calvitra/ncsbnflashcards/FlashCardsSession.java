/*
 * Holds one flash-card session: its type, requested card count, flagged-only choice, card list and
 * whether it was restored from saved data.
 */
package com.calvitra.ncsbnflashcards;

import java.util.ArrayList;

public class FlashCardsSession {

    private String sessionType;
    private Integer cardCount;
    private Boolean flaggedCards;
    /**
     * Stored as given, so changes the caller makes to the list also show in the session.
     */
    private ArrayList<FlashCard> cards;
    /**
     * Null until set. Only a restored session sets it.
     */
    private Boolean havePrevious;

    public void setCardCount(Integer cardCount)
    {
        this.cardCount = cardCount;
    }

    public void setFlaggedCards(Boolean flaggedCards)
    {
        this.flaggedCards = flaggedCards;
    }

    public void setCards(ArrayList<FlashCard> cards)
    {
        this.cards = cards;
    }

    public void setHavePrevious(Boolean yesno)
    {
        this.havePrevious = yesno;
    }

    public void setSessionType(String sessionType)
    {
        this.sessionType = sessionType;
    }

    public String getSessionType()
    {
        return this.sessionType;
    }

    public Integer getCardCount()
    {
        return this.cardCount;
    }

    public Boolean getFlaggedCards()
    {
        return this.flaggedCards;
    }

    public ArrayList<FlashCard> getCards()
    {
        return this.cards;
    }

    public Boolean getHavePrevious()
    {
        return this.havePrevious;
    }


}
