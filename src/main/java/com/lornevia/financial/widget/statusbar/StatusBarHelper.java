/*
 * Collects the status bar settings of one activity in fields and applies them together in apply().
 * From Lollipop on, apply() picks the bar colour (a resource, transparent, or that colour
 * darkened), the system UI flags for fullscreen layout and dark icons, and whether the first
 * content view keeps clear of the bar. with() always creates a new helper, so settings carry over
 * only while the same instance is reused. After release() the helper does nothing.
 */
package com.lornevia.financial.widget.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Fluent status bar setup of one activity: set what should change, then apply(). Settings stay,
 * so a later chain changes only what it sets.
 * <pre>
 * StatusBarHelper.with(activity).setStatusBarColor(R.color.colorPrimary).setDarkFont(true, 0.2f).apply();
 * </pre>
 */
public class StatusBarHelper {

    private Activity activity;
    private boolean fitsSystemWindows = true;
    /**
     * -1 means no colour was set, and apply() then uses transparent.
     */
    private int colorRes = -1;
    private boolean darkFont;
    private boolean translucent;
    /**
     * Shared by setDarkFont and setTranslucent, so the last of the two calls decides the dimming.
     */
    private float alpha;

    private StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarHelper with(Activity activity) {
        return new StatusBarHelper(activity);
    }

    /**
     * Whether the content keeps clear of the status bar.
     */
    public StatusBarHelper setFitsSystemWindows(boolean fits) {
        this.fitsSystemWindows = fits;
        return this;
    }

    /**
     * @param colorRes colour resource of the bar
     */
    public StatusBarHelper setStatusBarColor(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    /**
     * Dark (true) or light (false) status bar text and icons. Where the system cannot draw dark
     * icons (before Android 6), a dark font instead dims the bar by alpha (0 to 1) so light icons
     * stay readable.
     */
    public StatusBarHelper setDarkFont(boolean dark, float alpha) {
        this.darkFont = dark;
        this.alpha = alpha;
        return this;
    }

    /**
     * Transparent status bar over the content, dimmed by alpha (0 to 1).
     */
    public StatusBarHelper setTranslucent(boolean translucent, float alpha) {
        this.translucent = translucent;
        this.alpha = alpha;
        return this;
    }

    public void apply() {
        // Does nothing below Lollipop, where the window has no status bar colour, and nothing
        // after release().
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = activity.getWindow();
        // The translucent-status flag has to be cleared, and the bar-background flag added, for
        // setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        int color = colorRes == -1 ? Color.TRANSPARENT : ContextCompat.getColor(activity, colorRes);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (translucent) {
            // In translucent mode any set colour is dropped, and the layout is stretched under the
            // bar.
            color = Color.TRANSPARENT;
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        boolean systemDarkIcons = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        // Dark icons are a system flag only from Android 6. Below that, the darkening further down
        // is used instead.
        if (darkFont && systemDarkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // Translucent mode always darkens, so with alpha 0.2 a transparent bar turns into black at
        // alpha 51.
        if (translucent || (darkFont && !systemDarkIcons)) {
            color = blendBlack(color, alpha);
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(color);

        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            // Translucent mode always turns fitsSystemWindows off, so the content can reach under
            // the bar. Only the first child of the content view is changed.
            content.getChildAt(0).setFitsSystemWindows(fitsSystemWindows && !translucent);
        }
    }

    /**
     * Drops the activity; the helper does nothing afterwards.
     */
    public void release() {
        activity = null;
    }

    /**
     * Lays black over the colour: it raises alpha toward 255 by the given fraction and scales each
     * RGB channel by 1 - alpha. For example, opaque red 200 at alpha 0.2 becomes 160 and stays at
     * alpha 255.
     */
    private static int blendBlack(int color, float alpha) {
        float keep = 1 - alpha;
        int a = Color.alpha(color) + (int) ((255 - Color.alpha(color)) * alpha);
        return Color.argb(a, (int) (Color.red(color) * keep), (int) (Color.green(color) * keep),
                (int) (Color.blue(color) * keep));
    }
}
