/*
 * Binds NewInvestmentFragment's view fields to views in an inflated layout and routes taps on five
 * of them to its onClick. The constructor looks up each id in source; a missing id or a view of
 * the wrong type fails with a message that names the field. unbind releases everything bound here
 * and may run only once.
 */
package com.lornevia.financial.module.invest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;
import com.lornevia.financial.widget.marqueeview.MarqueeView;
import com.lornevia.financial.widget.pulltorefresh.pullExtend.ExtendListHeader;
import com.lornevia.financial.widget.pulltorefresh.pullExtend.PullToExtendLayout;
import com.flyco.tablayout.SlidingTabLayout;

public class NewInvestmentFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; setting it to null there marks the bindings as cleared.
   */
  private NewInvestmentFragment target;

  /**
   * The five clickable views, kept so that unbind can detach their listeners.
   */
  private View viewLlYield;
  private View viewLlExpirePay;
  private View viewLlRemainingDays;
  private View viewTvExclusivePlan;
  private View viewLlMonthPay;

  @UiThread
  public NewInvestmentFragment_ViewBinding(final NewInvestmentFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the text names the field in that
    // error.
    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'mFakeStatusBar'");
    // For views that are bound and also clickable, the plain view is fetched first, castView
    // checks its type, and the same view is stored for unbinding before its listener is attached.
    view = Utils.findRequiredView(source, R.id.tv_exclusive_plan, "field 'mTvExclusivePlan' and method 'onClick'");
    target.mTvExclusivePlan = Utils.castView(view, R.id.tv_exclusive_plan, "field 'mTvExclusivePlan'", TextView.class);
    viewTvExclusivePlan = view;
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession and forwards the
    // rest to the fragment's single onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Type-checked lookup for views that are bound but not clickable.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'mMarqueeView'", MarqueeView.class);
    target.mMarqueeViewDivider = Utils.findRequiredView(source, R.id.marqueeView_divider, "field 'mMarqueeViewDivider'");
    view = Utils.findRequiredView(source, R.id.ll_yield, "field 'mLlYield' and method 'onClick'");
    target.mLlYield = Utils.castView(view, R.id.ll_yield, "field 'mLlYield'", LinearLayout.class);
    viewLlYield = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvYield = Utils.findRequiredViewAsType(source, R.id.tv_yield, "field 'mTvYield'", TextView.class);
    target.mIvYieldArrow = Utils.findRequiredViewAsType(source, R.id.iv_yield_arrow, "field 'mIvYieldArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_remaining_days, "field 'mLlRemainingDays' and method 'onClick'");
    target.mLlRemainingDays = Utils.castView(view, R.id.ll_remaining_days, "field 'mLlRemainingDays'", LinearLayout.class);
    viewLlRemainingDays = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvRemainingDays = Utils.findRequiredViewAsType(source, R.id.tv_remaining_days, "field 'mTvRemainingDays'", TextView.class);
    target.mIvDaysArrow = Utils.findRequiredViewAsType(source, R.id.iv_days_arrow, "field 'mIvDaysArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_month_pay, "field 'mLlMonthPay' and method 'onClick'");
    target.mLlMonthPay = Utils.castView(view, R.id.ll_month_pay, "field 'mLlMonthPay'", LinearLayout.class);
    viewLlMonthPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvMonthPay = Utils.findRequiredViewAsType(source, R.id.tv_month_pay, "field 'mTvMonthPay'", TextView.class);
    target.mIvMonthPayClose = Utils.findRequiredViewAsType(source, R.id.iv_month_pay_close, "field 'mIvMonthPayClose'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_expire_pay, "field 'mLlExpirePay' and method 'onClick'");
    target.mLlExpirePay = Utils.castView(view, R.id.ll_expire_pay, "field 'mLlExpirePay'", LinearLayout.class);
    viewLlExpirePay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTveExpirePay = Utils.findRequiredViewAsType(source, R.id.tv_expire_pay, "field 'mTveExpirePay'", TextView.class);
    target.mIvExpirePayClose = Utils.findRequiredViewAsType(source, R.id.iv_expire_pay_close, "field 'mIvExpirePayClose'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mScrollDivider = Utils.findRequiredView(source, R.id.scroll_divider, "field 'mScrollDivider'");
    target.mPullExtendLayout = Utils.findRequiredViewAsType(source, R.id.pullExtendLayout, "field 'mPullExtendLayout'", PullToExtendLayout.class);
    target.mExtendListHeader = Utils.findRequiredViewAsType(source, R.id.extend_header, "field 'mExtendListHeader'", ExtendListHeader.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied locally so that this.target can be cleared before the fields are reset.
    NewInvestmentFragment target = this.target;
    // A second call throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field bound in the constructor, so fragment code running after unbind sees null
    // views; startMarquee and stopMarquee guard against this.
    target.mFakeStatusBar = null;
    target.mTvExclusivePlan = null;
    target.mAppBarLayout = null;
    target.mSlidingTabLayout = null;
    target.mMarqueeView = null;
    target.mMarqueeViewDivider = null;
    target.mLlYield = null;
    target.mTvYield = null;
    target.mIvYieldArrow = null;
    target.mLlRemainingDays = null;
    target.mTvRemainingDays = null;
    target.mIvDaysArrow = null;
    target.mLlMonthPay = null;
    target.mTvMonthPay = null;
    target.mIvMonthPayClose = null;
    target.mLlExpirePay = null;
    target.mTveExpirePay = null;
    target.mIvExpirePayClose = null;
    target.mViewPager = null;
    target.mScrollDivider = null;
    target.mPullExtendLayout = null;
    target.mExtendListHeader = null;

    // Detaches the five click listeners so that these views no longer reach the fragment.
    viewTvExclusivePlan.setOnClickListener(null);
    viewTvExclusivePlan = null;
    viewLlYield.setOnClickListener(null);
    viewLlYield = null;
    viewLlRemainingDays.setOnClickListener(null);
    viewLlRemainingDays = null;
    viewLlMonthPay.setOnClickListener(null);
    viewLlMonthPay = null;
    viewLlExpirePay.setOnClickListener(null);
    viewLlExpirePay = null;
  }
}
