/*
 * A dialog that re-checks the current account's login password. The positive button rejects taps
 * within 1.5 s of the last accepted one and empty input, then login() sends the phone, the
 * password and device and location details through RetrofitHelper.loginWithPhone. On success it
 * sets verified, dismisses and calls onVerifySuccess. Status FUS_1101 opens LoginAuthActivity with
 * the phone and password, and any other status shows the server message under the field. The
 * dismiss listener resets the field and hint and calls onVerifyCancel unless verified was set, so
 * the listener hears about exactly one outcome per dismissal.
 */
package com.lornevia.financial.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.account.ClientInfo;
import com.lornevia.financial.account.LocationInfo;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.entity.LoginEntity;
import com.lornevia.financial.module.base.BaseView;
import com.lornevia.financial.module.login.LoginAuthActivity;
import com.lornevia.financial.util.AppInfoUtil;
import com.lornevia.financial.util.DensityUtil;
import com.lornevia.financial.util.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

public class VerifyLoginPasswordDialog extends BaseDialog {
    /**
     * Defaults to false, so the back key is swallowed without closing the dialog until
     * setDismissOnBack(true).
     */
    private boolean dismissOnBack = false;

    @BindView(R.id.et_password)
    EditText mEtPassword;

    @BindView(R.id.tv_error_hint)
    TextView mTvErrorHint;

    /**
     * It is passed unchanged into loginWithPhone with each request.
     */
    private BaseView presenter;
    private OnVerifyListener verifyListener;
    /**
     * Starting at zero means the first tap is always far more than 1500 ms after it and goes
     * through.
     */
    private long lastClickTime = 0L;
    /**
     * It is set only in onSuccess, before the dismiss call, and the dismiss listener reads it and
     * clears it.
     */
    private boolean verified = false;

    public VerifyLoginPasswordDialog(@NonNull Context context) {
        super(context);
    }

    public void setPresenter(BaseView presenter) {
        this.presenter = presenter;
    }

    public void setOnVevifySuccessListener(OnVerifyListener listener) {
        this.verifyListener = listener;
    }

    @Override
    public void show() {
        super.show();
        // On the first show super.show runs onCreate, so the fields are bound by the time focus is
        // requested; later shows rely on this call alone.
        setPasswordFocus(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_verify_login_password;
    }

    @Override
    public void initView(View view) {
        // The binding must come first because the key, dismiss and field listeners below all use
        // the bound views.
        ButterKnife.bind(this, view);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean result = false;
                // The back key is consumed even when the dialog stays open, so the dialog's own
                // cancel never runs on back.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (dismissOnBack) {
                        dismiss();
                    }
                    result = true;
                }

