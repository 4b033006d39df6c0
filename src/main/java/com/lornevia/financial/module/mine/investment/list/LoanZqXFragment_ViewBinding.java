/*
 * Connects LoanZqXFragment's five view fields to views in its inflated layout and releases them
 * later. The constructor looks up each id in source and casts it, throwing with the field name if
 * a view is missing or of another type. unbind first clears target, so a second call throws
 * IllegalStateException, then nulls each view field so the fragment no longer refers to those
 * views.
 */
package com.lornevia.financial.module.mine.investment.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevia.financial.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LoanZqXFragment_ViewBinding implements Unbinder {
  private LoanZqXFragment target;

  @UiThread
  public LoanZqXFragment_ViewBinding(LoanZqXFragment target, View source) {
    this.target = target;

    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.mTvEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips, "field 'mTvEmptyTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanZqXFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mLlContent = null;
    target.mRecyclerView = null;
    target.mLlEmpty = null;
    target.mTvEmptyTips = null;
  }
}
