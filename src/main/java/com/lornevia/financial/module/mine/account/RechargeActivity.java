/*
 * Hosts two recharge tabs in a ViewPager driven by a SlidingTabLayout: the quick tab at index 0
 * and the transfer tab at index 1. The starting tab comes from the pageStyle intent extra, and
 * each tab selection is tracked. Page changes toggle the right-hand title, which is shown only on
 * the first page. Tapping that title opens the supported-bank list when its text matches the quota
 * explanation string.
 */
package com.lornevia.financial.module.mine.account;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.entity.SupportBankEntity;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.EventTracker;
import com.lornevia.financial.util.StatusBarUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class RechargeActivity extends BaseActivity {
  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.slidingTabLayout) SlidingTabLayout mSlidingTabLayout;
  @BindView(R.id.tv_title_right) TextView mTvTitleRight;
  @BindView(R.id.viewPager) ViewPager mViewPager;
  /**
   * The index of the tab to open with. It is 0 when the launching intent has no pageStyle extra,
   * as with the recharge buttons on both success screens.
   */
  private int pageStyle;
  private SupportBankEntity.DataBean.SupportbanksBean selectedBank;

  @Override protected int getLayoutId() {
    setPageName("充值Activity");
    setAnalyticsEnabled(true);
    return R.layout.activity_recharge;
  }

  @Override public void initStatusBar() {
    super.initStatusBar();
    StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0);
  }

  @Override protected void initViews() {
    pageStyle = getIntent().getIntExtra("pageStyle", 0);
    mToolbar.setNavigationIcon(R.drawable.ic_back_black);
    setupToolbar(mToolbar, true, "");

    // Titles and fragments are paired by index, so both must keep the same length and order;
    // titles is final because the tab listener reads it.
    final String[] titles = { "快捷充值", "转账充值" };
    ArrayList<Fragment> list = new ArrayList<>();
    list.add(RechargeFragment.newInstance(0));
    list.add(RechargeTransferFragment.newInstance(1));
    mSlidingTabLayout.setViewPager(mViewPager, titles, this, list);
    mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
      @Override public void onTabSelect(int position) {
        EventTracker.trackEvent(RechargeActivity.this, "MESSAGE_CENTER_TAP_EVENT", titles[position]);
      }

      @Override public void onTabReselect(int position) {
      }
    });
    // pageStyle is used directly as the tab index: 0 selects the quick tab and 1 the transfer tab.
    mSlidingTabLayout.setCurrentTab(pageStyle);
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset,
          int positionOffsetPixels) {

      }

      @Override public void onPageSelected(int position) {
        updateTitleRight(position);
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });
  }

  //更新titleRight显示
  private void updateTitleRight(int position) {
    // Example: position 0 shows the right-hand title, and position 1 hides it with GONE, so it
    // takes no layout space.
    if (position != 0) {
      mTvTitleRight.setVisibility(View.GONE);
    } else {
      mTvTitleRight.setVisibility(View.VISIBLE);
    }
  }

  @Override protected void initArgs() {

  }

  @Override protected void initData() {

  }

  @Override protected BasePresenter createPresenter() {
    return null;
  }

  @OnClick(R.id.tv_title_right) void onClick(View v) {
    //防止双击
    if (AppUtils.isFastClick()) return;
    switch (v.getId()) {
      case R.id.tv_title_right:
        // The title acts only when its current text equals the quota_explain string; with any
        // other text the tap does nothing.
        if (TextUtils.equals(getString(R.string.quota_explain),
            mTvTitleRight.getText().toString())) {
          startActivity(new Intent(this, SupportBankListActivity.class));
        }
        break;
      default:
        break;
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
