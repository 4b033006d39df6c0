/*
 * Drives the first step of password recovery. The user enters a phone number, asks for an SMS or
 * voice code, types it in, and moves on to ResetPwdActivity with the verifyId that comes back.
 * Clicks are checked locally first (phone format, code sent and long enough) and then go through
 * RegisterPresenter, which reports back via onError, onLoadFailed or onRegisterSuccess.
 * onLoadFailed opens the picture-code dialog, whose onAuthSuccess records the send. codeType and
 * sendCount are shared across these callbacks, and CountDownHelper blocks resends for 60 seconds.
 */
package com.lornevia.financial.module.login;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.entity.RegisterEntity;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.login.presenter.RegisterPresenter;
import com.lornevia.financial.module.login.view.RegisterView;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.CountDownHelper;
import com.lornevia.financial.util.EventTracker;
import com.lornevia.financial.util.PhoneUtil;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.widget.ClearEditText;
import com.lornevia.financial.widget.dialog.GraphValidateCodeDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码
 */
public class ForgetPwdActivity extends BaseActivity
        implements View.OnFocusChangeListener, RegisterView, CountDownHelper.CountDownListener, GraphValidateCodeDialog.AuthListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.et_phone)
    EditText mEtPhone;

    @BindView(R.id.et_auth_code)
    EditText mEtAuthCode;

    @BindView(R.id.tv_get_sms_code)
    TextView mTvGetSmsCode;

    @BindView(R.id.ll_voice_verify)
    LinearLayout mLlVoiceVerify;

    @BindView(R.id.tv_voice_verify)
    TextView mTvVoiceVerify;

    /**
     * Runs for 60000 ms and ticks every 1000 ms; it is created in initViews and cancelled in
     * onDestroy.
     */
    private CountDownHelper countDownTimer;
    /**
     * Counts the sends recorded by onError and onAuthSuccess. A count of 0 blocks the next step,
     * and 2 or more reveals the voice-code row when a countdown ends.
     */
    private int sendCount;
    /**
     * "0" means SMS and "1" means voice; it is set just before each send so the later callbacks
     * know which was requested.
     */
    private String codeType;
    private GraphValidateCodeDialog graphValidateCodeDialog;

    @Override
    protected BasePresenter createPresenter() {
        return onRefresh();
    }

    @Override
    protected int getLayoutId() {
        setPageName("忘记密码");
        return R.layout.activity_forget_pwd;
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
        countDownTimer = new CountDownHelper(60000, 1000);
        countDownTimer.setListener(this);

        String phoneNum = getIntent().getStringExtra("phoneNum");
        // A missing extra becomes empty text, so setSelection below gets a valid length of 0.
        if (phoneNum == null) {
            phoneNum = "";
        }
        mEtPhone.setText(phoneNum);
        // Places the cursor after the prefilled number.
        mEtPhone.setSelection(mEtPhone.getText().length());

        graphValidateCodeDialog = new GraphValidateCodeDialog(this);
        graphValidateCodeDialog.setAuthSuccessListener(this);

        mEtPhone.setOnFocusChangeListener(this);
        mEtAuthCode.setOnFocusChangeListener(this);
    }

    @Override
    protected void initData() {
        sendCount = 0;
    }

    protected RegisterPresenter onRefresh() {
        return new RegisterPresenter();
    }

    @Override
    protected void initArgs() {
        ((RegisterPresenter) presenter).attachView(this);
    }

    @OnClick({R.id.tv_get_sms_code, R.id.btn_next, R.id.tv_voice_verify})
    void onClick(View view) {
        // AppUtils.isFastClick drops rapid repeats on top of the binding's own debouncing.
        if (AppUtils.isFastClick()) return;
        String event_name = "";
        String event_label = "";
        switch (view.getId()) {
            case R.id.btn_next:
                event_name = "FORGET_NEXTBTN_EVENT";
                event_label = "忘记密码下一步";
                EventTracker.trackEvent(this, event_name, event_label);
                // Phone and code are submitted only if both checks pass, and each failing check
                // shows its own toast.
                if (validatePhone()) {
                    if (validateAuthCode()) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("mobilePhone", mEtPhone.getText().toString());
                        params.put("verifyCode", mEtAuthCode.getText().toString());
                        ((RegisterPresenter) presenter).register(params, this);
                    }
                }
                break;
            case R.id.tv_get_sms_code:
                event_name = "FORGET_GETCODE_EVENT";
                event_label = "忘记密码页获取验证码";
                EventTracker.trackEvent(this, event_name, event_label);
                if (validatePhone()) {
                    codeType = "0";
                    // The first request goes out with an empty picCode; if the presenter answers
                    // with onLoadFailed, the picture-code dialog takes over.
                    sendCode("");
                }
                break;
            case R.id.tv_voice_verify:
                event_name = "FORGET_GETCODE_EVENT";
                event_label = "忘记密码页获取验证码";
                EventTracker.trackEvent(this, event_name, event_label);
                if (validatePhone()) {
                    codeType = "1";
                    sendCode("");
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTick(Long millisUntilFinished) {
        // millisUntilFinished / 1000 is integer division, so 59400 ms shows as "(59s)".
        mTvGetSmsCode.setText(getString(R.string.get_again) + "(" + millisUntilFinished / 1000 + "s)");
    }

    @Override
    public void onFinish() {
        mTvGetSmsCode.setText(getString(R.string.get_again));
        mTvGetSmsCode.setEnabled(true);
        mTvGetSmsCode.setBackgroundResource(R.drawable.bg_recharge_auth_code);
        mTvVoiceVerify.setEnabled(true);
        // After the first countdown, sendCount is 1 and the voice row stays hidden; it appears
        // from the second send onward.
        if (sendCount >= 2) {
            mLlVoiceVerify.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        ((ClearEditText) view).onFocusChange(view, b);
        switch (view.getId()) {
            case R.id.et_phone:
                // Validation runs only when focus leaves a field, so errors appear as the user
                // moves on.
                if (!b) {
                    validatePhone();
                }
                break;
            case R.id.et_auth_code:
                if (!b) {
                    validateAuthCode();
                }
                break;
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void resetState() {

    }

    @Override
    public void subscribeConnectionChange() {

    }

    @Override
    public void onError(BaseEntity entity) {
        // Same steps as onAuthSuccess: it counts a send, shows the toast for codeType, disables
        // both send controls and starts the 60-second lockout that onFinish undoes.
        sendCount++;
        if (TextUtils.equals("0", codeType)) {
            ToastUtil.show(getString(R.string.please_check_the_message_has_been_sent));
        } else if (TextUtils.equals("1", codeType)) {
            ToastUtil.show(getString(R.string.please_take_note_the_phone_is_about_to_be_set_out));
        }
        mTvVoiceVerify.setEnabled(false);
        mTvGetSmsCode.setEnabled(false);
        mTvGetSmsCode.setBackgroundResource(R.drawable.bg_recharge_auth_code_not_enable);
        countDownTimer.start();
    }

    @Override
    public void onRegisterSuccess(RegisterEntity entity) {
        Intent intent = new Intent(ForgetPwdActivity.this, ResetPwdActivity.class);
        // Appending "" turns verifyId into the String extra that the next screen reads.
        intent.putExtra("verifyId", entity.getData().getVerifyId() + "");
        intent.putExtra("mobilePhone", mEtPhone.getText().toString());
        startActivity(intent);
    }

    @Override
    public void onLoadFailed() {
        // The cursors are hidden while the dialog is open, and onAuthCancel restores them.
        mEtPhone.setCursorVisible(false);
        mEtAuthCode.setCursorVisible(false);
        graphValidateCodeDialog.setMobilePhone(mEtPhone.getText().toString());
        graphValidateCodeDialog.setType(codeType);
        // "2" matches the "intent" value sent in sendCode.
        graphValidateCodeDialog.setIntent("2");
        graphValidateCodeDialog.show();
    }

    private boolean validatePhone() {
        // Returns false with a toast for an empty or malformed number; it returns true only for a
        // number PhoneUtil accepts.
        boolean flag = false;
        // 判断手机号
        if (TextUtils.isEmpty(mEtPhone.getText().toString())) {
            ToastUtil.show(getString(R.string.the_phone_number_can_not_be_empty));
        } else if (!PhoneUtil.isValidPhone(mEtPhone.getText().toString())) {
            ToastUtil.show(getString(R.string.please_enter_the_correct_mobile_number));
        } else {
            flag = true;
        }

        return flag;
    }

    private boolean validateAuthCode() {
        // Refuses before any send has been recorded, so a code cannot be submitted without first
        // requesting one.
        if (sendCount == 0) {
            ToastUtil.show("请先发送验证码");
            return false;
        }
        // 判断验证码
        if (TextUtils.isEmpty(mEtAuthCode.getText().toString())
                || mEtAuthCode.getText().length() < 4) {
            ToastUtil.show(getString(R.string.please_enter_the_correct_auth_code));
            return false;
        }
        return true;
    }

    /**
     * The verify argument becomes picCode; both callers here pass an empty string.
     */
    private void sendCode(String verify) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobilePhone", mEtPhone.getText().toString());
        params.put("intent", "2");
        params.put("type", codeType);
        params.put("picCode", verify);
        ((RegisterPresenter) presenter).validateAccount(params, this);
    }

    @Override
    public void onAuthSuccess() {
        // Reached once the picture code has passed in the dialog.
        sendCount++;
        if (TextUtils.equals("0", codeType)) {
            ToastUtil.show(getString(R.string.please_check_the_message_has_been_sent));
        } else if (TextUtils.equals("1", codeType)) {
            ToastUtil.show(getString(R.string.please_take_note_the_phone_is_about_to_be_set_out));
        }
        mTvVoiceVerify.setEnabled(false);
        mTvGetSmsCode.setEnabled(false);
        mTvGetSmsCode.setBackgroundResource(R.drawable.bg_recharge_auth_code_not_enable);
        countDownTimer.start();
    }

    @Override
    public void onAuthCancel() {
        // Undoes the cursor hiding done in onLoadFailed.
        mEtPhone.setCursorVisible(true);
        mEtAuthCode.setCursorVisible(true);
    }
}
