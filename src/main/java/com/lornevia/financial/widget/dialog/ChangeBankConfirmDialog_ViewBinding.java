/*
 * Binds ChangeBankConfirmDialog's content, protocol and checkbox views and wires the agree,
 * rule-row and close views to its onClick; unbind reverses this. ButterKnife.bind(this, view) in
 * the dialog's initView reaches the two-argument constructor with the inflated layout as the
 * source.
 */
package com.lornevia.financial.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class ChangeBankConfirmDialog_ViewBinding implements Unbinder {
    private ChangeBankConfirmDialog target;

    /**
     * These three clickable views are held only so unbind can detach their listeners; the dialog
     * itself has no fields for them.
     */
    private View agreeView;
    private View ruleView;
    private View closeView;

    @UiThread
    public ChangeBankConfirmDialog_ViewBinding(ChangeBankConfirmDialog target) {
        // Searches the dialog window's decor view when no source view is given.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeBankConfirmDialog_ViewBinding(final ChangeBankConfirmDialog target, View source) {
        this.target = target;

        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mTvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'mTvProtocol'", TextView.class);
        target.mCbRule = Utils.findRequiredViewAsType(source, R.id.cb_rule, "field 'mCbRule'", CheckBox.class);
        View view;
        // Each required lookup throws if its id is missing from the layout, so a renamed id fails
        // at bind time rather than later.
        view = Utils.findRequiredView(source, R.id.btn_agree, "method 'onClick'");
        this.agreeView = view;
        // All three listeners forward to the same onClick, which picks its action by switching on
        // the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_rule, "method 'onClick'");
        this.ruleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        this.closeView = view;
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
        ChangeBankConfirmDialog target = this.target;
        // A repeated unbind throws because the first call already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.mTvContent = null;
            target.mTvProtocol = null;
            target.mCbRule = null;

            this.agreeView.setOnClickListener(null);
            this.agreeView = null;
            this.ruleView.setOnClickListener(null);
            this.ruleView = null;
            this.closeView.setOnClickListener(null);
            this.closeView = null;
        }
    }
}
