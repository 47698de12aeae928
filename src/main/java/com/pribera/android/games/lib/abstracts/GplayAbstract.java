/*
 * An abstract activity base that connects a game to Google Play Games services and reports sign-in
 * state to subclasses through onUpdateLeaderNetworkStatus. onCreate builds the GoogleApiClient,
 * and signInToLeaderNetwork checks for Play services before connecting. A failed connection may
 * start a resolution flow through BaseGameUtils; its result comes back in onActivityResult, which
 * reconnects on success. Scores and achievements are queued in _accomplishments and sent by
 * pushAccomplishments only while connected. The isGplay flag gates nearly every call, and nothing
 * in this class assigns _accomplishments, so it must be set before any queue or push method runs.
 */
package com.pribera.android.games.lib.abstracts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.pribera.android.games.lib.R;
import com.pribera.android.games.lib.misc.Accomplishments;
import com.pribera.android.games.lib.misc.ToastMessage;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameUtils;

public abstract class GplayAbstract extends FragmentActivity implements GoogleApiClient.ConnectionCallbacks,
GoogleApiClient.OnConnectionFailedListener {

private static final String TAG = "GplusAbstract";
public static final int GPLAY_SIGNIN = 11;
public static final int GPLAY_SIGNOUT = 12;

/**
 * Request code for the sign-in resolution; onActivityResult matches on it to tell the sign-in
 * result apart from other results.
 */
private static int RC_SIGN_IN = 9001;
static final int REQUEST_GOOGLE_PLAY_SERVICES = 0;
static final int REQUEST_AUTHORIZATION = 1;
static final int REQUEST_ACCOUNT_PICKER = 2;
/**
 * RC_UNUSED launches the achievement and leaderboard screens, so their results fall through
 * onActivityResult without any handling.
 */
public final int RC_RESOLVE = 5000, RC_UNUSED = 5001;

private GoogleApiClient _googleApiClient;

// Are we currently resolving a connection failure?
private boolean _resolvingConnectionFailure = false;

// Set to true to automatically start the sign in flow when a connection
// fails, without requiring the user to click the sign-in button.
private boolean _autoStartSignInflow = false;

// Set to true when the user clicks the sign-in button.
private boolean _signInClicked = false;

public static final int DIALOG_INSTRUCTIONS = 10;

boolean isGplay = true;
/**
 * Cleared when a Play services error dialog is shown or a resolution cannot start; onResume then
 * stops pushing status updates.
 */
boolean loginOnResume = true;

public Accomplishments _accomplishments;

public ToastMessage toastMessage;

@Override
protected void onCreate(Bundle savedInstanceState) {

Log.d(TAG, "onCreate.");
super.onCreate(savedInstanceState);

setGplay(true);

// The client is only built here; a connection starts later, from a sign-in request or a
// suspension.
this._googleApiClient = new GoogleApiClient.Builder(this)
		.addConnectionCallbacks(this).addOnConnectionFailedListener(this)
		.addApi(Games.API).addScope(Games.SCOPE_GAMES).build();

toastMessage = new ToastMessage(getApplicationContext());

}

public void setGplay(boolean b) {

this.isGplay = b;
}

public boolean isGplay() {

return this.isGplay;
}

public abstract void onUpdateLeaderNetworkStatus(boolean running);

public abstract void onMessageHandler(Message msg);

protected void showAlertDialog(String title, String msg) {

AlertDialog.Builder builder = new AlertDialog.Builder(this);
builder.setTitle(title);
builder.setMessage(msg)
		.setCancelable(true)
		.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						dialog.cancel();
					}
				});
builder.create().show();
}

/**
 * Only a user-recoverable status returns false, after the fix-up dialog is shown. Success returns
 * true, and so does any error status that isUserRecoverableError rejects.
 */
