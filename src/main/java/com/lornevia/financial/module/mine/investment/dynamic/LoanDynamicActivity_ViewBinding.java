/*
 * Binds the activity's toolbar, list and two text views by resource id onto its fields, and sets
 * them back to null on unbind.
 */
package com.lornevia.financial.module.mine.investment.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class LoanDynamicActivity_ViewBinding implements Unbinder {
  private LoanDynamicActivity target;

  @UiThread
  public LoanDynamicActivity_ViewBinding(LoanDynamicActivity target) {
    // Without an explicit root view, the window's decor view is used, so the whole content
    // hierarchy is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoanDynamicActivity_ViewBinding(LoanDynamicActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mTvAdvise = Utils.findRequiredViewAsType(source, R.id.tv_advise, "field 'mTvAdvise'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanDynamicActivity target = this.target;
    // A second unbind call fails here, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mTvState = null;
    target.mTvAdvise = null;
  }
}
