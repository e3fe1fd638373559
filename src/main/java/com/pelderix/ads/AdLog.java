/*
 * Static on/off switch for Android debug logging: each output method checks one shared flag before
 * calling Log.d.
 */
package com.pelderix.ads;

import android.util.Log;

public class AdLog {

	private static boolean loggingEnabled = true;

	public static void setLoggingEnabled(boolean enabled) {
		String state = enabled ? "enable" : "disable";
		// Written without checking the flag, so the switch itself is logged even when logging is
		// being turned off.
		Log.d("", state + " logger");
		loggingEnabled = enabled;
	}

	public static void debug(String message) {
		if(loggingEnabled){
			Log.d("", message);
		}
	}

	public static void debugWithTag(String tag, String message){
		if(loggingEnabled){
			Log.d("" + tag, message);
		}
	}

	public static void debugException(String message, Throwable t){
		if(loggingEnabled){
			Log.d("", message, t);
		}
	}
}
