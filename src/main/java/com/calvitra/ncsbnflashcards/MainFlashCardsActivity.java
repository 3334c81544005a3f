/*
 * Main menu screen. On creation it hands itself to the shared FlashCardsApplication, runs database
 * maintenance, draws the exam countdown block and loads a fixed HTML news notice into a WebView.
 * On each resume it draws the countdown again. The click handlers take a View, as layout onClick
 * methods must, and either open another screen, resume a stored study session in
 * flashCardActivity, or send a web address to the system.
 */
package com.calvitra.ncsbnflashcards;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class MainFlashCardsActivity extends ActionBarActivity {
	private String setUpChoice;
	private Integer setUpIndex;
    private String flag;
    private Integer numOfCards;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calvitra);
		
		// FlashCardsApplication is a singleton reached through getInstance; init receives this
		// activity before the other application calls, as flashCardActivity also does.
		FlashCardsApplication cardApp = FlashCardsApplication.getInstance();
		cardApp.init(MainFlashCardsActivity.this);
		cardApp.databaseMaintenance();
		
		LinearLayout CalendarBlock = (LinearLayout)findViewById(R.id.countdownDaysBlock);
		TextView dayCountView = (TextView)findViewById(R.id.daysCount);
		TextView dayCountLabelView = (TextView)findViewById(R.id.daysLabel);
		cardApp.handleCalendarDisplay(dayCountView, dayCountLabelView, CalendarBlock);
		
		/*Handle ad*/
		WebView adWebView = (WebView)findViewById(R.id.webview);
		String ad = "<html><head><style>body {background-color:#e2e2e2;color:#858585;font-family:helvetica;font-size:12px; line-height:14px;margin:0;padding:0;} a {color:#256a8e;text-decoration:none;} h3{color:#1a638a;font-size:12px; padding:0px;margin:0px; font-weight:400;} p{padding:0px;margin:0px;}</style></head><body><h3 style='padding:0; margin:0;'><strong>News & Updates</strong></h3><p>Get a professional edge in your nursing career. Get CE Credit. Take the new & improved Diversity CE Course now! <a href='http://ow.ly/EGBDV'>http://ow.ly/EGBDV</a></p> </body></html>";
		// The asset base URL lets the page resolve relative references against the app's bundled
		// files; no history URL is kept.
		adWebView.loadDataWithBaseURL("file:///android_asset", ad, "text/html", "UTF-8", null);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();


		// onResume also runs right after onCreate, so the countdown is drawn twice at launch; the
		// redraw matters when the user comes back, for instance from FCCountDownTimerSetup.
		FlashCardsApplication cardApp = FlashCardsApplication.getInstance();
		cardApp.init(MainFlashCardsActivity.this);
		/*Handle calendar*/
		
		LinearLayout CalendarBlock = (LinearLayout)findViewById(R.id.countdownDaysBlock);
		TextView dayCountView = (TextView)findViewById(R.id.daysCount);
		TextView dayCountLabelView = (TextView)findViewById(R.id.daysLabel);
		cardApp.handleCalendarDisplay(dayCountView, dayCountLabelView, CalendarBlock);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main_flash_cards, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		// The settings item is consumed with no action; other items go to the base class.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	public void toast(String message)
    {
    	Toast.makeText(MainFlashCardsActivity.this, message, Toast.LENGTH_SHORT).show();
    	}
    
	public void onClickStart(View v){
		
				Intent intent = new Intent(MainFlashCardsActivity.this, FCSetupActivity.class);
					startActivity(intent);
		
	}
	public void onClickResume(View v){
		/* resume the previous session, if there is one */
		FlashCardsApplication cardApp = FlashCardsApplication.getInstance();
		// With no stored session, the tap does nothing and shows no message.
		if(cardApp.getHavePreviousSession()){
				
		Intent intent = new Intent(MainFlashCardsActivity.this, flashCardActivity.class);
		// flashCardActivity calls equals on both extras, so each must be present: "Resume" makes
		// it restore the stored session after layout and show the card at the saved index, and
		// "False" restores every card rather than only flagged or skipped ones.
		intent.putExtra("flashCardMode", "Resume");
		intent.putExtra("currentSessionFlagged", "False");
		startActivity(intent);
		}
		
}
	public void onClickViewAll(View v){

		
		    Intent intent = new Intent(MainFlashCardsActivity.this, FCDrugIndexActivity.class);
		startActivity(intent);
		
		
	}
	public void onClickQOW(View v){
		
	    Intent intent = new Intent(MainFlashCardsActivity.this, FCQOWActivity.class);
		startActivity(intent);
		
	}
	
	public void onClickRN(View v){
		
				String url = "http://learning.example/students/p/nclex-rn.aspx";
				// An ACTION_VIEW intent with an http address lets the system choose a browser or
				// other handler for it.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
		
	}
	public void onClickPN(View v){
		
				String url = "http://learning.example/students/p/nclex-pn.aspx";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
		
	}
	public void doPrivacyLink(View v){
				String url = "https://policies.example/privacy.html";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
	}
	public void onClickCDSetup(View v){
		Intent intent2 = new Intent(MainFlashCardsActivity.this, FCCountDownTimerSetup.class);
		// On return from the setup screen, onResume redraws the countdown with whatever date was
		// set.
		intent2.putExtra("flashCardMode", "Resume");
		startActivity(intent2);
	}
}
