/*
 * Routes clicks on the cancel and evaluate buttons of a HomeRiskTestDialog layout to the dialog's
 * onClick. Neither button is stored in a dialog field, so unbind only removes the two listeners
 * and clears its own references.
 */
package com.lornevia.financial.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class HomeRiskTestDialog_ViewBinding implements Unbinder {
  private HomeRiskTestDialog target;

  private View cancelView;
  private View evaluateView;

  @UiThread
  public HomeRiskTestDialog_ViewBinding(HomeRiskTestDialog target) {
    // Looks up the buttons under the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeRiskTestDialog_ViewBinding(final HomeRiskTestDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks btn_cancel, with the description used in the error.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_evaluate, "method 'onClick'");
    evaluateView = view;
    // Debounced, so rapid repeated taps on evaluate start at most one activity from one burst.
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
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    evaluateView.setOnClickListener(null);
    evaluateView = null;
  }
}
