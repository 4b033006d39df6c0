/*
 * Shows three investment-record lists (lending, exiting, ended) in a ViewPager under a sliding tab
 * bar whose titles carry counts. initViews reads the starting tab and the three counts from the
 * host activity's Intent, builds the child fragments in tab order, and links the pager to the
 * tabs. updateTabTitles later rewrites the counts in place. The title array and the fragment list
 * share index order, so position i in each is the same tab.
 */
package com.lornevia.financial.module.mine.investment.list;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.lornevia.financial.R;
import com.lornevia.financial.adapter.HomePagerAdapter;
import com.lornevia.financial.module.base.BaseLazyLoadFragment;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.util.EventTracker;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 投资记录列表页（Fragment）
 */
public class LoanRecordXFragment extends BaseLazyLoadFragment {

    public static LoanRecordXFragment newInstance() {
        LoanRecordXFragment fragment = new LoanRecordXFragment();
        fragment.setPageName("我的投资");
        return fragment;
    }

    @BindView(R.id.tabLayout)
    SlidingTabLayout mSlidingTabLayout;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private ArrayList<Fragment> fragments;
    private String[] tabTitles;
    private int selectedTab = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_loan_record_20190430;
    }

    @Override
    protected void initViews() {
        // The "status" extra picks the first tab shown; without it the value is 0, the first tab,
        // and it must be 0 to 2 to match a tab.
        selectedTab = getActivity().getIntent().getIntExtra("status", 0);
        // Each title adds its count in parentheses, e.g. interestCount 5 gives "出借中(5)"; a missing
        // extra shows (0).
        tabTitles = new String[]{
                "出借中(" + getActivity().getIntent().getIntExtra("interestCount", 0) + ")",
                "退出中(" + getActivity().getIntent().getIntExtra("processCount", 0) + ")",
                "已结束(" + getActivity().getIntent().getIntExtra("retiredCount", 0) + ")"
        };
        fragments = new ArrayList<>();
        fragments.add(MyInvestmentListInTheLendFragment.newInstance());

        // 退出中
        fragments.add(MyInvestmentListExitFragment.newInstance());

        // 已结束
        fragments.add(MyInvestmentListInterestEndXFragment.newInstance());

        // A limit of 3 covers all three pages, so switching tabs keeps every page and its loaded
        // list alive.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new HomePagerAdapter(getChildFragmentManager(), fragments));

        mSlidingTabLayout.setViewPager(mViewPager, tabTitles);
        // false switches to the tab without a smooth-scroll animation.
        mSlidingTabLayout.setCurrentTab(selectedTab, false);
        mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                selectedTab = position;
                // The event label is the full tab title, so it includes the count shown at that
                // moment.
                EventTracker.trackEvent(getActivity(), "MYINVEST_TAPSELECTED_EVENT",
                        tabTitles[position]);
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
    protected void initListeners() {

    }

    /**
     * Only valid after initViews, since tabTitles and the views are set there; re-linking the
     * pager with the edited array and notifying redraws the titles.
     */
    public void updateTabTitles(int interestCount, int processCount, int retiredCount) {
        tabTitles[0] = "出借中(" + interestCount + ")";
        tabTitles[1] = "退出中(" + processCount + ")";
        tabTitles[2] = "已结束(" + retiredCount + ")";
        mSlidingTabLayout.setViewPager(mViewPager, tabTitles);
        mSlidingTabLayout.notifyDataSetChanged();
    }

    @Override
    protected void lazyLoad() {

    }
}
