/*
 * Runs the first registration step: a phone number and an SMS or voice code are checked, the
 * agreement box must be ticked, and the pair goes to RegisterCheckPresenter.submitRegisterStep,
 * whose success callback opens SetPwdActivity. Code requests go through sendCode. onLoadFailed
 * opens a graphic code dialog, and both onError and that dialog's onAuthSuccess run the same
 * sent-code steps: bump sendCount, lock the send buttons and start a 60-second countdown. codeType
 * and sendCount are shared by these paths; codeType picks the request type and toast, and
 * sendCount gates code validation and the voice-code row.
 */
package com.lornevia.financial.module.login;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.entity.ProtocolEntity;
import com.lornevia.financial.entity.RegisterEntity;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.login.presenter.RegisterCheckPresenter;
import com.lornevia.financial.module.login.view.RegisterStepView;
import com.lornevia.financial.module.web.WebActivity;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.CountDownHelper;
import com.lornevia.financial.util.EventTracker;
import com.lornevia.financial.util.PhoneUtil;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.widget.ClearEditText;
import com.lornevia.financial.widget.dialog.GraphValidateCodeDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegisterActivity extends BaseActivity implements View.OnFocusChangeListener, RegisterStepView,
        CountDownHelper.CountDownListener, GraphValidateCodeDialog.AuthListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_auth_code)
    EditText mEtAuthCode;
    @BindView(R.id.tv_voice_verify)
    TextView mTvVoiceVerify;
    @BindView(R.id.tv_get_sms_code)
    TextView mTvGetSmsCode;
    @BindView(R.id.cb_rule)
    CheckBox mCbRule;
    @BindView(R.id.tv_register_protocol)
    TextView mTvRegisterProtocol;
    @BindView(R.id.ll_voice_verify)
    LinearLayout mLlVoiceVerify;

    private CountDownHelper countDownTimer;
    // "0": SMS code, "1": voice call code
    private String codeType;
    /**
     * Counts the codes reported as sent on this screen. At 0, validateAuthCode refuses; from 2 on,
     * the voice-code row is shown when the countdown ends. For example, the first send gives 1 and
     * the row stays as it is, while the second gives 2 and the row appears.
     */
    private int sendCount;
    /**
     * Created once in initViews and reused for every graphic code prompt, with this activity as
     * its auth listener.
     */
    private GraphValidateCodeDialog graphCodeDialog;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        setPageName("注册");
        return R.layout.activity_register;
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

        // If any protocol is cached, the first one's name labels the agreement link; otherwise the
        // layout's text stays.
        List<ProtocolEntity> protocolEntities = AppPrefs.getInstance().getRegisterProtocol();
        if (protocolEntities != null && protocolEntities.size() > 0) {
            mTvRegisterProtocol.setText(protocolEntities.get(0).getName());
        }

        // Locks the send buttons for 60 seconds, ticking each second to update the button label.
        countDownTimer = new CountDownHelper(60000L, 1000L);
        countDownTimer.setListener(this);

        graphCodeDialog = new GraphValidateCodeDialog(this);
        graphCodeDialog.setAuthSuccessListener(this);
        // Both fields report focus changes to this activity, which forwards them to the
        // ClearEditText handler and validates on blur.
        mEtPhone.setOnFocusChangeListener(this);
        mEtAuthCode.setOnFocusChangeListener(this);

    }

    @Override
    protected void initData() {
        // Starts at zero, so validateAuthCode refuses until a send has been reported.
        sendCount = 0;
    }


    protected RegisterCheckPresenter newPresenter() {
        return new RegisterCheckPresenter();
    }

    @Override
    protected void initArgs() {
        ((RegisterCheckPresenter) presenter).attachView(this);
    }

    @OnClick({R.id.btn_next, R.id.tv_get_sms_code, R.id.ll_rule, R.id.tv_register_protocol, R.id.tv_voice_verify})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Only the next button is guarded against rapid repeat taps. The send-code buttons
                // are locked only once a send is reported.
                if (AppUtils.isFastClick()) {
                    return;
                }
                EventTracker.trackEvent(this, "REGISTER_NEXTBTN_EVENT", "注册页下一步");
                // Phone and code are validated before the agreement box, so the agreement toast,
                // which quotes the protocol label, appears only for otherwise valid input.
                if (validatePhone() && validateAuthCode()) {
                    if (!mCbRule.isChecked()) {
                        ToastUtil.show("请阅读" + mTvRegisterProtocol.getText().toString() + "并勾选");
                        return;
                    }
                    Map<String, Object> params = new HashMap<>();
                    params.put("mobilePhone", mEtPhone.getText().toString());
                    params.put("verifyCode", mEtAuthCode.getText().toString());
                    ((RegisterCheckPresenter) presenter).submitRegisterStep(params, this);
                }
                break;
            case R.id.ll_rule:
                // Tapping anywhere on the rule row toggles the checkbox too.
                mCbRule.setChecked(!mCbRule.isChecked());
                break;

            case R.id.tv_get_sms_code:
                EventTracker.trackEvent(this, "REGISTER_GETCODE_EVENT", "注册页获取验证码");
                if (validatePhone()) {
                    // codeType is set before sendCode because the request, the graphic code dialog
                    // and the sent toasts all read it.
                    codeType = "0";
                    sendCode("");
                }
                break;

            case R.id.tv_register_protocol:
                EventTracker.trackEvent(this, "REGISTER_PROTOCOL_EVENT", "注册页协议");
                // Built-in agreement address, replaced by the first cached protocol's url when one
                // exists. The page opens only if the final value is non-empty and passes
                // AppUtils.isUrl; otherwise the tap does nothing.
                String url = "https://static.example/agreement/register.html";
                List<ProtocolEntity> protocolEntities = AppPrefs.getInstance().getRegisterProtocol();
                if (protocolEntities != null && protocolEntities.size() > 0) {
                    url = protocolEntities.get(0).getUrl();
                }
                if (!TextUtils.isEmpty(url)) {
                    if (AppUtils.isUrl(url)) {
                        Intent intent = new Intent(RegisterActivity.this, WebActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                }
                break;

            case R.id.tv_voice_verify:
                EventTracker.trackEvent(this, "REGISTER_GETCODE_EVENT", "注册页获取语音验证码");
                if (validatePhone()) {
                    // Same flow as the SMS button, but with codeType "1".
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
    public void onTick(Long millisLeft) {
        // millisLeft / 1000 is integer division, so 45999 ms shows as "(45s)".
        mTvGetSmsCode.setText(getString(R.string.get_again) + "(" + millisLeft / 1000 + "s)");
    }

    @Override
    public void onFinish() {
        // Restores both send buttons. The voice row is revealed only from the second reported send
        // onward.
        mTvGetSmsCode.setText(getString(R.string.get_again));
        mTvGetSmsCode.setEnabled(true);
        mTvGetSmsCode.setBackgroundResource(R.drawable.bg_recharge_auth_code);
        mTvVoiceVerify.setEnabled(true);
        if (sendCount >= 2) {
            mLlVoiceVerify.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any further tick from updating the label after the activity is
        // destroyed.
        countDownTimer.cancel();
    }

    /**
     * Both registered fields must be ClearEditText, since the view is cast so it gets the focus
     * change first. Validation then runs only when focus leaves a field.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        ((ClearEditText) v).onFocusChange(v, hasFocus);
        switch (v.getId()) {
            case R.id.et_phone:
                if (!hasFocus) {
                    validatePhone();
                }
                break;
            case R.id.et_auth_code:
                if (!hasFocus) {
                    validateAuthCode();
                }
                break;
        }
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
    public void onError(BaseEntity baseEntity) {
        // Runs the same sent-code steps as onAuthSuccess: count the send, toast according to
        // codeType, lock both send buttons and start the countdown.
        sendCount++;
        // A codeType other than "0" or "1" gets no toast, but the lock and countdown still happen.
        if (TextUtils.equals("0", codeType)) {
            ToastUtil.show(getString(R.string.please_check_the_message_has_been_sent));
        } else if (TextUtils.equals("1", codeType)) {
            ToastUtil.show(getString(R.string.please_take_note_the_phone_is_about_to_be_set_out));
        }
        // The voice button is locked too, so neither kind of code can be requested again until
        // onFinish.
        mTvVoiceVerify.setEnabled(false);
        mTvGetSmsCode.setEnabled(false);
        mTvGetSmsCode.setBackgroundResource(R.drawable.bg_recharge_auth_code_not_enable);
        countDownTimer.start();
    }

    @Override
    public void onRegisterSuccess(RegisterEntity entity) {
        Intent intent = new Intent(RegisterActivity.this, SetPwdActivity.class);
        // The verify id is concatenated with "" so it travels as a String extra. The phone is read
        // from the field as it is now, not as it was when the code was sent.
        intent.putExtra("verifyId", entity.getData().getVerifyId() + "");
        intent.putExtra("mobilePhone", mEtPhone.getText().toString());
        startActivity(intent);
    }


    @Override
    public void onLoadFailed() {
        // Cursors stay hidden while the graphic code dialog is open; onAuthCancel shows them
        // again.
        mEtPhone.setCursorVisible(false);
        mEtAuthCode.setCursorVisible(false);
        graphCodeDialog.setMobilePhone(mEtPhone.getText().toString());
        graphCodeDialog.setType(codeType);
        // "1" matches the intent value that sendCode puts in its request.
        graphCodeDialog.setIntent("1");
        graphCodeDialog.show();
    }

    private boolean validatePhone() {
        if (TextUtils.isEmpty(mEtPhone.getText().toString())) {
            ToastUtil.show(getString(R.string.the_phone_number_can_not_be_empty));
            return false;
        } else if (!PhoneUtil.isValidPhone(mEtPhone.getText().toString())) {
            ToastUtil.show(getString(R.string.please_enter_the_correct_mobile_number));
            return false;
        }
        return true;
    }

    private boolean validateAuthCode() {
        // The send check comes first, so with no code sent the user is told to send one whatever
        // the field holds. After that, any entry shorter than 4 characters is rejected.
        if (sendCount == 0) {
            ToastUtil.show("请先发送验证码");
            return false;
        } else if (TextUtils.isEmpty(mEtAuthCode.getText().toString()) || mEtAuthCode.getText().length() < 4) {
            ToastUtil.show(getString(R.string.please_enter_the_correct_auth_code));
            return false;
        }
        return true;
    }

    private void sendCode(String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobilePhone", mEtPhone.getText().toString());
        // intent "1" and picCode go with every request. Direct button taps pass an empty picCode.
        params.put("intent", "1");
        params.put("type", codeType);
        params.put("picCode", code);
        ((RegisterCheckPresenter) presenter).verifyRegisterCode(params, this);
    }

    /**
     * Called by the graphic code dialog. It repeats onError's sent-code steps, so sendCount and
     * the countdown behave the same whichever path reports the send.
     */
    @Override
    public void onAuthSuccess() {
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
        // Undoes the cursor hiding done in onLoadFailed when the dialog is cancelled.
        mEtPhone.setCursorVisible(true);
        mEtAuthCode.setCursorVisible(true);
    }
}
