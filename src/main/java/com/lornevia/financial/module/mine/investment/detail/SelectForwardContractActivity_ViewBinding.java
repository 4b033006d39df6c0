/*
 * Connects SelectForwardContractActivity to its layout. It fills the toolbar, select-all checkbox
 * and list fields, and sends clicks on the select-all row to the activity's onClick through a
 * debouncing listener. unbind clears the fields and the listener, and works only once.
 */
package com.lornevia.financial.module.mine.investment.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class SelectForwardContractActivity_ViewBinding implements Unbinder {
    private SelectForwardContractActivity target;

    /**
     * Stored so unbind can remove the select-all row's listener.
     */
    private View viewLlAll;

    @UiThread
    public SelectForwardContractActivity_ViewBinding(SelectForwardContractActivity target) {
        // Uses the window's decor view as the root, so lookups fail unless the content view is
        // already set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectForwardContractActivity_ViewBinding(final SelectForwardContractActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mCbAll = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'mCbAll'", CheckBox.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // The click goes on the row container, not on the checkbox itself. The activity then flips
        // the checkbox in code.
        view = Utils.findRequiredView(source, R.id.ll_all, "method 'onClick'");
        viewLlAll = view;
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
        SelectForwardContractActivity target = this.target;
        // After the first unbind, target is null, so any further call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mCbAll = null;
        target.mRecyclerView = null;

        // Clearing the listener breaks the row's reference back to the activity.
        viewLlAll.setOnClickListener(null);
        viewLlAll = null;
    }
}
