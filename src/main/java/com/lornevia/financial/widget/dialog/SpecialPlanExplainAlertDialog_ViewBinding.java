/*
 * Fills SpecialPlanExplainAlertDialog's title and content fields and wires its next button to
 * onClick, then clears all of these on unbind. The one-argument constructor searches the dialog
 * window's decor view. A missing view or one of the wrong type throws at bind time.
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

public class SpecialPlanExplainAlertDialog_ViewBinding implements Unbinder {
    private SpecialPlanExplainAlertDialog target;
    private View nextView;

    @UiThread
    public SpecialPlanExplainAlertDialog_ViewBinding(SpecialPlanExplainAlertDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SpecialPlanExplainAlertDialog_ViewBinding(final SpecialPlanExplainAlertDialog target, View source) {
        this.target = target;

        View view;
        // Type-checked lookups: both views must be TextViews, or the call throws.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
        this.nextView = view;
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
        // The local copy lets the dialog's view fields be nulled after the guard field is cleared.
        SpecialPlanExplainAlertDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvTitle = null;
        target.mTvContent = null;

        // Removing the listener drops the button's hold on the dialog; a later unbind then throws
        // because target is null.
        this.nextView.setOnClickListener(null);
        this.nextView = null;
    }
}
