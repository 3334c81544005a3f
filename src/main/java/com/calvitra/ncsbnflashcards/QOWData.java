/*
 * Holds one question-of-the-week record, filled either from the current row of a database cursor
 * or field by field through the setters. The Cursor constructor reads each column by name, puts
 * the five answers into the answers list with null replaced by "", and then copies that list into
 * answer1 to answer5. After construction, the list and the five answer fields are separate state.
 */
package com.calvitra.ncsbnflashcards;

import android.database.Cursor;

import java.util.ArrayList;

/**
 * One QuestionOfTheWeek row: the question, the week it belongs to, up to five answers, the
 * 1-based index of the right one and up to three references.
 */
public class QOWData {

    private String question;
    private String weekOf;
    private int answerIndex;
    private String answer1;
    private String answer2;
    private String answer3;
    private String answer4;
    private String answer5;
    private String reference1;
    private String reference2;
    private String reference3;
    /**
     * Set only by the Cursor constructor or setAnswers, so it stays null after the no-argument
     * constructor.
     */
    private ArrayList<String> answers;

    /**
     * Leaves the strings null and answerIndex 0 until the setters fill them.
     */
    public QOWData() {
    }

    /**
     * Reads the cursor's current row; a null cursor leaves every field null. A missing answer
     * reads as "", so the answers list always holds all five in order.
     */
    public QOWData(Cursor curs) {
        if (curs != null) {
            // Reads whatever row the cursor is on, so the caller must already have moved it onto a
            // row, for example with moveToFirst.
            question = curs.getString(curs.getColumnIndex("question"));
            weekOf = curs.getString(curs.getColumnIndex("weekOf"));
            answerIndex = curs.getInt(curs.getColumnIndex("answerIndex"));
            answers = new ArrayList<String>();
            // Builds the column names from i, so i = 3 reads "answer3". The loop must add exactly
            // five entries, because the lines below read list indexes 0 to 4.
            for (int i = 1; i <= 5; i++) {
                String answer = curs.getString(curs.getColumnIndex("answer" + i));
                answers.add(answer == null ? "" : answer);
            }
            // Copies from the list instead of rereading the cursor, so each field gets the same ""
            // in place of a null answer.
            answer1 = answers.get(0);
            answer2 = answers.get(1);
            answer3 = answers.get(2);
            answer4 = answers.get(3);
            answer5 = answers.get(4);
            // References are kept exactly as read, so unlike the answers they can be null.
            reference1 = curs.getString(curs.getColumnIndex("reference1"));
            reference2 = curs.getString(curs.getColumnIndex("reference2"));
            reference3 = curs.getString(curs.getColumnIndex("reference3"));
        }
    }

    public String getQuestion() { return question; }
    public String getWeekOf() { return weekOf; }
    public int getAnswerIndex() { return answerIndex; }
    public String getAnswer1() { return answer1; }
    public String getAnswer2() { return answer2; }
    public String getAnswer3() { return answer3; }
    public String getAnswer4() { return answer4; }
    public String getAnswer5() { return answer5; }
    public String getReference1() { return reference1; }
    public String getReference2() { return reference2; }
    public String getReference3() { return reference3; }
    /**
     * Returns the list itself, so a caller that changes it changes this object.
     */
    public ArrayList<String> getAnswers() { return answers; }

    /**
     * Each setter changes only its own field. setAnswer1 to setAnswer5 leave the answers list as
     * it was, and setAnswers leaves answer1 to answer5 as they were.
     */
    public void setQuestion(String question) { this.question = question; }
    public void setWeekOf(String weekOf) { this.weekOf = weekOf; }
    public void setAnswerIndex(int answerIndex) { this.answerIndex = answerIndex; }
    public void setAnswer1(String answer1) { this.answer1 = answer1; }
    public void setAnswer2(String answer2) { this.answer2 = answer2; }
    public void setAnswer3(String answer3) { this.answer3 = answer3; }
    public void setAnswer4(String answer4) { this.answer4 = answer4; }
    public void setAnswer5(String answer5) { this.answer5 = answer5; }
    public void setReference1(String reference1) { this.reference1 = reference1; }
    public void setReference2(String reference2) { this.reference2 = reference2; }
    public void setReference3(String reference3) { this.reference3 = reference3; }
    public void setAnswers(ArrayList<String> answers) { this.answers = answers; }

}
