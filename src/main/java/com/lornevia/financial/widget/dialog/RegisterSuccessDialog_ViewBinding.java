/*
 * Binds RegisterSuccessDialog's message text, divider and two buttons by id. It attaches
 * debouncing click listeners to both buttons, and these forward to the dialog's onClick. unbind
 * clears those fields and listeners and can run only once.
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

public class RegisterSuccessDialog_ViewBinding implements Unbinder {
  private RegisterSuccessDialog target;

  private View negativeView;

  private View positiveView;

  @UiThread
  public RegisterSuccessDialog_ViewBinding(RegisterSuccessDialog target) {
    // The decor view is the search root, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterSuccessDialog_ViewBinding(final RegisterSuccessDialog target, View source) {
    this.target = target;

    View view;
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
    // Each button is found once and cast, then used both as a field and as a click source.
    view = Utils.findRequiredView(source, R.id.btn_negative, "field 'mBtnNegative' and method 'onClick'");
    target.mBtnNegative = Utils.castView(view, R.id.btn_negative, "field 'mBtnNegative'", Button.class);
    negativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The divider is bound as a plain View, so any view type is accepted.
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    view = Utils.findRequiredView(source, R.id.btn_positive, "field 'mBtnPositive' and method 'onClick'");
    target.mBtnPositive = Utils.castView(view, R.id.btn_positive, "field 'mBtnPositive'", Button.class);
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
    RegisterSuccessDialog target = this.target;
    // Throws on a second call, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMessage = null;
    target.mBtnNegative = null;
    target.mDivider = null;
    target.mBtnPositive = null;

    // Removing the listeners stops the buttons from holding a reference to the dialog.
    negativeView.setOnClickListener(null);
    negativeView = null;
    positiveView.setOnClickListener(null);
    positiveView = null;
  }
}
