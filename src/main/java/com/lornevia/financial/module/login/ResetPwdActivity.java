/*
 * Screen for choosing a new password after the phone number has been verified; the verifyId and
 * mobilePhone extras come from the launching Intent. Both fields are validated when they lose
 * focus and again on submit, and the visibility icon masks or unmasks both fields together. A
 * valid submit hands the values to CaptchaPresenter.sendCaptcha. The presenter reports back
 * through the ResultView callbacks, and onError is where this screen shows a toast, opens
 * LoginActivity and finishes.
 */
package com.lornevia.financial.module.login;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.login.presenter.CaptchaPresenter;
import com.lornevia.financial.module.login.view.ResultView;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.EventTracker;
import com.lornevia.financial.util.FingerprintHelper;
import com.lornevia.financial.util.PhoneUtil;
import com.lornevia.financial.util.SpanUtil;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.widget.ClearEditText;

import java.util.HashMap;
import java.util.Map;

/**
 * 重置密码
 */
public class ResetPwdActivity extends BaseActivity<CaptchaPresenter> implements View.OnFocusChangeListener, ResultView {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_confirm_password)
    EditText mEtConfirmPassword;
    @BindView(R.id.iv_password_visible)
    ImageView mIvPasswordVisible;
    private boolean passwordVisible = false;
    private FingerprintHelper loader;

    /**
     * Builds a fresh presenter on each call; createPresenter delegates here, and initArgs expects
     * the resulting presenter field to be set already.
     */
    protected CaptchaPresenter onRefresh() {
        return new CaptchaPresenter();
    }

    @Override
    protected void initArgs() {
        presenter.attachView(this);
    }

    @Override
    protected CaptchaPresenter createPresenter() {
        return onRefresh();
    }

    @Override
    protected int getLayoutId() {
        // Sets the page name as a side effect each time the layout id is requested.
        setPageName("设置新密码");
        return R.layout.activity_reset_pwd;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0);
    }

    @Override
    protected void initViews() {
        mToolbar.setNavigationIcon(R.drawable.ic_back_black);
        setupToolbar(mToolbar, true, "");
        // The 6-20 range in the hint is the same length range enforced by validatePassword.
        mTvHint.setText(new SpanUtil().append((CharSequence) "密码为").append((CharSequence) "6-20").setForegroundColor(ContextCompat.getColor(this, R.color.colorRedLight)).append((CharSequence) "个大小写字母、符号或数字的组合").create());
        // Both fields get this activity as their focus listener, which replaces any listener the
        // view set for itself; onFocusChange forwards the event back to the widget.
        mEtPassword.setOnFocusChangeListener(this);
        mEtConfirmPassword.setOnFocusChangeListener(this);
        loader = new FingerprintHelper(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.iv_password_visible, R.id.btn_submit})
    void onClick(View view) {
        // Skips the whole click, including the visibility toggle, when AppUtils.isFastClick
        // reports a rapid repeat; this check is in addition to the binding's own debouncing.
        if (AppUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_password_visible:
                if (passwordVisible) {
                    passwordVisible = false;
                    mIvPasswordVisible.setImageResource(R.drawable.ic_invisible);
                } else {
                    passwordVisible = true;
                    mIvPasswordVisible.setImageResource(R.drawable.ic_visible);
                }
                // Both fields take the same flag, so they are switched together.
                setPasswordVisible(mEtPassword, passwordVisible);
                setPasswordVisible(mEtConfirmPassword, passwordVisible);
                break;
            case R.id.btn_submit:
                EventTracker.trackEvent(this, "FORGETPWD_SUBMIT_EVENT", "忘记密码页提交按钮");
                // && stops at the first failing check, so only one toast appears. newPwd is read
                // from the confirm field, which equals the password once both checks pass.
                if (validatePassword() && validateConfirmPassword()) {
                    Map<String, Object> param = new HashMap<>();
                    // getStringExtra gives null when the launching Intent lacks the extra, and
                    // that null is sent as is.
                    param.put("verifyId", getIntent().getStringExtra("verifyId"));
                    param.put("mobilePhone", getIntent().getStringExtra("mobilePhone"));
                    param.put("newPwd", mEtConfirmPassword.getText().toString());
                    presenter.sendCaptcha(param, this);
                }
                break;
        }
    }

    @Override
    public void onFocusChange(final View view, final boolean hasFocus) {
        // The cast assumes both password fields are ClearEditText in the layout; any other view
        // type here throws ClassCastException.
        ClearEditText etPassword = (ClearEditText) view;
        etPassword.onFocusChange(view, hasFocus);
        switch (view.getId()) {
            case R.id.et_password:
                if (!hasFocus) {
                    validatePassword();
                }
                break;
            case R.id.et_confirm_password:
                if (!hasFocus) {
                    validateConfirmPassword();
                }
                break;
        }
    }


    private boolean validatePassword() {
        if (TextUtils.isEmpty(mEtPassword.getText().toString())) {
            ToastUtil.show(getString(R.string.the_password_can_not_be_empty));
            return false;
        }
        // Length counts the characters of the Editable: 5 characters fail here, 21 fail here, and
        // 6 to 20 go on to the pattern.
        if (!(mEtPassword.getText().length() >= 6 && mEtPassword.getText().length() <= 20)) {
            ToastUtil.show(getString(R.string.the_length_is_6_to_20_characters));
            return false;
        }
        // The lookaheads reject text made only of uppercase letters, only lowercase letters, only
        // digits, or only symbols and underscore, and \S{6,20} forbids whitespace: abcdef fails,
        // while abc123 and ABCdef pass.
        if (!PhoneUtil.matches("^(?![A-Z]+$)(?![a-z]+$)(?!\\d+$)(?![\\W_]+$)\\S{6,20}$", (CharSequence) mEtPassword.getText().toString())) {
            ToastUtil.show(getString(R.string.please_use_the_combination_of_letters_and_numbers_and_symbols));
            return false;
        }
        return true;
    }

    private boolean validateConfirmPassword() {
        // Mismatch is checked before emptiness: an empty password with text in the confirm field
        // gives the mismatch toast, while two empty fields give the empty-confirm toast.
        if (!TextUtils.equals(mEtConfirmPassword.getText().toString(), mEtPassword.getText().toString())) {
            ToastUtil.show(getString(R.string.the_two_input_passwords_do_not_match));
            return false;
        }
        if (TextUtils.isEmpty(mEtPassword.getText().toString())) {
            ToastUtil.show(getString(R.string.the_confirm_password_can_not_be_empty));
            return false;
        }
        return true;
    }

    /**
     * 切换密码框是否可见
     */
    private void setPasswordVisible(EditText password, boolean visible) {
        if (visible) {
            password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Moves the cursor to the end of the text after the transformation is swapped.
        password.setSelection(password.getText().length());
    }

    @Override
    public void resetState() {

    }

    @Override
    public void subscribeConnectionChange() {

    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void onError(BaseEntity entity) {
        // Reached through the presenter's error callback; the screen then opens LoginActivity with
        // from=resetPwd and closes itself, so Back does not return here.
        ToastUtil.show("密码重置成功，请登录");
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("from", "resetPwd");
        startActivity(intent);
        finish();
    }
}
