/*
 * Binds BorrowerDetailOfflineActivity's toolbar and eight text fields from a root view, and routes
 * taps on the ll_loan_protocol row to the activity's onClick through a DebouncingOnClickListener.
 * The one-argument constructor passes the activity window's decor view as the root. Each lookup
 * uses a findRequiredView call that fails, naming the field or method, when the id is missing.
 * unbind nulls every field, detaches the row's listener and may run only once.
 */
package com.lornevia.financial.module.mine.investment.debts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class BorrowerDetailOfflineActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; cleared by unbind, which is how a repeated unbind is detected.
   */
  private BorrowerDetailOfflineActivity target;

  /**
   * Held only so unbind can remove the click listener set on the protocol row.
   */
  private View protocolView;

  @UiThread
  public BorrowerDetailOfflineActivity_ViewBinding(BorrowerDetailOfflineActivity target) {
    // Uses the window's decor view so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BorrowerDetailOfflineActivity_ViewBinding(final BorrowerDetailOfflineActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvContractNo = Utils.findRequiredViewAsType(source, R.id.tv_contract_no, "field 'mTvContractNo'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvIdNo = Utils.findRequiredViewAsType(source, R.id.tv_id_no, "field 'mTvIdNo'", TextView.class);
    target.mTvOccupation = Utils.findRequiredViewAsType(source, R.id.tv_occupation, "field 'mTvOccupation'", TextView.class);
    target.mTvUse = Utils.findRequiredViewAsType(source, R.id.tv_use, "field 'mTvUse'", TextView.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
    target.mTvTotalTerm = Utils.findRequiredViewAsType(source, R.id.tv_total_term, "field 'mTvTotalTerm'", TextView.class);
    target.mTvRemainingTerm = Utils.findRequiredViewAsType(source, R.id.tv_remaining_term, "field 'mTvRemainingTerm'", TextView.class);
    // The "method 'onClick'" text names this binding in the error raised when the layout has no
    // such row.
    view = Utils.findRequiredView(source, R.id.ll_loan_protocol, "method 'onClick'");
    protocolView = view;
    // The debouncing listener filters repeat taps before onClick runs, and onClick then applies
    // its own isFastClick check as well.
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
    BorrowerDetailOfflineActivity target = this.target;
    // A repeated unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvContractNo = null;
    target.mTvName = null;
    target.mTvIdNo = null;
    target.mTvOccupation = null;
    target.mTvUse = null;
    target.mTvAmount = null;
    target.mTvTotalTerm = null;
    target.mTvRemainingTerm = null;

    // The listener is removed before the reference is dropped, so the row no longer keeps an
    // anonymous listener that refers to the activity.
    protocolView.setOnClickListener(null);
    protocolView = null;
  }
}
