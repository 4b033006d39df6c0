/*
 * Writes SDK messages under the tag AppTrack, but only while AppContext.showLog is true.
 */
package com.renrovel.util;

import android.util.Log;

/**
 * Log of the tracking SDK, written only after AppContext.setShowLog(true); level is "d", "i", "w" or "e".
 */
public class AppLog {

	private static final String TAG = "AppTrack";

	public static void log(String level, String msg) {
		if (!AppContext.showLog) {
			return;
		}
		if ("e".equals(level)) {
			Log.e(TAG, msg);
		} else if ("w".equals(level)) {
			Log.w(TAG, msg);
		} else if ("d".equals(level)) {
			Log.d(TAG, msg);
		} else {
			// Any other level, null included, is logged as info.
			Log.i(TAG, msg);
		}
	}
}
