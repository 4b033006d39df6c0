/*
 * Butter Knife binding for the fragment. The constructor looks up six views by id into the
 * fragment's fields and routes btn_invest clicks to the fragment's onClick through a debouncing
 * listener. unbind reverses this: it nulls the fields, detaches the click listener and fails if
 * called a second time.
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

public class MyInvestmentListInterestEndFragment_ViewBinding implements Unbinder {
    private MyInvestmentListInterestEndFragment target;
    /**
     * Held so unbind can remove the click listener from the same view.
     */
    private View btnInvestView;

    @UiThread
    public MyInvestmentListInterestEndFragment_ViewBinding(final MyInvestmentListInterestEndFragment target, View source) {
        this.target = target;
        // The required lookups throw if a view is missing or has the wrong type, and the quoted
        // name identifies which field failed.
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        target.mRgDateSort = Utils.findRequiredViewAsType(source, R.id.rg_date_sort, "field 'mRgDateSort'", RadioGroup.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
        target.mTvEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips, "field 'mTvEmptyTips'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_invest, "method 'onClick'");
        btnInvestView = view;
        // The debouncing listener drops rapid repeat clicks before calling the fragment's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyInvestmentListInterestEndFragment target = this.target;
        // Clearing target first makes a second unbind call fail here instead of nulling the fields
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSmartRefreshLayout = null;
        target.mLlContent = null;
        target.mRgDateSort = null;
        target.mRecyclerView = null;
        target.mLlEmpty = null;
        target.mTvEmptyTips = null;

        // Detaching the listener releases its reference to the fragment.
        btnInvestView.setOnClickListener(null);
        btnInvestView = null;
    }
}