                return result;
            }
        });

        // Runs on every dismissal, but onVerifyCancel is skipped for the one after a successful
        // login. The field and the error hint are reset for the next show.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showErrorHint(false);
                if (mEtPassword != null) {
                    mEtPassword.setText("");
                }
                if (verifyListener != null && !verified) {
                    verifyListener.onVerifyCancel();
                }
                verified = false;
            }
        });

        initListeners();
    }

    private void initListeners() {
        setPasswordFocus(true);

        // Returning to the field hides a previous error, for example after login cleared the
        // focus.
        mEtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    showErrorHint(false);
                }
            }
        });

        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit hides the error, so a stale message disappears once the user starts
                // typing.
                showErrorHint(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public int getWidth() {
        // On a 1085 px wide screen 0.7 × 1085 = 759.5, which truncates to 759 px.
        return (int) (DensityUtil.getScreenWidth((Activity) context) * 0.7);
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    private void setPasswordFocus(boolean b) {
        // The null check makes the call do nothing before ButterKnife has bound the field.
        if (mEtPassword != null) {
            if (b) {
                mEtPassword.requestFocus();
            } else {
                mEtPassword.clearFocus();
            }
        }
    }

    /**
     * Only GONE and VISIBLE are switched, and a hint set to INVISIBLE elsewhere is left as it is.
     */
    private void showErrorHint(boolean show) {
        if (mTvErrorHint != null) {
            if (show) {
                if (mTvErrorHint.getVisibility() == View.GONE) {
                    mTvErrorHint.setVisibility(View.VISIBLE);
                }
            } else {
                if (mTvErrorHint.getVisibility() == View.VISIBLE) {
                    mTvErrorHint.setVisibility(View.GONE);
                }
            }
        }
    }

    @OnClick({R.id.tv_negative, R.id.tv_positive})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_negative: {
                dismiss();
            }
            break;
            case R.id.tv_positive: {
                long now = System.currentTimeMillis();
                // ignore repeated taps within 1.5 seconds
                if ((now - lastClickTime) < 1500) {
                    return;
                }
                // Only accepted taps update the timestamp, so with taps at 0, 1000 and 1600 ms the
                // second is dropped and the third passes, since 1600 − 0 ≥ 1500. Empty-password
                // taps also count.
                lastClickTime = now;

                // The hint is hidden first, so a repeated error visibly flashes back instead of
                // staying unchanged.
                showErrorHint(false);
                String password = mEtPassword.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    mTvErrorHint.setText("请输入密码");
                    showErrorHint(true);
                } else {
                    // Clearing focus lets the focus listener hide any server error once the user
                    // taps back into the field.
                    setPasswordFocus(false);
                    login();
                }
            }
            break;
            default:
        }
    }

    protected void login() {
        // This needs AppPrefs to hold client info and a current account, or it throws
        // NullPointerException; missing location info only makes the three location values empty
        // strings.
        ClientInfo clientInfo = AppPrefs.getInstance().getClientInfo();
        LocationInfo locationInfo = clientInfo.getLocationInfo();

        Map<String, Object> loginAuthParams = new HashMap<>();
        loginAuthParams.put("appId", AppInfoUtil.getPackageName());
        loginAuthParams.put("mobilePhone", AppPrefs.getInstance().getCurrentAccount().getPhone());
        loginAuthParams.put("loginPwd", mEtPassword.getText().toString());
        loginAuthParams.put("appVersion", clientInfo.getVersionName());
        loginAuthParams.put("deviceNo", clientInfo.getDeviceId());
        loginAuthParams.put("mobileOs", "Android");
        loginAuthParams.put("deviceName", DeviceUtils.getModel());
        loginAuthParams.put("model", DeviceUtils.getModel());
        loginAuthParams.put("clientId", AppPrefs.getInstance().getString(AppPrefs.getInstance().JPUSH_REGISTRATION_ID));
        loginAuthParams.put("longitude", locationInfo == null ? "" : locationInfo.getLongitude());
        loginAuthParams.put("latitude", locationInfo == null ? "" : locationInfo.getLatitude());
        loginAuthParams.put("loginAddr", locationInfo == null ? "" : (locationInfo.getAddress() + ""));
        loginAuthParams.put("macAddress", DeviceUtils.getMacAddress());
        loginAuthParams.put("androidId", DeviceUtils.getAndroidId());
        loginAuthParams.put("uMengId", "");
        RetrofitHelper.getInstance()
                .loginWithPhone(loginAuthParams, presenter, new BaseSubscriber<LoginEntity>(context, true) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void onSuccess(LoginEntity loginEntity) {
                        // verified has to be set before dismiss, because the dismiss listener runs
                        // from it and would otherwise report a cancel as well.
                        verified = true;
                        VerifyLoginPasswordDialog.this.dismiss();
                        if (verifyListener != null) {
                            verifyListener.onVerifySuccess();
                        }
                    }

                    @Override
                    protected void handleHttpStatus(HttpStatus status) {
                        // For FUS_1101 the dialog stays open with no hint and the same password
                        // and phone are handed to LoginAuthActivity.
                        if (TextUtils.equals("FUS_1101", status.getCode())) {
                            Intent intent = new Intent(VerifyLoginPasswordDialog.this.context, LoginAuthActivity.class);
                            intent.putExtra("loginPwd", mEtPassword.getText().toString());
                            intent.putExtra("mobilePhone", AppPrefs.getInstance().getCurrentAccount().getPhone());
                            VerifyLoginPasswordDialog.this.context.startActivity(intent);
                        } else {
                            mTvErrorHint.setText(status.getMessage());
                            showErrorHint(true);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }

    public void setDismissOnBack(boolean dismissOnBack) {
        this.dismissOnBack = dismissOnBack;
    }

    /**
     * onVerifySuccess arrives after the dialog has closed on a successful login; onVerifyCancel
     * comes from any other dismissal, such as the negative button, an allowed back press or a
     * dismiss call from outside.
     */
    public interface OnVerifyListener {
        void onVerifySuccess();

        void onVerifyCancel();
    }
}
