/*
 * Lets the user change their phone number: they enter a new number, request a text or voice code,
 * then submit the number and code. sendVerifyCode posts the code request and, on success, starts a
 * 60-second countdown that disables both send controls until onFinish re-enables them.
 * submitPhoneChange verifies the code; on success, queryAccount checks the number's account status
 * and reports the outcome to ChangeMobileListener. Along this path the context is cast to
 * Activity, BaseView and RxAppCompatActivity, so it must be all three.
 */
package com.lornevia.financial.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.entity.AccountQueryEntity;
import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.module.base.BaseView;
import com.lornevia.financial.util.CountDownHelper;
import com.lornevia.financial.util.DensityUtil;
import com.lornevia.financial.util.PhoneUtil;
import com.lornevia.financial.util.SpanUtil;
import com.lornevia.financial.util.ToastUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.Map;

public class ChangeMobileDialog extends BaseDialog implements CountDownHelper.CountDownListener {
    @BindView(R.id.tv_voice_verify)
    TextView mTvVoiceVerify;
    @BindView(R.id.tv_auth_code)
    TextView mTvAuthCode;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_auth_code)
    EditText mEtAuthCode;
    private CountDownHelper countDownHelper;
    /**
     * Counts successful code sends in this dialog instance; submit is refused while it is zero,
     * and from two onward onFinish shows the voice option.
     */
    private int sendCount;
    private ChangeMobileListener listener;

    public ChangeMobileDialog(@NonNull Context context) {
        super(context);
    }

    public void setOnChangeMobileListener(ChangeMobileListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_change_mobile;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        // Built with 60000 ms in total and a 1000 ms interval; this dialog receives its onTick and
        // onFinish calls.
        countDownHelper = new CountDownHelper(60 * 1000, 1000);
        countDownHelper.setListener(this);
        // Cancelling on dismiss stops the countdown from updating the views of a closed dialog.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                countDownHelper.cancel();
            }
        });
        mTvVoiceVerify.setText(new SpanUtil().append("没收到验证码？试试").append("语音验证").setForegroundColor(ContextCompat.getColor(context, R.color.colorRed)).create());
    }

    @Override
    public int getWindowAnimations() {
        return R.style.AlertDialog_AnimationStyle;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public int getWidth() {
        return (int) ((double) DensityUtil.getScreenWidth((Activity) context) * 0.75);
    }

    @OnClick({R.id.iv_close, R.id.tv_auth_code, R.id.tv_voice_verify, R.id.btn_submit})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_auth_code:
                // The text-code control requests type "0" and the voice control requests type "1";
                // the success toast differs by type.
                sendVerifyCode("0");
                break;
            case R.id.tv_voice_verify:
                sendVerifyCode("1");
                break;
            case R.id.btn_submit:
                // Checks run in order and stop at the first failure: empty number, invalid number,
                // no code sent yet, then a code that is empty or shorter than 4 characters, so
                // "123" is rejected.
                if (TextUtils.isEmpty(mEtPhone.getText().toString())) {
                    ToastUtil.show("手机号不能为空");
                    return;
                }
                if (!PhoneUtil.isValidPhone(mEtPhone.getText().toString())) {
                    ToastUtil.show("请输入正确的手机号");
                    return;
                }
                if (sendCount == 0) {
                    ToastUtil.show("请先发送验证码");
                    return;
                }
                if (TextUtils.isEmpty(mEtAuthCode.getText().toString()) || mEtAuthCode.getText().length() < 4) {
                    ToastUtil.show(context.getString(R.string.please_enter_the_correct_auth_code));
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("mobilePhone", mEtPhone.getText().toString());
                map.put("verifyCode", mEtAuthCode.getText().toString());
                submitPhoneChange(map);
                break;
        }
    }

    @Override
    public void onTick(Long millisUntilFinished) {
        // Integer division drops the fraction: with 45300 ms left the label shows the get-again
        // text followed by (45s).
        mTvAuthCode.setText(context.getString(R.string.get_again) + "(" + millisUntilFinished / 1000 + "s)");
    }

    @Override
    public void onFinish() {
        mTvAuthCode.setText(context.getString(R.string.get_again));
        // Re-enables both send controls that sendVerifyCode's onSuccess disabled, and restores the
        // blue color.
        mTvAuthCode.setEnabled(true);
        mTvVoiceVerify.setEnabled(true);
        mTvAuthCode.setTextColor(ContextCompat.getColor(context, R.color.colorDarkBlue));
        mTvVoiceVerify.setText(new SpanUtil().append("没收到验证码？试试").append("语音验证").underline().setForegroundColor(ContextCompat.getColor
                (context, R.color.colorDarkBlue)).create());
        // The voice option is made visible only once at least two successful sends have counted
        // down.
        if (sendCount >= 2) {
            mTvVoiceVerify.setVisibility(View.VISIBLE);
        }
    }


    private void sendVerifyCode(final String type) {
        // Repeats the phone checks from submit, so a code is never requested for an empty or
        // invalid number.
        if (TextUtils.isEmpty(mEtPhone.getText().toString())) {
            ToastUtil.show("手机号不能为空");
            return;
        }
        if (!PhoneUtil.isValidPhone(mEtPhone.getText().toString())) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("mobilePhone", mEtPhone.getText().toString());
        map.put("intent", "9");
        map.put("type", type);
        map.put("picCode", "");

        // The request carries the current account's user id, and the context must be a BaseView
        // for this cast.
        RetrofitHelper.getInstance().sendVerifyCodeTo(AppPrefs.getInstance().getCurrentAccount().getUserId(), map, (BaseView) context, new BaseSubscriber<BaseEntity>(context, true) {
            @Override
            protected void onSuccess(BaseEntity entity) {
                // Only a successful response counts a send and locks the controls, so a failed
                // request leaves them usable at once.
                sendCount++;
                mTvAuthCode.setEnabled(false);
                mTvVoiceVerify.setEnabled(false);
                mTvAuthCode.setTextColor(Color.parseColor("#BBBBBB"));
                mTvVoiceVerify.setText(new SpanUtil().append("没收到验证码？试试").append("语音验证").underline().create());
                // Starting the countdown here means onFinish will later undo the disabling done
                // just above.
                countDownHelper.start();
                if (TextUtils.equals("0", type)) {
                    ToastUtil.show(ChangeMobileDialog.this.context.getString(R.string.please_check_the_message_has_been_sent));
                } else if (TextUtils.equals("1", type)) {
                    ToastUtil.show(ChangeMobileDialog.this.context.getString(R.string.please_take_note_the_phone_is_about_to_be_set_out));
                }
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                // Server-side failures show the status message to the user and leave the counter
                // and controls unchanged.
                ToastUtil.show(status.getMessage());
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }


    private void submitPhoneChange(Map<String, Object> map) {

        RetrofitHelper.getInstance().verifyPhoneCodeWithActivity(map, (RxAppCompatActivity) context, new BaseSubscriber<BaseEntity>(context, true) {
            @Override
            protected void onSuccess(BaseEntity entity) {
                //修改成功
                ChangeMobileDialog.this.dismiss();
                // Once the code is accepted, the number's account status decides which listener
                // method fires.
                queryAccount();
            }


            @Override
            protected void handleHttpStatus(HttpStatus status) {
                ToastUtil.show(status.getMessage());
            }
        });
    }


    public void queryAccount() {
        final Map<String, Object> map = new HashMap<>();
        map.put("phoneNo", mEtPhone.getText().toString());
        // Looks up accounts by the number still held in the input field.
        RetrofitHelper.getInstance().queryAccount(map, (BaseView) context, new BaseSubscriber<AccountQueryEntity>(context, true) {
            @Override
            protected void onSuccess(AccountQueryEntity entity) {
                // Only result "0000" counts as success; any other result shows the response
                // message. hasAccount "0" calls onPhoneAvailable, "1" shows a success toast and
                // calls onPhoneBound, and any other value notifies no one.
                if (TextUtils.equals("0000", entity.getResult())) {
                    ChangeMobileDialog.this.dismiss();
                    if (TextUtils.equals("0", entity.getData().getHasAccount())) {
                        if (listener != null) {
                            listener.onPhoneAvailable(mEtPhone.getText().toString());
                        }
                    } else if (TextUtils.equals("1", entity.getData().getHasAccount())) {
                        ToastUtil.show("修改预留手机号成功");
                        if (listener != null) {
                            listener.onPhoneBound(mEtPhone.getText().toString());
                        }
                    }
                } else {
                    ToastUtil.show(entity.getMessage());
                }
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                ToastUtil.show(status.getMessage());

            }
        });
    }

    /**
     * Receives the new number after verification: onPhoneBound when the lookup returns hasAccount
     * "1", onPhoneAvailable when it returns "0".
     */
    public interface ChangeMobileListener {
        void onPhoneBound(String phone);

        void onPhoneAvailable(String phone);
    }
}
