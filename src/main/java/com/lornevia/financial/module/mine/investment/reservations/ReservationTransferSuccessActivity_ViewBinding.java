/*
 * Binds ReservationTransferSuccessActivity's toolbar field and connects the confirm button to its
 * onClick, then undoes both on unbind.
 */
package com.lornevia.financial.module.mine.investment.reservations;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class ReservationTransferSuccessActivity_ViewBinding implements Unbinder {
  private ReservationTransferSuccessActivity target;

  /**
   * Kept so unbind can detach the listener it attached, because the activity has no field for this
   * button.
   */
  private View btnConfirm;

  @UiThread
  public ReservationTransferSuccessActivity_ViewBinding(ReservationTransferSuccessActivity target) {
    // Uses the window's decor view as the root, so both ids must be present in the activity's
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReservationTransferSuccessActivity_ViewBinding(final ReservationTransferSuccessActivity target,
      View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    btnConfirm = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap reaches onClick once.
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
    ReservationTransferSuccessActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    btnConfirm.setOnClickListener(null);
    btnConfirm = null;
  }
}
