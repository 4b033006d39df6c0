/*
 * Finds LoginAuthActivity's toolbar, phone label and code view in the decor view and wires
 * btn_auth to its no-argument onClick through a debouncing listener. unbind nulls those fields and
 * removes the listener. Each lookup throws if the id is missing or the view has the wrong type.
 */
package com.lornevia.financial.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;
import com.lornevia.financial.widget.SecurityCodeView;

public class LoginAuthActivity_ViewBinding implements Unbinder {
  private LoginAuthActivity target;
  /**
   * btn_auth has no field in the activity, so its view is kept only here so that unbind can clear
   * its listener.
   */
  private View authView;

  @UiThread
  public LoginAuthActivity_ViewBinding(LoginAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginAuthActivity_ViewBinding(final LoginAuthActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mSecurityCodeView = Utils.findRequiredViewAsType(source, R.id.securityCodeView, "field 'mSecurityCodeView'", SecurityCodeView.class);
    view = Utils.findRequiredView(source, R.id.btn_auth, "method 'onClick'");
    authView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginAuthActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (null == target) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mToolbar = null;
    target.mTvPhone = null;
    target.mSecurityCodeView = null;

    authView.setOnClickListener(null);
    authView = null;
  }
}
