/*
 * Hosts the investment screen's two tabbed child lists in a ViewPager under a SlidingTabLayout,
 * and builds them only when the lazy-load base calls lazyLoad. The callback given to newInstance
 * goes to the first list; if none was given, lazyLoad fetches one from the hosting activity. The
 * stored tab index is selected once both pages exist. Each tab selection is logged and sent to
 * EventTracker, and a quick second reselect of the second tab scrolls that list to the top.
 */
package com.lornevia.financial.module.invest;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lornevia.financial.R;
import com.lornevia.financial.adapter.HomePagerAdapter;
import com.lornevia.financial.callback.BooleanCallback;
import com.lornevia.financial.module.base.BaseLazyLoadFragment;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.home.HomeActivity;
import com.lornevia.financial.module.invest.presenter.ComplianceInvestPresenter;
import com.lornevia.financial.util.DensityUtil;
import com.lornevia.financial.util.EventTracker;
import com.lornevia.financial.util.LogUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class NewInvestmentXFragment extends BaseLazyLoadFragment {

    @BindView(R.id.fake_status_bar)
    View mFakeStatusBar;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private static final String TAG = "NewInvestmentXFragment";
    private ArrayList<Fragment> fragments;
    /**
     * Handed to the first child list. The single-argument path can leave it null, and then
     * lazyLoad fills it from the hosting activity.
     */
    private BooleanCallback source;
    /**
     * Time of the last reselect of the second tab that did not cause a scroll. It starts at 0, so
     * the first reselect always just records the time.
     */
    private long lastTabClickTime;
    /**
     * Page selected at the end of lazyLoad. Only 0 and 1 match a built page, because lazyLoad
     * creates exactly two fragments.
     */
    private int tabIndex;

    @Override
    protected BasePresenter createPresenter() {
        // The presenter comes from loadDataIfNeeded, which only constructs a new
        // ComplianceInvestPresenter and starts no request.
        return loadDataIfNeeded();
    }

    public NewInvestmentXFragment setSource(BooleanCallback source) {
        this.source = source;
        return this;
    }

    public NewInvestmentXFragment setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
        return this;
    }

    public static NewInvestmentXFragment newInstance(BooleanCallback callback) {
        NewInvestmentXFragment fragment = new NewInvestmentXFragment();
        return fragment.setSource(callback).setTabIndex(0);
    }

    /**
     * 跳转到指定tab
     */
    public static NewInvestmentXFragment newInstance(BooleanCallback callback, int index) {
        NewInvestmentXFragment fragment = new NewInvestmentXFragment();
        return fragment.setSource(callback).setTabIndex(index);
    }

    @Override
    protected int getLayoutId() {
        // Sets the page name as a side effect before returning the layout id.
        setPageName("投资");
        return R.layout.fragment_new_investment_x;
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // From API 19 the placeholder view above the tabs is resized to the real status bar
        // height. A height of 0 or less leaves the layout's own height in place.
        if (Build.VERSION.SDK_INT >= 19) {
            int statusBarHeight = DensityUtil.getStatusBarHeight((Activity) context);
            if (statusBarHeight > 0) {
                mFakeStatusBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
            }
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    protected ComplianceInvestPresenter loadDataIfNeeded() {
        ComplianceInvestPresenter complianceInvestPresenter = new ComplianceInvestPresenter();
        return complianceInvestPresenter;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void lazyLoad() {
        String[] mTitles = {"出借计划", "债权转让"};
        fragments = new ArrayList<>();
        // With no callback, the host must be a HomeActivity, or this cast throws
        // ClassCastException.
        if (source == null) {
            source = ((HomeActivity) getActivity()).onLoadFailed();
        }
        // Order matters: onTabReselect casts index 1 to NewDebtListXFragment, and mTitles lists
        // its titles in the same order.
        fragments.add(NewInvestmentListXFragment.newInstance(source));
        fragments.add(NewDebtListXFragment.newInstance());
        mViewPager.setAdapter(new HomePagerAdapter(getChildFragmentManager(), fragments));
        mSlidingTabLayout.setViewPager(mViewPager, mTitles);
        mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Every position other than 1 is reported with the first title.
                String title = "出借计划";
                if (position == 1) {
                    title = "债权转让";
                }
                LogUtil.info(title);
                EventTracker.trackEvent(context, "INVEST_TOP_TAB_EVENT", title);
            }

            @Override
            public void onTabReselect(int position) {
                // 500ms内再次点击债权转让tab时回到列表顶部
                if (position == 1) {
                    // Example: a reselect at 1000 ms stores 1000. Another at 1300 ms gives 300 <
                    // 500, so the list scrolls. The time is not updated on a scroll, so one at
                    // 1450 ms also scrolls, while one at 1600 ms stores a new time.
                    if (System.currentTimeMillis() - lastTabClickTime < 500) {
                        ((NewDebtListXFragment) fragments.get(1)).scrollToTop();
                    } else {
                        lastTabClickTime = System.currentTimeMillis();
                    }
                }
            }

        });

        // Runs after setViewPager so that the requested page already exists.
        mSlidingTabLayout.setCurrentTab(tabIndex);
    }

}
