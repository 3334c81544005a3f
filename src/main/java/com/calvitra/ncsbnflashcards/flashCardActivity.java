package com.calvitra.ncsbnflashcards;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows one session card at a time in a WebView. Got, Skip and Flag record the result on the
 * current card, advance the shared index, save, and open the summary after the last card.
 */
public class flashCardActivity extends ActionBarActivity {

	WebView cardView;
	/**
	 * Makes the layout listener restore the session only once; global layout fires many times.
	 */
	Boolean firstRun = true;
	Boolean flagSkippedRestore = false; /*determined by passed param when re-starting a short session in next window. This session will either contain all flagged questions or all skipped questions*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flashcard);
		cardView = (WebView)findViewById(R.id.webview);
		// "flashCardMode" must be present. The equals call below throws if it is missing.
		Intent myIntent = getIntent(); // gets the previously created intent
		
		/* check for mode */
		
		String startMode = myIntent.getStringExtra("flashCardMode");
		
		/* get instance of application, & initialze db & settings */
	
		FlashCardsApplication cardApp =FlashCardsApplication.getInstance();
		cardApp.init(flashCardActivity.this);
		/*Handle calendar*/
		
		LinearLayout CalendarBlock = (LinearLayout)findViewById(R.id.countdownDaysBlock);
		TextView dayCountView = (TextView)findViewById(R.id.daysCount);
		TextView dayCountLabelView = (TextView)findViewById(R.id.daysLabel);
		cardApp.handleCalendarDisplay(dayCountView, dayCountLabelView, CalendarBlock);
		
