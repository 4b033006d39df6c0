/*
 * Application subclass that stores itself in a static field in onCreate, loads the figure typeface
 * from assets, starts JPush and registers a lifecycle listener. That listener keeps a count of
 * started activities in the application's fields and uses it to detect a return from the
 * background. getInstance returns null until onCreate has run, so nothing should call it earlier.
 */
package com.lornevia.financial.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;

import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.module.mine.gesture.VerifyGesturePasswordActivity;

import cn.jpush.android.api.JPushInterface;

/**
 * The application: keeps the instance for the helpers that need a context, the shared typeface
 * of the rate figures, starts push, and opens the gesture unlock gate when the app comes back to
 * the foreground with the gesture switch on.
 */
public class CrfApplication extends Application {

    private static CrfApplication instance;

    /** Typeface of the rate and amount figures. */
    public Typeface typeface;

    /** Activities started and not yet stopped; 0 means the app is in the background. */
    private int startedActivities;
    /** Whether the app has been in the background since its first screen. */
    private boolean wasInBackground;

    public static CrfApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Loaded once here and shared through the public field, so screens reuse one Typeface
        // instead of reading the asset again.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Akrobat-Bold.ttf");
        JPushInterface.init(this);
        // Registered in onCreate, before any activity starts, so the count begins at zero and sees
        // every start.
        registerActivityLifecycleCallbacks(new GestureGate());
    }

    /**
     * Counts the started activities and, when the app returns from the background, opens the
     * unlock gate (pageStyle 0) for a logged-in user with the gesture switch on, unless a gesture
     * page is already open.
     */
    private class GestureGate implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityStarted(Activity activity) {
            // The post-increment tests the old count, so only the first start after the count
            // reaches 0 can open the gate. wasInBackground stays false until the count first drops
            // to zero, so the first launch never opens it. Trace: launch moves the count 0→1 with
            // the flag false, so no gate. Leaving moves it 1→0 and sets the flag. Reopening moves
            // it 0→1 with the flag true, so the gate opens.
            if (startedActivities++ == 0 && wasInBackground) {
                AppPrefs prefs = AppPrefs.getInstance();
                if (!TextUtils.isEmpty(prefs.getCurrentAccount().getAccessToken())
                        && prefs.getGestureSwitchState()
                        && !prefs.getBoolen(prefs.GESTURE_PAGE_IS_OPEN)) {
                    Intent intent = new Intent(activity, VerifyGesturePasswordActivity.class);
                    intent.putExtra("pageStyle", 0);
                    activity.startActivity(intent);
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The pre-decrement means only the stop that brings the count to zero marks the
            // background. When one activity opens another, the new one starts before the old one
            // stops, so the count stays above zero.
            if (--startedActivities == 0) {
                wasInBackground = true;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
