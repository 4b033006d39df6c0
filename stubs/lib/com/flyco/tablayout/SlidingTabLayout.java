/* Stand-in for FlycoTabLayout (not served): tabs bound to a ViewPager. */
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * A scrollable row of title tabs kept in step with a ViewPager both ways: a tab click moves the
 * pager, a page change selects the tab. Child 0 is the LinearLayout holding the tabs.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final TabStrip tabStrip;
    private ViewPager viewPager;
    private String[] titles;
    private OnTabSelectListener listener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabStrip = new TabStrip(context, new TabStrip.OnTabClick() {
            @Override
            public void onTabClick(int position) {
                boolean reselect = viewPager.getCurrentItem() == position;
                if (!reselect) {
                    viewPager.setCurrentItem(position);
                }
                TabStrip.report(listener, position, reselect);
            }
        });
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Tabs titled by the pager adapter's page titles. */
    public void setViewPager(ViewPager vp) {
        // A null adapter gives no tabs here, where the library throws IllegalStateException for a
        // null pager or adapter.
        bind(vp, null);
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        // No check here; the library throws IllegalStateException when titles is null or empty, or
        // when its length differs from the adapter's page count.
        bind(vp, titles);
    }

    /** Puts the fragments into the pager (one page each, titled in order) and binds to it. */
    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity fa, ArrayList<Fragment> fragments) {
        vp.setAdapter(new InnerPagerAdapter(fa.getSupportFragmentManager(), fragments, titles));
        bind(vp, titles);
    }

    private void bind(ViewPager vp, String[] titles) {
        this.viewPager = vp;
        this.titles = titles;
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the titles (or the pager's page titles). */
    public void notifyDataSetChanged() {
        CharSequence[] tabTitles;
        if (titles != null) {
            tabTitles = titles;
        } else {
            PagerAdapter adapter = viewPager.getAdapter();
            tabTitles = new CharSequence[adapter == null ? 0 : adapter.getCount()];
            for (int i = 0; i < tabTitles.length; i++) {
                tabTitles[i] = adapter.getPageTitle(i);
            }
        }
        tabStrip.setTitles(tabTitles);
        tabStrip.select(viewPager.getCurrentItem());
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int currentTab) {
        viewPager.setCurrentItem(currentTab);
    }

    public void setCurrentTab(int currentTab, boolean smoothScroll) {
        viewPager.setCurrentItem(currentTab, smoothScroll);
    }

    public int getCurrentTab() {
        return tabStrip.getCurrent();
    }

    /** The title view of the tab at the given position. */
    public TextView getTitleView(int tab) {
        return (TextView) tabStrip.getChildAt(tab);
    }

    /**
     * Empty here, so the underline moves only when a page is selected. The library moves the
     * indicator and scrolls the tab row while the pager scrolls.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        tabStrip.select(position);
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /** One page per fragment, titled from the titles array. */
    private static class InnerPagerAdapter extends FragmentPagerAdapter {
        private final ArrayList<Fragment> fragments;
        private final String[] titles;

        InnerPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
