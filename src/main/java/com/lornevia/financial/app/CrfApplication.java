package com.lornevia.financial.app;

import android.app.Application;
import android.graphics.Typeface;

/**
 * The application: keeps the instance for the helpers that need a context,
 * and the shared typeface of the rate figures.
 */
public class CrfApplication extends Application {

    private static CrfApplication instance;

    /** Typeface of the rate and amount figures. */
    public Typeface typeface;

    public static CrfApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        typeface = Typeface.DEFAULT_BOLD;
    }
}
