/*
 * Shows three lending-record lists in a ViewPager under a sliding tab strip, each tab titled with
 * a status label and a count read from the launching Intent. getLayoutId turns on analytics and
 * picks the layout, and initViews wires the toolbar, builds the titles and fragments and opens the
 * tab chosen by the Intent. tabTitles is shared by initViews, the tab listener and
 * updateTabTitles. MyInvestmentListExitFragment casts its context to this class and calls
 * updateTabTitles after each successful load, so initViews must run before that.
 */
package com.lornevia.financial.module.mine.investment.list;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;

import com.lornevia.financial.R;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.util.EventTracker;
import com.lornevia.financial.util.StatusBarUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class LoanRecordXActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Index of the current tab; initViews replaces the starting 1 with the "status" extra, and the
     * tab listener keeps it in step with the user's choice.
     */
    private int selectedTab = 1;
    private ArrayList<Fragment> fragments;
    private String[] tabTitles;


    @Override
    protected int getLayoutId() {
        // Set inside getLayoutId, so the analytics flag and page name are applied whenever the
        // base class asks for the layout.
        setAnalyticsEnabled(true);
        setPageName("我的投资Activity");
        return R.layout.activity_loan_record;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0);
    }

    @Override
    protected void initArgs() {

    }

    @Override
    protected void initViews() {
        mToolbar.setNavigationIcon(R.drawable.ic_back_black);
        setupToolbar(mToolbar, true, "");
        // The "status" extra picks the opening tab; when it is absent the default of 0 opens the
        // first tab, and any value must lie in 0..2.
        selectedTab = getIntent().getIntExtra("status", 0);
        // Each title is a label followed by its count in parentheses, with 0 for a missing extra;
        // processCount 2 makes the second title end in "(2)". The order must match the fragment
        // list below.
        tabTitles = new String[]{
                "出借中" + "(" + getIntent().getIntExtra("interestCount", 0) + ")",
                "退出中" + "(" + getIntent().getIntExtra("processCount", 0) + ")",
                "已结束" + "(" + getIntent().getIntExtra("retiredCount", 0) + ")"
        };
        fragments = new ArrayList<>();
        fragments.add(MyInvestmentListInTheLendFragment.newInstance());
        fragments.add(MyInvestmentListExitFragment.newInstance());
        fragments.add(MyInvestmentListInterestEndXFragment.newInstance());
        // The limit equals the page count of 3, so every page stays alive and none is rebuilt
        // while the user swipes.
        mViewPager.setOffscreenPageLimit(fragments.size());
        // The tab layout builds the pager from this fragment list and these titles, so both must
        // have the same length.
        mSlidingTabLayout.setViewPager(mViewPager, tabTitles, this, fragments);
        mSlidingTabLayout.setCurrentTab(selectedTab, false);
        mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                selectedTab = position;
                // The event carries the tapped tab's title, count included.
                EventTracker.trackEvent(LoanRecordXActivity.this, "MYINVEST_TAPSELECTED_EVENT", tabTitles[position]);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Presses on the toolbar's navigation icon arrive as android.R.id.home and close the
        // screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called from a child fragment with the counts of a fresh server reply; it rebuilds the three
     * titles and writes them into the existing tab title views. Indices 0..2 are fixed, and
     * tabTitles must already exist.
     */
    public void updateTabTitles(int interestCount, int processCount, int retiredCount) {
        tabTitles[0] = "出借中" + "(" + interestCount + ")";
        tabTitles[1] = "退出中" + "(" + processCount + ")";
        tabTitles[2] = "已结束" + "(" + retiredCount + ")";
        for (int i = 0; i < tabTitles.length; i++) {
            mSlidingTabLayout.getTitleView(i).setText(tabTitles[i]);
        }
    }
}
