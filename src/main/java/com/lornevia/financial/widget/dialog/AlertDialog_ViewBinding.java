/*
 * Binds an alert dialog's title and content text views, positive and negative buttons, a button
 * divider and a close icon found under a source view. The two buttons and the close icon all
 * forward their clicks to the single onClick on the dialog, which has to tell them apart by view
 * id. The divider is bound only as a field, with no click handling. unbind clears every field and
 * detaches the three click listeners, and a second call throws.
 */
package com.lornevia.financial.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class AlertDialog_ViewBinding implements Unbinder {
    private AlertDialog target;

    private View tvPositiveView;
    private View tvNegativeView;
    private View ivCloseView;

    @UiThread
    public AlertDialog_ViewBinding(AlertDialog target) {
        // Uses the window's decor view as the search root, so this constructor only works once the
        // dialog's content view exists.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlertDialog_ViewBinding(final AlertDialog target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        // Each clickable view is looked up once and kept in a private field so unbind can remove
        // its listener even after the dialog's field is nulled.
        view = Utils.findRequiredView(source, R.id.tv_positive, "field 'mTvPositive' and method 'onClick'");
        target.mTvPositive = Utils.castView(view, R.id.tv_positive, "field 'mTvPositive'", TextView.class);
        tvPositiveView = view;
        // Debouncing ignores a second tap that arrives before the first has been processed, so a
        // double tap yields one callback.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_negative, "field 'mTvNegative' and method 'onClick'");
        target.mTvNegative = Utils.castView(view, R.id.tv_negative, "field 'mTvNegative'", TextView.class);
        tvNegativeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The divider is required to exist in the layout even though nothing here reacts to it.
        target.mBtnDivider = Utils.findRequiredView(source, R.id.btn_divider, "field 'mBtnDivider'");
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClick'");
        target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        ivCloseView = view;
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
        AlertDialog target = this.target;
        // Guards against unbinding twice; the first call nulls target so the second one throws
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvContent = null;
        target.mTvPositive = null;
        target.mTvNegative = null;
        target.mBtnDivider = null;
        target.mIvClose = null;

        // Listeners are removed from the saved views rather than through the dialog fields, which
        // were nulled just above.
        tvPositiveView.setOnClickListener(null);
        tvPositiveView = null;
        tvNegativeView.setOnClickListener(null);
        tvNegativeView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
