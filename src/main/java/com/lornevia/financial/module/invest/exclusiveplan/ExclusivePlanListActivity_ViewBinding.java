/*
 * Binds the plan-list activity's toolbar, recycler view, empty layout and tip text from the layout
 * by id. None of these views gets a click listener, so unbind only has to null the four fields.
 * unbind throws if it is called a second time.
 */
package com.lornevia.financial.module.invest.exclusiveplan;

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

public class ExclusivePlanListActivity_ViewBinding implements Unbinder {
    private ExclusivePlanListActivity target;

    @UiThread
    public ExclusivePlanListActivity_ViewBinding(ExclusivePlanListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExclusivePlanListActivity_ViewBinding(ExclusivePlanListActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent or the view has another type, and the message
        // names the field.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ExclusivePlanListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what makes a second unbind throw at the check
        // above.
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerView = null;
        target.mLlEmpty = null;
        target.mTvTips = null;
    }
}
