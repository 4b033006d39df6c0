/*
 * Binds WithdrawSuccessActivity's toolbar to its field and attaches debouncing click listeners to
 * the home and withdraw buttons, which forward to the activity's onClick. Only this object holds
 * the two buttons, and it keeps them so unbind can detach their listeners.
 */
package com.lornevia.financial.module.mine.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class WithdrawSuccessActivity_ViewBinding implements Unbinder {
  private WithdrawSuccessActivity target;

  private View viewBtnHome;

  private View viewBtnWithdraw;

  @UiThread
  public WithdrawSuccessActivity_ViewBinding(WithdrawSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawSuccessActivity_ViewBinding(final WithdrawSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Lookups throw when an id is missing, so the success layout must define both btn_home and
    // btn_withdraw.
    view = Utils.findRequiredView(source, R.id.btn_home, "method 'onClick'");
    viewBtnHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "method 'onClick'");
    viewBtnWithdraw = view;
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
    WithdrawSuccessActivity target = this.target;
    // Once target is cleared, calling unbind again throws, so the binding is undone only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;

    viewBtnHome.setOnClickListener(null);
    viewBtnHome = null;
    viewBtnWithdraw.setOnClickListener(null);
    viewBtnWithdraw = null;

    this.target = null;
  }
}
