/*
 * Binds BottomListDialog's list and cancel views from a view tree and sends cancel taps to the
 * dialog's onClick; unbind releases them again. The cancel view is held in its own field so that
 * unbind can detach its listener after the dialog's fields have been cleared.
 */
package com.lornevia.financial.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class BottomListDialog_ViewBinding implements Unbinder {
    private BottomListDialog target;

    private View cancelView;

    @UiThread
    public BottomListDialog_ViewBinding(BottomListDialog target) {
        // With no source view given, this searches the dialog window's decor view, which covers
        // the whole dialog.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BottomListDialog_ViewBinding(final BottomListDialog target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        // findRequiredView throws if tv_cancel is missing from the tree, and the error names both
        // the field and the method.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        this.cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BottomListDialog target = this.target;
        // A second unbind call finds target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.mRecyclerView = null;
            target.mTvCancel = null;

            this.cancelView.setOnClickListener(null);
            this.cancelView = null;
        }
    }
}
