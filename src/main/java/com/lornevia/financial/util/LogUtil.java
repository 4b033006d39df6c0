/*
 * Writes to logcat through TagLogger objects, each bound to one tag. tag() makes a new logger on
 * every call. The static shortcuts share one logger under "Financial".
 */
package com.lornevia.financial.util;

import android.util.Log;

/**
 * Logcat output. {@code LogUtil.tag(TAG)} gives a logger for one tag; the static methods log
 * under the app's default tag.
 */
public class LogUtil {

    private static final String DEFAULT_TAG = "Financial";
    /**
     * Built once, because the default tag never changes.
     */
    private static final TagLogger DEFAULT = new TagLogger(DEFAULT_TAG);

    public static TagLogger tag(String tag) {
        return new TagLogger(tag);
    }

    /** Debug message under the default tag. */
    public static void log(String message) {
        DEFAULT.debug(message);
    }

    public static void info(String message) {
        DEFAULT.info(message);
    }

    public static void e(String message) {
        DEFAULT.e(message);
    }

    /** Logs under one tag. Null messages are written as "null". */
    public static class TagLogger {

        private final String tag;

        TagLogger(String tag) {
            this.tag = tag;
        }

        public void debug(String message) {
            // String.valueOf turns a null message into the text "null", so Log never receives a
            // null message.
            Log.d(tag, String.valueOf(message));
        }

        /** The throwable with its stack trace. */
        public void debug(Throwable throwable) {
            // A throwable without a message logs "null" followed by its stack trace. A null
            // throwable throws here instead.
            Log.d(tag, String.valueOf(throwable.getMessage()), throwable);
        }

        public void info(String message) {
            Log.i(tag, String.valueOf(message));
        }

        public void e(String message) {
            Log.e(tag, String.valueOf(message));
        }

        /** The throwable with its stack trace. */
        public void e(Throwable throwable) {
            Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
        }
    }
}
