package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the BaseGameUtils sign-in helper (not served here), written from the game's
 * callers: it shows the error text in a dialog; no resolution can be started.
 */
public class BaseGameUtils {

	/**
	 * Shows errorText and returns whether a resolution was started, which is never the case here.
	 */
	public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
			ConnectionResult result, int requestCode, String errorText) {
		showAlert(activity, errorText);
		return false;
	}

	/**
	 * Shows the text of the string resource errorDescription after a failed sign-in activity.
	 */
	public static void showActivityResultError(Activity activity, int requestCode, int resultCode,
			int errorDescription) {
		// requestCode and resultCode are ignored here, unlike the library helper, which shows its
		// own messages for some result codes.
		showAlert(activity, activity.getString(errorDescription));
	}

	private static void showAlert(Activity activity, String message) {
		new AlertDialog.Builder(activity).setMessage(message)
				.setNeutralButton(android.R.string.ok, null).create().show();
	}
}
