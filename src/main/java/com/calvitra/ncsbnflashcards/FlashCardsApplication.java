/*
 * Coordinates the flash-card app's data. It builds card sessions from the local database, saves
 * and restores them along with a serialized settings object kept in internal storage, and
 * refreshes the example, family and question-of-the-week tables from a remote JSON server.
 * CreateSession and RestoreSession turn database rows into FlashCard objects through the two
 * buildFlashCard overloads, and SaveSession writes the settings object and the session rows back.
 * The singleton shares db, _context, CALVITRAStore, previousSession and cardIndex across all
 * calls, so init must run first. Network access goes through the inner WebContentData, which
 * blocks the calling thread and gives null or an empty body on failure.
 */
package com.calvitra.ncsbnflashcards;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class FlashCardsApplication{
    /**
     * Eagerly created singleton. init(Context) must run before any other method, because db,
     * _context and CALVITRAStore are all set there or in RestoreSession.
     */
    private static FlashCardsApplication ourInstance = new FlashCardsApplication();
    public static FlashCardsApplication getInstance() {
        return ourInstance;
    }   //maintains a single instance of the application

    private FCDatabaseHelper db;
    private Context _context;
    /**
     * The session the rest of the app works on. It is replaced by each CreateSession and each
     * successful RestoreSession, and it is null until one of them builds a session.
     */
    private FlashCardsSession previousSession;
    /**
     * True only after RestoreSession has found saved rows. CreateSession leaves it unchanged, and
     * ResetAllData sets it back to false.
     */
    private Boolean havePreviousSession = false;
    /**
     * Position within the current session's cards. SaveSession persists it and RestoreSession
     * reloads it.
     */
    private Integer cardIndex;
    /**
     * Serialized settings and timestamps: previous session type, count, flag choice, last card
     * index, update times and the countdown date. It is stored under the name "CALVITRAObjects".
     */
    private CALVITRAObjects CALVITRAStore;

    //init session
    public void init(Context context){
        // The database helper and context are set before RestoreSession because it reads storage
        // through _context and session rows through db. A failure in createDataBase is only
        // printed, and start-up continues.
        db = new FCDatabaseHelper(context);
        _context = context;
        try {
            db.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        previousSession = RestoreSession(false);
        // This runs after RestoreSession, so the index is 0 after init even if the restore loaded
        // a saved index.
        cardIndex = 0;
    }
    public void setCardIndex(Integer index){cardIndex=index;}
    public Integer getCardIndex(){return cardIndex;}

    public Boolean getHavePreviousSession(){return havePreviousSession;}
    public FlashCardsSession getPreviousSession(){return previousSession;}

    /**
     * Builds a new shuffled session and makes it the current previousSession. "Examples" draws
     * from example rows and any other type draws from family rows. cardCount of -1 means all rows;
     * a count larger than the row count leaves the session with an empty card list and the
     * requested cardCount.
     */
    public FlashCardsSession CreateSession(String sessionType, Integer cardCount, Boolean flaggedCards){


        ArrayList<FlashCard> sessionCards = new ArrayList<FlashCard>();
        db.openDataBase();

        if(sessionType.equals("Examples")){
            ArrayList<ExampleData> data;
            if(flaggedCards){
                //get cards that are flagged
                data =db.getExampleDataFlagged();
            }else{
                data = db.getExampleData();
            }

            // With cardCount -1 this check always passes, since any size is at least -1. For
            // example, 10 rows and cardCount 4 shuffles the rows and keeps the first 4, while
            // cardCount -1 becomes 10 and keeps all of them.
            if(data.size()>=cardCount){
                Collections.shuffle(data);
                if(cardCount==-1)
                    cardCount = data.size();
                // The sublist is copied into a new list so the session does not hold a view backed
                // by the full row list.
                data = new ArrayList<ExampleData>(data.subList(0,cardCount));
                for(ExampleData d:data){
                    sessionCards.add(buildFlashCard(d));
                }
            }
        }else{
            ArrayList<FamilyData> data;
            if(flaggedCards){
                data=db.getFamilyDataFlagged();
            }else{
                data = db.getFamilyData();
            }

            if(data.size()>=cardCount) {

                Collections.shuffle(data);
                if (cardCount == -1)
                    cardCount = data.size();
                data = new ArrayList<FamilyData>(data.subList(0, cardCount));

                for (FamilyData d : data) {
                    // sessionType is passed on because it decides whether the card front shows the
                    // family name or the description.
                    sessionCards.add(buildFlashCard(d, sessionType));
                }
            }
        }

        // A fresh session replaces any restored one, and havePreviousSession is not touched here.
        previousSession = new FlashCardsSession();
        previousSession.setCards(sessionCards);
        previousSession.setCardCount(cardCount);
        previousSession.setFlaggedCards(flaggedCards);
        previousSession.setSessionType(sessionType);
        return previousSession;
    }

    /**
     * Builds the card for one example. Its id and drug name form the front. The family row looked
     * up by the example's family id supplies the name, description and the nice, good and
     * important texts. Every example of that family is attached, the given one included.
     */
    public FlashCard buildFlashCard(ExampleData data){
        FamilyData fam = db.getFamilyDataByFamilyID(data.getFamilyId());
        ArrayList<ExampleData> examples = db.getExampleDataByFamilyId(data.getFamilyId());
        FlashCard flashCard = new FlashCard(data.getExampleId(),
                data.getDrugName(), fam.getFamilyName(), fam.getFamilyDescription(),
                fam.getNice(), fam.getGood(), fam.getImportant(), examples);
        return flashCard;
    }
    /**
     * Builds the card for one family, keyed by family id. "Descriptions" puts the description on
     * the front. Any other type, including the empty string from getFlashCardFromId, puts the
     * family name there.
     */
    public FlashCard buildFlashCard(FamilyData data, String sessionType) {
        ArrayList<ExampleData> examples = db.getExampleDataByFamilyId(data.getFamilyId());

        String s;
        if(sessionType.equals("Descriptions")){
            s = data.getFamilyDescription();
        }else{
            s=data.getFamilyName();
        }

        FlashCard flashCard = new FlashCard(data.getFamilyId(),
                s, data.getFamilyName(), data.getFamilyDescription(),
                data.getNice(), data.getGood(), data.getImportant(), examples);
        return flashCard;
    }

    /**
     * "Example" reads an example row by id. Any other table name reads a family row and builds a
     * card with the family name on the front.
     */
    public FlashCard getFlashCardFromId(Integer id, String sourceTable){
        FlashCard card;
        if(sourceTable.equals("Example")){
            card = buildFlashCard(db.getExampleDataByID(id));
        }else{
            card = buildFlashCard(db.getFamilyDataByID(id), "");
        }

        return card;
    }


    /**
     * Rebuilds the saved session. The stored settings object supplies the type, count, flag choice
     * and card index. db.getPreviousSessionData(flagSkipOnly) supplies one row per card with its
     * skip, flag and got-it states. Cards are rebuilt from the current example or family rows, so
     * their text follows the latest table data. With no rows, havePreviousSession becomes false
     * and the in-memory session is returned unchanged.
     */
    public FlashCardsSession RestoreSession(Boolean flagSkipOnly){

        try {
            // This read comes before the database query, so a failed read skips the whole restore.
            // The IOException handler then creates an empty settings object if none exists yet,
            // which later saves and update checks dereference.
            CALVITRAStore = (CALVITRAObjects) MCMInternalStorage.readObject(_context, "CALVITRAObjects");
            ArrayList<CurrentSession> result = db.getPreviousSessionData(flagSkipOnly);

            if(result.size()>0){
                //there is a saved session
                previousSession = new FlashCardsSession();
                previousSession.setSessionType(CALVITRAStore.getPrevSessType());
                previousSession.setCardCount(CALVITRAStore.getPrevCardCount());

                previousSession.setFlaggedCards(CALVITRAStore.getPreviousFlagSelection());

                FlashCard c;
                ArrayList<FlashCard> cards = new ArrayList<FlashCard>();
                for (CurrentSession csRaw : result) {
                    // The saved session type decides which table each row's id refers to: example
                    // ids for "Examples", family ids otherwise.
                    if (previousSession.getSessionType().equals("Examples")) {
                        c = buildFlashCard(db.getExampleDataByExampleID(csRaw.getExampleId()));
                        c.setSkipIt(csRaw.getSkipItItem());
                        c.setFlagIt(csRaw.getFlagItItem());
                        c.setGotIt(csRaw.getGotItItem());
                        cards.add(c);

                    } else {
                        c = buildFlashCard(db.getFamilyDataByFamilyID(csRaw.getFamilyId()), previousSession.getSessionType());
                        c.setSkipIt(csRaw.getSkipItItem());
                        c.setFlagIt(csRaw.getFlagItItem());
                        c.setGotIt(csRaw.getGotItItem());
                        cards.add(c);
                    }
                }
                previousSession.setCards(cards);
                previousSession.setHavePrevious(true);
                havePreviousSession = true;
                // The position is restored only when saved rows exist.
                cardIndex = CALVITRAStore.getLastCardIndex();
            }else{
                havePreviousSession = false;
            }
        } catch (IOException e) {
            if(CALVITRAStore == null)
                CALVITRAStore = new CALVITRAObjects();
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return previousSession;


    }

    /**
     * Does nothing while no session exists. The settings object is written first, so an
     * IOException there also skips db.saveCurrentSession.
     */
    public void SaveSession(){
        if(previousSession != null){
            try {

                CALVITRAStore.setPrevCardCount(previousSession.getCardCount());
                CALVITRAStore.setPrevSessType(previousSession.getSessionType());
                CALVITRAStore.setPreviousFlagSelection(previousSession.getFlaggedCards());
                CALVITRAStore.setLastCardIndex(cardIndex);

                MCMInternalStorage.writeObject(_context, "CALVITRAObjects", CALVITRAStore);
                db.saveCurrentSession(this.previousSession, previousSession.getSessionType());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void setCALVITRAStore(CALVITRAObjects store) {this.CALVITRAStore = store; }
    public CALVITRAObjects getCALVITRAStore() { return this.CALVITRAStore; }

    /**
     * Writes only the settings object, without session rows. The update methods call it after
     * changing their timestamps.
     */
    public void SaveAppData(){
        try {
            MCMInternalStorage.writeObject(_context, "CALVITRAObjects", CALVITRAStore);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Ends the stored session in the database only. previousSession and havePreviousSession keep
     * their values.
     */
    public void ClearSession() {
        db.EndCurrentSession();
    }
    public void ResetAllData(){
        db.ResetAllData();
        havePreviousSession = false;
    }

    /**
     * Shows the days from now until the stored countdown date, rounded to the nearest day. A date
     * 36 hours ahead gives 1.5 and shows 2 "Days left"; 12 hours ahead gives 0.5, which rounds to
     * 1 with "Day left"; a past date gives a negative count. The container keeps its layout space
     * while hidden, because INVISIBLE, unlike GONE, reserves it.
     */
    public void handleCalendarDisplay(TextView daysView, TextView daysLabelView, LinearLayout display){

        Date todayDate = new Date();

        Date setCDDate = CALVITRAStore.getCDDateSet();

        long diff = setCDDate.getTime() - todayDate.getTime();
        // Divides milliseconds by 86,400,000 per day, in float so the fraction survives for
        // rounding.
        float daysBetween = (diff / (1000f * 60f * 60f * 24f));

        Integer calDays = Math.round(daysBetween);

        daysView.setText(calDays.toString());
        daysLabelView.setText(calDays == 1 ? "Day left":"Days left");

        if(CALVITRAStore.getShowCD()){
            display.setVisibility(View.VISIBLE);
        }else{
            display.setVisibility(View.INVISIBLE);
        }
    }

    public QOWData GetQOW(){
        return db.getQOWData();
    }

    /**
     * Runs only with an active connection. Examples go first and families second, and only
     * UpdateFamilyData stores the update time, so that time is recorded only after both fetches
     * were attempted. The question of the week is checked independently of the table timestamp.
     */
    public void databaseMaintenance(){
        if(haveInternet()){
            if(databaseRequireUpdate()) {
                UpdateExampleData();
                UpdateFamilyData();
            }
            if(QOWRequireUpdate())
                UpdateQOW();
        }
    }

    /**
     * A missing key or wrong type makes JSONObject throw. The update loop catches and logs that,
     * skipping only this row.
     */
    private FamilyData jsonToFamilyData(JSONObject data) throws Exception{
        FamilyData _newFamData = new FamilyData();

        _newFamData.setFamilyId(data.getInt("familyID"));
        _newFamData.setFamilyName(data.getString("familyName"));
        _newFamData.setFamilyDescription(data.getString("description"));
        _newFamData.setGood(data.getString("good"));
        _newFamData.setNice(data.getString("nice"));
        _newFamData.setImportant(data.getString("important"));
        return _newFamData;
    }
    private ExampleData jsonToExampleData(JSONObject data) throws Exception{

        ExampleData _newExData = new ExampleData();

        _newExData.setAltName(data.getString("altName"));
        _newExData.setCategory(data.getString("category"));
        _newExData.setDrugName(data.getString("drugName"));
        // Only the exact string "True" gives true; "true" or "TRUE" give false.
        _newExData.setTopDrug(data.getString("topDrug").equals("True"));
        _newExData.setHighAlert(data.getString("highAlert").equals("True"));
        _newExData.setFamilyId(data.getInt("familyID"));
        _newExData.setExampleId(data.getInt("exampleID"));
        return _newExData;
    }
    private QOWData jsonToQOWData(JSONObject data) throws Exception{
        QOWData _newQOWData = new QOWData();
        _newQOWData.setQuestion(data.getString("question"));
        _newQOWData.setAnswerIndex(data.getInt("correctAnswerIndex"));
        _newQOWData.setWeekOf(data.getString("weekOf"));

        // At most five answers are read, in array order, both into the numbered fields and into
        // the list. A sixth and any later ones are dropped, and a missing "answers" array throws
        // to the caller.
        JSONArray answers = data.getJSONArray("answers");
        ArrayList<String> answersList = new ArrayList<String>();
        if(answers.length()>0){
            _newQOWData.setAnswer1(answers.get(0).toString());
            answersList.add(answers.get(0).toString());
        }
        if(answers.length()>1){
            _newQOWData.setAnswer2(answers.get(1).toString());
            answersList.add(answers.get(1).toString());
        }
        if(answers.length()>2){
            _newQOWData.setAnswer3(answers.get(2).toString());
            answersList.add(answers.get(2).toString());
        }

        if(answers.length()>3){
            _newQOWData.setAnswer4(answers.get(3).toString());
            answersList.add(answers.get(3).toString());
        }

        if(answers.length()>4){
            _newQOWData.setAnswer5(answers.get(4).toString());
            answersList.add(answers.get(4).toString());
        }
        _newQOWData.setAnswers(answersList);

        // References are optional. Up to three are stored, and a missing or empty array leaves
        // them unset.
        try {
            JSONArray references = data.getJSONArray("references");
            if(references != null)
                _newQOWData.setReference1(references.get(0).toString());
            if(references.length()>1)
                _newQOWData.setReference2(references.get(1).toString());
            if(references.length()>2)
                _newQOWData.setReference3(references.get(2).toString());
        }catch(Exception ex){}

        return _newQOWData;
    }

    /**
     * Base of the data server's URLs: the system property ncsbnflashcards.dataServer, or the
     * default server.
     */
    private static String dataServer(){
        return System.getProperty("ncsbnflashcards.dataServer", "https://cards.example/FCData");
    }

    /**
     * Replaces all example rows with the server's list. Rows that fail to convert or insert are
     * logged and left out, so the table can end up with fewer rows than the server sent.
     */
    public void UpdateExampleData(){
        WebContentData wcd = new WebContentData();
        JSONArray resultJSONArray = wcd.getJArray(dataServer() + "/home/exampleList");
        // The table is emptied only once a list has arrived, so a failed fetch keeps the old rows.
        if(resultJSONArray == null)
            return;
        db.TruncateExampleTable();
        for (int i = 0; i < resultJSONArray.length(); i++) {
            try {
                JSONObject _data = (JSONObject) resultJSONArray.get(i);
                db.UpdateInsertExampleData(jsonToExampleData(_data));

            } catch (Exception e) {
                Log.v("FC Updater", e.getMessage());
            }
        }
    }

    /**
     * Follows the same replace-all flow for family rows, then records the update time that
     * databaseRequireUpdate compares against.
     */
    public void UpdateFamilyData(){
        WebContentData wcd = new WebContentData();
        JSONArray resultJSONArray = wcd.getJArray(dataServer() + "/home/familyList");
        // A failed fetch keeps the old rows and the old update time, so the next check tries again.
        if(resultJSONArray == null)
            return;
        db.TruncateFamilyTable();
        for (int i = 0; i < resultJSONArray.length(); i++) {
            try {
                JSONObject _data = (JSONObject) resultJSONArray.get(i);
                db.UpdateInsertFamilyData(jsonToFamilyData(_data));

            } catch (Exception e) {
                Log.v("FC Updater", e.getMessage());
            }
        }
        CALVITRAStore.setLastDataUpdate(new Date());
        SaveAppData();

    }

    /**
     * A null array from a failed fetch, an empty array or a malformed object throws inside the
     * try. The handler then leaves the table and timestamp as they were.
     */
    public void UpdateQOW(){
        JSONArray jArray = new WebContentData().getJArray(dataServer() + "/home/qow");

        try {
            JSONObject _data = (JSONObject) jArray.get(0);
            // This first conversion throws before truncation if the object is malformed, so a bad
            // payload does not empty the table.
            jsonToQOWData(_data);
            db.TruncateQOWTable();
            db.UpdateQOW(jsonToQOWData(_data));
            // Stored only after the new row is written. QOWRequireUpdate compares the current time
            // against it.
            CALVITRAStore.setLastQOWUpdate(new Date());
            SaveAppData();
        }catch(Exception ex){
        }
    }

    /**
     * Compares the server's "MM-dd-yyyy HH:mm" stamp with the last local update. If the stamp
     * fails to parse, the current time is used instead, which counts as newer than any past
     * update. Any other failure, including no network data, returns false.
     */
    public Boolean databaseRequireUpdate() {


        Boolean result;
        Date convertedDate;
        try{
            String lastUpdateOnServer = new WebContentData().getJArray(dataServer()).getJSONObject(0).getString("lastUpdated");
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy HH:mm");
            convertedDate = new Date();
            try {
                convertedDate = dateFormat.parse(lastUpdateOnServer);
            } catch (ParseException e) {
            }
            Date lastUpdateOnDeviceAsDate = CALVITRAStore.getLastDataUpdate();
            result = (convertedDate.after(lastUpdateOnDeviceAsDate));
        }catch(Exception ex){
            result = false;
        }

        return result;
    }
    /**
     * True whenever the current time is later than the stored time. For example, a maintenance run
     * one minute after the last fetch fetches the question again.
     */
    public Boolean QOWRequireUpdate(){
        Date today = new Date();
        return today.after(CALVITRAStore.getLastQOWUpdate());
    }

    /**
     * Lists either ids (the dataProp == "id" branch) or display strings, sorted by name ignoring
     * case. For examples the display string is "drug [alt] (family)", with the bracket part only
     * when an alt name exists and the family part only when a family is found. The filter is a
     * case-insensitive substring test against that whole string, even when ids are returned, so
     * drug "Abc" with alt "Xyz" in family "Qrs" matches the filter "qr". For families only the
     * family name is tested and returned, and an empty filter keeps every row.
     */
    public ArrayList<String> DrugList(String dataTable, String dataProp, String filter){

        ArrayList<String> result = new ArrayList<String>();
        if(dataTable.equals("Example")){
            ArrayList<ExampleData> dataList = db.getExampleData();
            ArrayList<FamilyData> datafamList = db.getFamilyData();
            Collections.sort(dataList, new Comparator<ExampleData>() {
                @Override
                public int compare(ExampleData lhs, ExampleData rhs) {
                    return lhs.getDrugName().compareToIgnoreCase(rhs.getDrugName());
                }
            });

            StringBuilder exStr;
            FamilyData famInfo;
            for(ExampleData ex: dataList){
                if(dataProp == "id"){
                    exStr = new StringBuilder();
                    exStr.append(ex.getDrugName());
                    if(!ex.getAltName().isEmpty())
                        exStr.append(" [" + ex.getAltName() + "]");
                    famInfo = findFamilyName(ex.getFamilyId(), datafamList);
                    if(famInfo != null)
                        exStr.append(" (" + famInfo.getFamilyName() + ")");

                    if(filter.isEmpty()){
                        result.add(ex.getId().toString());
                    }else{
                        if(exStr.toString().toLowerCase().contains(filter.toLowerCase()))
                            result.add(ex.getId().toString());
                    }

                }else{
                    exStr = new StringBuilder();
                    exStr.append(ex.getDrugName());
                    if(!ex.getAltName().isEmpty())
                        exStr.append(" [" + ex.getAltName() + "]");
                    famInfo = findFamilyName(ex.getFamilyId(), datafamList);
                    if(famInfo != null)
                        exStr.append(" (" + famInfo.getFamilyName() + ")");

                    if(filter.isEmpty()){
                        result.add(exStr.toString());
                    }else{
                        if(exStr.toString().toLowerCase().contains(filter.toLowerCase()))
                            result.add(exStr.toString());
                    }
                }
            }
        }else{
            ArrayList<FamilyData> dataList = db.getFamilyData();
            Collections.sort(dataList, new Comparator<FamilyData>() {
                @Override
                public int compare(FamilyData lhs, FamilyData rhs) {
                    return lhs.getFamilyName().compareToIgnoreCase(rhs.getFamilyName());
                }
            });
            for(FamilyData fam:dataList){
                if(dataProp == "id"){
                    if(filter.isEmpty()){
                        result.add(fam.getId().toString());
                    }else{
                        if(fam.getFamilyName().toLowerCase().contains(filter.toLowerCase()))
                            result.add(fam.getId().toString());
                    }
                }else{
                    if(filter.isEmpty()){
                        result.add(fam.getFamilyName());
                    }else{
                        if(fam.getFamilyName().toLowerCase().contains(filter.toLowerCase()))
                            result.add(fam.getFamilyName());
                    }
                }
            }
        }
        return result;
    }

    /**
     * Scans every family and keeps the last entry that passes the id comparison. It returns null
     * when none does, and the display string then has no family part.
     */
    private FamilyData findFamilyName(Integer familyId, ArrayList<FamilyData> datafamList) {
        FamilyData result = null;

        for(FamilyData f:datafamList){
            if(f.getFamilyId()==familyId)
                result = f;
        }
        return result;
    }

    /**
     * Writes the current session's card states back through the database helper. A session must
     * exist, since previousSession is used directly.
     */
    public void syncFlashCards(){
        db.updateDataFromSession(previousSession, previousSession.getSessionType());
    }

    /**
     * Reloads the saved session with flagSkipOnly set to true. The rebuilt session goes into
     * previousSession rather than being returned.
     */
    public void getSessionFlaggedSkipped() {
        RestoreSession(true);
    }

    private class WebContentData{

        /**
         * For a 200 response, returns the body lines joined without line breaks. Any other status,
         * or a protocol or I/O error, gives an empty string. The connection manager is shut down
         * after every call, so each request uses a new client.
         */
        public String getHTTPContent(String url){
            StringBuilder builder = new StringBuilder();
            HttpClient client = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(url);

            try{
                HttpResponse response = client.execute(httpGet);
                StatusLine statusLine = response.getStatusLine();
                int statusCode = statusLine.getStatusCode();
                if(statusCode==200){
                    HttpEntity entity = response.getEntity();
                    InputStream content = entity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                    String line;
                    while((line=reader.readLine())!=null){
                        builder.append(line);
                    }
                    reader.close();
                }
            }catch(ClientProtocolException e){
                e.printStackTrace();
            }catch(IOException e){
                e.printStackTrace();
            }
            client.getConnectionManager().shutdown();
            return builder.toString();
        }

        public JSONArray getJArray(String url){
            JSONArray answer;
            // Allows network work on the calling thread under StrictMode. The permissive policy
            // stays in effect for that thread after this call returns.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            try{
                String input = getHTTPContent(url);
                // An empty body from a failed request is not valid JSON, so a failed fetch yields
                // null here rather than an empty array.
                answer = new JSONArray(input);
            }catch (Exception e){
                e.printStackTrace();
                answer = null;
            }

            return answer;
        }

        /**
         * Works like getJArray but parses a JSON object, and it leaves the thread policy
         * unchanged.
         */
        public JSONObject getJObject(String url){
            JSONObject answer;
            try{
                String input = getHTTPContent(url);
                answer = new JSONObject(input);
            }catch (Exception e){
                e.printStackTrace();
                answer = null;
            }
            return answer;

        }

    }

    /**
     * Reports false when there is no active default network or it is not connected.
     */
    public Boolean haveInternet(){
        // Get Connectivity Manager
        ConnectivityManager cm = (ConnectivityManager)_context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Details about the currently active default data network
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        return activeNetwork != null &&
                activeNetwork.isConnected();
    }

}
