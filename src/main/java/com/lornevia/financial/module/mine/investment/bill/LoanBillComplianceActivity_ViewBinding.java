/*
 * Binds the views of LoanBillComplianceActivity's layout, including the scroll container and the
 * remark text, to its fields and routes taps on tv_more to its onClick; unbind clears all of them.
 * Each required lookup throws if the id is missing or has the wrong view type, and the message
 * names the field.
 */
package com.lornevia.financial.module.mine.investment.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class LoanBillComplianceActivity_ViewBinding implements Unbinder {
  private LoanBillComplianceActivity target;

  /**
   * Kept so that unbind can detach the click listener after the activity's field has been set to
   * null.
   */
  private View tvMoreView;

  @UiThread
  public LoanBillComplianceActivity_ViewBinding(LoanBillComplianceActivity target) {
    // When no root is given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoanBillComplianceActivity_ViewBinding(final LoanBillComplianceActivity target,
      View source) {
    this.target = target;

    View view;
    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'mFakeStatusBar'");
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'mTvMore' and method 'onClick'");
    target.mTvMore = Utils.castView(view, R.id.tv_more, "field 'mTvMore'", TextView.class);
    tvMoreView = view;
    // The debouncing listener drops a click that arrives right after another, before it reaches
    // the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvContract = Utils.findRequiredViewAsType(source, R.id.tv_contract, "field 'mTvContract'", TextView.class);
    target.mSvContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'mSvContent'", ScrollView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanBillComplianceActivity target = this.target;
    // Unbinding twice throws, because the target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFakeStatusBar = null;
    target.mToolbar = null;
    target.mTvMore = null;
    target.mTvContract = null;
    target.mSvContent = null;
    target.mViewPager = null;
    target.mLlEmpty = null;
    target.mTvRemark = null;

    // Detaching the listener stops it from holding a reference to the activity after unbinding.
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
