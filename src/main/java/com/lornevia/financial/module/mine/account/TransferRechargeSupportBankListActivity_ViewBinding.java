/*
 * Fills TransferRechargeSupportBankListActivity's toolbar and bank-list recycler view from a root
 * view, by default the window's decor view. No listeners are set, so unbind only nulls the two
 * fields. target is nulled first, so a second unbind throws IllegalStateException.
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

public class TransferRechargeSupportBankListActivity_ViewBinding implements Unbinder {
  private TransferRechargeSupportBankListActivity target;

  @UiThread
  public TransferRechargeSupportBankListActivity_ViewBinding(TransferRechargeSupportBankListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferRechargeSupportBankListActivity_ViewBinding(TransferRechargeSupportBankListActivity target,
      View source) {
    // Kept so that unbind can reach the fields it must clear.
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRvBankList = Utils.findRequiredViewAsType(source, R.id.rv_bank_list, "field 'mRvBankList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferRechargeSupportBankListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRvBankList = null;
  }
}
