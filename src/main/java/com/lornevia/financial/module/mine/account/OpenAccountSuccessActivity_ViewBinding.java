/*
 * Binds OpenAccountSuccessActivity's toolbar and attaches debouncing listeners to its home and
 * recharge buttons. Both buttons forward to the activity's onClick, which picks the action by view
 * id. The button views are held in fields only so unbind can detach them, and unbind also nulls
 * the toolbar and refuses to run twice.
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

public class OpenAccountSuccessActivity_ViewBinding implements Unbinder {
  private OpenAccountSuccessActivity target;

  private View viewBtnHome;

  private View viewBtnRecharge;

  @UiThread
  public OpenAccountSuccessActivity_ViewBinding(OpenAccountSuccessActivity target) {
    // The decor view root means the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenAccountSuccessActivity_ViewBinding(final OpenAccountSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_home, "method 'onClick'");
    viewBtnHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recharge, "method 'onClick'");
    viewBtnRecharge = view;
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
    OpenAccountSuccessActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;

    viewBtnHome.setOnClickListener(null);
    viewBtnHome = null;
    viewBtnRecharge.setOnClickListener(null);
    viewBtnRecharge = null;
  }
}