public boolean checkGooglePlayServicesAvailable() {

	boolean success = false;
	final int connectionStatusCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
if (GooglePlayServicesUtil.isUserRecoverableError(connectionStatusCode)) {
	showGooglePlayServicesAvailabilityErrorDialog(connectionStatusCode);
	loginOnResume = false;
} else {
	success = true;
}
	return (success);

}

private void showGooglePlayServicesAvailabilityErrorDialog(final int connectionStatusCode) {

// Posted to the UI thread so this method can be called from a background thread.
runOnUiThread(new Runnable() {

@Override
public void run() {

    Dialog dialog = GooglePlayServicesUtil.getErrorDialog(
    		connectionStatusCode, GplayAbstract.this, REQUEST_GOOGLE_PLAY_SERVICES);
    dialog.show();
}
});
}

@Override
protected void onStart() {

super.onStart();
}

@Override
protected void onStop() {

super.onStop();
}

@Override
protected void onPause() {

super.onPause();

}

@Override
protected void onResume() {

super.onResume();
if (this.loginOnResume) {
	// Resyncs the subclass with the current connection state each time the activity comes back.
	onUpdateLeaderNetworkStatus(this.isSignedInToLeaderNetwork());
}

}

@Override
protected void onDestroy() {

super.onDestroy();
// Signs out when the activity is destroyed, so the session never outlives it. Sign-out needs a
// connected client, so a client that never connected or is already gone is only disconnected.
if (isGplay()) {

if (this._googleApiClient.isConnected())
	Games.signOut(this._googleApiClient);
this._googleApiClient.disconnect();
}
}

// ////////////////////////////////////////////////////////////////////////////////
// google plus overrides and implementation

@Override
public void onConnected(Bundle arg0) {

onUpdateLeaderNetworkStatus(this.isSignedInToLeaderNetwork());
}

@Override
public void onConnectionFailed(ConnectionResult connectionResult) {

if (isGplay) {

	// The subclass is told it is offline before any resolution is tried.
	onUpdateLeaderNetworkStatus(false);

	if (!this._resolvingConnectionFailure) {

		// If the sign in button was clicked or if auto sign-in is
		// enabled, launch the
		// sign-in flow
		if (this._signInClicked || this._autoStartSignInflow) {
			this._autoStartSignInflow = false;
			this._signInClicked = false;
			// Set before the resolve call so that a repeated failure callback during resolution
			// cannot start a second flow. It stays set until onActivityResult clears it.
			this._resolvingConnectionFailure = true;

			// Attempt to resolve the connection failure using
			// BaseGameUtils.
			if (!BaseGameUtils.resolveConnectionFailure(this,
					this._googleApiClient, connectionResult,
					RC_SIGN_IN, getString(R.string.sign_in_failed))) {
				// No resolution could start, so the flag is cleared here; otherwise every later
				// failure would be ignored.
				this._resolvingConnectionFailure = false;
				loginOnResume = false;
			}
		}

		onUpdateLeaderNetworkStatus(this.isSignedInToLeaderNetwork());
	}
}
}

@Override
public void onConnectionSuspended(int arg0) {

if (isGplay()) {
	// Reconnects after a suspension; the outcome arrives again through onConnected or
	// onConnectionFailed.
	this._googleApiClient.connect();
}
}

private void signInClicked() {

if (isGplay()) {
	// The flag must be set before connect so that onConnectionFailed knows the user asked to sign
	// in and launches the resolution flow.
	this._signInClicked = true;
	this._googleApiClient.connect();
}
}

private void signOutclicked() {

if (isGplay()) {
	this._signInClicked = false;
	if (this._googleApiClient.isConnected())
		Games.signOut(this._googleApiClient);
	this._googleApiClient.disconnect();
	onUpdateLeaderNetworkStatus(this.isSignedInToLeaderNetwork());
}
}

