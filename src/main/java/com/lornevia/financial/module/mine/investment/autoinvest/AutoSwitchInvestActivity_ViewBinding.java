/*
 * Copies the views of an AutoSwitchInvestActivity layout into the activity's fields and routes
 * clicks on the view-list button to the activity's onClick, then undoes all of it in unbind.
 * Lookups start from a source view: the activity's window decor view by default, or one the caller
 * passes in. Each lookup is marked required, and its description string names the field or method
 * that needed the view. One binding instance binds once and unbinds once.
 */
package com.lornevia.financial.module.mine.investment.autoinvest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class AutoSwitchInvestActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null here means the bindings are already cleared.
   */
  private AutoSwitchInvestActivity target;

  /**
   * The activity has no field for this button, so the binding keeps it here to remove the listener
   * in unbind.
   */
  private View btnViewList;

  @UiThread
  public AutoSwitchInvestActivity_ViewBinding(AutoSwitchInvestActivity target) {
    // Searches the whole window from its decor view, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoSwitchInvestActivity_ViewBinding(final AutoSwitchInvestActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvInvestAmount = Utils.findRequiredViewAsType(source, R.id.tv_invest_amount, "field 'mTvInvestAmount'", TextView.class);
    target.mTvYearRate = Utils.findRequiredViewAsType(source, R.id.tv_year_rate, "field 'mTvYearRate'", TextView.class);
    target.mTvInterestDate = Utils.findRequiredViewAsType(source, R.id.tv_interest_date, "field 'mTvInterestDate'", TextView.class);
    target.mRgTermMode = Utils.findRequiredViewAsType(source, R.id.rg_term_mode, "field 'mRgTermMode'", RadioGroup.class);
    target.mRbShortPlan = Utils.findRequiredViewAsType(source, R.id.rb_short_plan, "field 'mRbShortPlan'", RadioButton.class);
    target.mRbMiddlePlan = Utils.findRequiredViewAsType(source, R.id.rb_middle_plan, "field 'mRbMiddlePlan'", RadioButton.class);
    target.mRbLongPlan = Utils.findRequiredViewAsType(source, R.id.rb_long_plan, "field 'mRbLongPlan'", RadioButton.class);
    target.mRgPayMode = Utils.findRequiredViewAsType(source, R.id.rg_pay_mode, "field 'mRgPayMode'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_view_list, "method 'onClick'");
    btnViewList = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before they reach the
    // activity's onClick.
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
    AutoSwitchInvestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the null check above instead of redoing
    // the work.
    this.target = null;

    target.mToolbar = null;
    target.mTvInvestAmount = null;
    target.mTvYearRate = null;
    target.mTvInterestDate = null;
    target.mRgTermMode = null;
    target.mRbShortPlan = null;
    target.mRbMiddlePlan = null;
    target.mRbLongPlan = null;
    target.mRgPayMode = null;

    // Removing the listener drops the anonymous listener's reference to the activity, which would
    // otherwise outlive the unbind.
    btnViewList.setOnClickListener(null);
    btnViewList = null;
  }
}
