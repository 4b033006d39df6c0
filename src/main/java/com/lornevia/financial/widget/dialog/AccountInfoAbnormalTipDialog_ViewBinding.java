/*
 * Connects the tip dialog's title, content and confirm button to views found under a source view,
 * and routes confirm clicks to the dialog's onClick. unbind reverses this and may be called only
 * once per binding.
 */
package com.lornevia.financial.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class AccountInfoAbnormalTipDialog_ViewBinding implements Unbinder {
  private AccountInfoAbnormalTipDialog target;

  private View btnConfirmView;

  @UiThread
  public AccountInfoAbnormalTipDialog_ViewBinding(AccountInfoAbnormalTipDialog target) {
    // Searches the dialog window's decor view, so the content must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountInfoAbnormalTipDialog_ViewBinding(final AccountInfoAbnormalTipDialog target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has the wrong type, naming the field
    // in the message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    btnConfirmView = view;
    // The debouncing listener drops extra clicks that arrive before the current one has been
    // handled, preventing double confirm callbacks.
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
    AccountInfoAbnormalTipDialog target = this.target;
    // A second unbind fails loudly instead of clearing fields on a detached dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mBtnConfirm = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
