/*
 * Shows on-line high score pages in a WebView, starting with the URL that the opening intent
 * carries as its action. Four buttons replace the page with each mode's score list, and links are
 * followed inside the same WebView.
 */
package com.pribera.minishot.gl.android.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pribera.minishot.android.lib.R;

public class HighScoresOnline extends Activity
{
	WebView webview;
	
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// HighScores puts the URL to open in the intent action, not in the data field.
		String url = getIntent().getAction();
		
		//hide title bar
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		
		setContentView(R.layout.highscore_online);
		
		ButtonAction ba = new ButtonAction();
		
		//set event handlers for the action buttons
		findViewById(R.id.btnViewClassic).setOnClickListener(ba);
		findViewById(R.id.btnView3Point).setOnClickListener(ba);
		findViewById(R.id.btnViewRandom).setOnClickListener(ba);
		findViewById(R.id.btnViewMoving).setOnClickListener(ba);
		
		//set event handler for the webview
        webview = (WebView) findViewById(R.id.webview);
        // Without this client, followed links would leave the WebView for another app.
        webview.setWebViewClient(new MyWebViewClient());
     
        //Configure the webview
        webview.getSettings().setJavaScriptEnabled(true);
        
        webview.getSettings().setBuiltInZoomControls(true);
       
        LoadUrl(url);
	}
	
	public void LoadUrl(String strUrlToLoad)
	{
		webview.loadUrl(strUrlToLoad);
	}
	
	private class MyWebViewClient extends WebViewClient 
	{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) 
        {
            view.loadUrl(url);
            return true;
        }
	}
	
	/**
	 * Button Action Listener
	 *
	 */
	private class ButtonAction implements View.OnClickListener, View.OnFocusChangeListener
	{
		public void onClick(View viewClicked) 
		{
			// Each button loads the same page that HighScores uses for that mode.
			if(viewClicked  == findViewById(R.id.btnViewClassic))
			{ 
				//View highscores for classics
				LoadUrl("http://scores.example/highscores/android/minishot/scores.php");
			}	
			else if(viewClicked  == findViewById(R.id.btnView3Point))
			{ 	 
				//view highscores for 3 point classics
				LoadUrl("http://scores.example/highscores/android/minishot/scores_3pt.php");
			}	
			else if(viewClicked  == findViewById(R.id.btnViewRandom))
			{ 
				LoadUrl("http://scores.example/highscores/android/minishot/scores_random.php");
			}				
			else if(viewClicked  == findViewById(R.id.btnViewMoving))
			{ 
				LoadUrl("http://scores.example/highscores/android/minishot/scores_moving.php");
			}	
		}

		public void onFocusChange(View view, boolean focus) 
		{
		}
	}
}
