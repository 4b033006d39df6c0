/*
 * Sends events, page views and activity sessions to AppTrack. Callers pair onResume/onPause per
 * activity and onPageStart/onPageEnd per fragment. Only the start of a page is recorded. The
 * session calls cast their context to Activity, so they must receive an Activity.
 */
package com.lornevia.financial.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.renrovel.apptrack.AppTrack;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's analytics facade: events, page views and activity sessions are recorded through
 * {@link AppTrack}.
 */
public class EventTracker {

    /** Starts the tracker for the application; called once from the splash screen. */
    public static void init(Context context) {
        // AppTrack takes the Application, hence the cast of the application context.
        AppTrack.init((Application) context.getApplicationContext());
    }

    /** One event with its label, e.g. ("MINE_SETTING_EVENT", "我的设置"). */
    public static void trackEvent(Context context, String eventId, String label) {
        // Wraps the single label in a map under the key "label", the same shape that
        // trackEventWithMap sends.
        Map<String, String> params = new HashMap<>();
        params.put("label", label);
        AppTrack.trackEvent(eventId, params);
    }

    public static void trackEventWithMap(Context context, String eventId, Map<String, String> params) {
        AppTrack.trackEvent(eventId, params);
    }

    /** Counts a view of the named page (fragments); a page without a name is not counted. */
    public static void onPageStart(Context context, String pageName) {
        if (pageName != null) {
            AppTrack.trackView(pageName);
        }
    }

    /** The tracker counts a page view at its start only, so the end records nothing. */
    public static void onPageEnd(Context context, String pageName) {
    }

    /** Activity session start, when the activity has tracking enabled; counts its page too. */
    public static void onResume(Context context, boolean enabled, String pageName) {
        if (enabled) {
            // When enabled is true, a context that is not an Activity makes this cast throw
            // ClassCastException.
            AppTrack.onActivityResume((Activity) context);
            onPageStart(context, pageName);
        }
    }

    public static void onPause(Context context, boolean enabled, String pageName) {
        if (enabled) {
            // Only the session pause is reported. No page-end record is sent, which matches
            // onPageEnd.
            AppTrack.onActivityPause((Activity) context);
        }
    }
}
