/*
 * Binds the registration screen's views into RegisterActivity fields and routes clicks on five
 * views to its onClick method. The constructor looks each id up under the given root, casts the
 * view, stores it on the activity, and wraps its clicks in a DebouncingOnClickListener. Views that
 * receive a listener are also kept in fields here. unbind must run once, after which the activity
 * fields are null and those five listeners are removed.
 */
package com.lornevia.financial.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class RegisterActivity_ViewBinding implements Unbinder {
	private RegisterActivity target;

	/**
	 * Views that carry click listeners, held only so unbind can detach them; btn_next and ll_rule
	 * get a listener but no activity field.
	 */
	private View getSmsCodeView;
	private View voiceVerifyView;
	private View registerProtocolView;
	private View nextView;
	private View ruleView;

	@UiThread
	public RegisterActivity_ViewBinding(RegisterActivity target) {
		// Uses the window's decor view as the lookup root, so the content view must already be
		// set; a missing id makes the required lookup throw instead of leaving a null field.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public RegisterActivity_ViewBinding(final RegisterActivity target,
			View source) {
		this.target = target;

		View view;
		target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'",
				Toolbar.class);
		target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'",
				EditText.class);
		target.mEtAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'mEtAuthCode'",
				EditText.class);
		// The same view is used twice, once cast to TextView for the field and once as the click
		// source, so the description string names both uses for the lookup error message.
		view = Utils.findRequiredView(source, R.id.tv_get_sms_code, "field 'mTvGetSmsCode' and method 'onClick'");
		target.mTvGetSmsCode = Utils.castView(view, R.id.tv_get_sms_code,
				"field 'mTvGetSmsCode'", TextView.class);
		getSmsCodeView = view;
		// Each anonymous listener captures target, so the view keeps the activity reachable until
		// unbind clears the listener.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.mLlVoiceVerify = Utils.findRequiredViewAsType(source, R.id.ll_voice_verify, "field 'mLlVoiceVerify'",
				LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.tv_voice_verify, "field 'mTvVoiceVerify' and method 'onClick'");
		target.mTvVoiceVerify = Utils.castView(view, R.id.tv_voice_verify,
				"field 'mTvVoiceVerify'", TextView.class);
		voiceVerifyView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.mCbRule = Utils.findRequiredViewAsType(source, R.id.cb_rule, "field 'mCbRule'",
				CheckBox.class);
		view = Utils.findRequiredView(source, R.id.tv_register_protocol, "field 'mTvRegisterProtocol' and method 'onClick'");
		target.mTvRegisterProtocol = Utils.castView(view, R.id.tv_register_protocol,
				"field 'mTvRegisterProtocol'", TextView.class);
		registerProtocolView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
		nextView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_rule, "method 'onClick'");
		ruleView = view;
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
		RegisterActivity target = this.target;
		// Clearing target first makes a second unbind fail here rather than touch fields that are
		// already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		this.target = null;

		target.mToolbar = null;
		target.mEtPhone = null;
		target.mEtAuthCode = null;
		target.mTvGetSmsCode = null;
		target.mLlVoiceVerify = null;
		target.mTvVoiceVerify = null;
		target.mCbRule = null;
		target.mTvRegisterProtocol = null;

		getSmsCodeView.setOnClickListener(null);
		getSmsCodeView = null;
		voiceVerifyView.setOnClickListener(null);
		voiceVerifyView = null;
		registerProtocolView.setOnClickListener(null);
		registerProtocolView = null;
		nextView.setOnClickListener(null);
		nextView = null;
		ruleView.setOnClickListener(null);
		ruleView = null;
	}
}
