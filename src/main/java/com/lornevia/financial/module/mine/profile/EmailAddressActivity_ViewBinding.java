/*
 * Binds EmailAddressActivity's toolbar and email text view by id and forwards edit-icon clicks to
 * target.onClick through a DebouncingOnClickListener. unbind nulls the bound fields and the
 * listener, and a second call throws IllegalStateException.
 */
package com.lornevia.financial.module.mine.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class EmailAddressActivity_ViewBinding implements Unbinder {
  private EmailAddressActivity target;

  /**
   * The edit icon has no field in the activity; it is kept here only so unbind can detach its
   * listener.
   */
  private View editView;

  @UiThread
  public EmailAddressActivity_ViewBinding(EmailAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmailAddressActivity_ViewBinding(final EmailAddressActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvEmailAddress = Utils.findRequiredViewAsType(source, R.id.tv_email_address, "field 'mTvEmailAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_edit, "method 'onClick'");
    editView = view;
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
    EmailAddressActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared first, so any later unbind call fails the null check above.
    this.target = null;

    target.mToolbar = null;
    target.mTvEmailAddress = null;

    editView.setOnClickListener(null);
    editView = null;
  }
}
