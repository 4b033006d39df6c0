/*
 * Wires the fragment's views to its fields by looking up each id in the inflated source view. Taps
 * on the invest button go through a debouncing listener to the fragment's onClick. unbind undoes
 * this by nulling every bound field and detaching the listener. It can run only once, because a
 * second call finds target already null and throws IllegalStateException.
 */
package com.lornevia.financial.module.mine.investment.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyInvestmentListInterestingFragment_ViewBinding implements Unbinder {
  private MyInvestmentListInterestingFragment target;

  /**
   * Kept only so that unbind can clear the click listener set on it.
   */
  private View btnInvestView;

  @UiThread
  public MyInvestmentListInterestingFragment_ViewBinding(
      final MyInvestmentListInterestingFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field description if the id is missing or the view has the
    // wrong type.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mRgDateSort = Utils.findRequiredViewAsType(source, R.id.rg_date_sort, "field 'mRgDateSort'", RadioGroup.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.mTvEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips, "field 'mTvEmptyTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_invest, "method 'onClick'");
    btnInvestView = view;
    // The debouncing wrapper filters repeated taps before they reach onClick.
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
    MyInvestmentListInterestingFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Target is cleared before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mLlContent = null;
    target.mRgDateSort = null;
    target.mRecyclerView = null;
    target.mLlEmpty = null;
    target.mTvEmptyTips = null;

    btnInvestView.setOnClickListener(null);
    btnInvestView = null;
  }
}
