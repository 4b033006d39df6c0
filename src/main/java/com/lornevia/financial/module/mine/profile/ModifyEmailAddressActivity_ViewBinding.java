/*
 * Binds ModifyEmailAddressActivity's toolbar, title view and email input by id and forwards
 * send-button clicks to target.onClick through a DebouncingOnClickListener. The one-argument
 * constructor searches the activity window's decor view. unbind nulls the three fields, detaches
 * the button listener, and throws IllegalStateException if called again.
 */
package com.lornevia.financial.module.mine.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class ModifyEmailAddressActivity_ViewBinding implements Unbinder {
  private ModifyEmailAddressActivity target;

  /**
   * The send button has no field in the activity; it is kept here only so unbind can remove its
   * listener.
   */
  private View sendEmailView;

  @UiThread
  public ModifyEmailAddressActivity_ViewBinding(ModifyEmailAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyEmailAddressActivity_ViewBinding(final ModifyEmailAddressActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The description string names the field in the failure message if the id is missing or the
    // view is not an EditText.
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send_email, "method 'onClick'");
    sendEmailView = view;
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
    ModifyEmailAddressActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the fields, so a repeated unbind reaches the exception instead of
    // nulling the fields again.
    this.target = null;

    target.mToolbar = null;
    target.mTvTitle = null;
    target.mEtEmail = null;

    sendEmailView.setOnClickListener(null);
    sendEmailView = null;
  }
}
