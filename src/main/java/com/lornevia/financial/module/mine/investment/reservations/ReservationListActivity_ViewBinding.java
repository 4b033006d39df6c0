/*
 * Binds ReservationListActivity's toolbar and recycler view fields to views looked up by id, and
 * sets them back to null on unbind.
 */
package com.lornevia.financial.module.mine.investment.reservations;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class ReservationListActivity_ViewBinding implements Unbinder {
  private ReservationListActivity target;

  @UiThread
  public ReservationListActivity_ViewBinding(ReservationListActivity target) {
    // Uses the window's decor view as the lookup root, so both ids must exist in the activity's
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReservationListActivity_ViewBinding(ReservationListActivity target, View source) {
    this.target = target;

    // A required lookup throws, naming the field, if the id is missing or the view has another
    // type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.reservation_list_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.reservation_list_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservationListActivity target = this.target;
    // Calling unbind a second time throws. target is cleared before the fields so the binding no
    // longer refers to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}