		/* if resuming, get info from intents */
		if(startMode.equals("Resume")){
			/* check for flagged cards only flag */
			String curFlag = myIntent.getStringExtra("currentSessionFlagged");
			// Only the exact string "True" turns on the flagged/skipped-only restore; any other
			// value restores the full session.
			if(curFlag.equals("True")){
				flagSkippedRestore = true;
			}
			
			LinearLayout layout = (LinearLayout) findViewById(R.id.btn_start);
	        ViewTreeObserver vto = layout.getViewTreeObserver();
	        // The restore waits for the first layout pass because populateCard sizes the progress
	        // bar from this layout's width, which is 0 before layout.
	        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
	                @Override
	                public void onGlobalLayout() { 
	                        if(firstRun){
	                    		FlashCardsApplication cardApp =FlashCardsApplication.getInstance();
	            
	                        	FlashCardsSession flashCardsSession = cardApp.RestoreSession(flagSkippedRestore);
	     
	                        	
	                        	// Relies on the restored card index being inside the restored card
	                        	// list; an empty restore would throw here.
	                        	populateCard(flashCardsSession.getCards().get(cardApp.getCardIndex()), true);
	                        	firstRun = false;
	                        }	
	                }         
	        });

			
		}
		else
		{
			String sessionType = myIntent.getStringExtra("flashCardType");
			// With no "cardCount" extra, 10 cards are requested.
			Integer sessionCount = myIntent.getIntExtra("cardCount", 10);
			Boolean flaggedSkipped = myIntent.getBooleanExtra("flaggedSkipped", false);
			FlashCardsSession flashCardsSession = cardApp.CreateSession(sessionType, sessionCount, flaggedSkipped);
			// An empty session means the request could not be filled, so nothing is shown or saved
			// and the screen closes.
			if(flashCardsSession.getCards().size() > 0){  //if can't create session (e.g., not enough cards given request, return
				// Drawn once the layout has a width, as on Resume, so the first card's progress bar
				// is sized.
				findViewById(R.id.btn_start).post(new Runnable() {
					@Override
					public void run() {
						populateCard(flashCardsSession.getCards().get(cardApp.getCardIndex()), true);
					}
				});
				cardApp.SaveSession();
			}else
			{
				Toast.makeText(flashCardActivity.this, "Insuficient flagged cards available", Toast.LENGTH_LONG).show();
				finish();
			}
		}

		// These settings come before the first card loads: both paths draw it after layout.
		cardView.getSettings().setJavaScriptEnabled(true);
		cardView.getSettings().setAllowFileAccess(true);
		// This client turns the "#flipme" links in the card markup into a card flip.
		cardView.setWebViewClient(new myWebViewClient());
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_flash_card, menu);
		return true;
	}	

	/**
	 * front=true builds the front face, and false builds the back with the examples and the three
	 * knowledge sections. Card text goes into the HTML unescaped, so markup in the data is
	 * rendered.
	 */
	private void populateCard(FlashCard card, Boolean front)
    {
		/*Based on card type (e.g., single, or full sentence), populate the passed card to |cardView| */
   		/* status in session (e.g., flags, next...) is updated elsewhere */
    	FlashCardsApplication cardApp =FlashCardsApplication.getInstance();
    	LinearLayout LL = (LinearLayout) findViewById(R.id.btn_start);

   	    TextView cardIndexTV = (TextView)findViewById(R.id.flashcard_current_page);
   		//create markup based on card type
   	    StringBuilder htmlString = new StringBuilder();
   	
   	    if(front){
   	    	String spCardClass = "familyName";
   	    
   			/*check for long description*/
   	    	if(cardApp.getPreviousSession().getSessionType().equals("Descriptions")){
   	    			// "Descriptions" sessions use a taller wrapper and different text class
   	    			// because the front holds a long passage instead of a name.
   	    			spCardClass = "frontSectionText";
   	    	
   	    			htmlString.append("<html><head><link rel='stylesheet' href='file:///android_asset/main_for_ios.css'></link><script src='file:///android_asset/jquery-1.8.2.min.js' ></script></head>");
   	    			htmlString.append("<body> <div class='large'> <div class='frontDescriptionCardWrapper'> <div class='descriptionFrontTap' style='padding-top:10px;'><a href='http://local.com/#flipme' style='text-decoration:none; color:#21668D'> Tap to Flip </a></div> <div style='padding-bottom:4.2em;' class='"+  spCardClass+ " frontCard '>" + card.getCardFront() + "</div><div class='frontTap' onclick='window.location=\"http://local.com#flipme\"'>Tap to Flip</div></div></div>  </body></html>");
   	    	}else{
   	    		htmlString.append("<html><head><link rel='stylesheet' href='file:///android_asset/main_for_ios.css'></link><script src='file:///android_asset/jquery-1.8.2.min.js' ></script></head>");
   	    		htmlString.append("<body> <div class='large'> <div class='frontCardWrapper'> <div class='descriptionFrontTap' style='padding-top:10px;'><a href='http://local.com/#flipme' style='text-decoration:none; color:#21668D'> Tap to Flip </a></div> <div class='"+ spCardClass + " frontCard '>" + card.getCardFront() + "</div><div class='frontTap' onclick='window.location=\"http://local.com#flipme\"'>Tap to Flip</div></div></div>  </body></html>");
    		
   	    	}
   	    	cardView.loadDataWithBaseURL("file:///android_asset", htmlString.toString(), "text/html", "UTF-8", null);

   	    }else{
   	    
   	    	//Default display for the back of all cards
	   	    String secCollapseStyle = "collapsed"; /*class*/
			String secTextStyle = "";
			htmlString.append("<html><head><link rel='stylesheet' href='file:///android_asset/main_for_ios.css'></link>");
			htmlString.append("<script src='file:///android_asset/jquery-1.8.2.min.js'></script>");
			htmlString.append("<script src='file:///android_asset/main.js'></script></head>");
			
	    	htmlString.append("<body> <div class='large'> <div class='familyName backCard'>"+ card.getFamily() + "</div>"); 
	    	StringBuilder exampleList = new StringBuilder();
			exampleList.append("<span class='imgToggle imgToggleOpen'></span>");
			exampleList.append("<span class='sectionTitle '>Examples</span>");
			exampleList.append("<div class='sectionText' "+ secTextStyle +"><ul>");
	    	//------Check for highalert and topdrug and match with listed examples
			
	    	if(card.getExamples() != null){
				for (ExampleData exData : card.getExamples()){
					exampleList.append("<li>" + exData.getDrugName());
					// getAltName() must not be null; the isEmpty call throws on null.
					if(!exData.getAltName().isEmpty())
						exampleList.append("&nbsp;" +  "(" + exData.getAltName() + ") ");
					if(exData.getHighAlert())
						exampleList.append(" <span class='redAlert'></span>");
					if(exData.getTopDrug())
						exampleList.append(" <span class='blueStar'></span>");
					exampleList.append("</li>");
				}
			}
			
			exampleList.append("</ul><div class='legend'>");
			exampleList.append("<p><span class='blueStar'></span> Top 200 most common prescribed medication</p>");
			exampleList.append("<p><span class='redAlert'></span> High alert drug</p>");
			exampleList.append("</div></div>");
			htmlString.append("<div id='btnExamples' class='btnSectionTitle " + secCollapseStyle + "' > "+ exampleList.toString()+"  </div>");
			
			htmlString.append("<div id='btnDescription' class='btnSectionTitle "+ secCollapseStyle  +"' >");
			htmlString.append("<span class='imgToggle imgToggleOpen'></span><span class='sectionTitle' >Description</span><div class='sectionText' "+ secTextStyle +" >");
			htmlString.append(card.getfDescription() + "</div></div>");

	    
			htmlString.append("<div id='btnNiceToKnow' class='btnSectionTitle "+secCollapseStyle+" '>");
			htmlString.append("<span class='imgToggle imgToggleOpen'></span><span class='sectionTitle '>Nice To Know</span><div class='sectionText' " + secTextStyle +">");
			htmlString.append(card.getNiceToKnow() + "</div></div>");

			htmlString.append("<div id='btnGoodToKnow' class='btnSectionTitle "+ secCollapseStyle  +"'>");
			htmlString.append("<span class='imgToggle imgToggleOpen'></span><span class='sectionTitle'>Good To Know</span><div class='sectionText' " + secTextStyle + ">");
			htmlString.append(card.getGoodToKnow() + "</div></div>");

			htmlString.append("<div id='btnReallyImportantToKnow' class='btnSectionTitle last "+ secCollapseStyle + "'>");
			htmlString.append("<span class='imgToggle imgToggleOpen'></span><span class='sectionTitle'>Really Important To Know</span><div class='sectionText' " + secTextStyle + ">");
			htmlString.append(card.getReallyImportantToKnow() + "</div></div>");
			
			htmlString.append("</div></body></html>");

			cardView.loadDataWithBaseURL("file:///android_asset", htmlString.toString(), "text/html", "UTF-8", null);
   	    }
   	    Log.v("StudyCards", htmlString.toString());

   	    /*set progress bar, and output */
   	    Integer currentIndex =  cardApp.getCardIndex() + 1;
   	    // The bar uses the real session size rather than the requested count, since a session can
   	    // hold fewer cards.
   	    Integer cardCountReal =  cardApp.getPreviousSession().getCards().size(); //This is a count of the actual cards
   	    String ci = currentIndex.toString() + " of "+ cardCountReal.toString(); 
   	    
    	LinearLayout BarView = (LinearLayout)findViewById(R.id.innerBar);
  	    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) BarView.getLayoutParams();
  	    Float cidx = currentIndex.floatValue();
  	    Float midx = cardCountReal.floatValue();
  	    Float progwidth = (float) LL.getWidth();
  	    // Bar width = (index+1)/total × container width. Example: card 3 of 10 in a 400px bar
  	    // gives round(0.3 × 400) = 120px. The container width is 0 before layout, which gives 0.
  	    Integer result = Math.round(cidx/midx * progwidth);
  	    
  	    lp.width = result;
  		BarView.setLayoutParams(lp);
   	    cardIndexTV.setText(ci);
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	public void onClickBack(View v){
		FlashCardsApplication cardApp =FlashCardsApplication.getInstance();
		// Saving before finish keeps the current index so Resume continues from this card.
		cardApp.SaveSession();
		finish();
	}
	
	public void onClickFlag(View v){
		FlashCardsApplication cardApp =FlashCardsApplication.getInstance();
		/* set flag r got data for current card in current session */
		cardApp.getPreviousSession().getCards().get(cardApp.getCardIndex()).setFlagIt(true);
		cardApp.getPreviousSession().getCards().get(cardApp.getCardIndex()).setGotIt(false);
		cardApp.getPreviousSession().getCards().get(cardApp.getCardIndex()).setSkipIt(false);
		
		/* increment card index */
		cardApp.setCardIndex(cardApp.getCardIndex()+1);
		
		/*if next card available from session then display, else goto results page */
		if(cardApp.getCardIndex()<cardApp.getPreviousSession().getCards().size()){
		    // Unlike Got and Skip, the animation starts before the new card content is loaded.
		    Animation flipMe= AnimationUtils.loadAnimation(this, R.anim.abc_slide_in_bottom);
		    cardView.startAnimation(flipMe);
			populateCard(cardApp.getPreviousSession().getCards().get(cardApp.getCardIndex()), true);
	    }else{
		    Intent intent = new Intent(flashCardActivity.this, FCSummaryActivity.class);
		    startActivity(intent);
	    	finish();

	    }
    		
		/* save session */
    	cardApp.SaveSession();
	}
	public void onClickGot(View v){
		FlashCardsApplication cardApp =FlashCardsApplication.getInstance();
		/* set flag r got data for current card in current session */
		cardApp.getPreviousSession().getCards().get(cardApp.getCardIndex()).setFlagIt(false);
		cardApp.getPreviousSession().getCards().get(cardApp.getCardIndex()).setGotIt(true);
		cardApp.getPreviousSession().getCards().get(cardApp.getCardIndex()).setSkipIt(false);
		
		/* increment card index */
		cardApp.setCardIndex(cardApp.getCardIndex()+1);
		
		/*if next card available from session then display, else goto results page */
		if(cardApp.getCardIndex()<cardApp.getPreviousSession().getCards().size()){
			populateCard(cardApp.getPreviousSession().getCards().get(cardApp.getCardIndex()), true);
		    Animation flipMe= AnimationUtils.loadAnimation(this, R.anim.abc_slide_in_bottom);
		    cardView.startAnimation(flipMe);
	    }else{
		    Intent intent = new Intent(flashCardActivity.this, FCSummaryActivity.class);
		    startActivity(intent);
    		finish();

	    }
    		
		/* save session for back acess on resume */
    	cardApp.SaveSession();

	}
	public void onClickSkip(View v){
		FlashCardsApplication cardApp =FlashCardsApplication.getInstance();

		/* set flag r got data for current card in current session */
		cardApp.getPreviousSession().getCards().get(cardApp.getCardIndex()).setFlagIt(false);
		cardApp.getPreviousSession().getCards().get(cardApp.getCardIndex()).setGotIt(false);
		cardApp.getPreviousSession().getCards().get(cardApp.getCardIndex()).setSkipIt(true);
		
		/* increment card index */
		cardApp.setCardIndex(cardApp.getCardIndex()+1);
		
		/*if next card available from session then display, else goto results page */
		if(cardApp.getCardIndex()<cardApp.getPreviousSession().getCards().size()){
			populateCard(cardApp.getPreviousSession().getCards().get(cardApp.getCardIndex()), true);
		    Animation flipMe= AnimationUtils.loadAnimation(this, R.anim.abc_slide_in_bottom);
		    cardView.startAnimation(flipMe);
	    }else{
		   
	    	Intent intent = new Intent(flashCardActivity.this, FCSummaryActivity.class);
		    startActivity(intent);
    		finish();

	    }
    		
		/* save session for back acess on resume */
    	cardApp.SaveSession();
	}
	

	/**
	 * Two phases: the first animation turns the view away, the back face loads on its end, then
	 * the finale animation turns it back in.
	 */
	public void onClickflip(View v){
/* TECHNICAL NOTE These animaton do not expliclty impact the webview display so to remove delay in flip, set the web veiws state before the animaiton kicks in and then animate */
	    Animator anim = AnimatorInflater.loadAnimator(this, R.animator.flipviewthreed);
	    final Animator animFinale = AnimatorInflater.loadAnimator(this, R.animator.flipfinale);
	    anim.setTarget(cardView);
	    animFinale.setTarget(cardView);
	    anim.addListener(new Animator.AnimatorListener() {
			   @Override
	           public void onAnimationStart(Animator animation) {
			   }
			   @Override
	           public void onAnimationEnd(Animator animation) {
	        	   FlashCardsApplication cardApp =FlashCardsApplication.getInstance();                         
	        	   populateCard(cardApp.getPreviousSession().getCards().get(cardApp.getCardIndex()), false);
	        	   animFinale.start();
	           }

			   @Override
	           public void onAnimationCancel(Animator animation) {
	           }

			   @Override
	           public void onAnimationRepeat(Animator animation) {
	           }
	       });
	    
	    anim.start();
	}	

	
private class myWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The click is consumed so the WebView never tries to load the placeholder host.
            if (url.endsWith("#flipme")){
				onClickflip(view);
				return true;
            }
        	return false;
        }
    	@Override
        public void onLoadResource(WebView view, String url) {
            // This flips again if a resource load ends in "#flipme". A link that also goes through
            // shouldOverrideUrlLoading can trigger two flips.
            if (url.endsWith("#flipme")){
				onClickflip(view);
            }
        }
    }
}
