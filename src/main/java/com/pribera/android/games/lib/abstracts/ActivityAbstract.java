/*
 * Provides a base game Activity that builds a full-screen RelativeLayout as its content view,
 * forwards lifecycle, key, touch and activity-result events to a game view in _mainView, and
 * manages an optional Play Games connection. Touches go through normal view dispatch while the ad
 * holder is visible; otherwise they are shifted by the game surface margins and handed straight to
 * the game view. A single main-thread Handler routes integer message codes, in a fixed order, to
 * the out-of-memory dialog, sign-in or sign-out, ad visibility changes, the interstitial or reward
 * hooks, or else the game view. Achievements and scores are queued in _accomplishments and only
 * sent by pushAccomplishments while the client is connected.
 */
package com.pribera.android.games.lib.abstracts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pribera.android.games.lib.R;
import com.pribera.android.games.lib.misc.Accomplishments;
import com.pribera.android.games.lib.misc.ToastMessage;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameUtils;

/**
 * Subclasses supply the ad hooks declared below; the Handler and setAdsEnabled call them, so they
 * run on the main thread.
 */
public abstract class ActivityAbstract extends Activity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	private static final String TAG = "ActivityAbstract";

	public static final int AD_SERVICE_GOOGLE = 0;
	public static final int AD_SERVICE_AMAZON = 1;
	
	/**
	 * This code is passed to the Play services error dialog; it does not equal RC_SIGN_IN, so its
	 * result is forwarded to _mainView.activityResult.
	 */
	static final int REQUEST_GOOGLE_PLAY_SERVICES = 0;
	static final int REQUEST_AUTHORIZATION = 1;
	static final int REQUEST_ACCOUNT_PICKER = 2;
	
	public static final int HANDLER_MESSAGE_OUT_OF_MEMORY = -9999;
	
	int usingAdService;
	
	/**
	 * Codes 5, 6, 7 and 9 are consumed by setAdViewState, 11 and 12 by sign-in and sign-out, and
	 * 15 and 20 by the ad hooks; any other code, including DIALOG_INSTRUCTIONS, reaches
	 * _mainView.onMessageHandler.
	 */
	public static final int HANDLER_MESSAGE_SHOW_AD = 5;
	public static final int HANDLER_MESSAGE_HIDE_AD = 6;
	public static final int HANDLER_MESSAGE_BRINGFRONT_AD = 7;
	public static final int HANDLER_MESSAGE_START_ADS = 8;
	public static final int HANDLER_MESSAGE_REQUESTLAYOUT = 9;
	public static final int DIALOG_INSTRUCTIONS = 10;
	public static final int GPLAY_SIGNIN = 11;
	public static final int GPLAY_SIGNOUT = 12;

	public static final int HANDLER_MESSAGE_INTERSTITIAL_SHOW = 15;
	/**
	 * No branch of the Handler matches 17, 18, 22 or 23, so these codes reach
	 * _mainView.onMessageHandler.
	 */
	public static final int HANDLER_MESSAGE_INTERSTITIAL_CLOSED = 17;
	public static final int HANDLER_MESSAGE_INTERSTITIAL_REQUEST = 18;
	
	public static final int HANDLER_MESSAGE_REWARD_SHOW = 20;
	public static final int HANDLER_MESSAGE_REWARD_CLOSED = 22;
	public static final int HANDLER_MESSAGE_REWARD_REQUEST = 23;
	
	public abstract void onMessageHandler(Message msg);
	public abstract void setActiveAdView(int nSelector);
	public abstract void removeActiveAdView(int nSelector);
	public abstract void onSetAdsEnabled();
	public abstract void onShowInterstitialAd();
	public abstract void onShowRewardAd();

	/**
	 * onActivityResult matches this request code to recognise the result of a sign-in resolution.
	 */
	private static int RC_SIGN_IN = 9001;

	/**
	 * While true, onConnectionFailed starts no second resolution; onActivityResult clears it, and
	 * so does a failed resolution attempt.
	 */
	private boolean _resolvingConnectionFailure = false;
	/**
	 * Lets the first connection failure start the resolution flow without a click; it is cleared
	 * on that first attempt.
	 */
	private boolean _autoStartSignInflow = true;
	private boolean _signInClicked = false;
	/**
	 * RC_UNUSED tags the achievements and leaderboard screens, so their results fall through to
	 * _mainView.activityResult.
	 */
	public final int RC_RESOLVE = 5000, RC_UNUSED = 5001;

	/**
	 * Stays null when isGplay is false at the time onCreate runs.
	 */
	private GoogleApiClient _googleApiClient;
	public ToastMessage toastMessage;
	public Accomplishments _accomplishments;
	
	/**
	 * onCreate reads this to decide whether to build the client, so setGplay has to run before
	 * onCreate to take effect.
	 */
	boolean isGplay = true;
	boolean isAdVersion = false;
	boolean isInAppBilling = false;
	boolean _adsEnabled;
	
	/**
	 * While this view is VISIBLE, touches go through standard dispatch so the ad can receive them.
	 */
	View adViewHolder = null;
	
	/**
	 * Expected to be assigned by the subclass; dispatchTouchEvent, isbObjectsInitialized and the
	 * Handler's default branch call it without a null check.
	 */
	public ViewAbstract _mainView = null;
	private RelativeLayout _Layout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate.");
		
        super.onCreate(savedInstanceState);
        
        _adsEnabled = true;
        
        // The client is only built here; connect is called later by signInClicked, a successful
        // sign-in result, or onConnectionSuspended.
        if(!isGplay())
        	_googleApiClient = null;
         else {
        	// Create the Google API Client with access to Games
        	_googleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                    .build();        
        }
      
        toastMessage = new ToastMessage(getApplicationContext());
         
        // Root container used by every addView and removeView call and by invalidate.
        _Layout = new RelativeLayout(this);
        
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);              
        _Layout.setLayoutParams(params);
        
        setContentView(_Layout);        
        
	}  
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#dispatchTouchEvent(android.view.MotionEvent)
	 * 
	 * This function is used to allow an ad view to consume events when an
	 * ad is displayed
	 * 
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev){
			
		boolean flag;
		
		// Example: with surface margins of 20 and 10, a touch at (100, 50) reaches the game view
		// at (80, 40), which places the coordinates relative to the game surface.
		if(adViewHolder != null && adViewHolder.getVisibility() == View.VISIBLE)
			flag = super.dispatchTouchEvent(ev);
		else {
			ev.offsetLocation(-_mainView._viewSurfaceParams.getSurfaceHorzMargin(),-_mainView._viewSurfaceParams.getSurfaceVertMargin());
			flag = _mainView.onTouchEvent(ev);
		}	
		
		return flag;
		
	}
	
	public void addView(View view){
		
		_Layout.addView(view);
		
	}
	
	public void addView(View view, RelativeLayout.LayoutParams params){
		
		_Layout.addView(view, params);
		
	}
	
	public void removeView(View view){
		
		_Layout.removeView(view);
		
	}
	
	/**
	 * Reached through HANDLER_MESSAGE_REQUESTLAYOUT; it requests a new layout pass and then a
	 * redraw of the root layout.
	 */
	public void invalidate(){
		
		_Layout.requestLayout();
		_Layout.invalidate();
		
	}
	
	public void setGplay(boolean b){
		
		isGplay = b;
	}
	
	public boolean isGplay(){

		return isGplay;
		
	}
	
	public boolean isInAppBilling(){
		
		return isInAppBilling;
		
	}
	
	public void setInAppBilling(boolean b){
		
		isInAppBilling = b;
		
	}
	
	public void setUsingAdService(int adService){
		
		usingAdService = adService;
		
	}
	
	public int getUsingAdService(){
		
		return usingAdService;
		
	}
	
	protected void showAlertDialog(String title, String msg){
	
		AlertDialog.Builder builder = new AlertDialog.Builder(this);		
		builder.setTitle(title);
		builder.setMessage(msg).setCancelable(true)
			   .setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
				   				
				public void onClick(DialogInterface dialog, int id){
					dialog.cancel();					
				}			   
			   });						
			
		AlertDialog alert = builder.create();
		alert.show();
		
	}
	
	/**
	 * Returns false only for user-recoverable errors, after showing the error dialog; success and
	 * non-recoverable codes both return true.
	 */
	public boolean checkGooglePlayServicesAvailable(){
		
		final int connectionStatusCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		boolean b = true;
		if(GooglePlayServicesUtil.isUserRecoverableError(connectionStatusCode)){
				showGooglePlayServicesAvailabilityErrorDialog(connectionStatusCode);
				b = false;
		}		
		
		return b;
		
    }
    
    private void showGooglePlayServicesAvailabilityErrorDialog(final int connectionStatusCode) {
        // Posting to the UI thread lets callers on other threads trigger the dialog.
        runOnUiThread(new Runnable() {
          public void run() {
              Dialog dialog = GooglePlayServicesUtil.getErrorDialog(connectionStatusCode, ActivityAbstract.this, REQUEST_GOOGLE_PLAY_SERVICES);
              dialog.show();
          }
        });
    }
    
    
	public boolean isAdVersion(){
		
		return isAdVersion;
		
	}
	
	/**
	 * Checks only the holder's own visibility flag, whereas getAdVisible also requires isAdVersion
	 * and uses isShown, which is false when an ancestor is hidden or the view is not attached.
	 */
	public boolean isAdBannerVisible(){
		boolean flag = false;		
		if(adViewHolder != null && adViewHolder.getVisibility() != View.INVISIBLE && adViewHolder.getVisibility() != View.GONE)
			flag = true;		
		return flag;
	}
	
	public void setIsAdVersion(boolean b){
		
		isAdVersion = b;
		
	}

	public boolean getAdVisible(){
		
		if(!isAdVersion || adViewHolder == null)
			return false;
   		else
   			return adViewHolder.isShown();
		
	}
	
	public void setAdViewHolder(View view){
		
		adViewHolder = view;
		
	}
	
	/**
	 * Returns 0 when ads are off or no holder is set, and also before the holder has been laid
	 * out.
	 */
	public int getAdHeight(){
		
		if(!isAdVersion || adViewHolder == null)
			return 0;
		else
			return adViewHolder.getHeight();
		
	}
	
	
	protected void onStart() {
		super.onStart();
	}

	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onPause(){
	
		super.onPause();
		
		if(_mainView != null)
			_mainView.activityPause();
		
	}
	
	@Override
	protected void onResume(){
		
		super.onResume();
		
		if(_mainView != null){
			_mainView.activityResume();
			// Refreshes the sign-in indicator on return to the foreground, since the connection
			// may have changed while paused.
			_mainView.onUpdateLeaderNetworkStatus(isSignedInToLeaderNetwork());
		}
		
	}
	
	@Override
	protected void onDestroy(){
		if(_mainView != null)
			_mainView.activityDestroy();
		
		if(isGplay())
			_googleApiClient.disconnect();;
		
		super.onDestroy();
	}


	public void onConnected(Bundle connectionHint) {
		if(_mainView != null)
			_mainView.onUpdateLeaderNetworkStatus(isSignedInToLeaderNetwork());
	}

	public void onConnectionFailed(ConnectionResult result) {

		// Example: the first failure with _autoStartSignInflow true starts resolution; after that,
		// later failures start it only when _signInClicked is set. If BaseGameUtils cannot start a
		// resolution, the guard is cleared so another attempt can follow.
		if(isGplay){
			
			if(_mainView != null)
				_mainView.onUpdateLeaderNetworkStatus(false);

			if (!_resolvingConnectionFailure) {
				if (_signInClicked || _autoStartSignInflow) {
					_autoStartSignInflow = false;
					_signInClicked = false;
					_resolvingConnectionFailure = true;
		
					// Attempt to resolve the connection failure using BaseGameUtils. 
					// The Intent will call ActivityAbstract.onActivityResult(...) with RC_SIGN_IN upon completion.
					if (!BaseGameUtils.resolveConnectionFailure(this, _googleApiClient, result, RC_SIGN_IN, getString(R.string.sign_in_failed))) {
						_resolvingConnectionFailure = false;
					}
				}
				if(_mainView != null)
					_mainView.onUpdateLeaderNetworkStatus(isSignedInToLeaderNetwork());
			}
		}
	}

	/**
	 * Reconnects immediately after a suspension when Play Games is in use.
	 */
	public void onConnectionSuspended(int cause) {
		if(isGplay())
			_googleApiClient.connect();
	}	
	
	private void signInClicked(){
		
		if(isGplay()){
			if(!isSignedInToLeaderNetwork()){
				// Setting this flag makes onConnectionFailed attempt resolution even after the
				// automatic attempt has been used.
				_signInClicked = true;			
				_googleApiClient.connect();			
			}
		}
	}
	
	private void signOutclicked(){

		if(isGplay()){
			
			_signInClicked = false;
			
			// A SecurityException from signOut still leads to a disconnect, so the client ends up
			// disconnected either way.
			if (isSignedInToLeaderNetwork() && _googleApiClient != null && _googleApiClient.isConnected()) {
				
				try {
					
					Games.signOut(_googleApiClient);
					_googleApiClient.disconnect();
					
				} catch(SecurityException e) {
					
					_googleApiClient.disconnect();
				
				}
			
			}
		
			// Reports the status after the disconnect, so the game view shows signed out.
			_mainView.onUpdateLeaderNetworkStatus(isSignedInToLeaderNetwork());
			
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Sign-in results clear both flags so a later failure can be resolved again; on RESULT_OK
		// the client reconnects, and any other result shows an error.
		if (requestCode == RC_SIGN_IN) {
			
			_signInClicked = false;
			_resolvingConnectionFailure = false;
			
			if (resultCode == RESULT_OK) {
				
				if(isGplay())
					_googleApiClient.connect();
			
			} else 
				if(isGplay()){
					BaseGameUtils.showActivityResultError(this, requestCode, resultCode, R.string.sign_in_failed);
				}
		} else {
			// All other request codes, including RC_UNUSED and REQUEST_GOOGLE_PLAY_SERVICES, are
			// passed to the game view.
			_mainView.activityResult(requestCode, resultCode, data);	
		}
	}
	
	public boolean isbObjectsInitialized(){
	
		return _mainView.isObjectsInitialized();
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	
		boolean flag = false;
		
		// The game view sees keys first; only unconsumed keys fall through, where Back opens the
		// exit dialog and is reported as handled.
		if(_mainView != null)
			flag = _mainView.onKeyDown(keyCode, event);
		
		if(!flag){
    		if(keyCode == KeyEvent.KEYCODE_BACK){
    			flag = true;
    			ExitAppDialog();
    		} else
   				flag = super.onKeyDown(keyCode, event);
		}
		
		return flag;
		
	}
	
	/**
	 * Non-cancelable, so only Yes, which finishes the Activity, or No closes it.
	 */
	protected void ExitAppDialog(){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setTitle("Exit App");
		builder.setMessage("You are about to exit the app. Continue with exit?").setCancelable(false)
			   .setPositiveButton("Yes",new DialogInterface.OnClickListener(){
					
					public void onClick(DialogInterface dialog, int id){
						ActivityAbstract.this.finish();
					}
				})
			   .setNegativeButton("No", new DialogInterface.OnClickListener(){
				   				
					public void onClick(DialogInterface dialog, int id){
						dialog.cancel();					
					}			   
				});						
		
		AlertDialog alert = builder.create();
		alert.show();
		
	}
	
	protected void ExitAppOutOfMemory(){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setTitle("Out of Memory");
		builder.setMessage("We're sorry, but this device does not have enough memory to run this game.").setCancelable(false)
			   .setNegativeButton("Ok", new DialogInterface.OnClickListener(){
				   				
					public void onClick(DialogInterface dialog, int id){
						ActivityAbstract.this.finish();					
					}			   
				});						
		
		AlertDialog alert = builder.create();
		alert.show();
		
	}
	
	/**
	 * Created on the thread that builds the Activity, so messages sent through
	 * sendHandlerEmptyMessage from other threads run on that thread. Checks run in order: out of
	 * memory, sign-in, sign-out, ad state, then the two ad hooks, then the game view.
	 */
	protected Handler handler = new Handler(){
			
		@Override
		public void handleMessage(Message msg){
		
			if(msg.what == HANDLER_MESSAGE_OUT_OF_MEMORY)
				ExitAppOutOfMemory(); 
			else
				if(msg.what == GPLAY_SIGNIN)
					signInClicked();
				else
					if(msg.what == GPLAY_SIGNOUT)
						signOutclicked();
					else		
						if(!setAdViewState(msg.what))
							if(msg.what == HANDLER_MESSAGE_INTERSTITIAL_SHOW)
								onShowInterstitialAd();
							else if (msg.what == HANDLER_MESSAGE_REWARD_SHOW)
								onShowRewardAd();
							else
								_mainView.onMessageHandler(msg);
		}
			
	};
	
	public void sendHandlerEmptyMessage(int nMessage){
		
		handler.sendEmptyMessage(nMessage);
		
	}
	
	public boolean isAdsEnabled(){
		
		return _adsEnabled;
		
	} 

	/**
	 * The flag is updated before the subclass hook runs, so onSetAdsEnabled reads the new value
	 * through isAdsEnabled.
	 */
	public void setAdsEnabled(boolean bAds){
		
		_adsEnabled = bAds;
		
		onSetAdsEnabled();
		
	}
		

	/**
	 * Returns true for show, hide and bring-to-front only when a holder exists, and for the layout
	 * request always. Example: HANDLER_MESSAGE_SHOW_AD with no holder returns false, matches
	 * neither ad hook code, and reaches _mainView.onMessageHandler.
	 */
	private boolean setAdViewState(int nState) {
		
		boolean bMessageHandled = true;
		if(nState == HANDLER_MESSAGE_SHOW_AD && adViewHolder != null){			
			
			setAdsEnabled(true);
			
			// Both INVISIBLE and GONE become VISIBLE, while hiding always uses GONE, which also
			// frees the holder's layout space.
			if(adViewHolder.getVisibility() == View.INVISIBLE || adViewHolder.getVisibility() == View.GONE){
				adViewHolder.setVisibility(View.VISIBLE);
			}
			
			
		} else
			if(nState == HANDLER_MESSAGE_HIDE_AD && adViewHolder != null){
				
				setAdsEnabled(false);
				
				if(adViewHolder.getVisibility() == View.VISIBLE){
					adViewHolder.setVisibility(View.GONE);
				}
				
				
			} else
				if(nState == HANDLER_MESSAGE_BRINGFRONT_AD && adViewHolder != null){
						if(adViewHolder != null){
							adViewHolder.bringToFront();
							adViewHolder.postInvalidate();
						}
				 } else if (nState == HANDLER_MESSAGE_REQUESTLAYOUT) {
					 invalidate();
				 }
				 else 
					bMessageHandled = false;				
		
			return bMessageHandled;
		
	}
		
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		
		super.onWindowFocusChanged(hasFocus);
		
		if(_mainView != null)
			_mainView.onUpdateLeaderNetworkStatus(isSignedInToLeaderNetwork());
		
	}
	
	/**
	 * _accomplishments is not created here, so a subclass must assign it before anything is
	 * queued.
	 */
	public void queueLeaderboard(int Accomplishment, String accomplishmentTitle, int score){
		
		_accomplishments.queueLeaderboard(Accomplishment, accomplishmentTitle, score);
	}
	
	public void queueAchievement(int Accomplishment, String accomplishmentTitle){
		
		_accomplishments.queueAchievement(Accomplishment, accomplishmentTitle);
		
	}
	
	/**
	 * When connected, the parallel lists are walked by the same index, so each name or score pairs
	 * with its resource id. The queue is reset only after sending; when not signed in it is kept,
	 * so a later push can still send it.
	 */
	public void pushAccomplishments(){
		
		
		if(isSignedInToLeaderNetwork()){
			
			for(int x= 0; x < _accomplishments.achievementResId.size(); x++){
					unlockAchievement(_accomplishments.achievementResId.get(x), _accomplishments.achievementFriendlyName.get(x));
			}
			
			for(int x= 0; x < _accomplishments.leaderboardResId.size(); x++){
				submitLeaderboardScore(_accomplishments.leaderboardResId.get(x), _accomplishments.leaderboardScore.get(x));
			}
			
			saveLocal(ActivityAbstract.this);
			_accomplishments.resetAccomplishments();
			
		} else {
			saveLocal(ActivityAbstract.this);
		}
	}
	
	/**
	 * Empty hooks meant for subclass override; pushAccomplishments calls saveLocal in both
	 * branches.
	 */
	public void saveLocal(Context context) {
		
	}

	public void loadLocal(Context context) {
	}
	
	public void signOutLeaderNetwork(){
		
		if(isGplay)
			signOutclicked();
		
	}
	
	public void signInToLeaderNetwork(){
		
		if(isGplay){	
			if(checkGooglePlayServicesAvailable())
				signInClicked();			
		}
			
	}
	
	/**
	 * Being signed in here simply means the client exists and is connected.
	 */
	public boolean isSignedInToLeaderNetwork(){
		
		return (isGplay && _googleApiClient != null && _googleApiClient.isConnected());
		
	}
	
	public void showAchievements(){
		
		if(isGplay && isSignedInToLeaderNetwork()){
			startActivityForResult(Games.Achievements.getAchievementsIntent(_googleApiClient), RC_UNUSED);
		}
	}
	
	public void showLeaderboards(){
		
		if(isGplay && isSignedInToLeaderNetwork()){
			startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(_googleApiClient),RC_UNUSED);
		}
		
	}
	
	public void unlockAchievement(int achievementResId, String fallbackString) {

		if (isGplay && isSignedInToLeaderNetwork()) {

			// The resource id is resolved to its string, which is used as the Play Games
			// achievement id.
			Games.Achievements.unlock(_googleApiClient, getString(achievementResId));
		}
	}

	public void submitLeaderboardScore(int leaderboardResId, int score) {

		if (isGplay && isSignedInToLeaderNetwork()) {

			// As with achievements, the leaderboard id comes from a string resource, and nothing
			// is sent unless the client is connected.
			Games.Leaderboards.submitScore(_googleApiClient,
					getString(leaderboardResId), score);
		}
	}
	
}
