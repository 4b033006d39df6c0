/*
 * Screen whose button starts fingerprint authentication through FingerprintHelper and reports the
 * outcome as a toast. The helper is created in initViews and released in onDestroy. A btn_start
 * click arrives through FingerprintActivity_ViewBinding at onClick, which calls
 * startFingerprintAuth. That method checks for hardware first and only then calls authenticate
 * with a callback. The callback's cancel, no-fingerprint, error, failure and success methods show
 * messages, while its listening, start and help methods do nothing.
 */
package com.lornevia.financial.module.mine;

import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.view.View;

import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.util.FingerprintHelper;
import com.lornevia.financial.util.ToastUtil;

public class FingerprintActivity extends BaseActivity{

    /**
     * Created in initViews and released in onDestroy, so every other use assumes initViews has
     * already run.
     */
    private FingerprintHelper fingerprintHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fingerprint;
    }

    @Override
    protected void initArgs() {

    }

    @Override
    protected void initViews() {
        // The helper is given this activity and is released again in onDestroy.
        fingerprintHelper = new FingerprintHelper(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: this screen works only with FingerprintHelper.
        return null;
    }

    @Override
    protected void onDestroy() {
        // Releases the helper before the base class tears the activity down.
        fingerprintHelper.release();
        super.onDestroy();
    }

    /**
     * Reached through FingerprintActivity_ViewBinding, which forwards btn_start clicks here.
     */
    @OnClick({R.id.btn_start})
    void onClick(View view){
        startFingerprintAuth();
    }

    private void startFingerprintAuth(){
        // Without detected hardware, authenticate is never called and only the unsupported-device
        // toast appears.
        if(fingerprintHelper.isHardwareDetected()){
            fingerprintHelper.authenticate(new FingerprintHelper.FingerprintCallback() {
                @Override
                public void onListeningStart() {

                }

                @Override
                public void onAuthenticationStart() {

                }

                @Override
                public void onCancel() {
                    // onCancel is used here to report that no lock-screen password is set.
                    ToastUtil.show("没有设置锁屏密码");
                }

                @Override
                public void onNoFingerprintEnrolled() {
                    ToastUtil.show("没有录入指纹");
                }

                @Override
                public void onAuthenticationHelp2(int helpMsgId, CharSequence helpString) {

                }

                @Override
                public void onAuthenticationError2(int errMsgId, CharSequence errString) {
                    // The error text supplied by the helper is appended to the message.
                    ToastUtil.show("指纹认证失败-----"+errString);
                }

                @Override
                public void onAuthenticationFailed2() {
                    // A failed match, unlike an error, asks the user to try again.
                    ToastUtil.show("指纹认证失败，请重试");
                }

                @Override
                public void onAuthenticationSucceeded2(FingerprintManagerCompat.AuthenticationResult result) {
                    ToastUtil.show("指纹认证成功");
                }
            });
        }else{
            ToastUtil.show("设备不支持指纹");
        }
    }
}
