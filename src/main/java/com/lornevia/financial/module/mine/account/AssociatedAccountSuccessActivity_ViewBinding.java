/*
 * Binds the toolbar into AssociatedAccountSuccessActivity and attaches debouncing listeners to the
 * recharge and home buttons, both forwarding to the activity's single onClick. The two button
 * views are kept in fields only so unbind can detach their listeners. Unbind also clears the
 * toolbar reference and marks the binding as spent.
 */
package com.lornevia.financial.module.mine.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class AssociatedAccountSuccessActivity_ViewBinding implements Unbinder {
  private AssociatedAccountSuccessActivity target;

  private View viewBtnRecharge;

  private View viewBtnHome;

  @UiThread
  public AssociatedAccountSuccessActivity_ViewBinding(AssociatedAccountSuccessActivity target) {
    // Searches the whole window from its decor view, so call this only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssociatedAccountSuccessActivity_ViewBinding(final AssociatedAccountSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_recharge, "method 'onClick'");
    viewBtnRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_home, "method 'onClick'");
    viewBtnHome = view;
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
    AssociatedAccountSuccessActivity target = this.target;
    // A second unbind fails here because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;

    // Detaching each listener drops its captured reference to the activity.
    viewBtnRecharge.setOnClickListener(null);
    viewBtnRecharge = null;
    viewBtnHome.setOnClickListener(null);
    viewBtnHome = null;
  }
}
