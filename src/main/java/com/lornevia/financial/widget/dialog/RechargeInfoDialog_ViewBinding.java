/*
 * Connects RechargeInfoDialog's root layout to its onClick handler and disconnects it on unbind.
 * The constructor finds the view under the source and installs a listener that forwards clicks.
 */
package com.lornevia.financial.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class RechargeInfoDialog_ViewBinding implements Unbinder {
  private RechargeInfoDialog target;

  private View llParentView;

  @UiThread
  public RechargeInfoDialog_ViewBinding(RechargeInfoDialog target) {
    // Uses the window's decor view as the search root, so the dialog's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeInfoDialog_ViewBinding(final RechargeInfoDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no ll_parent view. The message names the onClick method.
    view = Utils.findRequiredView(source, R.id.ll_parent, "method 'onClick'");
    llParentView = view;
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
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    llParentView.setOnClickListener(null);
    llParentView = null;
  }
}
