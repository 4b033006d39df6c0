/*
 * Connects a ProcessDeadlineAlertDialog to whichever layout it was given. It finds the title,
 * content, divider, positive and negative buttons and close icon by id, stores them in the
 * dialog's fields, and sends clicks on the two buttons and the icon to the dialog's onClick.
 * unbind clears the fields and removes the three click listeners.
 */
package com.lornevia.financial.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class ProcessDeadlineAlertDialog_ViewBinding implements Unbinder {
  private ProcessDeadlineAlertDialog target;

  private View positiveView;

  private View negativeView;

  private View closeView;

  @UiThread
  public ProcessDeadlineAlertDialog_ViewBinding(ProcessDeadlineAlertDialog target) {
    // The decor view is the search root, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProcessDeadlineAlertDialog_ViewBinding(final ProcessDeadlineAlertDialog target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the caller's layout lacks the
    // id or holds a view of another type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_positive, "field 'mTvPositive' and method 'onClick'");
    target.mTvPositive = Utils.castView(view, R.id.tv_positive, "field 'mTvPositive'", TextView.class);
    positiveView = view;
    // All three click listeners call the same onClick, which tells the views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_negative, "field 'mTvNegative' and method 'onClick'");
    target.mTvNegative = Utils.castView(view, R.id.tv_negative, "field 'mTvNegative'", TextView.class);
    negativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The divider is bound as a plain View with no cast and no click handling, since the dialog
    // only shows or hides it.
    target.mBtnDivider = Utils.findRequiredView(source, R.id.btn_divider, "field 'mBtnDivider'");
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClick'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    // closeView, like positiveView and negativeView, keeps its view so unbind can detach the
    // listener.
    closeView = view;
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
    ProcessDeadlineAlertDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvPositive = null;
    target.mTvNegative = null;
    target.mBtnDivider = null;
    target.mIvClose = null;

    // Listeners are removed through the kept references, because the dialog's fields were just set
    // to null.
    positiveView.setOnClickListener(null);
    positiveView = null;
    negativeView.setOnClickListener(null);
    negativeView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
