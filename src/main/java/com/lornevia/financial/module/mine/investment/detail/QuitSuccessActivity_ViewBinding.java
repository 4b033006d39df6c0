/*
 * Binds QuitSuccessActivity's toolbar and sends clicks on the detail button to the activity's
 * onClick through a debouncing listener. unbind clears both and may be called only once.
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

public class QuitSuccessActivity_ViewBinding implements Unbinder {
    private QuitSuccessActivity target;

    /**
     * Kept so unbind can remove the button's click listener.
     */
    private View viewBtnDetail;

    @UiThread
    public QuitSuccessActivity_ViewBinding(QuitSuccessActivity target) {
        // Looks up views under the window's decor view, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuitSuccessActivity_ViewBinding(final QuitSuccessActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.btn_detail, "method 'onClick'");
        viewBtnDetail = view;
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
        QuitSuccessActivity target = this.target;
        // A repeated unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;

        // Detaching the listener releases the listener's reference to the activity.
        viewBtnDetail.setOnClickListener(null);
        viewBtnDetail = null;
    }
}
