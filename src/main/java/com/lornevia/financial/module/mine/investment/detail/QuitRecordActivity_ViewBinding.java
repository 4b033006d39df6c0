/*
 * Connects QuitRecordActivity to its layout and releases it again. The constructor looks up each
 * required view by id under a root view and assigns seven fields on the target. It also routes
 * clicks on the help icon and on the earnings title to the target's single onClick, through
 * debouncing listeners. unbind undoes all of this and can run only once per binding.
 */
package com.lornevia.financial.module.mine.investment.detail;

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

public class QuitRecordActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind, which sets it to null to mark the binding as cleared.
     */
    private QuitRecordActivity target;

    /**
     * Kept only so unbind can detach this view's click listener. viewTvEarningsTitle serves the
     * same purpose.
     */
    private View viewIvHelp;
    private View viewTvEarningsTitle;

    @UiThread
    public QuitRecordActivity_ViewBinding(QuitRecordActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set before the lookups run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuitRecordActivity_ViewBinding(final QuitRecordActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvContract = Utils.findRequiredViewAsType(source, R.id.tv_contract, "field 'mTvContract'", TextView.class);
        target.mTvTotalQuitAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_quit_amount, "field 'mTvTotalQuitAmount'", TextView.class);
        target.mTvTotalQuitEarnings = Utils.findRequiredViewAsType(source, R.id.tv_total_quit_earnings, "field 'mTvTotalQuitEarnings'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        target.mTvEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty_view, "field 'mTvEmptyView'", TextView.class);
        // Both clickable views call the same target.onClick, so that method has to tell them apart
        // by the clicked view's id.
        view = Utils.findRequiredView(source, R.id.iv_help, "method 'onClick'");
        viewIvHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_earnings_title, "method 'onClick'");
        viewTvEarningsTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QuitRecordActivity target = this.target;
        // A second unbind fails loudly instead of running again on fields that are already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvContract = null;
        target.mTvTotalQuitAmount = null;
        target.mTvTotalQuitEarnings = null;
        target.mRecyclerView = null;
        target.mLlContent = null;
        target.mTvEmptyView = null;

        // Removing the listener drops the anonymous class's reference to the target, so the view
        // no longer points back at the activity.
        viewIvHelp.setOnClickListener(null);
        viewIvHelp = null;
        viewTvEarningsTitle.setOnClickListener(null);
        viewTvEarningsTitle = null;
    }
}
