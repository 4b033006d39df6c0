/*
 * Sets ForwardSuccessActivity's toolbar field and routes clicks on btn_detail to its onClick, then
 * undoes both in unbind. The button is kept in detailView only so unbind can remove its listener.
 */
package com.lornevia.financial.module.mine.investment.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class ForwardSuccessActivity_ViewBinding implements Unbinder {
    private ForwardSuccessActivity target;

    private View detailView;

    @UiThread
    public ForwardSuccessActivity_ViewBinding(ForwardSuccessActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ForwardSuccessActivity_ViewBinding(final ForwardSuccessActivity target, android.view.View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.btn_detail, "method 'onClick'");
        detailView = view;
        // Clicks first pass ButterKnife's debouncing listener and then reach the activity's
        // onClick, which applies its own fast-click check as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ForwardSuccessActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbar = null;

        // The anonymous listener captures target, so detaching it stops the button from keeping
        // the activity reachable after unbind.
        detailView.setOnClickListener(null);
        detailView = null;
    }
}
