/*
 * Screen where a newly verified phone number gets its first password, after which the app signs in
 * straight away. Submit validates the two fields, then sends the password, app id and channel
 * code, with the Intent's verifyId and mobilePhone, to SetPasswordPresenter.setPassword.
 * onSetPasswordSuccess then sends a login request built from stored client and location data and
 * records a registration event. onLoginSuccess stores the tokens, raises the login flags, posts
 * LoginEvent and shows the success dialog. resetState disables the submit button and onFailure
 * re-enables it.
 */
package com.lornevia.financial.module.login;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.account.ClientInfo;
import com.lornevia.financial.account.LocationInfo;
import com.lornevia.financial.account.UserAccount;
import com.lornevia.financial.entity.LoginEntity;
import com.lornevia.financial.entity.SetPasswordEntity;
import com.lornevia.financial.entity.event.LoginEvent;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.login.presenter.SetPasswordPresenter;
import com.lornevia.financial.module.login.view.SetPasswordView;
import com.lornevia.financial.util.AppInfoUtil;
import com.lornevia.financial.util.DeviceUtils;
import com.lornevia.financial.util.EventTracker;
import com.lornevia.financial.util.FingerprintHelper;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.PhoneUtil;
import com.lornevia.financial.util.SpanUtil;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.widget.ClearEditText;
import com.lornevia.financial.widget.dialog.RegisterSuccessDialog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import com.lornevia.financial.util.AppUtils;

/**
 * 设置密码
 */
