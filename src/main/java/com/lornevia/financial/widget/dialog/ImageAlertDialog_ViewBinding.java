/*
 * Binds ImageAlertDialog's icon, title, content, both buttons and divider from its layout, and
 * sends clicks on the two buttons to the dialog's onClick. unbind nulls every bound field and
 * removes the listeners, and a second call throws.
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

public class ImageAlertDialog_ViewBinding implements Unbinder {
  private ImageAlertDialog target;

  private View positiveView;
  private View negativeView;

  @UiThread
  public ImageAlertDialog_ViewBinding(ImageAlertDialog target) {
    // All lookups run against the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageAlertDialog_ViewBinding(final ImageAlertDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type, and the quoted
    // field name is used in the error.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // The positive view is stored both in the dialog field and here, because unbind needs it to
    // remove the click listener.
    view = Utils.findRequiredView(source, R.id.tv_positive, "field 'mTvPositive' and method 'onClick'");
    target.mTvPositive = Utils.castView(view, R.id.tv_positive, "field 'mTvPositive'", TextView.class);
    positiveView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap cannot call onClick
    // twice.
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
    // The divider is kept as a plain View, since the dialog only changes its visibility.
    target.mBtnDivider = Utils.findRequiredView(source, R.id.btn_divider, "field 'mBtnDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageAlertDialog target = this.target;
    // The target is cleared before the fields, so a repeated unbind fails fast instead of nulling
    // a released dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvPositive = null;
    target.mTvNegative = null;
    target.mBtnDivider = null;

    // The listeners are removed so the button views stop holding a reference to the dialog.
    positiveView.setOnClickListener(null);
    positiveView = null;
    negativeView.setOnClickListener(null);
    negativeView = null;
  }
}
