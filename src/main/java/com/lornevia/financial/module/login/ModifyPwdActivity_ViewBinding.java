/*
 * Wires ModifyPwdActivity's fields and clicks. The constructor looks up each view by id under a
 * root view, stores it in the activity's matching field, and routes taps on the eye icon and
 * submit button to the activity's onClick. unbind reverses all of this and may be called only
 * once.
 */
package com.lornevia.financial.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class ModifyPwdActivity_ViewBinding implements Unbinder {

    private ModifyPwdActivity target;

    private View passwordVisibleView;
    private View submitView;

    /**
     * With no root given, the window's decor view is searched, so the activity's layout must
     * already be set.
     */
    @UiThread
    public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, using the given description, when
        // the id is absent or the view has another type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
        target.mEtOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'mEtOldPassword'", EditText.class);
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
        target.mEtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'mEtConfirmPassword'", EditText.class);

        View view = Utils.findRequiredView(source, R.id.iv_password_visible, "field 'mIvPasswordVisible' and method 'onClick'");
        target.mIvPasswordVisible = Utils.castView(view, R.id.iv_password_visible, "field 'mIvPasswordVisible'", ImageView.class);
        // The clickable views are kept so that unbind can remove their listeners.
        passwordVisibleView = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread has
        // run again. This comes on top of the activity's own isFastClick check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is copied and cleared first, so a second unbind throws instead of nulling
        // everything again.
        ModifyPwdActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls every bound field so the activity keeps no view references after unbind.
        target.mToolbar = null;
        target.mTvHint = null;
        target.mEtOldPassword = null;
        target.mEtPassword = null;
        target.mEtConfirmPassword = null;
        target.mIvPasswordVisible = null;

        passwordVisibleView.setOnClickListener(null);
        passwordVisibleView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
