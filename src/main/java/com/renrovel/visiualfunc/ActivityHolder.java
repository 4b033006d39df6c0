/*
 * Holds the current activity through a weak reference, so holding it never keeps the activity from
 * being collected.
 */
package com.renrovel.visiualfunc;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Activity管理：获取当前运行的Activity
 */
public class ActivityHolder {
    private static WeakReference<Activity> activityRef;

    public static Activity getCurrentActivity() {
        // Null before the first set, or after the activity has been garbage-collected.
        return activityRef != null ? activityRef.get() : null;
    }

    public static void setCurrentActivity(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }
}
