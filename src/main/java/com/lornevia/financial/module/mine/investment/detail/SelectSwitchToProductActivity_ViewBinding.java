/*
 * Binds SelectSwitchToProductActivity's toolbar, product list and empty-state text from the
 * layout. No click listeners are attached here, so unbind only clears the three fields.
 */
package com.lornevia.financial.module.mine.investment.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class SelectSwitchToProductActivity_ViewBinding implements Unbinder {
    private SelectSwitchToProductActivity target;

    @UiThread
    public SelectSwitchToProductActivity_ViewBinding(SelectSwitchToProductActivity target) {
        // Searches under the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectSwitchToProductActivity_ViewBinding(SelectSwitchToProductActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty_view, "field 'mTvEmptyView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectSwitchToProductActivity target = this.target;
        // Calling unbind a second time throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerView = null;
        target.mTvEmptyView = null;
    }
}
