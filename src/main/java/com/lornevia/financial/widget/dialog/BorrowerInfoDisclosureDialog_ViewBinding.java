/*
 * Binds the disclosure dialog's title and content text views, and attaches a click handler to the
 * root layout that forwards to the dialog's onClick. The root layout is kept only in this binding,
 * not on the dialog. unbind removes that handler and clears the two fields.
 */
package com.lornevia.financial.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class BorrowerInfoDisclosureDialog_ViewBinding implements Unbinder {
    private BorrowerInfoDisclosureDialog target;

    private View llRootView;

    @UiThread
    public BorrowerInfoDisclosureDialog_ViewBinding(BorrowerInfoDisclosureDialog target) {
        // Looks views up from the window's decor view, so the dialog's content must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BorrowerInfoDisclosureDialog_ViewBinding(final BorrowerInfoDisclosureDialog target,
                                                    View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        // The root is found only to attach a click; it has no field on the dialog, so the message
        // names just the method.
        view = Utils.findRequiredView(source, R.id.ll_root, "method 'onClick'");
        llRootView = view;
        // Debouncing swallows repeated taps that arrive before the first is handled, so dismiss
        // runs once per gesture.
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
        BorrowerInfoDisclosureDialog target = this.target;
        // Throws if the binding was already cleared, so unbind must be called exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvContent = null;

        // The saved root reference is the only way to detach the listener, since the dialog holds
        // no field for it.
        llRootView.setOnClickListener(null);
        llRootView = null;
    }
}
