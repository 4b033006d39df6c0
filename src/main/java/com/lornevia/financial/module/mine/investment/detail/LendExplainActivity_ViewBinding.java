/*
 * Binds LendExplainActivity's title TextView and sends clicks on ll_root to its onClick, undoing
 * both in unbind. rootView keeps the clicked view so its listener can be detached later.
 */
package com.lornevia.financial.module.mine.investment.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class LendExplainActivity_ViewBinding implements Unbinder {
    private LendExplainActivity target;

    private View rootView;

    @UiThread
    public LendExplainActivity_ViewBinding(LendExplainActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public LendExplainActivity_ViewBinding(final LendExplainActivity target, android.view.View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.explain_lend_title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_root, "method 'onClick'");
        rootView = view;
        // Taps pass through ButterKnife's debouncing listener before reaching onClick, which
        // finishes the activity.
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
        LendExplainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes any later unbind call throw instead of touching the
        // already-cleared rootView.
        this.target = null;

        target.title = null;

        rootView.setOnClickListener(null);
        rootView = null;
    }
}
