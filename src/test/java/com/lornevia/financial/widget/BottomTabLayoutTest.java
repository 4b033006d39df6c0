/*
 * Checks that BottomTabLayout keeps a single selected tab, using four tabs built in setUp and a
 * listener that writes each callback into events as text. Because of this, every test compares the
 * exact order of the selected, unselected and reselected calls. One test also selects tab views
 * directly, as a pager callback would, and checks that the layout's current position follows.
 */
package com.lornevia.financial.widget;

import android.graphics.Color;

import com.lornevia.financial.widget.bottombar.BottomTabItem;
import com.lornevia.financial.widget.bottombar.BottomTabLayout;
import com.lornevia.financial.widget.bottombar.BottomTabView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The bottom tabs keep one tab selected and report selection changes and reselection.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomTabLayoutTest {

    private BottomTabLayout tabs;
    /**
     * One string per listener callback, in the order the layout made them; a new list is made for
     * each test.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // Built in code with no XML attributes, so every tab comes only from the BottomTabItem
        // values set below.
        tabs = new BottomTabLayout(RuntimeEnvironment.application);
        for (String title : new String[]{"首页", "投资", "发现", "我"}) {
            BottomTabItem item = new BottomTabItem();
            item.setTitle(title);
            // System star drawables serve as icons so the test needs no image resources of the
            // app.
            item.setNormalIconRes(android.R.drawable.star_off);
            item.setSelectedIconRes(android.R.drawable.star_on);
            item.setNormalTextColor(Color.parseColor("#666666"));
            item.setSelectedTextColor(Color.parseColor("#EE5250"));
            tabs.addTab(new BottomTabView(RuntimeEnvironment.application, item));
        }
        tabs.setOnTabSelectedListener(new BottomTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int lastPosition) {
                events.add("selected " + position + " from " + lastPosition);
            }

            @Override
            public void onTabReselected(int position) {
                events.add("reselected " + position);
            }

            @Override
            public void onTabUnselected(int position) {
                events.add("unselected " + position);
            }
        });
    }

    @Test
    public void tapsSelectOneTabAtATime() {
        // With no tab selected yet, this first selection reports -1 as the last position.
        tabs.setCurrentItem(0);
        // A tap on another tab first reports the old tab as unselected, then the new one as
        // selected from the old position.
        tabs.getTab(2).performClick();
        // A tap on the tab that is already selected gives only a reselected call and leaves the
        // selection as it is.
        tabs.getTab(2).performClick();
        assertEquals(2, tabs.getCurrentItemPosition());
        assertTrue(tabs.getTab(2).isSelected());
        assertFalse(tabs.getTab(0).isSelected());
        assertEquals(Arrays.asList("selected 0 from -1", "unselected 0", "selected 2 from 0", "reselected 2"), events);
    }

    @Test
    public void pagerSwipeMovesTheSelection() {
        tabs.setCurrentItem(1);
        // What HomeActivity.onPageSelected does when the pager is swiped to page 3.
        tabs.getTab(tabs.getCurrentItemPosition()).setSelected(false);
        tabs.getTab(3).setSelected(true);
        assertEquals(3, tabs.getCurrentItemPosition());
        tabs.setCurrentItem(0);
        assertEquals("selected 0 from 3", events.get(events.size() - 1));
    }
}