@Override
protected void onActivityResult(int requestCode, int responseCode,
	Intent intent) {

// The base class hands results for requests made by fragments back to them.
super.onActivityResult(requestCode, responseCode, intent);
if (requestCode == RC_SIGN_IN) {
	// Both flags are cleared whatever the result, so a later failure can start a fresh resolution.
	this._signInClicked = false;
	this._resolvingConnectionFailure = false;

	if (responseCode == Activity.RESULT_OK) {
		// A successful resolution only grants access; the reconnect is what reaches onConnected
		// and updates the status.
		this._googleApiClient.connect();
	} else {

		if (isGplay()) {	

			// Bring up an error dialog to alert the user that sign-in
			// failed.
			BaseGameUtils.showActivityResultError(this, requestCode,
					responseCode, R.string.sign_in_failed);
		}
	}
}
}

// ////////////////////////////////////////////////////////////////////////////////
// general leader board functions
public void queueLeaderboard(int nameId, String friendlyName, int score) {

this._accomplishments.queueLeaderboard(nameId, friendlyName, score);
}

public void queueAchievement(int nameId, String friendlyName) {

this._accomplishments.queueAchievement(nameId, friendlyName);
}

/**
 * Relies on parallel lists: achievementResId with achievementFriendlyName, and leaderboardResId
 * with leaderboardScore, each pair matched by index. For example, two queued achievements and one
 * score give two unlock calls and one submit, then a reset. When not signed in, the queue is kept,
 * so the items are sent on a later push.
 */
public void pushAccomplishments() {

if (isSignedInToLeaderNetwork()) {

	int i = 0;

	for (i = 0; i < this._accomplishments.achievementResId.size(); i++) {
		unlockAchievement(this._accomplishments.achievementResId
				.get(i), this._accomplishments.achievementFriendlyName
				.get(i));
	}

	for (i = 0; i < this._accomplishments.leaderboardResId.size(); i++) {
		submitLeaderboardScore(
				this._accomplishments.leaderboardResId.get(i),
				this._accomplishments.leaderboardScore.get(i));
	}

	saveLocal(this);
	this._accomplishments.resetAccomplishments();
}
else {
	saveLocal(this);
}
}

/**
 * Has an empty body here, so saving takes effect only where a subclass overrides it.
 */
public void saveLocal(Context context) {

}

public void loadLocal(Context context) {

}

public void signOutLeaderNetwork() {

if (this.isGplay)
	signOutclicked();
}

public void signInToLeaderNetwork() {

if (this.isGplay) {
	if (this.checkGooglePlayServicesAvailable()) {
		signInClicked();
	}
}
}

public boolean isSignedInToLeaderNetwork() {

// The null check covers calls made before onCreate has built the client.
if (this.isGplay && this._googleApiClient != null) {
	return this._googleApiClient.isConnected();
}
return false;
}

public void showAchievements() {

if (this.isGplay) {
	if (this.isSignedInToLeaderNetwork()) {
		startActivityForResult(Games.Achievements
				.getAchievementsIntent(this._googleApiClient),
				RC_UNUSED);
	}
} 
}

public void showLeaderboards() {

if (this.isGplay) {
	if (isSignedInToLeaderNetwork()) {
		startActivityForResult(Games.Leaderboards
				.getAllLeaderboardsIntent(this._googleApiClient),
				RC_UNUSED);
	}
} 
}

public void unlockAchievement(int nameId, String friendlyName) {

if (this.isGplay && isSignedInToLeaderNetwork()) {
	// The resource id is resolved through getString to the achievement id string the Games API
	// expects.
	Games.Achievements.unlock(this._googleApiClient, getString(nameId));
}
}

public void submitLeaderboardScore(int nameId, int value) {

if (this.isGplay && isSignedInToLeaderNetwork()) {
	// Like unlock, this sends nothing unless signed in; queued scores stay with _accomplishments
	// until pushAccomplishments runs while connected.
	Games.Leaderboards.submitScore(this._googleApiClient,
			getString(nameId), value);
}
}

}
