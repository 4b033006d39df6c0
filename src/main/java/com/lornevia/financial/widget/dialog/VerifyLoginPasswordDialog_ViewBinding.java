/*
 * A ButterKnife binding for VerifyLoginPasswordDialog, created when its initView calls
 * ButterKnife.bind. It fills the password field and error hint and sends clicks on both buttons to
 * target.onClick, which switches on the view id. unbind clears the fields and listeners and throws
 * if called twice.
 */
package com.lornevia.financial.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class VerifyLoginPasswordDialog_ViewBinding implements Unbinder {
  private VerifyLoginPasswordDialog target;

  private View viewTvNegative;

  private View viewTvPositive;

  @UiThread
  public VerifyLoginPasswordDialog_ViewBinding(VerifyLoginPasswordDialog target) {
    // Lookups start from the window's decor view, so this constructor needs the content view
    // already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyLoginPasswordDialog_ViewBinding(final VerifyLoginPasswordDialog target,
      View source) {
    this.target = target;

    View view;
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mTvErrorHint = Utils.findRequiredViewAsType(source, R.id.tv_error_hint, "field 'mTvErrorHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_negative, "method 'onClick'");
    viewTvNegative = view;
    // This debouncing sits beneath the dialog's own 1.5-second throttle on the positive button and
    // only drops taps arriving in the same main-looper pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_positive, "method 'onClick'");
    viewTvPositive = view;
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
    VerifyLoginPasswordDialog target = this.target;
    // The target is cleared before the views, so a second unbind fails here instead of on null
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPassword = null;
    target.mTvErrorHint = null;

    // Removing the listeners releases the references the anonymous classes hold to the dialog.
    viewTvNegative.setOnClickListener(null);
    viewTvNegative = null;
    viewTvPositive.setOnClickListener(null);
    viewTvPositive = null;
  }
}
