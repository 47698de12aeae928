/*
 * Offers static write and debug calls whose bodies are empty, so calling them has no effect.
 */
package com.pribera.android.games.lib.misc;

public class Logger {
	public static void write(){
		
	}
	public static void debug(String methodName, String logLine){
	}
}
