/*
 * Connects RechargeFragment's view fields to views looked up under a given root and sends clicks
 * on five of those views to the fragment's single onClick(View). The constructor does every lookup
 * at once, so it must run on the UI thread after the fragment's layout exists. unbind reverses
 * this exactly once: it clears the fragment's fields and detaches every listener it attached. Five
 * private fields keep the clickable views, because tv_limit_explain has no fragment field to reach
 * it through.
 */
package com.lornevia.financial.module.mine.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class RechargeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null here marks the binding as already released.
   */
  private RechargeFragment target;

  /**
   * Kept so unbind can detach the click listeners later.
   */
  private View cardTipsView;
  private View recordView;
  private View authCodeView;
  private View submitView;
  private View limitExplainView;

  @UiThread
  public RechargeFragment_ViewBinding(final RechargeFragment target, View source) {
    this.target = target;

    // Throws when the id is absent from source or the view is of another type; the quoted text
    // names the field in that error.
    target.mSvScrollView = Utils.findRequiredViewAsType(source, R.id.sv_scrollview, "field 'mSvScrollView'", NestedScrollView.class);
    View view;
    // Looked up once and cast separately because the same view is both stored in the field and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.tv_card_tips, "field 'mTvCardTips' and method 'onClick'");
    target.mTvCardTips = Utils.castView(view, R.id.tv_card_tips, "field 'mTvCardTips'", TextView.class);
    cardTipsView = view;
    // The debouncing listener drops a click that follows another before it re-enables, so a double
    // tap calls onClick only once; the fragment's onClick tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge_record, "field 'mTvRecord' and method 'onClick'");
    target.mTvRecord = Utils.castView(view, R.id.tv_recharge_record, "field 'mTvRecord'", TextView.class);
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvRechargeTips = Utils.findRequiredViewAsType(source, R.id.tv_recharge_tips, "field 'mTvRechargeTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_auth_code, "field 'mTvAuthCode' and method 'onClick'");
    target.mTvAuthCode = Utils.castView(view, R.id.tv_auth_code, "field 'mTvAuthCode'", TextView.class);
    authCodeView = view;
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
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvBottomBankInfo = Utils.findRequiredViewAsType(source, R.id.tv_bottom_bank_info, "field 'mTvBottomBankInfo'", TextView.class);
    // Bound only for its click; the fragment has no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_limit_explain, "method 'onClick'");
    limitExplainView = view;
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
    RechargeFragment target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSvScrollView = null;
    target.mTvCardTips = null;
    target.mTvRecord = null;
    target.mTvRechargeTips = null;
    target.mTvAuthCode = null;
    target.mEtRechargeAmount = null;
    target.mEtAuthCode = null;
    target.submit = null;
    target.mTvBottomBankInfo = null;

    // Each listener captures the fragment, so removing it stops the views from keeping the
    // fragment reachable.
    cardTipsView.setOnClickListener(null);
    cardTipsView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    authCodeView.setOnClickListener(null);
    authCodeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    limitExplainView.setOnClickListener(null);
    limitExplainView = null;
  }
}
