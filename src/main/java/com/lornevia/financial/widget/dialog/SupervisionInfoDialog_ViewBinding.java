/*
 * A ButterKnife binding for SupervisionInfoDialog. The constructor looks up the content text,
 * protocol text and rule checkbox into the dialog's fields. It routes clicks on the agree button,
 * rule row and close icon to target.onClick through debouncing listeners. unbind clears those
 * fields and listeners, and can run only once.
 */
package com.lornevia.financial.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class SupervisionInfoDialog_ViewBinding implements Unbinder {
  private SupervisionInfoDialog target;

  /**
   * These click views are held so unbind can detach their listeners.
   */
  private View viewBtnAgree;

  private View viewLlRule;

  private View viewIvClose;

  @UiThread
  public SupervisionInfoDialog_ViewBinding(SupervisionInfoDialog target) {
    // The window's decor view is the lookup root, so this constructor only works after content has
    // been set; a required view that is missing makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupervisionInfoDialog_ViewBinding(final SupervisionInfoDialog target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the exception message when the view is absent or of
    // the wrong type.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'mTvProtocol'", TextView.class);
    target.mCbRule = Utils.findRequiredViewAsType(source, R.id.cb_rule, "field 'mCbRule'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_agree, "method 'onClick'");
    viewBtnAgree = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on the
    // main looper, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rule, "method 'onClick'");
    viewLlRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    viewIvClose = view;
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
    SupervisionInfoDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.mTvProtocol = null;
    target.mCbRule = null;

    // Removing the listeners stops the views from keeping a reference to the dialog through the
    // anonymous classes.
    viewBtnAgree.setOnClickListener(null);
    viewBtnAgree = null;
    viewLlRule.setOnClickListener(null);
    viewLlRule = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
