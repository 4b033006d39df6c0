/*
 * Connects ResetPwdActivity to its layout. Six views are found under the root, cast, and stored on
 * the activity, and the password-visibility icon and the submit button get debounced listeners
 * that call the activity's onClick. Those two clickable views are kept here so unbind can detach
 * their listeners and null every field, and unbind throws if the bindings were already cleared.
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

public class ResetPwdActivity_ViewBinding implements Unbinder {
	private ResetPwdActivity target;

	private View passwordVisibleView;
	private View submitView;

	@UiThread
	public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
		// Looks up views under the decor view, so this must run after the layout is set; any
		// missing id throws from the required lookup.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ResetPwdActivity_ViewBinding(final ResetPwdActivity target,
			View source) {
		this.target = target;

		View view;
		target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'",
				Toolbar.class);
		target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'",
				TextView.class);
		target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'",
				TextView.class);
		target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'",
				EditText.class);
		target.mEtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'mEtConfirmPassword'",
				EditText.class);
		view = Utils.findRequiredView(source, R.id.iv_password_visible, "field 'mIvPasswordVisible' and method 'onClick'");
		target.mIvPasswordVisible = Utils.castView(view, R.id.iv_password_visible,
				"field 'mIvPasswordVisible'", ImageView.class);
		passwordVisibleView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// The submit button is bound for its click only; the activity has no field for it.
		view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
		submitView = view;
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
		ResetPwdActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Nulling target before the fields means a repeated unbind throws above instead of running
		// again.
		this.target = null;

		target.mToolbar = null;
		target.mTvTitle = null;
		target.mTvHint = null;
		target.mEtPassword = null;
		target.mEtConfirmPassword = null;
		target.mIvPasswordVisible = null;

		// Removing the listeners drops the anonymous classes that hold the activity reference.
		passwordVisibleView.setOnClickListener(null);
		passwordVisibleView = null;
		submitView.setOnClickListener(null);
		submitView = null;
	}
}
