/*
 * Sets up the game screen when the activity is created: after the base setup it builds the main
 * view and an accomplishments tracker from this activity, adds the view's renderer to the layout
 * and marks the build as having no ads. The ad hooks that the base class requires do nothing, and
 * the ad height is reported as zero.
 */
package com.pribera.minishot.android;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.pribera.android.games.lib.abstracts.ActivityAbstract;
import com.pribera.android.games.lib.misc.Accomplishments;
import com.pribera.minishot.gl.android.lib.MainView;

public class MiniShotActivity extends ActivityAbstract {

	// Constants and data members
	private static final String TAG = "MiniShot3GL";

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate.");

		// The base setup runs first, as Android requires, before any view is created or added.
		super.onCreate(savedInstanceState);
		
		_mainView = new MainView(this);
		_accomplishments = new Accomplishments(this);
		
		addView(_mainView.getRendererView());
		
		setIsAdVersion(false);
	}
	
    @Override
    protected void onPause()
    {
        super.onPause();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
    	super.onDestroy();
    }

	@Override
	public int getAdHeight() {
		// Reports no space for ads, which matches the ad-free setting made in onCreate.
		return 0;
	}

	@Override
	public void onMessageHandler(Message msg) {
	}

	@Override
	public void onShowInterstitialAd() {
	}

	@Override
	public void onShowRewardAd() {
	}

	@Override
	public void onSetAdsEnabled() {
	}

	@Override
	public void setActiveAdView(int adService) {
	}

	@Override
	public void removeActiveAdView(int adService) {
	}
}
