/*
 * Binds EarlyQuitInfoDialog's views from a root view and undoes that in unbind. The constructor
 * looks up tv_content and tv_positive into the dialog's fields. It gives both buttons a debouncing
 * listener that forwards to target.onClick. unbind clears those fields and listeners, and it may
 * run only once.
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

/**
 * Binds EarlyQuitInfoDialog's content and positive text; tv_positive and tv_negative call
 * target.onClick(View).
 */
public class EarlyQuitInfoDialog_ViewBinding implements Unbinder {
    private EarlyQuitInfoDialog target;

    private View positiveView;
    private View negativeView;

    @UiThread
    public EarlyQuitInfoDialog_ViewBinding(EarlyQuitInfoDialog target) {
        // With no explicit root, the dialog window's decor view is searched, so the content must
        // already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EarlyQuitInfoDialog_ViewBinding(final EarlyQuitInfoDialog target, View source) {
        this.target = target;

        View view;
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_positive, "field 'mTvPositive' and method 'onClick'");
        target.mTvPositive = Utils.castView(view, R.id.tv_positive, "field 'mTvPositive'", TextView.class);
        positiveView = view;
        // A DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_negative gets only a click listener; no field of the dialog is assigned for it.
        view = Utils.findRequiredView(source, R.id.tv_negative, "method 'onClick'");
        negativeView = view;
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
        EarlyQuitInfoDialog target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvContent = null;
        target.mTvPositive = null;

        // The listeners are removed from the saved views so they no longer hold the dialog.
        positiveView.setOnClickListener(null);
        positiveView = null;
        negativeView.setOnClickListener(null);
        negativeView = null;
    }
}
