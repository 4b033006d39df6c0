/*
 * Horizontal strip of BottomTabViews in which at most one tab is selected. The selection lives
 * only in each child's isSelected flag, not in a field here. addTab wires each tab's click to
 * setCurrentItem with the index the tab was added at. setCurrentItem moves the flag from the old
 * tab to the new one and then tells the listener.
 */
package com.lornevia.financial.widget.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of equally wide bottom tabs with one selected tab. A tap on a tab, or setCurrentItem,
 * selects it and tells the listener.
 */
public class BottomTabLayout extends LinearLayout {

    private OnTabSelectedListener onTabSelectedListener;

    public BottomTabLayout(Context context) {
        this(context, null);
    }

    public BottomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomTabLayout addTab(BottomTabView tab) {
        // The index is fixed when the tab is added, so tabs must only be appended; removing or
        // reordering children would make a click select a different index.
        final int position = getChildCount();
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(position);
            }
        });
        // Width 0 with weight 1 gives every tab an equal share of the row.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return this;
    }

    public BottomTabView getTab(int position) {
        return (BottomTabView) getChildAt(position);
    }

    /**
     * @return the index of the selected tab; 0 while none is selected
     */
    public int getCurrentItemPosition() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) return i;
        }
        return 0;
    }

    /**
     * Selects the tab. Selecting the selected tab again reports a reselection only.
     */
    public void setCurrentItem(int position) {
        // Scans the children for the selected one. -1 means none is selected, as before the first
        // call.
        int last = -1;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) last = i;
        }
        if (last == position) {
            if (onTabSelectedListener != null) onTabSelectedListener.onTabReselected(position);
            return;
        }
        // The old tab is cleared before the new one is set, so two tabs are never selected at the
        // same time.
        if (last != -1) getTab(last).setSelected(false);
        getTab(position).setSelected(true);
        if (onTabSelectedListener != null) {
            // Listener order is onTabUnselected(old), then onTabSelected(new, old). On the very
            // first selection only onTabSelected(position, -1) is called.
            if (last != -1) onTabSelectedListener.onTabUnselected(last);
            onTabSelectedListener.onTabSelected(position, last);
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        this.onTabSelectedListener = onTabSelectedListener;
    }

    public interface OnTabSelectedListener {
        /** @param lastPosition the tab selected before, -1 for none */
        void onTabSelected(int position, int lastPosition);

        void onTabReselected(int position);

        void onTabUnselected(int position);
    }
}
