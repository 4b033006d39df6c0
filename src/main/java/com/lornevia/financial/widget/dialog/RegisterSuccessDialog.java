/*
 * Shows a centred success message after authentication in one of two modes chosen by newInstance.
 * After a first registration it shows the message with two buttons; otherwise it shows a single
 * positive button. The mode is a static flag, so every instance shares it and the last newInstance
 * call sets it. A button click either opens the home screen or notifies the success listener. Each
 * click then opens gesture password setup if the preferences say it is still needed.
 */
package com.lornevia.financial.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.module.home.HomeActivity;
import com.lornevia.financial.module.mine.gesture.SettingGesturePasswordActivity;
import com.lornevia.financial.util.DensityUtil;

/**
 * 认证成功弹出框
 */

public class RegisterSuccessDialog extends BaseDialog {
    @BindView(R.id.tv_message)
    TextView mTvMessage;
    @BindView(R.id.btn_negative)
    Button mBtnNegative;
    @BindView(R.id.divider)
    View mDivider;
    @BindView(R.id.btn_positive)
    Button mBtnPositive;
    /**
     * Static, so the value from the latest newInstance applies to any instance shown afterwards,
     * including instances built with the constructor.
     */
    private static boolean isFirstRegister;
    private AuthSuccessListener authSuccessListener;
    private boolean dismissOnBack = true;

    public void setAuthSuccessListener(AuthSuccessListener authSuccessListener) {
        this.authSuccessListener = authSuccessListener;
    }

    /**
     * This dialog only ever calls the no-argument onSuccess.
     */
    public interface AuthSuccessListener {
        void onSuccess();

        void onSuccess(boolean isOpenCloud);
    }

    public RegisterSuccessDialog(@NonNull Context context) {
        super(context);
    }

    public static RegisterSuccessDialog newInstance(Context context, boolean isFirstRegister1) {
        RegisterSuccessDialog fsDialog = new RegisterSuccessDialog(context);
        isFirstRegister = isFirstRegister1;
        return fsDialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_register_success;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        // The back key is always consumed, so it never reaches the default cancel handling. It
        // closes the dialog only while dismissOnBack is true.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (RegisterSuccessDialog.this.dismissOnBack)
                        dismiss();
                    return true;
                }
                return false;
            }
        });
        // Outside a first registration, the dialog shrinks to the single positive button: the
        // negative button, divider and message are hidden.
        if (!isFirstRegister) {
            mBtnNegative.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
            mBtnPositive.setText(context.getString(R.string.i_know));
            mTvMessage.setVisibility(View.GONE);
            mBtnPositive.setText("我知道啦");
        }
    }

    @Override
    public int getWidth() {
        // Uses 70% of the screen width, for example 756 px on a 1080 px wide screen. The context
        // must be an Activity for the cast.
        return (int) (DensityUtil.getScreenWidth((Activity) context) * 0.7);
    }

    @Override
    public int getWindowAnimations() {
        return R.style.AlertDialog_AnimationStyle;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @OnClick({R.id.btn_negative, R.id.btn_positive})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_negative:
                dismiss();
                // The negative button closes the dialog and opens the home screen without the
                // homePage extra.
                Intent intent1 = new Intent(context, HomeActivity.class);
                context.startActivity(intent1);
                break;
            case R.id.btn_positive:
                // On a first registration this button closes the dialog and notifies the success
                // listener.
                if (!isFirstRegister) {
                    dismiss();
                    //跳转首页
                    Intent intent = new Intent(context, HomeActivity.class);
                    // In this branch the home screen is opened with homePage set to true.
                    intent.putExtra("homePage", true);
                    context.startActivity(intent);
                } else {
                    dismiss();
                    if (authSuccessListener != null) {
                        authSuccessListener.onSuccess();
                    }
                }
                break;
            default:
                break;
        }
        // Runs after either branch, so gesture setup is started last, after the home screen or the
        // listener callback.
        if (AppPrefs.getInstance().isNeedSettingGesture()) {
            Intent mIntent = new Intent(context, SettingGesturePasswordActivity.class);
            context.startActivity(mIntent);
        }
    }

    public RegisterSuccessDialog setDismissOnBack(boolean dismissOnBack) {
        this.dismissOnBack = dismissOnBack;
        return this;
    }
}
