package com.lornevia.financial.widget;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Toolbar whose title sits in the centre instead of after the navigation icon.
 */
public class CustomToolBar extends Toolbar {

    private TextView titleView;

    public CustomToolBar(Context context) {
        this(context, null);
    }

    public CustomToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.support.v7.appcompat.R.attr.toolbarStyle);
    }

    public CustomToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        titleView = new TextView(context);
        titleView.setSingleLine();
        addView(titleView, new Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setToolBarTitle(String title) {
        // The activity's label would otherwise show beside the navigation icon.
        setTitle("");
        titleView.setText(title);
    }

    public void setToolBarTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * @param size text size in sp
     */
    public void setToolBarTitleSize(float size) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
