/*
 * Binds the views of RightsDetailActivity's layout to its fields and clears them again. The
 * one-argument constructor searches the activity's window decor view. The two-argument constructor
 * accepts any root view that contains the ids. unbind may run at most once after construction, and
 * the fields hold views only between the two calls.
 */
package com.lornevia.financial.module.mine.investment.debts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class RightsDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can reach the activity; it is null once unbound, which is how a repeated
     * unbind is detected.
     */
    private RightsDetailActivity target;

    @UiThread
    public RightsDetailActivity_ViewBinding(RightsDetailActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public RightsDetailActivity_ViewBinding(RightsDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent or the view has
        // another type. An exception part way through leaves the earlier fields already set.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvContract = Utils.findRequiredViewAsType(source, R.id.tv_contract, "field 'mTvContract'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mLlDebtList = Utils.findRequiredViewAsType(source, R.id.ll_debt_list, "field 'mLlDebtList'", LinearLayout.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvTotalRights = Utils.findRequiredViewAsType(source, R.id.tv_total_rights, "field 'mTvTotalRights'", TextView.class);
        // The field mTvIdleRights is filled from the view with id tv_idle_amount, so a rename on
        // either side must keep that pairing.
        target.mTvIdleRights = Utils.findRequiredViewAsType(source, R.id.tv_idle_amount, "field 'mTvIdleRights'", TextView.class);
        target.mTvTotalTerm = Utils.findRequiredViewAsType(source, R.id.tv_total_term, "field 'mTvTotalTerm'", TextView.class);
        target.mTvRemainingTerm = Utils.findRequiredViewAsType(source, R.id.tv_remaining_term, "field 'mTvRemainingTerm'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RightsDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is nulled before the fields are cleared, so any later unbind call throws the
        // exception above.
        this.target = null;

        target.mToolbar = null;
        target.mTvContract = null;
        target.mRecyclerView = null;

        target.mLlDebtList = null;
        target.mTvTime = null;
        target.mTvTotalRights = null;
        target.mTvIdleRights = null;
        target.mTvTotalTerm = null;
        target.mTvRemainingTerm = null;
    }
}
