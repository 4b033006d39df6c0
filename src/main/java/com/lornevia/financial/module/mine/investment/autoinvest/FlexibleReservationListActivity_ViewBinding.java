/*
 * Copies the four views of a FlexibleReservationListActivity layout into its fields. By default
 * the lookups start from the window decor view. No click listeners are bound here, because the
 * list handles its own taps through the adapter. unbind only nulls the four fields.
 */
package com.lornevia.financial.module.mine.investment.autoinvest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class FlexibleReservationListActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null means unbind has already run.
   */
  private FlexibleReservationListActivity target;

  @UiThread
  public FlexibleReservationListActivity_ViewBinding(FlexibleReservationListActivity target) {
    // The activity's content view must already be set, or the required lookups below find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlexibleReservationListActivity_ViewBinding(FlexibleReservationListActivity target,
      View source) {
    this.target = target;

    // Each description string names the field it fills, so a missing or wrongly typed view can be
    // traced to it.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.reservation_list_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.reservation_list_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.mTvForwardType = Utils.findRequiredViewAsType(source, R.id.forward_type_tv, "field 'mTvForwardType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlexibleReservationListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated unbind stops at the null check and
    // throws.
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mLlEmpty = null;
    target.mTvForwardType = null;
  }
}