public class SetPwdActivity extends BaseActivity<SetPasswordPresenter> implements View.OnFocusChangeListener, SetPasswordView {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_confirm_password)
    EditText mEtConfirmPassword;
    @BindView(R.id.iv_password_visible)
    ImageView mIvPasswordVisible;
    /**
     * Shared by both password fields; it starts false, so the first tap on the icon unmasks them.
     */
    private boolean passwordVisible = false;
    private FingerprintHelper loader;


    /**
     * Creates a new presenter on each call; createPresenter returns it and initArgs attaches this
     * activity to it.
     */
    protected SetPasswordPresenter onRefresh() {
        return new SetPasswordPresenter();
    }

    @Override
    protected void initArgs() {
        presenter.attachView(this);
    }

    @Override
    protected SetPasswordPresenter createPresenter() {
        return onRefresh();
    }

    @Override
    protected int getLayoutId() {
        // setPageName runs each time the layout id is asked for, not once in initViews.
        setPageName("设置密码");
        return R.layout.activity_set_pwd;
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
        // The 6-20 shown in the hint matches the limits enforced by the length check and the
        // pattern in validatePassword.
        mTvHint.setText(new SpanUtil().append((CharSequence) "密码为").append((CharSequence) "6-20").setForegroundColor(ContextCompat.getColor(this, R.color.colorRedLight)).append((CharSequence) "个大小写字母、符号或数字的组合").create());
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

    /**
     * Time of the latest submit tap in milliseconds; it starts at 0, so the first tap is never
     * treated as fast.
     */
    private long lastClickTime;
    @OnClick({R.id.iv_password_visible, R.id.btn_submit})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_password_visible:
                if (passwordVisible) {
                    passwordVisible = false;
                    mIvPasswordVisible.setImageResource(R.drawable.ic_invisible);
                } else {
                    passwordVisible = true;
                    mIvPasswordVisible.setImageResource(R.drawable.ic_visible);
                }
                setPasswordVisible(mEtPassword, passwordVisible);
                setPasswordVisible(mEtConfirmPassword, passwordVisible);
                break;
            case R.id.btn_submit:
                // Only submit is throttled here, not the icon. lastClickTime is updated even on a
                // rejected tap, so a steady stream keeps being refused: taps at 0, 800 and 1500 ms
                // let only the first through, and a tap at 2600 ms passes again.
                long currentTime = System.currentTimeMillis();
                boolean isFastClick;
                if ((currentTime - lastClickTime) < 1000) {
                    LogUtil.tag("TAG").debug("fast click");
                    isFastClick = true;
                } else {
                    isFastClick = false;
                }
                lastClickTime = System.currentTimeMillis();
                if (isFastClick) {
                    return;
                }
                EventTracker.trackEvent(this, "SETTINGPWD_SUBMIT_EVENT", "设置密码页提交按钮");
                // The first failing check stops the chain, so at most one toast is shown per tap.
                if (validatePassword() && validateConfirmPassword()) {

                    Map<String, Object> param = new HashMap<>();
                    param.put("verifyId", getIntent().getStringExtra("verifyId"));
                    param.put("mobilePhone", getIntent().getStringExtra("mobilePhone"));
                    // loginPwd comes from the main field here; onSetPasswordSuccess later reads
                    // the confirm field, which held the same text when validation passed.
                    param.put("loginPwd", mEtPassword.getText().toString());
                    param.put("appId", AppInfoUtil.getPackageName());
                    param.put("rootRecommCode", "");
                    param.put("inviteSource", "");
                    String channelName = AppUtils.getMetaData((Context) this, "UMENG_CHANNEL");
                    // Falls back to "lorneVia" when the channel value is empty or missing.
                    param.put("promoteCode", TextUtils.isEmpty(channelName) ? "lorneVia" : channelName);
                    presenter.setPassword(param, this);
                }
                break;
        }
    }

    @Override
    public void onFocusChange(final View view, final boolean hasFocus) {
        // The cast needs both fields to be ClearEditText. Forwarding keeps the widget's own focus
        // handling, since a view holds only one focus listener and this activity replaced it.
        ClearEditText etPassword = (ClearEditText) view;
        etPassword.onFocusChange(view, hasFocus);
        switch (view.getId()) {
            case R.id.et_password:
                // Validation on focus loss only shows toasts; its result is ignored, and submit
                // checks again.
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
        if (!(mEtPassword.getText().length() >= 6 && mEtPassword.getText().length() <= 20)) {
            ToastUtil.show(getString(R.string.the_length_is_6_to_20_characters));
            return false;
        }
        if (!PhoneUtil.matches("^(?![A-Z]+$)(?![a-z]+$)(?!\\d+$)(?![\\W_]+$)\\S{6,20}$", (CharSequence) mEtPassword.getText().toString())) {
            ToastUtil.show(getString(R.string.please_use_the_combination_of_letters_and_numbers_and_symbols));
            return false;
        }
        return true;
    }

    private boolean validateConfirmPassword() {
        // Equality comes first: password abc123 with an empty confirm field shows the mismatch
        // toast, while two empty fields pass this check and stop at the empty check.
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
        // Keeps the cursor at the end of the text after switching between masked and plain
        // display.
        password.setSelection(password.getText().length());
    }

    @Override
    public void resetState() {
        LogUtil.tag("TAG").info("setEnabled = false");
        // Only onFailure in this class turns the button back on; a successful set-password and
        // login leave it disabled.
        mBtnSubmit.setEnabled(false);
    }

    @Override
    public void subscribeConnectionChange() {
        LogUtil.tag("TAG").info("setEnabled = true");
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void onSetPasswordSuccess(SetPasswordEntity entity) {

        // ClientInfo must be non-null here; the location may be null, in which case longitude,
        // latitude and loginAddr go out as empty strings.
        ClientInfo clientInfo = AppPrefs.getInstance().getClientInfo();
        LocationInfo locationInfo = clientInfo.getLocationInfo();
        Map<String, Object> loginParam = new HashMap<>();
        loginParam.put("appId", AppInfoUtil.getPackageName());
        loginParam.put("mobilePhone", getIntent().getStringExtra("mobilePhone"));
        // The login uses the password from the confirm field, read now rather than saved at submit
        // time.
        loginParam.put("loginPwd", mEtConfirmPassword.getText().toString());
        loginParam.put("appVersion", clientInfo.getVersionName());
        loginParam.put("deviceNo", clientInfo.getDeviceId());
        loginParam.put("mobileOs", "Android");
        loginParam.put("deviceName", DeviceUtils.getModel());
        loginParam.put("model", DeviceUtils.getModel());
        // clientId is the push registration id kept in AppPrefs under JPUSH_REGISTRATION_ID.
        loginParam.put("clientId", AppPrefs.getInstance().getString(AppPrefs.getInstance().JPUSH_REGISTRATION_ID));
        loginParam.put("longitude", (locationInfo == null) ? "" : locationInfo.getLongitude());
        loginParam.put("latitude", (locationInfo == null) ? "" : locationInfo.getLatitude());
        loginParam.put("loginAddr", (locationInfo == null) ? "" : locationInfo.getAddress() + "");
        loginParam.put("macAddress", DeviceUtils.getMacAddress());
        loginParam.put("androidId", DeviceUtils.getAndroidId());
        loginParam.put("uMengId", "");
        // The registration event below is recorded right after the login request is handed off,
        // whatever the outcome of the login.
        presenter.loginAfterSetPassword(loginParam, this);

        Map<String, String> params = new HashMap<>();
        // entity.getData() must be non-null here. The customer uid becomes the userid field of the
        // tracked event, and the params are logged as JSON first.
        params.put("userid", entity.getData().getCustomerUid());
        params.put("trackArg1", AppInfoUtil.getUserTrackId());
        params.put("trackArg2", "");
        LogUtil.tag("TAG").info("countParams = " + new Gson().toJson(params));
        com.renrovel.apptrack.AppTrack.trackEvent("注册成功", params);
    }

    @Override
    public void onLoginSuccess(LoginEntity entity) {
        // The current account object is updated in place and then saved back with
        // setCurrentAccount.
        UserAccount account = AppPrefs.getInstance().getCurrentAccount();
        account.setAccessToken(entity.getData().getAccessToken());
        account.setUserId(entity.getData().getUuid());
        account.setPhone(getIntent().getStringExtra("mobilePhone"));
        account.setCustomerUid(entity.getData().getCustomerUid());
        account.setRefreshToken(entity.getData().getRefreshToken());
        // The account and IS_LOGIN are written before LoginEvent is posted; keep that order if
        // subscribers read them when the event arrives.
        AppPrefs.getInstance().setCurrentAccount(account);
        AppPrefs.getInstance().setBoolen(AppPrefs.getInstance().IS_LOGIN, true);
        AppPrefs.getInstance().setBoolen("show_open_zqqd", true);
        RxBus.getInstance().post(new LoginEvent());
        AppPrefs.getInstance().setBoolen("show_open_account_guide", true);
        // The dialog is shown over this screen, which is not finished here.
        RegisterSuccessDialog dialog = RegisterSuccessDialog.newInstance(this, false);
        dialog.setDismissOnBack(false);
        dialog.show();
    }

    @Override
    public void onFailure(Throwable t) {
        // Re-enables the submit button that resetState disabled, so the user can try again after
        // any failure.
        mBtnSubmit.setEnabled(true);
    }
}
