package com.lornevia.financial.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

/**
 * Vector drawables, also on Android versions before 5.0.
 */
public class SvgUtils {

    public static Drawable getDrawable(Context context, int resId) {
        return VectorDrawableCompat.create(context.getResources(), resId, context.getTheme());
    }

    /** The vector drawable in the given colour; the shared resource keeps its own. */
    public static Drawable getTintedDrawable(Context context, int resId, int color) {
        Drawable drawable = DrawableCompat.wrap(getDrawable(context, resId).mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }
}
