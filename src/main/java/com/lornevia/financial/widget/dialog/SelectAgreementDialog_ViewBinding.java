/*
 * Fills SelectAgreementDialog's RecyclerView field and wires its cancel click from a root view,
 * then clears both on unbind. The one-argument constructor searches the dialog window's decor
 * view, and unbind throws if called twice.
 */
package com.lornevia.financial.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class SelectAgreementDialog_ViewBinding implements Unbinder {
    private SelectAgreementDialog target;
    private View cancelView;

    @UiThread
    public SelectAgreementDialog_ViewBinding(SelectAgreementDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectAgreementDialog_ViewBinding(final SelectAgreementDialog target, View source) {
        this.target = target;

        View view;
        // Checks that the view exists and is a RecyclerView, and throws otherwise, so initView can
        // use mRecyclerView without a null check.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        this.cancelView = view;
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
        // Copied to a local first, so the guard field can be nulled and the dialog's view field
        // still cleared through the copy.
        SelectAgreementDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this the dialog's field is null, so initView must not run again without binding
        // anew.
        target.mRecyclerView = null;

        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
    }
}
