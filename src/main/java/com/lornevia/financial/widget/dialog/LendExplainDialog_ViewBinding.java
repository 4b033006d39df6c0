/*
 * Binds LendExplainDialog's title view into its field and attaches a debounced click listener on
 * the root layout that calls the dialog's onClick. unbind clears the field and removes the
 * listener, and it throws if it is called a second time.
 */
package com.lornevia.financial.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class LendExplainDialog_ViewBinding implements Unbinder {
  private LendExplainDialog target;

  private View rootView;

  @UiThread
  public LendExplainDialog_ViewBinding(LendExplainDialog target) {
    // Lookups start from the window's decor view, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LendExplainDialog_ViewBinding(final LendExplainDialog target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.explain_lend_title, "field 'mTvTitle'", TextView.class);
    // The root layout is not stored in a dialog field; rootView holds it only so unbind can detach
    // the listener.
    view = Utils.findRequiredView(source, R.id.ll_root, "method 'onClick'");
    rootView = view;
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
    LendExplainDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;

    rootView.setOnClickListener(null);
    rootView = null;
  }
}
