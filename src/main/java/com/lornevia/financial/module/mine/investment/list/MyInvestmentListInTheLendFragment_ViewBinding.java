/*
 * Connects the fragment's annotated view fields and its click handler to the views of an inflated
 * layout, and undoes both on unbind. The constructor looks up each required view by id and assigns
 * it to the fragment. It then wires btn_invest to onClick through a debouncing listener, and
 * unbind nulls the same fields and detaches that listener.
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

public class MyInvestmentListInTheLendFragment_ViewBinding implements Unbinder {
  private MyInvestmentListInTheLendFragment fragment;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View investButton;

  @UiThread
  public MyInvestmentListInTheLendFragment_ViewBinding(final MyInvestmentListInTheLendFragment fragment, View source) {
    this.fragment = fragment;

    // Each required lookup throws if the id is missing from source or the view has another type,
    // so the layout and the fields must match.
    fragment.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    fragment.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    fragment.mRgDateSort = Utils.findRequiredViewAsType(source, R.id.rg_date_sort, "field 'mRgDateSort'", RadioGroup.class);
    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    fragment.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    fragment.mTvEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips, "field 'mTvEmptyTips'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_invest, "method 'onClick'");
    investButton = view;
    // The debouncing listener forwards a click to the fragment's onClick, which is why onClick
    // cannot be private.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInvestmentListInTheLendFragment target = this.fragment;
    // A second unbind throws, since the first call cleared the fragment reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.mSmartRefreshLayout = null;
    target.mLlContent = null;
    target.mRgDateSort = null;
    target.mRecyclerView = null;
    target.mLlEmpty = null;
    target.mTvEmptyTips = null;

    investButton.setOnClickListener(null);
    investButton = null;
  }
}
