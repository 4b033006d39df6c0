/*
 * Connects LoanBillOfflineFragment's seven TextView fields to the views under a given root and
 * later clears them. The constructor looks up each id in source with findRequiredViewAsType, which
 * fails with the quoted field name when the id is absent or the view has another type. unbind
 * nulls every field and can succeed only once per binding.
 */
package com.lornevia.financial.module.mine.investment.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class LoanBillOfflineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are written; set to null by unbind, which is how a repeated unbind
   * is detected.
   */
  private LoanBillOfflineFragment target;

  @UiThread
  public LoanBillOfflineFragment_ViewBinding(LoanBillOfflineFragment target, View source) {
    this.target = target;

    target.mTvBillPeriod = Utils.findRequiredViewAsType(source, R.id.tv_bill_period, "field 'mTvBillPeriod'", TextView.class);
    target.mTvStartAmount = Utils.findRequiredViewAsType(source, R.id.tv_start_amount, "field 'mTvStartAmount'", TextView.class);
    target.mTvNewIncrease = Utils.findRequiredViewAsType(source, R.id.tv_new_increase, "field 'mTvNewIncrease'", TextView.class);
    target.mTvQuit = Utils.findRequiredViewAsType(source, R.id.tv_quit, "field 'mTvQuit'", TextView.class);
    target.mTvYearRate = Utils.findRequiredViewAsType(source, R.id.tv_year_rate, "field 'mTvYearRate'", TextView.class);
    target.mTvEarnings = Utils.findRequiredViewAsType(source, R.id.tv_earnings, "field 'mTvEarnings'", TextView.class);
    target.mTvEndAmount = Utils.findRequiredViewAsType(source, R.id.tv_end_amount, "field 'mTvEndAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanBillOfflineFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBillPeriod = null;
    target.mTvStartAmount = null;
    target.mTvNewIncrease = null;
    target.mTvQuit = null;
    target.mTvYearRate = null;
    target.mTvEarnings = null;
    target.mTvEndAmount = null;
  }
}
