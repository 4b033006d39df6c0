/*
 * Connects a RechargeTransferFragment to its inflated layout. The constructor looks up nine
 * required views under source and stores them in the fragment's fields. Clicks on the auth-code
 * text, the recharge button and the supported-bank text all go to the fragment's single onClick
 * through debouncing listeners. Those three clickable views are also kept here so unbind can
 * detach their listeners. The constructor must run first, and unbind works once: it nulls target,
 * so a second call throws IllegalStateException.
 */
package com.lornevia.financial.module.mine.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class RechargeTransferFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private RechargeTransferFragment target;

  /**
   * Kept only so unbind can remove the listener attached below; the fragment's own field for the
   * same view is cleared separately.
   */
  private View viewAuthCode;

  private View viewRecharge;

  private View viewSupportBank;

  @UiThread
  public RechargeTransferFragment_ViewBinding(final RechargeTransferFragment target, View source) {
    this.target = target;

    View view;
    target.mTvRechargeTips = Utils.findRequiredViewAsType(source, R.id.tv_recharge_tips, "field 'mTvRechargeTips'", TextView.class);
    // The view is fetched untyped and then cast, rather than found with findRequiredViewAsType,
    // because the untyped reference is reused to attach the click listener. The description string
    // goes into the error raised when the id is missing or the type does not match.
    view = Utils.findRequiredView(source, R.id.tv_auth_code, "field 'mTvAuthCode' and method 'onClick'");
    target.mTvAuthCode = Utils.castView(view, R.id.tv_auth_code, "field 'mTvAuthCode'", TextView.class);
    viewAuthCode = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap does not
    // call the fragment's onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtRechargeAmount = Utils.findRequiredViewAsType(source, R.id.et_recharge_amount, "field 'mEtRechargeAmount'", EditText.class);
    target.mEtAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'mEtAuthCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.btn_recharge, "field 'submit'", TextView.class);
    viewRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvBottomBankInfo = Utils.findRequiredViewAsType(source, R.id.tv_bottom_bank_info, "field 'mTvBottomBankInfo'", TextView.class);
    target.tvFastRechargeTips = Utils.findRequiredViewAsType(source, R.id.tv_fast_recharge_tips, "field 'tvFastRechargeTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_support_bank, "field 'tvSupportBank' and method 'onClick'");
    target.tvSupportBank = Utils.castView(view, R.id.tv_support_bank, "field 'tvSupportBank'", AppCompatTextView.class);
    viewSupportBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.svScrollview = Utils.findRequiredViewAsType(source, R.id.sv_scrollview, "field 'svScrollview'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeTransferFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any later unbind fail at once instead of
    // running on a released fragment.
    this.target = null;

    target.mTvRechargeTips = null;
    target.mTvAuthCode = null;
    target.mEtRechargeAmount = null;
    target.mEtAuthCode = null;
    target.submit = null;
    target.mTvBottomBankInfo = null;
    target.tvFastRechargeTips = null;
    target.tvSupportBank = null;
    target.svScrollview = null;

    // Removing the listeners drops the anonymous listeners' hold on the fragment, since each one
    // captures target.
    viewAuthCode.setOnClickListener(null);
    viewAuthCode = null;
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
    viewSupportBank.setOnClickListener(null);
    viewSupportBank = null;
  }
}
