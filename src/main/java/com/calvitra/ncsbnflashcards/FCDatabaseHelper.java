/*
 * Manages the app's SQLite file, which is prebuilt. On first use the file is copied from the
 * assets folder into the app's database folder. After that, rows are read into FamilyData,
 * ExampleData, QOWData and CurrentSession objects, and per-card progress is written back. The list
 * and session readers call openDataBase, which replaces myDataBase with a read-only handle. Each
 * write method replaces it with getWritableDatabase() and closes it when done. The single-row
 * lookups do not open a handle themselves, so they need a read-only handle from an earlier reader
 * that no write has closed since.
 */
package com.calvitra.ncsbnflashcards;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FCDatabaseHelper extends SQLiteOpenHelper {

    //The application's database folder, taken from the context in the constructor.
    private static String DB_PATH = "/data/data/com.calvitra.ncsbnflashcards/databases/";
    /**
     * This name is used three times: for the asset file, for the file in the database folder, and
     * as the name passed to SQLiteOpenHelper.
     */
    private static String DB_NAME = "flashCardsData.sqlite";

    private SQLiteDatabase myDataBase;
    private final Context myContext;

    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
     * @param context
     */
    public FCDatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.myContext = context;
        // Replaces the static default path with the real database folder of this context, plus a
        // trailing slash. The four-argument constructor does not do this, so it leaves whatever
        // path an earlier instance set.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
    }

    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
     * @param context
     * @param name
     * @param factory
     * @param version
     */
    public FCDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.myContext = context;
    }

    //Create an empty database using the default system path of your application, and copy this (external) database on it.
    @Override
    public void onCreate(SQLiteDatabase db) {
        // When no database file can be opened, the helper creates one and then copies the asset
        // file over it. An IOException during the copy is turned into an Error.
        boolean dbExist = checkDataBase();
        if (!dbExist) {
            this.getReadableDatabase();
            try {
                copyDataBase();
            } catch (IOException e) {
                throw new Error("Error copying database");
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    //open the database from its current location.
    public void openDataBase() throws SQLException {
        // The file at this path must exist, or openDatabase throws. createDataBase is what puts
        // the file there.
        String myPath = DB_PATH + DB_NAME;
        // Opened read-only; each write method swaps myDataBase for a writable handle and then
        // closes it. The handle of the previous call is closed first.
        if (myDataBase != null)
            myDataBase.close();
        myDataBase = SQLiteDatabase.openDatabase(myPath, null,SQLiteDatabase.OPEN_READONLY);
    }

    /**
     * Creates a empty database on the system and rewrites it with your own database.
     * */
    public void createDataBase() throws IOException {
        // Meant to run before any reader. If a database file already opens, nothing is copied, so
        // the progress saved in an existing file is kept.
        boolean dbExist = checkDataBase();
        if (!dbExist) {
            this.getReadableDatabase();
            try {
                copyDataBase();
            } catch (IOException e) {
                throw new Error("Error copying database");
            }
        }
    }

    @Override
    public synchronized void close() {
        // Closes this class's own handle first, then the handle that SQLiteOpenHelper holds.
        if (myDataBase != null)
            myDataBase.close();
        super.close();
    }

    //Check if the database already exist to avoid re-copying the file each time you open the application.
    private boolean checkDataBase() {
        // Tests whether the file exists by trying to open it read-only. A SQLiteException means
        // the file is missing or unreadable, and then the method returns false. A handle that does
        // open is closed straight away.
        SQLiteDatabase checkDB = null;
        try {
            String myPath = DB_PATH + DB_NAME;
            checkDB = SQLiteDatabase.openDatabase(myPath, null,SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            //Database doesn't exist
        }

        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null;
    }

    //Copies your database from your local assets-folder to the just created empty database in the system folder.
    private void copyDataBase() throws IOException {

        //Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(DB_NAME);

        // Path to the just created empty db
        String outFileName = DB_PATH + DB_NAME;

        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        //transfer bytes from the input file to the output file
        byte[] buffer = new byte[1024];
        int length;
        // Copies the file in chunks of up to 1024 bytes and stops when read returns -1 at the end
        // of the input. A new FileOutputStream replaces any file already at that path.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    //get data from the database.  Here is where you will write your queries to return information from
    //the db.

    public QOWData getQOWData(){
        QOWData result;
        this.openDataBase();
        // Reads a single row chosen by limit 1, with no ordering.
        Cursor curs = myDataBase.rawQuery("Select * from questionOfTheWeek limit 1",null);
        curs.moveToFirst();
        result = new QOWData(curs);
        curs.close();
        return result;
    }

    private ArrayList<String> gettableList(){
        String str;
        ArrayList<String> result = new ArrayList<String>();
        // Returns at most 20 table names from the SQLite catalog.
        Cursor	c = myDataBase.rawQuery("SELECT name FROM sqlite_master WHERE type='table' limit 20", null);

        // Every reader here uses the same loop pattern. The loop reads rows until the last one,
        // then the last row is read after the loop. For example, with 3 rows the loop reads rows 1
        // and 2, and the code after it reads row 3. With one row the loop body never runs, and an
        // empty result skips everything and gives an empty list.
        if (c.moveToFirst()) {

            // Loop through all Results
            while( c.isLast() == false ) {
                str = c.getString( 0 );
                result.add(str);
                c.moveToNext();
            }
            str = c.getString( 0 );
            result.add(str);
        }
        c.close();
        return result;
    }
    public  ArrayList<FamilyData> getFamilyData(){
        FamilyData fd;
        this.openDataBase();
        ArrayList<FamilyData> result = new ArrayList<FamilyData>();

        ArrayList<String> dtl = gettableList();

        // Returns every family in the order the table returns them. The result is not sorted.
        Cursor curs = myDataBase.rawQuery("SELECT * FROM FamilyData", null);
        if (curs.moveToFirst()) {

            // Loop through all Results
            while (curs.isLast() == false) {
                fd = new FamilyData(curs);
                result.add(fd);
                curs.moveToNext();
            }
            fd = new FamilyData(curs);
            result.add(fd);
        }
        curs.close();
        return result;
    }

    public ArrayList<ExampleData> getExampleData(){
        ExampleData ed;
        this.openDataBase();
        ArrayList<ExampleData> result = new ArrayList<ExampleData>();
        Cursor curs = myDataBase.rawQuery("Select * from ExampleData",null);
        if (curs.moveToFirst()) {

            // Loop through all Results
            while (curs.isLast() == false) {
                ed = new ExampleData(curs);
                result.add(ed);
                curs.moveToNext();
            }
            ed = new ExampleData(curs);
            result.add(ed);
        }
        curs.close();
        return result;

    }

    public  ArrayList<FamilyData> getFamilyDataFlagged(){
        FamilyData fd;
        this.openDataBase();
        ArrayList<FamilyData> result = new ArrayList<FamilyData>();

        ArrayList<String> dtl = gettableList();

        // Selects the families the user flagged or skipped. A row with both flags set appears
        // once.
        Cursor curs = myDataBase.rawQuery("SELECT * FROM FamilyData WHERE flagged = 1 or skipped = 1", null);
        if (curs.moveToFirst()) {

            // Loop through all Results
            while (curs.isLast() == false) {
                fd = new FamilyData(curs);
                result.add(fd);
                curs.moveToNext();
            }
            fd = new FamilyData(curs);
            result.add(fd);
        }
        curs.close();
        return result;
    }

    public ArrayList<ExampleData> getExampleDataFlagged(){
        ExampleData ed;
        this.openDataBase();
        ArrayList<ExampleData> result = new ArrayList<ExampleData>();
        Cursor curs = myDataBase.rawQuery("Select * from ExampleData WHERE flagged = 1 or skipped = 1",null);
        if (curs.moveToFirst()) {

            // Loop through all Results
            while (curs.isLast() == false) {
                ed = new ExampleData(curs);
                result.add(ed);
                curs.moveToNext();
            }
            ed = new ExampleData(curs);
            result.add(ed);
        }
        curs.close();
        return result;

    }

    public ArrayList<ExampleData> getExampleDataByFamilyId(Integer familyID){
        ExampleData ed;
        this.openDataBase();
        ArrayList<ExampleData> result = new ArrayList<ExampleData>();
        // The id is placed directly into the SQL text. A null id throws NullPointerException when
        // toString is called on it.
        Cursor curs = myDataBase.rawQuery("Select * from ExampleData where familyId = " + familyID.toString(),null);
        if (curs.moveToFirst()) {

            // Loop through all Results
            while (curs.isLast() == false) {
                ed = new ExampleData(curs);
                result.add(ed);
                curs.moveToNext();
            }
            ed = new ExampleData(curs);
            result.add(ed);
        }
        curs.close();
        // Sorts the examples by drug name, ignoring case, after the cursor is closed. For example,
        // "aspirin" sorts before "Heparin". Callers therefore get alphabetical order and not table
        // order.
        Collections.sort(result, new Comparator<ExampleData>() {
            @Override
            public int compare(ExampleData lhs, ExampleData rhs) {
                return lhs.getDrugName().compareToIgnoreCase(rhs.getDrugName());
            }
        });

        return result;
    }

    public FamilyData getFamilyDataByFamilyID(Integer familyID){
        FamilyData fd;
        // Returns the first matching row, or null when none match. It uses the existing myDataBase
        // handle, which must be open. This holds for the three lookups below as well.
        Cursor curs = myDataBase.rawQuery("Select * from FamilyData where familyId = " + familyID.toString(),null);
        if (curs.moveToFirst()) {
            fd = new FamilyData(curs);
            curs.close();
            return fd;
        } else {
            curs.close();
            return null;
        }
    }

    public ExampleData getExampleDataByExampleID(Integer exampleID){
        ExampleData ed;
        Cursor curs = myDataBase.rawQuery("Select * from ExampleData where exampleId = " + exampleID.toString(),null);
        if (curs.moveToFirst()) {
            ed = new ExampleData(curs);
            curs.close();
            return ed;
        } else {
            curs.close();
            return null;
        }
    }

    public FamilyData getFamilyDataByID(Integer id){
        FamilyData fd;
        Cursor curs = myDataBase.rawQuery("Select * from FamilyData where _id = " + id.toString(),null);
        if (curs.moveToFirst()) {
            fd = new FamilyData(curs);
            curs.close();
            return fd;
        } else {
            curs.close();
            return null;
        }
    }

    public ExampleData getExampleDataByID(Integer id){
        ExampleData ed;
        Cursor curs = myDataBase.rawQuery("Select * from ExampleData where _id = " + id.toString(),null);
        if (curs.moveToFirst()) {
            ed = new ExampleData(curs);
            curs.close();
            return ed;
        } else {
            curs.close();
            return null;
        }
    }

    public  ArrayList<CurrentSession> getPreviousSessionData(Boolean flagSkipOnly){
        CurrentSession cs;
        this.openDataBase();
        ArrayList<CurrentSession> result = new ArrayList<CurrentSession>();
        String QueryStr;
        // A true value limits the result to cards that were flagged or skipped. A null Boolean
        // throws NullPointerException when it is unboxed.
        if (flagSkipOnly) {
            QueryStr = "select * from CurrentSession where flagItem = 1 or skipItem = 1;";
        } else {
            QueryStr = "Select * from CurrentSession";
        }

        Cursor curs = myDataBase.rawQuery(QueryStr, null);
        if (curs.moveToFirst()) {

            // Loop through all Results
            while (curs.isLast() == false) {
                cs = new CurrentSession(curs);
                result.add(cs);
                curs.moveToNext();
            }
            cs = new CurrentSession(curs);
            result.add(cs);
        }
        curs.close();
        return result;
    }

    //save current session
    public void saveCurrentSession(FlashCardsSession session, String sessionType){
        myDataBase = this.getWritableDatabase();

        // Removes the AUTOINCREMENT counter for this table and then every row. Because of this,
        // the rows inserted below take _id values starting from 1. For example, a session of 3
        // cards gets _id 1, 2 and 3, in the order the cards come.
        myDataBase.execSQL("Delete From sqlite_sequence WHERE name = 'CurrentSession';"); //Brute Force ID reset

        myDataBase.execSQL("Delete From CurrentSession");

        for (FlashCard card : session.getCards()){
            ContentValues values = new ContentValues();
            // When sessionType is exactly "Examples", the card id goes into exampleId. For any
            // other value it goes into familyId, and the other column is left out of the insert.
            values.put(sessionType.equals("Examples") ? "exampleId" : "familyId", card.getId());
            values.put("gotItem", (card.getGotIt() ? 1 : 0));
            values.put("flagItem", (card.getFlagIt() ? 1 : 0));
            values.put("skipItem", (card.getSkipIt() ? 1 : 0));
            myDataBase.insert("CurrentSession",null,values);
        }
        myDataBase.close();
    }

    public void updateDataFromSession(FlashCardsSession session, String sessionType){
        Boolean isExampleTable = sessionType.equals("Examples");

        // UpdateTableData opens and closes a writable handle for each card. A session of N cards
        // therefore opens the database N times.
        for (FlashCard card : session.getCards()) {
            this.UpdateTableData(isExampleTable ? "ExampleData" : "FamilyData", card);
        }
    }

    public void UpdateTableData(String table, FlashCard cardData) {
        myDataBase = this.getWritableDatabase();
        // When the table is "FamilyData", rows are matched on familyId; for any other table name
        // they are matched on exampleId. Every row with that id is updated. The three flags are
        // stored as 0 or 1 in the gotIt, flagged and skipped columns that the cursor constructors
        // read.
        String WhereStr  = (table.equals("FamilyData") ? "familyId=":"exampleId=") + cardData.getId();
        ContentValues values = new ContentValues();
        values.put("gotIt", (cardData.getGotIt() ? 1 : 0));
        values.put("flagged", (cardData.getFlagIt() ? 1 : 0));
        values.put("skipped", (cardData.getSkipIt() ? 1 : 0));
        myDataBase.update(table, values, WhereStr, null);
        myDataBase.close();
    }

    public void TruncateFamilyTable(){
        myDataBase = this.getWritableDatabase();
        // Deletes every row and resets the AUTOINCREMENT counter, so that reloaded rows start
        // again at _id 1. The two methods below do the same for their tables.
        myDataBase.execSQL("Delete From FamilyData");
        myDataBase.execSQL("Delete From sqlite_sequence WHERE name = 'FamilyData'");
        myDataBase.close();
    }

    public void TruncateExampleTable(){
        myDataBase = this.getWritableDatabase();
        myDataBase.execSQL("Delete From ExampleData");
        myDataBase.execSQL("Delete From sqlite_sequence WHERE name = 'ExampleData'");
        myDataBase.close();
    }

    public void TruncateQOWTable(){
        myDataBase = this.getWritableDatabase();
        myDataBase.execSQL("Delete From QuestionOfTheWeek");
        myDataBase.execSQL("Delete From sqlite_sequence WHERE name = 'QuestionOfTheWeek'");
        myDataBase.close();
    }

       public void UpdateInsertFamilyData(FamilyData data) {
        myDataBase = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Only inserts a row. Whatever progress the object holds, gotIt, flagged and skipped
        // always start at 0.
        values.put("familyId",data.getFamilyId());
        values.put("familyName", data.getFamilyName());
        values.put("familyDescription", data.getFamilyDescription());
        values.put("nice", data.getNice());
        values.put("good", data.getGood());
        values.put("important", data.getImportant());
        values.put("gotIt", 0);
        values.put("flagged", 0);
        values.put("skipped", 0);
        myDataBase.insert("FamilyData",null,values);
        myDataBase.close();
    }

       public void UpdateInsertExampleData(ExampleData data) {
        myDataBase = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("familyId", data.getFamilyId());
        values.put("exampleId", data.getExampleId());
        values.put("drugName", data.getDrugName());
        values.put("altName", data.getAltName());
        values.put("category", data.getCategory());
        // The two booleans are stored as the text "True" or "False" so that the ExampleData cursor
        // constructor can parse them. A null value throws NullPointerException when it is unboxed.
        values.put("highAlert", data.getHighAlert() ? "True" : "False");
        values.put("topDrug", data.getTopDrug() ? "True" : "False");
        values.put("gotIt", 0);
        values.put("flagged", 0);
        values.put("skipped", 0);
        myDataBase.insert("ExampleData",null,values);
        myDataBase.close();
    }

    public void UpdateQOW(QOWData data) {
        myDataBase = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("question", data.getQuestion());
        values.put("weekOf", data.getWeekOf());
        values.put("answerIndex", data.getAnswerIndex());
        values.put("answer1", data.getAnswer1());
        values.put("answer2", data.getAnswer2());
        values.put("answer3", data.getAnswer3());
        values.put("answer4", data.getAnswer4());
        values.put("answer5", data.getAnswer5());
        values.put("reference1", data.getReference1());
        values.put("reference2", data.getReference2());
        values.put("reference3", data.getReference3());
        // getQOWData reads a single row with limit 1 and no ordering. Calling TruncateQOWTable
        // before this keeps the inserted row as the only one it can return.
        myDataBase.insert("QuestionOfTheWeek",null,values);
        myDataBase.close();
    }

    public void ResetAllData() {
        // Clears the saved session first. Then it sets every progress flag in both data tables to
        // 0, while keeping the family and example rows themselves.
        this.EndCurrentSession();
        myDataBase = this.getWritableDatabase();
        myDataBase.execSQL("Update FamilyData set flagged=0,gotIt=0,skipped=0;");
        myDataBase.execSQL("Update ExampleData set flagged=0,gotIt=0,skipped=0;");
        myDataBase.close();

    }

    public void EndCurrentSession(){
        myDataBase = this.getWritableDatabase();
        // Clears the saved session exactly as saveCurrentSession does, but inserts no new rows.
        // The next getPreviousSessionData call then returns an empty list.
        myDataBase.execSQL("Delete From sqlite_sequence WHERE name = 'CurrentSession';"); //Brute Force ID reset
        myDataBase.execSQL("Delete From CurrentSession");
        myDataBase.close();
    }
}
