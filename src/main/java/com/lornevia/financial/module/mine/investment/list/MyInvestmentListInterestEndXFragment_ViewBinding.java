/*
 * Connects the fragment's bound fields to the views found by id in the inflated layout, and routes
 * clicks on btn_invest to the fragment's onClick through a debouncing listener. The constructor
 * does every lookup and fails if a required view is missing or has the wrong type. unbind reverses
 * the work by nulling each field and detaching the click listener.
 */
package com.lornevia.financial.module.mine.investment.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * {@link MyInvestmentListInterestEndXFragment} 的视图绑定类
 */
public class MyInvestmentListInterestEndXFragment_ViewBinding implements Unbinder {

    /**
     * The fragment being bound. unbind sets this to null, which marks the binding as cleared.
     */
    private MyInvestmentListInterestEndXFragment target;

    /**
     * Kept so that unbind can remove the click listener installed on the invest button.
     */
    private View investButtonView;

    @UiThread
    public MyInvestmentListInterestEndXFragment_ViewBinding(final MyInvestmentListInterestEndXFragment target, View source) {

        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view is not of the given
        // class. The quoted string names the field in that error.
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        target.mRgDateSort = Utils.findRequiredViewAsType(source, R.id.rg_date_sort, "field 'mRgDateSort'", RadioGroup.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
        target.mTvEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips, "field 'mTvEmptyTips'", TextView.class);
        target.mRbEnd = Utils.findRequiredViewAsType(source, R.id.rb_end_time, "field 'mRbEnd'", RadioButton.class);

        // The description names the onClick method that the click is routed to, for use in the
        // error if the button is missing.
        investButtonView = Utils.findRequiredView(source, R.id.btn_invest, "method 'onClick'");
        investButtonView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {

                target.onClick(view);
            }

        });
    }

    @CallSuper
    @Override
    public void unbind() {

        // A second unbind finds target already null and throws IllegalStateException instead of
        // clearing fields twice.
        MyInvestmentListInterestEndXFragment target = this.target;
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
        target.mRbEnd = null;

        // Detaching the listener drops its reference to the fragment before the button field is
        // released.
        investButtonView.setOnClickListener(null);
        investButtonView = null;
    }

}
