/*
 * ButterKnife binding for VerificationAccountInfoFailActivity. It finds the toolbar in the root
 * view, routes confirm-button clicks to the activity's onClick through a debouncing listener, and
 * undoes both in unbind.
 */
package com.lornevia.financial.module.mine.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class VerificationAccountInfoFailActivity_ViewBinding implements Unbinder {
    private VerificationAccountInfoFailActivity target;

    /**
     * Held so that unbind can remove the click listener once target has been cleared.
     */
    private View confirmView;

    @UiThread
    public VerificationAccountInfoFailActivity_ViewBinding(VerificationAccountInfoFailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VerificationAccountInfoFailActivity_ViewBinding(final VerificationAccountInfoFailActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // Throws, naming the onClick method in the message, if the layout lacks btn_confirm.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
        confirmView = view;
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
        VerificationAccountInfoFailActivity target = this.target;
        // A second unbind throws here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;

        // Clearing the listener, which captured target, stops the button from referring to the
        // activity.
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
