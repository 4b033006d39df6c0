/*
 * Passes push handling messages straight to Android's info-level log under the caller's tag.
 */
package com.lornevia.financial.broadcast.jpush;

import android.util.Log;

/**
 * Log output of the push handling.
 */
public class PushLog {

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }
}
