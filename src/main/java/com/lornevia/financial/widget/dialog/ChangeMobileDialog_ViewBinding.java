/*
 * Binds ChangeMobileDialog's two send controls, two input fields, close icon and submit button,
 * and routes every click to the dialog's onClick; unbind clears the dialog's fields and detaches
 * the listeners. The dialog's initView calls ButterKnife.bind, which reaches the two-argument
 * constructor with the inflated layout.
 */
package com.lornevia.financial.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class ChangeMobileDialog_ViewBinding implements Unbinder {
    private ChangeMobileDialog target;

    /**
     * These references are kept so unbind can remove the click listeners; close and submit are not
     * fields on the dialog.
     */
    private View authCodeView;
    private View voiceVerifyView;
    private View closeView;
    private View submitView;

    @UiThread
    public ChangeMobileDialog_ViewBinding(ChangeMobileDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeMobileDialog_ViewBinding(final ChangeMobileDialog target, View source) {
        this.target = target;

        View view;
        // The auth-code view is both a field and a click target, so it is looked up once, cast to
        // TextView and also given the listener.
        view = Utils.findRequiredView(source, R.id.tv_auth_code, "field 'mTvAuthCode' and method 'onClick'");
        target.mTvAuthCode = Utils.castView(view, R.id.tv_auth_code, "field 'mTvAuthCode'", TextView.class);
        this.authCodeView = view;
        // Forwards to the dialog's onClick, which picks the action by view id; the debouncing
        // wrapper drops taps that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_voice_verify, "field 'mTvVoiceVerify' and method 'onClick'");
        target.mTvVoiceVerify = Utils.castView(view, R.id.tv_voice_verify, "field 'mTvVoiceVerify'", TextView.class);
        this.voiceVerifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The input fields have no click handling, so they are looked up and typed directly.
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'mEtAuthCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        this.closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
        this.submitView = view;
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
        ChangeMobileDialog target = this.target;
        // Throws on a second call, since the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            // Nulling the dialog's view fields means any use of them after unbind fails with a
            // NullPointerException.
            target.mTvAuthCode = null;
            target.mTvVoiceVerify = null;
            target.mEtPhone = null;
            target.mEtAuthCode = null;

            this.authCodeView.setOnClickListener(null);
            this.authCodeView = null;
            this.voiceVerifyView.setOnClickListener(null);
            this.voiceVerifyView = null;
            this.closeView.setOnClickListener(null);
            this.closeView = null;
            this.submitView.setOnClickListener(null);
            this.submitView = null;
        }
    }
}
