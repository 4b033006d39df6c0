/*
 * Binds the refresh layout, the list and the empty view into InvestmentListFragment's fields. Taps
 * on the exclusive-plan row are debounced and forwarded to the fragment's no-argument onClick.
 * unbind() nulls those fields, removes the listener, and throws IllegalStateException if called a
 * second time.
 */
package com.lornevia.financial.module.invest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InvestmentListFragment_ViewBinding implements Unbinder {
    private InvestmentListFragment target;

    private View viewExclusivePlan;

    @UiThread
    public InvestmentListFragment_ViewBinding(final InvestmentListFragment target, View source) {
        this.target = target;

        View view;
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mLlEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mLlEmptyView'", LinearLayout.class);
        // The row is looked up only to receive a click listener. It is kept in viewExclusivePlan
        // so unbind can detach it, since the fragment has no field for it.
        view = Utils.findRequiredView(source, R.id.rl_exclusive_plan, "method 'onClick'");
        viewExclusivePlan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InvestmentListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSmartRefreshLayout = null;
        target.mRecyclerView = null;
        target.mLlEmptyView = null;

        viewExclusivePlan.setOnClickListener(null);
        viewExclusivePlan = null;
    }
}
