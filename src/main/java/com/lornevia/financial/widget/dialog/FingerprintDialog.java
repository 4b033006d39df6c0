/*
 * A fingerprint prompt that starts listening as soon as its view is built and reports each
 * FingerprintHelper outcome as a toast. initView creates the helper and passes this dialog as the
 * callback, and the dismiss listener releases it, so one helper lives for one onCreate-to-dismiss
 * cycle. The width depends on the screen, so the dialog must be created with an Activity context.
 */
package com.lornevia.financial.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.view.View;

import com.lornevia.financial.R;
import com.lornevia.financial.util.DensityUtil;
import com.lornevia.financial.util.FingerprintHelper;
import com.lornevia.financial.util.ToastUtil;

public class FingerprintDialog extends BaseDialog implements FingerprintHelper.FingerprintCallback {
    private FingerprintHelper fingerprintHelper;
    /**
     * This hides BaseDialog's protected context field, but both hold the same constructor
     * argument.
     */
    private Context context;

    public FingerprintDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_finger_auth;
    }

    @Override
    public void initView(View view) {
        fingerprintHelper = new FingerprintHelper(this.context);

        fingerprintHelper.authenticate(this);

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The helper is released on every dismissal, including after a success, so
                // listening stops once the dialog is gone.
                fingerprintHelper.release();
            }
        });
    }

    @Override
    public int getWidth() {
        // The cast throws ClassCastException for a non-Activity context; on a 1080 px wide screen
        // the width is 810 px.
        return (int) (DensityUtil.getScreenWidth((Activity) context) * 0.75);
    }


    @Override public void onListeningStart() {
    }


    /**
     * The helper's error text is appended after a fixed prefix, so the user sees the platform's
     * reason.
     */
    @Override public void onAuthenticationError2(int errMsgId, CharSequence errString) {
        ToastUtil.show("指纹认证失败-----"+ errString);
    }

    @Override public void onAuthenticationSucceeded2(FingerprintManagerCompat.AuthenticationResult result) {
        ToastUtil.show("指纹认证成功");
    }

    @Override
    public void onCancel() {
        // The onCancel callback is used here to report that no lock-screen password is set.
        ToastUtil.show("没有设置锁屏密码");
    }

    @Override
    public void onNoFingerprintEnrolled() {
        ToastUtil.show("没有录入指纹");
    }

    @Override
    public void onAuthenticationStart() {

    }

    @Override
    public void onAuthenticationFailed2() {
        ToastUtil.show("指纹认证失败，请重试");
    }

    @Override
    public void onAuthenticationHelp2(int helpMsgId, CharSequence helpString) {

    }
}
