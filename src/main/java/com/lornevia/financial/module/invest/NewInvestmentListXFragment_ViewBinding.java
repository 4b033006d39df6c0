/*
 * Binds the fragment's views from an inflated layout and removes those bindings again. The
 * constructor looks up each required view by id and stores it in the matching fragment field. The
 * two titles and the empty special-plan layout also get click listeners that forward to the
 * fragment's onClick. unbind nulls every field and detaches those listeners, and it must run at
 * most once per binding.
 */
package com.lornevia.financial.module.invest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewInvestmentListXFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled in unbind, which lets a second unbind call be detected.
     */
    private NewInvestmentListXFragment target;

    /**
     * The three clickable views are kept here so that unbind can detach their listeners.
     */
    private View mLeftClickView;
    private View mRightClickView;
    private View mSpecialPlanClickView;

    @UiThread
    public NewInvestmentListXFragment_ViewBinding(final NewInvestmentListXFragment target, View source) {
        this.target = target;

        // findRequiredView fails when the id is missing from the layout, so every bound id must
        // exist in the fragment's layout.
        target.mVDivider = Utils.findRequiredView(source, R.id.title_divider, "field 'mVDivider'");
        target.mVMark = Utils.findRequiredView(source, R.id.mark, "field 'mVMark'");

        View view;
        // The same view is both cast into a field and given a listener that forwards to the
        // fragment's onClick.
        view = Utils.findRequiredView(source, R.id.tv_title_left, "field 'mTvLeft' and method 'onClick'");
        target.mTvLeft = Utils.castView(view, R.id.tv_title_left, "field 'mTvLeft'", TextView.class);
        mLeftClickView = view;
        mLeftClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'mTvRight' and method 'onClick'");
        target.mTvRight = Utils.castView(view, R.id.tv_title_right, "field 'mTvRight'", TextView.class);
        mRightClickView = view;
        mRightClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Views that only need a type check are looked up and cast in one call.
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'",
                SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mLlEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mLlEmptyView'", LinearLayout.class);

        // The empty-view special-plan layout forwards clicks to onClick under the
        // ll_empty_special_plan case.
        view = Utils.findRequiredView(source, R.id.ll_empty_special_plan, "field 'mLlEmptySpecialPlan' and method 'onClick'");
        target.mLlEmptySpecialPlan = Utils.castView(view, R.id.ll_empty_special_plan, "field 'mLlEmptySpecialPlan'", LinearLayout.class);
        mSpecialPlanClickView = view;
        mSpecialPlanClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        NewInvestmentListXFragment target = this.target;
        // A second unbind throws because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVDivider = null;
        target.mVMark = null;
        target.mTvLeft = null;
        target.mTvRight = null;
        target.mSmartRefreshLayout = null;
        target.mRecyclerView = null;
        target.mLlEmptyView = null;
        target.mLlEmptySpecialPlan = null;

        // Detaching listeners stops clicks from reaching a fragment whose fields are now null.
        mLeftClickView.setOnClickListener(null);
        mLeftClickView = null;

        mRightClickView.setOnClickListener(null);
        mRightClickView = null;

        mSpecialPlanClickView.setOnClickListener(null);
        mSpecialPlanClickView = null;
    }
}
