/*
 * Binds ReplaceBankCardFeedBackActivity's toolbar, status image and two text views from a source
 * view, and routes btn_close clicks through a debouncing listener to the activity's onClick.
 * unbind() clears those fields and the listener, and throws IllegalStateException if called again.
 */
package com.lornevia.financial.module.mine.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class ReplaceBankCardFeedBackActivity_ViewBinding implements Unbinder {
  private ReplaceBankCardFeedBackActivity target;

  private View viewClose;

  @UiThread
  public ReplaceBankCardFeedBackActivity_ViewBinding(ReplaceBankCardFeedBackActivity target) {
    // Searches the window's decor view, so all ids must be in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplaceBankCardFeedBackActivity_ViewBinding(final ReplaceBankCardFeedBackActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.iv_feedback, "field 'mIvStatus'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_feedback_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_feedback_content, "field 'mTvContent'", TextView.class);
    // The close button is kept in viewClose only so unbind() can detach its listener; repeated
    // taps within one frame are dropped by the debouncing listener.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    viewClose = view;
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
    ReplaceBankCardFeedBackActivity target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind() is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mIvStatus = null;
    target.mTvTitle = null;
    target.mTvContent = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
