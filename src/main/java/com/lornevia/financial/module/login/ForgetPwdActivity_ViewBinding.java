/*
 * Connects the forgot-password activity to its layout. The constructor finds the toolbar, the two
 * input fields, the voice row and the two send-code texts by id. Clicks on the SMS text, the voice
 * text and the next button all go through debounced listeners to the activity's single onClick.
 * The three clickable views are also held here so unbind can detach them. unbind nulls the
 * activity's six fields and removes the listeners, and calling it twice throws.
 */
package com.lornevia.financial.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
    private ForgetPwdActivity target;

    private View getSmsCodeView;
    private View voiceVerifyView;
    private View nextView;

    @UiThread
    public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
        // Uses the decor view, so binding must come after the activity's content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'mEtAuthCode'", EditText.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tv_get_sms_code, "field 'mTvGetSmsCode' and method 'onClick'");
        // findRequiredView confirms the view is present, then castView checks that it is a
        // TextView; if either step fails, the message names the field and method.
        target.mTvGetSmsCode = Utils.castView(view, R.id.tv_get_sms_code, "field 'mTvGetSmsCode'", TextView.class);
        getSmsCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mLlVoiceVerify = Utils.findRequiredViewAsType(source, R.id.ll_voice_verify, "field 'mLlVoiceVerify'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.tv_voice_verify, "field 'mTvVoiceVerify' and method 'onClick'");
        target.mTvVoiceVerify = Utils.castView(view, R.id.tv_voice_verify, "field 'mTvVoiceVerify'", TextView.class);
        voiceVerifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


        // btn_next has no field, so nextView is the only reference unbind can use to clear its
        // listener.
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ForgetPwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind throw at the check above.
        this.target = null;

        target.mToolbar = null;
        target.mEtPhone = null;
        target.mEtAuthCode = null;
        target.mTvGetSmsCode = null;
        target.mLlVoiceVerify = null;
        target.mTvVoiceVerify = null;

        // Removing the listeners keeps a pending click from reaching onClick after the activity's
        // fields are null.
        getSmsCodeView.setOnClickListener(null);
        getSmsCodeView = null;

        voiceVerifyView.setOnClickListener(null);
        voiceVerifyView = null;

        nextView.setOnClickListener(null);
        nextView = null;
    }
}
