/*
 * Connects InvestSuccessActivity's title and toolbar fields and routes the detail button's clicks
 * to its onClick, then undoes all of it on unbind. The button is held in a field so unbind can
 * remove its listener.
 */
package com.lornevia.financial.module.invest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class InvestSuccessActivity_ViewBinding implements Unbinder {
    private InvestSuccessActivity target;

    private View detailButton;

    @UiThread
    public InvestSuccessActivity_ViewBinding(InvestSuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InvestSuccessActivity_ViewBinding(final InvestSuccessActivity target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        detailButton = Utils.findRequiredView(source, R.id.btn_detail, "method 'onClick'");
        // The debouncing listener ignores further clicks until its reset runs on the main thread,
        // so a double tap starts the record list only once.
        detailButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InvestSuccessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.mToolbar = null;

        // Removing the listener drops the listener's hold on the activity.
        detailButton.setOnClickListener(null);
        detailButton = null;
    }
}
