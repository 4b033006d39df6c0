/*
 * Wires RechargeTransferDetailsDialog to its layout. It assigns the scroll view and every detail
 * TextView to the dialog's fields by id. The cancel and confirm views each get both a field and a
 * debouncing click listener that forwards to the dialog's onClick. unbind reverses this by nulling
 * the fields and removing both listeners, so the dialog's views must not be used afterwards.
 */
package com.lornevia.financial.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class RechargeTransferDetailsDialog_ViewBinding implements Unbinder {
  private RechargeTransferDetailsDialog target;

  private View negativeView;

  private View positiveView;

  @UiThread
  public RechargeTransferDetailsDialog_ViewBinding(RechargeTransferDetailsDialog target) {
    // Searches from the window's decor view, so the dialog's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeTransferDetailsDialog_ViewBinding(final RechargeTransferDetailsDialog target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.mSvScrollView = Utils.findRequiredViewAsType(source, R.id.sv_scrollview, "field 'mSvScrollView'", NestedScrollView.class);
    target.mTvRechargeCode = Utils.findRequiredViewAsType(source, R.id.tv_recharge_code, "field 'mTvRechargeCode'", TextView.class);
    target.mTvRechargeAmount = Utils.findRequiredViewAsType(source, R.id.tv_recharge_amount, "field 'mTvRechargeAmount'", TextView.class);
    target.mTvbuildTime = Utils.findRequiredViewAsType(source, R.id.tv_recharge_build_time, "field 'mTvbuildTime'", TextView.class);
    target.mTvRecordedName = Utils.findRequiredViewAsType(source, R.id.tv_recharge_recorded_name, "field 'mTvRecordedName'", TextView.class);
    target.mTvRecordedBank = Utils.findRequiredViewAsType(source, R.id.tv_recharge_recorded_bank, "field 'mTvRecordedBank'", TextView.class);
    target.mTvRecordedCardNo = Utils.findRequiredViewAsType(source, R.id.tv_recharge_recorded_card_no, "field 'mTvRecordedCardNo'", TextView.class);
    target.mTvPaymentInfo = Utils.findRequiredViewAsType(source, R.id.tv_recharge_payment_info, "field 'mTvPaymentInfo'", TextView.class);
    // tv_cancel is both mTvNegative and a click source, so it is found once and then cast instead
    // of being looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvNegative' and method 'onClick'");
    target.mTvNegative = Utils.castView(view, R.id.tv_cancel, "field 'mTvNegative'", TextView.class);
    negativeView = view;
    // The debouncing listener drops further clicks until the main thread has handled the first, so
    // a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvPositive' and method 'onClick'");
    target.mTvPositive = Utils.castView(view, R.id.tv_confirm, "field 'mTvPositive'", TextView.class);
    positiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeTransferDetailsDialog target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSvScrollView = null;
    target.mTvRechargeCode = null;
    target.mTvRechargeAmount = null;
    target.mTvbuildTime = null;
    target.mTvRecordedName = null;
    target.mTvRecordedBank = null;
    target.mTvRecordedCardNo = null;
    target.mTvPaymentInfo = null;
    target.mTvNegative = null;
    target.mTvPositive = null;

    // The listeners are removed too, so the views no longer hold a reference to the dialog.
    negativeView.setOnClickListener(null);
    negativeView = null;
    positiveView.setOnClickListener(null);
    positiveView = null;
  }
}
