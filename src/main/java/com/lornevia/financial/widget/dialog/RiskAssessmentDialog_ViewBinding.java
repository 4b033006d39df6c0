/*
 * Attaches debouncing click listeners to the cancel and evaluate buttons of RiskAssessmentDialog
 * and removes both on unbind. Each listener forwards clicks to the dialog's onClick. No view
 * fields of the dialog are set.
 */
package com.lornevia.financial.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class RiskAssessmentDialog_ViewBinding implements Unbinder {
  private RiskAssessmentDialog target;

  private View cancelView;

  private View evaluateView;

  @UiThread
  public RiskAssessmentDialog_ViewBinding(RiskAssessmentDialog target) {
    // The decor view is the search root, so the dialog's content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RiskAssessmentDialog_ViewBinding(final RiskAssessmentDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the view. The message names the onClick method.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_evaluate, "method 'onClick'");
    evaluateView = view;
    // Both buttons share the same onClick, which tells them apart by view id.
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
    // Calling unbind again throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    evaluateView.setOnClickListener(null);
    evaluateView = null;
  }
}
