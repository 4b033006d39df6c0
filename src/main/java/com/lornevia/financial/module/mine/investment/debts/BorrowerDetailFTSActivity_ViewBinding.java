/*
 * Binds BorrowerDetailFTSActivity's toolbar and four text fields from a root view, and routes taps
 * on the ll_loan_protocol row to the activity's onClick through a DebouncingOnClickListener. The
 * one-argument constructor uses the activity window's decor view as that root. unbind nulls the
 * fields, detaches the row's listener and throws if called a second time.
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

public class BorrowerDetailFTSActivity_ViewBinding implements Unbinder {
  private BorrowerDetailFTSActivity target;

  /**
   * Kept only so unbind can remove the click listener it was given.
   */
  private View protocolView;

  @UiThread
  public BorrowerDetailFTSActivity_ViewBinding(BorrowerDetailFTSActivity target) {
    // The decor view is the window's top view, so every id in the activity's layout can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BorrowerDetailFTSActivity_ViewBinding(final BorrowerDetailFTSActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvContractNo = Utils.findRequiredViewAsType(source, R.id.tv_contract_no, "field 'mTvContractNo'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvIdNo = Utils.findRequiredViewAsType(source, R.id.tv_id_no, "field 'mTvIdNo'", TextView.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
    // The "method 'onClick'" text names the binding in the error raised when the row is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.ll_loan_protocol, "method 'onClick'");
    protocolView = view;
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
    BorrowerDetailFTSActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvContractNo = null;
    target.mTvName = null;
    target.mTvIdNo = null;
    target.mTvAmount = null;

    // The listener is detached before the reference is dropped, so the row stops holding an
    // anonymous listener that points to the activity.
    protocolView.setOnClickListener(null);
    protocolView = null;
  }
}
