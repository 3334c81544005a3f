/*
 * Shows the screen reached at the end of a flash-card session and routes the user on from there.
 * On creation it initialises the shared application object with this activity, fills the countdown
 * block, saves the session and syncs the cards. Leaving through the back button or back key clears
 * the session and returns to the main activity. Start, resume-flagged, countdown setup and
 * question-of-the-week buttons open other activities. The remaining buttons open fixed web pages
 * in whatever app handles viewing a URI.
 */
package com.calvitra.ncsbnflashcards;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FCSummaryActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fcsummary);

		// The shared application object is initialised with this activity before the calendar,
		// save and sync calls that follow use it.
		FlashCardsApplication cFC = FlashCardsApplication.getInstance();
		cFC.init(this);
		LinearLayout CalendarBlock = (LinearLayout) findViewById(R.id.countdownDaysBlock);
		TextView dayCountView = (TextView) findViewById(R.id.daysCount);
		TextView dayCountLabelView = (TextView) findViewById(R.id.daysLabel);
		// The count, its label and the block holding both are handed over together, so the
		// application decides what the countdown area shows.
		cFC.handleCalendarDisplay(dayCountView, dayCountLabelView,CalendarBlock);
		// The session is saved before the cards are synced, matching the call order here.
		cFC.SaveSession();
		cFC.syncFlashCards();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_fcsummary, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed here and triggers nothing else.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Clears the session, then returns to the main activity. FLAG_ACTIVITY_CLEAR_TOP finishes any
	 * activities stacked above an existing main instance instead of adding a new one on top.
	 */
	public void onClickBack(View view){
		FlashCardsApplication cFC = FlashCardsApplication.getInstance();
		cFC.ClearSession();
		Intent intent = new Intent(this, MainFlashCardsActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);			
	}

	/**
	 * Does the same as onClickBack, and then lets the superclass finish this activity as well.
	 */
	@Override
	public void onBackPressed() {
		FlashCardsApplication cFC = FlashCardsApplication.getInstance();
		cFC.ClearSession();
		Intent intent = new Intent(this, MainFlashCardsActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		super.onBackPressed();
	}

	public void onClickStart(View v){
	// Go to Setup Window
		Intent intent = new Intent(this, FCSetupActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

	}
	
	public void onClickFlagSkip(View v){
		// Go to flash Cards Window
		Intent intent = new Intent(this, flashCardActivity.class);
		// Both extras are strings, "Resume" and "True", so the receiving activity has to compare
		// them as text.
		intent.putExtra("flashCardMode", "Resume");
		intent.putExtra("currentSessionFlagged","True");
		
		FlashCardsApplication cFC = FlashCardsApplication.getInstance();
		cFC.getSessionFlaggedSkipped();
		
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		// Unlike the other navigation methods, this finishes the summary, so backing out of the
		// card screen does not land here again.
		finish();
	}
	
	public void onClickFaceBook(View v){
		// Fixed share URL whose query parameters are already percent-encoded, so it is parsed as
		// is.
		String url ="https://m.facebook.com/sharer.php?u=https%3A%2F%2Fplay.google.com%2Fstore%2Fapps%2Fdetails?id=com.calvitra.ncsbnflashcards&t=I+reviewed+NCLEX+flash+cards.&summary=I+used+the+NCLEX+flash+cards+web+app+to+prepare+for+my+NCLEX+exam.&i=http%3A%2F%2Fshare-images.example%2Fimg%2Fnc_63.jpg";
		Intent browserIntent = new Intent(Intent.ACTION_VIEW);
		browserIntent.setData(Uri.parse(url));
		startActivity(browserIntent);		
	}
	
	public void onClickCDSetup(View v){
		// Go to countdown setup Window
		Intent intent = new Intent(this, FCCountDownTimerSetup.class);
		// Passes the same "Resume" mode extra as the flagged-card launch.
		intent.putExtra("flashCardMode", "Resume");
		startActivity(intent);
	}

	
	public void onClickQOW(View v){
		// Go to Question of the Week Window
		Intent intent = new Intent(this, FCQOWActivity.class);
		startActivity(intent);
	}	

	public void onClickRN(View v){
		// The same ACTION_VIEW pattern is used for the RN page here and the PN page below; only
		// the URL differs.
		String url ="http://review-site.example/students/p/nclex-rn.aspx";
		Intent browserIntent = new Intent(Intent.ACTION_VIEW);
		browserIntent.setData(Uri.parse(url));
		startActivity(browserIntent);
	}

	public void onClickPN(View v){
		String url ="http://review-site.example/students/p/nclex-pn.aspx";
		Intent browserIntent = new Intent(Intent.ACTION_VIEW);
		browserIntent.setData(Uri.parse(url));
		startActivity(browserIntent);
	}

}
