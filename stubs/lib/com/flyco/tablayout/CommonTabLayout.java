/* Stand-in for FlycoTabLayout (not served): tabs made from tab entities, not tied to a pager. */
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * A row of title tabs built from {@link CustomTabEntity} items. A click selects the tab and calls
 * the listener; {@link #setCurrentTab(int)} selects without calling it.
 */
public class CommonTabLayout extends FrameLayout {

    private final TabStrip tabStrip;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tabStrip = new TabStrip(context, new TabStrip.OnTabClick() {
            @Override
            public void onTabClick(int position) {
                boolean reselect = tabStrip.getCurrent() == position;
                tabStrip.select(position);
                TabStrip.report(listener, position, reselect);
            }
        });
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        // Only the titles are used, so the entities' selected and unselected icons are ignored. An
        // empty list gives an empty row here, where the library throws IllegalStateException.
        CharSequence[] titles = new CharSequence[tabEntities.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = tabEntities.get(i).getTabTitle();
        }
        tabStrip.setTitles(titles);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int currentTab) {
        tabStrip.select(currentTab);
    }

    public int getCurrentTab() {
        return tabStrip.getCurrent();
    }
}
