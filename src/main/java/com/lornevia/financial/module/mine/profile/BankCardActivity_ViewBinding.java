/*
 * Binds BankCardActivity's toolbar, list, banners, replace button and status view by id, and
 * routes clicks on the replace button and the failure-banner close view to target.OnClick through
 * DebouncingOnClickListener. The one-argument constructor searches the activity window's decor
 * view. unbind clears the fields and listeners once, and a second call throws
 * IllegalStateException.
 */
package com.lornevia.financial.module.mine.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;
import com.lornevia.financial.widget.MultipleStatusView;

public class BankCardActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the marker that bindings were already cleared.
   */
  private BankCardActivity target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View replaceFailCloseView;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View replaceBankCardView;

  @UiThread
  public BankCardActivity_ViewBinding(BankCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankCardActivity_ViewBinding(final BankCardActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the failure message if the id is missing or the
    // view has the wrong type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.bank_card_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The replace view is both a bound field and a click source, so it is looked up once and then
    // cast to TextView.
    view = Utils.findRequiredView(source, R.id.my_bank_card_replace_bank_card, "field 'replase_tv' and method 'OnClick'");
    target.replase_tv = Utils.castView(view, R.id.my_bank_card_replace_bank_card, "field 'replase_tv'", TextView.class);
    replaceBankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.wait_for_ll = Utils.findRequiredViewAsType(source, R.id.bank_card_replace_wait_for_ll, "field 'wait_for_ll'", LinearLayout.class);
    target.replase_fail_ll = Utils.findRequiredViewAsType(source, R.id.bank_card_replace_fail_ll, "field 'replase_fail_ll'", LinearLayout.class);
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.my_bank_card_multipleStatusView, "field 'mMultipleStatusView'", MultipleStatusView.class);
    view = Utils.findRequiredView(source, R.id.bank_card_replace_fail_close, "method 'OnClick'");
    replaceFailCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the fields are nulled, so any later unbind call reaches the
    // exception above.
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.replase_tv = null;
    target.wait_for_ll = null;
    target.replase_fail_ll = null;
    target.mMultipleStatusView = null;

    // The listeners are detached so the views no longer hold callbacks into the activity.
    replaceBankCardView.setOnClickListener(null);
    replaceBankCardView = null;
    replaceFailCloseView.setOnClickListener(null);
    replaceFailCloseView = null;
  }
}
