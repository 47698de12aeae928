/*
 * Unlike the library's ConnectionResult, no instance here carries an error code or a resolution.
 */
package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' connection status (not served here): only the success code.
 */
public class ConnectionResult {

	public static final int SUCCESS = 0;
}
