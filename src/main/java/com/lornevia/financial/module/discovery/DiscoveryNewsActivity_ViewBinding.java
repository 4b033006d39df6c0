/*
 * Connects DiscoveryNewsActivity's toolbar, refresh layout and recycler view fields to views found
 * by ID, and clears them again on unbind. Each lookup is required and typed, so a missing view or
 * a wrong view type fails during construction rather than later.
 */
package com.lornevia.financial.module.discovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevia.financial.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DiscoveryNewsActivity_ViewBinding implements Unbinder {
    private DiscoveryNewsActivity target;

    @UiThread
    public DiscoveryNewsActivity_ViewBinding(DiscoveryNewsActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DiscoveryNewsActivity_ViewBinding(DiscoveryNewsActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscoveryNewsActivity target = this.target;
        // A second unbind throws, because target is cleared after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.mToolbar = null;
        target.mSmartRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
