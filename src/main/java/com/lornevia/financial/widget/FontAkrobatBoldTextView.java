/*
 * Text view that, from each constructor, applies the typeface held by the application object.
 */
package com.lornevia.financial.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.lornevia.financial.app.CrfApplication;

public class FontAkrobatBoldTextView extends AppCompatTextView {

    public FontAkrobatBoldTextView(Context context) {
        super(context);
        applyFont();
    }

    public FontAkrobatBoldTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public FontAkrobatBoldTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont();
    }

    /**
     * Requires the application object to be a CrfApplication; otherwise the cast throws
     * ClassCastException.
     */
    private void applyFont() {
        setTypeface(((CrfApplication) getContext().getApplicationContext()).typeface);
    }
}
