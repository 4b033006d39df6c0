/*
 * Converts dp to pixels and reads screen and status-bar sizes from the display metrics of the
 * given context's resources.
 */
package com.lornevia.financial.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Unit conversion and screen measures.
 */
public class DensityUtil {

    /** Rounds to the nearest pixel. */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example 10 dp at density
        // 2.75 is 27.5, plus 0.5 is 28.0, which casts to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The system's status_bar_height, or 0 where the platform defines none. */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the dimension by name in the platform package. getIdentifier returns 0 when no
        // such resource exists.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
