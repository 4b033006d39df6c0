/*
 * Binds SupportBankListActivity's toolbar and recycler view, from the decor view or from a given
 * root. Neither view gets a listener, so unbind only nulls the two fields. target is nulled first,
 * so a second unbind throws IllegalStateException.
 */
package com.lornevia.financial.module.mine.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class SupportBankListActivity_ViewBinding implements Unbinder {
  private SupportBankListActivity target;

  @UiThread
  public SupportBankListActivity_ViewBinding(SupportBankListActivity target) {
    // Lookups in the decor view succeed only after the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupportBankListActivity_ViewBinding(SupportBankListActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupportBankListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}
