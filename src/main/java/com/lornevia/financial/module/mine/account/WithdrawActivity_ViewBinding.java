/*
 * Wires WithdrawActivity to its layout. The constructor looks up each view by id under source and
 * stores it in the activity's matching field. It gives the code view, the all button, the withdraw
 * button and the record link a DebouncingOnClickListener that forwards to the activity's onClick.
 * Views that carry a listener are also kept in this object's fields so unbind can detach them, and
 * unbind reverses all of this work once.
 */
package com.lornevia.financial.module.mine.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  /**
   * These four fields are held only so unbind can clear the listeners; the record link has no
   * field in the activity.
   */
  private View viewTvAuthCode;

  private View viewTvAll;

  private View viewBtnWithdraw;

  private View viewTvWithdrawRecord;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the activity's whole
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent or the view has another type, so the layout must
    // define each of these ids.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvCardTips = Utils.findRequiredViewAsType(source, R.id.tv_card_tips, "field 'mTvCardTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_auth_code, "field 'mTvAuthCode' and method 'onClick'");
    target.mTvAuthCode = Utils.castView(view, R.id.tv_auth_code, "field 'mTvAuthCode'", TextView.class);
    viewTvAuthCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtWithdrawAmount = Utils.findRequiredViewAsType(source, R.id.et_withdraw_amount, "field 'mEtWithdrawAmount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'mTvAll' and method 'onClick'");
    target.mTvAll = Utils.castView(view, R.id.tv_all, "field 'mTvAll'", TextView.class);
    viewTvAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'mEtAuthCode'", EditText.class);
    target.mTvArrivalAmount = Utils.findRequiredViewAsType(source, R.id.tv_arrival_amount, "field 'mTvArrivalAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "field 'mBtnWithdraw' and method 'onClick'");
    target.mBtnWithdraw = Utils.castView(view, R.id.btn_withdraw, "field 'mBtnWithdraw'", Button.class);
    viewBtnWithdraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The record link is bound for clicks only; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.tv_withdraw_record, "method 'onClick'");
    viewTvWithdrawRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be undone only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mTvCardTips = null;
    target.mTvAuthCode = null;
    target.mEtWithdrawAmount = null;
    target.mTvAll = null;
    target.mEtAuthCode = null;
    target.mTvArrivalAmount = null;
    target.mBtnWithdraw = null;

    // Listeners are cleared before the references are dropped, so these views stop calling into
    // the released activity.
    viewTvAuthCode.setOnClickListener(null);
    viewTvAuthCode = null;
    viewTvAll.setOnClickListener(null);
    viewTvAll = null;
    viewBtnWithdraw.setOnClickListener(null);
    viewBtnWithdraw = null;
    viewTvWithdrawRecord.setOnClickListener(null);
    viewTvWithdrawRecord = null;

    this.target = null;
  }
}
