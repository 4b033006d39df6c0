/*
 * Binds all twelve view fields of ReservedDetailsActivity by id and routes clicks on the back
 * button and the cancel-transfer text to its onClick. unbind nulls every field and detaches both
 * listeners, and it may run only once.
 */
package com.lornevia.financial.module.mine.investment.reservations;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class ReservedDetailsActivity_ViewBinding implements Unbinder {
  private ReservedDetailsActivity target;

  /**
   * The two clickable views are also stored here, so unbind can still reach them after the
   * target's fields are set to null.
   */
  private View btnBackView;
  private View cancelTransferView;

  @UiThread
  public ReservedDetailsActivity_ViewBinding(ReservedDetailsActivity target) {
    // Looks up views under the window's decor view, so every id must be in the activity's content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReservedDetailsActivity_ViewBinding(final ReservedDetailsActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing or the view has another
    // type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.reserved_details_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvPlanName = Utils.findRequiredViewAsType(source, R.id.reserved_details_name, "field 'mTvPlanName'", TextView.class);
    target.mStartDate = Utils.findRequiredViewAsType(source, R.id.reserved_details_start_date, "field 'mStartDate'", TextView.class);
    target.mExpireDate = Utils.findRequiredViewAsType(source, R.id.reserved_details_expire_date, "field 'mExpireDate'", TextView.class);
    target.mHopeRate = Utils.findRequiredViewAsType(source, R.id.reserved_details_hope_rate, "field 'mHopeRate'", TextView.class);
    target.mCoupon = Utils.findRequiredViewAsType(source, R.id.reserved_details_coupon, "field 'mCoupon'", TextView.class);
    target.mTransferMode = Utils.findRequiredViewAsType(source, R.id.reserved_details_transfer_mode, "field 'mTransferMode'", TextView.class);
    View view;
    // The back button is looked up once. It then serves as the mBtnBack field, after a checked
    // cast to Button, and as the click source.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onClick'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", Button.class);
    btnBackView = view;
    // Both debounced listeners forward to the same onClick, which chooses the action by view id,
    // and each ignores repeat taps until the main thread has handled the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The cancel link is handled the same way but cast to TextView for the mTvCancelTransfer
    // field.
    view = Utils.findRequiredView(source, R.id.reserved_details_cancel_transfer, "field 'mTvCancelTransfer' and method 'onClick'");
    target.mTvCancelTransfer = Utils.castView(view, R.id.reserved_details_cancel_transfer, "field 'mTvCancelTransfer'", TextView.class);
    cancelTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvReservedDetailsTitle = Utils.findRequiredViewAsType(source, R.id.reserved_details_title, "field 'mTvReservedDetailsTitle'", TextView.class);
    target.mLlCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'mLlCoupon'", LinearLayout.class);
    target.mLlReservedDetailsExpireDate = Utils.findRequiredViewAsType(source, R.id.ll_reserved_details_expire_date, "field 'mLlReservedDetailsExpireDate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservedDetailsActivity target = this.target;
    // A second unbind throws. target is cleared first so the binding drops its reference to the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvPlanName = null;
    target.mStartDate = null;
    target.mExpireDate = null;
    target.mHopeRate = null;
    target.mCoupon = null;
    target.mTransferMode = null;
    target.mBtnBack = null;
    target.mTvCancelTransfer = null;
    target.mTvReservedDetailsTitle = null;
    target.mLlCoupon = null;
    target.mLlReservedDetailsExpireDate = null;

    // The listeners are removed through the saved views because the activity's matching fields
    // were already nulled above.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    cancelTransferView.setOnClickListener(null);
    cancelTransferView = null;
  }
}
