/* Stand-in for FlycoTabLayout (not served): the row of tab views both tab layouts share. */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * A horizontal row of equally wide TextView tabs (id tv_tab_title, as the library's tab layout
 * names it) with an underline below the selected one. A click reports the tab to the owner.
 */
class TabStrip extends LinearLayout {

    /** What the owning layout does when a tab is clicked. */
    interface OnTabClick {
        void onTabClick(int position);
    }

    /**
     * The colours are fixed. The library reads the tab text and indicator colours from its tl_ XML
     * attributes, which both layouts here pass only to their super constructors.
     */
    private static final int SELECTED_COLOR = Color.parseColor("#333333");
    private static final int UNSELECTED_COLOR = Color.parseColor("#999999");

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private final OnTabClick onTabClick;
    private int current;

    TabStrip(Context context, OnTabClick onTabClick) {
        super(context);
        this.onTabClick = onTabClick;
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    void setTitles(CharSequence[] titles) {
        removeAllViews();
        int titleId = getResources().getIdentifier("tv_tab_title", "id", getContext().getPackageName());
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            if (titleId != 0) {
                tab.setId(titleId);
            }
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(14);
            tab.setPadding(padding, 0, padding, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick.onTabClick(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        select(Math.min(current, Math.max(titles.length - 1, 0)));
    }

    void select(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == position ? SELECTED_COLOR : UNSELECTED_COLOR);
            tab.setTypeface(i == position ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        invalidate();
    }

    int getCurrent() {
        return current;
    }

    /** Calls onTabSelect, or onTabReselect when the clicked tab is already the current one. */
    static void report(OnTabSelectListener listener, int position, boolean reselect) {
        if (listener == null) {
            return;
        }
        if (reselect) {
            listener.onTabReselect(position);
        } else {
            listener.onTabSelect(position);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = getChildAt(current);
        if (tab != null) {
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
