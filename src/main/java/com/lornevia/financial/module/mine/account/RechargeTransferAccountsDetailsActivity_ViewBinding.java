/*
 * Assigns RechargeTransferAccountsDetailsActivity's toolbar and seven text view fields from views
 * found under a root, with no click handling; unbind nulls the same eight fields and may run only
 * once.
 */
package com.lornevia.financial.module.mine.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class RechargeTransferAccountsDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here means the bindings were already cleared.
   */
  private RechargeTransferAccountsDetailsActivity target;

  @UiThread
  public RechargeTransferAccountsDetailsActivity_ViewBinding(RechargeTransferAccountsDetailsActivity target) {
    // Uses the window's decor view as root, so this must run after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeTransferAccountsDetailsActivity_ViewBinding(RechargeTransferAccountsDetailsActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view is not of the requested type,
    // so a layout lacking any of these eight views fails at bind time rather than later.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvRechargeCode = Utils.findRequiredViewAsType(source, R.id.tv_recharge_code, "field 'mTvRechargeCode'", TextView.class);
    target.mTvRechargeAmount = Utils.findRequiredViewAsType(source, R.id.tv_recharge_amount, "field 'mTvRechargeAmount'", TextView.class);
    target.mTvbuildTime = Utils.findRequiredViewAsType(source, R.id.tv_recharge_build_time, "field 'mTvbuildTime'", TextView.class);
    target.mTvRecordedName = Utils.findRequiredViewAsType(source, R.id.tv_recharge_recorded_name, "field 'mTvRecordedName'", TextView.class);
    target.mTvRecordedBank = Utils.findRequiredViewAsType(source, R.id.tv_recharge_recorded_bank, "field 'mTvRecordedBank'", TextView.class);
    target.mTvRecordedCardNo = Utils.findRequiredViewAsType(source, R.id.tv_recharge_recorded_card_no, "field 'mTvRecordedCardNo'",
        TextView.class);
    target.mTvPaymentInfo = Utils.findRequiredViewAsType(source, R.id.tv_recharge_payment_info, "field 'mTvPaymentInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeTransferAccountsDetailsActivity target = this.target;
    // Calling unbind twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvRechargeCode = null;
    target.mTvRechargeAmount = null;
    target.mTvbuildTime = null;
    target.mTvRecordedName = null;
    target.mTvRecordedBank = null;
    target.mTvRecordedCardNo = null;
    target.mTvPaymentInfo = null;
  }
}
