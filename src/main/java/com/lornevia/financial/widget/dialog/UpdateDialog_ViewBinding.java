/*
 * A ButterKnife binding for UpdateDialog, created with the inflated root when
 * UpdateDialog.initView calls ButterKnife.bind. It fills the content panel, text and close-icon
 * fields, and sends clicks on the close icon and update button to target.onClick through
 * debouncing listeners. unbind clears all of these and throws if called a second time.
 */
package com.lornevia.financial.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  private View viewIvClose;

  private View viewBtnUpdate;

  @UiThread
  public UpdateDialog_ViewBinding(UpdateDialog target) {
    // This constructor searches the window's decor view, so content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateDialog_ViewBinding(final UpdateDialog target, View source) {
    this.target = target;

    View view;
    target.mLlUpdateContent = Utils.findRequiredViewAsType(source, R.id.ll_update_content, "field 'mLlUpdateContent'", LinearLayout.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // The close icon is both a field and a click target, so it is looked up once, then cast for
    // the field and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClick'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update, "method 'onClick'");
    viewBtnUpdate = view;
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
    UpdateDialog target = this.target;
    // The target is nulled first, so a repeated unbind throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlUpdateContent = null;
    target.mTvContent = null;
    target.mIvClose = null;

    // Detaching the listeners drops the views' references back to the dialog.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewBtnUpdate.setOnClickListener(null);
    viewBtnUpdate = null;
  }
}
