/*
 * Binds the views of a set-password screen to fields of a SetPwdActivity and routes clicks on the
 * password-visibility icon and the submit button to its onClick method. The constructor looks up
 * each required view under a root view, stores it in the activity, and attaches debounced click
 * listeners. unbind reverses that by nulling the activity's fields and detaching the listeners. It
 * may run only once per binding, and the activity's view fields are usable only between these two
 * calls.
 */
package com.lornevia.financial.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class SetPwdActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which uses null here to detect a second call and throw.
     */
    private SetPwdActivity target;

    /**
     * Kept only so unbind can detach the listener that the constructor set on this view.
     */
    private View viewIvPasswordVisible;

    private View viewBtnSubmit;

    @UiThread
    public SetPwdActivity_ViewBinding(SetPwdActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetPwdActivity_ViewBinding(final SetPwdActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
        target.mEtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'mEtConfirmPassword'", EditText.class);
        // Both clickable views call the same target.onClick, so that method has to tell them apart
        // by the view passed in, for example by its id.
        view = Utils.findRequiredView(source, R.id.iv_password_visible, "field 'mIvPasswordVisible' and method 'onClick'");
        target.mIvPasswordVisible = Utils.castView(view, R.id.iv_password_visible, "field 'mIvPasswordVisible'", ImageView.class);
        viewIvPasswordVisible = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
        target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
        viewBtnSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SetPwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvTitle = null;
        target.mTvHint = null;
        target.mEtPassword = null;
        target.mEtConfirmPassword = null;
        target.mIvPasswordVisible = null;
        target.mBtnSubmit = null;

        viewIvPasswordVisible.setOnClickListener(null);
        viewIvPasswordVisible = null;
        viewBtnSubmit.setOnClickListener(null);
        viewBtnSubmit = null;
    }
}
