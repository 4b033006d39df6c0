/*
 * Gesture-password check screen that runs in one of three modes chosen by the pageStyle extra: 0
 * is a lock gate over the app, 1 checks the old gesture before opening the screen that sets a new
 * one, and 2 checks it before switching the gesture lock off. A correct gesture, or a correct
 * login password from the dialog in modes 1 and 2, goes through handleVerifySuccess, which acts
 * per mode and then finishes. Running out of tries, forgetting the gesture, or the right button on
 * the gate go through requestLogout instead. exitReason records which of these started the logout,
 * and that decides whether the gesture settings are cleared and whether the login screen opens at
 * once. Each route to the login screen posts a LogoutEvent, which this screen also listens for so
 * that it finishes itself.
 */
package com.lornevia.financial.module.mine.gesture;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.entity.event.LogoutEvent;
import com.lornevia.financial.image.CropCircleTransformation;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.login.LoginActivity;
import com.lornevia.financial.util.AnimationUtil;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.SpanUtil;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.widget.dialog.AlertDialog;
import com.lornevia.financial.widget.dialog.VerifyLoginPasswordDialog;
import com.lornevia.financial.widget.gesture.GestureLockDisplayView;
import com.lornevia.financial.widget.gesture.GestureLockLayout;

import java.util.HashMap;
import java.util.Map;

public class VerifyGesturePasswordActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "VerifyGesturePasswordActivity";

    @BindView(R.id.l_display_view)
    GestureLockDisplayView mLockDisplayView;
    @BindView(R.id.l_gesture_view)
    GestureLockLayout mGestureLockLayout;
    @BindView(R.id.tv_gesture_hint)
    TextView mSettingHintText;
    @BindView(R.id.tv_gesture_avatar_img)
    ImageView mImgAvatar;
    @BindView(R.id.tv_gesture_left)
    TextView mTvLeft;
    @BindView(R.id.tv_gesture_right)
    TextView mTvRight;
    private AlertDialog alertDialog;
    private VerifyLoginPasswordDialog verifyPasswordDialog;

    /**
     * Screen mode read from the intent: 0 is the lock gate (fade-in, avatar, back key blocked), 1
     * changes the gesture and 2 turns it off.
     */
    private int pageStyle = 0;
    /**
     * Why a logout was started: 0 means tries were used up, 1 means the gesture was forgotten via
     * the dialog, and 2 means the right button was pressed on the gate. requestLogout keeps the
     * gesture settings only for 2. onLogoutSuccess opens the login screen itself for every reason
     * except 0, where the non-cancelable dialog does it.
     */
    private int exitReason = 1;

    @Override
    protected int getLayoutId() {
        // pageStyle is assigned here rather than in initArgs, so the mode checks in initViews,
        // initData and onStart see the right value only if getLayoutId has run before them.
        pageStyle = getIntent().getIntExtra("pageStyle",0);
        if (pageStyle==0){
            overridePendingTransition(R.anim.fade_in,0);
        }
        return R.layout.activity_verify_gesture_password;
    }

    @Override
    protected void initArgs() {
    }

    @Override
    protected void initViews() {
        // Subscribed before anything else, so any LogoutEvent finishes this screen, including the
        // one that gotoLogin posts from here.
        subscribeLogoutEvent();
        setupGestureLock();
        setupModeViews();

    }

    @Override
    protected void initData() {
        // Only the unlock gate shows the avatar; setupModeViews hides it in the other modes.
        if (pageStyle==0){
            loadAvatar();
        }
    }
    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0);
    }
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
    @Override
    protected void onStart() {
        if (pageStyle==0){
            // Paired with the reset in onDestroy, so the flag stays true from the start of a
            // mode-0 screen until it is destroyed.
            AppPrefs.getInstance().setBoolen("gesture_page_is_open",true);
        }
        super.onStart();
    }

    private void setupModeViews() {
        if (pageStyle != 0){
            mImgAvatar.setVisibility(View.GONE);
            mLockDisplayView.setVisibility(View.VISIBLE);
            mSettingHintText.setText("请输入原手势密码");
            mTvRight.setText("验证登录密码");
            if (pageStyle==1){
                mTvLeft.setText("暂不修改");
            }else if (pageStyle==2){
                mTvLeft.setText("暂不关闭");
            }
        }
    }

    private void setupGestureLock() {
        mLockDisplayView.setDotCount(3);
        mGestureLockLayout.setDotCount(3);
        mGestureLockLayout.setMode(1);
        // Five attempts are allowed; once they are used up, onTryTimesExhausted runs and forces a
        // logout.
        mGestureLockLayout.setTryTimes(5);
        final String answer = AppPrefs.getInstance().getGestureAnswer();
        LogUtil.tag(TAG).debug("answer loaded");
        mGestureLockLayout.setAnswer(answer);
        mGestureLockLayout.setOnLockVerifyListener(new GestureLockLayout.OnLockVerifyListener() {
            @Override
            public void onDotSelected(int selectedCount) {
            }

            @Override
            public void onVerifyResult(boolean success) {
                if (success) {
                    // Copies the accepted pattern into the small preview view.
                    mLockDisplayView.setAnswer(mGestureLockLayout.getChooseAnswerList());
                    // Stops further input so a second gesture cannot trigger handleVerifySuccess
                    // again before finish.
                    mGestureLockLayout.setTouchable(false);
                    handleVerifySuccess();
                } else {
                    showVerifyFailedHint();
                }
            }

            @Override
            public void onTryTimesExhausted() {
                // Set before requestLogout so that onLogoutSuccess does not jump straight to
                // login; for this reason the dialog button opens the login screen. Touch is
                // disabled so no further attempts can be made meanwhile.
                exitReason = 0;
                mGestureLockLayout.setTouchable(false);
                requestLogout();
                showTooManyTriesDialog();
            }
        });

    }


    private void handleVerifySuccess() {
        // Mode 0 simply finishes and reveals the screen beneath. Mode 1 hands over to the
        // set-gesture screen in its change mode, and mode 2 switches the gesture lock off. Every
        // mode ends in finish, so this screen never stays open after success.
        switch (pageStyle) {
            case 0:
                break;
            case 1:
                Intent intent = new Intent(this, SettingGesturePasswordActivity.class);
                intent.putExtra("pageStyle",1);
                startActivity(intent);
                break;
            case 2:
                AppPrefs.getInstance().setGestureSwitchState(false);
                ToastUtil.show("手势密码已关闭");
                break;
        }
        finish();
    }

    private void showVerifyFailedHint() {
        SpanUtil spanUtil = new SpanUtil();
        // The count is whatever the layout reports after this failure. For example, a reported 3
        // shows the remaining-attempts text with 3, while zero or below shows only the
        // too-many-errors notice.
        if (mGestureLockLayout.getTryTimes() <= 0) {
            spanUtil.append("多次错误").setForegroundColor(ContextCompat.getColor(this, R.color.colorRed));
        } else {
            spanUtil.append("密码错误，您还可以输入" + mGestureLockLayout.getTryTimes() + "次").setForegroundColor(ContextCompat.getColor(this, R.color.colorRed));
        }
        SpannableStringBuilder spannableStringBuilder = spanUtil.create();
        mSettingHintText.setText(spannableStringBuilder);
        setShakeAnimation(mSettingHintText);
    }

    private void loadAvatar() {
        String headUrl = AppPrefs.getInstance().getCurrentAccount().getHeadUrl();
        Glide.with(this).load(headUrl)
                .placeholder(R.drawable.ic_avatar_login_default)
                .error(R.drawable.ic_avatar_login_default)
                .dontAnimate().bitmapTransform(new CenterCrop(this), new CropCircleTransformation(this)).into(mImgAvatar);

    }

    @OnClick({R.id.tv_gesture_left, R.id.tv_gesture_right})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_gesture_left:
                { //忘记手势密码
                    handleLeftClick();
                }
                break;
            case R.id.tv_gesture_right:
                 {
                    onRightClick();
                }
                break;
        }
    }

    private void handleLeftClick() {
        // On the gate the left button opens the forgot-gesture dialog. In the other modes it just
        // leaves without changing anything.
        switch (pageStyle) {
            case 0:
                showForgetGestureDialog();
                break;
            case 1:
                finish();
                break;
            case 2:
                finish();
                break;
        }
    }
    private Handler handler=new Handler();
    private void onRightClick() {
        // On the gate the right button logs out with reason 2, which keeps the gesture settings.
        // In the other modes it offers login-password verification as an alternative to drawing
        // the gesture.
        if (pageStyle==0){
            exitReason = 2;
            requestLogout();
        }else {
            showVerifyPasswordDialog();
        }
    }
    private void resetGestureLock() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mGestureLockLayout.reset();
            }
        },200);

    }
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Undoes the flag set in onStart.
        if (pageStyle==0){
            AppPrefs.getInstance().setBoolen("gesture_page_is_open",false);
        }
        if (handler!=null){
            // Drops any delayed reset still queued, so it cannot touch the views after
            // destruction.
            handler.removeCallbacksAndMessages(null);
        }
        // Both AlertDialog builders store into this one field, so only the most recent dialog is
        // dismissed here.
        if (alertDialog!=null && alertDialog.isShowing()){
            alertDialog.dismiss();
        }
        if (verifyPasswordDialog != null && verifyPasswordDialog.isShowing()) {
            verifyPasswordDialog.dismiss();
        }
        super.onDestroy();
    }

    // 忘记手势密码弹框,可使用账号密码登录
    private void showForgetGestureDialog() {
        alertDialog = new AlertDialog(this);
        alertDialog.setTitleText("忘记手势密码，可以使用账号密码登录，登录后需重新绘制手势密码")
                .setPositiveText("密码登录")
                .setNegativeText("取消")
                .setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reason 1 clears the gesture settings and lets onLogoutSuccess open the
                        // login screen.
                        exitReason = 1;
                        requestLogout();

                    }
                })
                .show();
    }

    // 验证登录密码弹框
    private void showVerifyPasswordDialog() {
        // Created once and reused, so its listeners are attached only on the first call.
        if (verifyPasswordDialog == null) {
            verifyPasswordDialog = new VerifyLoginPasswordDialog(this);
            verifyPasswordDialog.setPresenter(this);
            verifyPasswordDialog.setOnVevifySuccessListener(new VerifyLoginPasswordDialog.OnVerifyListener() {
                @Override
                public void onVerifySuccess() {
                    handleVerifySuccess();
                }

                @Override
                public void onVerifyCancel() {

                }
            });
            verifyPasswordDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Toggles the soft keyboard as the dialog appears, which normally brings it up
                    // for the password field.
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            });
        }
        verifyPasswordDialog.show();
    }

    public void setShakeAnimation(View view) {
        if (view == null) {
            view = mSettingHintText;
        }
        // Clearing first makes a repeated failure restart the shake instead of stacking
        // animations.
        view.clearAnimation();
        view.setAnimation(AnimationUtil.createShakeAnimation(4));
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // The pattern {0, 400} with repeat -1 vibrates once for 400 ms, with no initial delay.
        vibrator.vibrate(new long[]{0, 400}, -1);
    }

    // 手势密码输入多次错误
    private void showTooManyTriesDialog() {
        alertDialog = new AlertDialog(this);
        alertDialog.setTitleText("温馨提示")
                .setMessage("多次输入错误，需要重新登录")
                .setPositiveText("我知道了")
                .setDialogCancelable(false)
                .setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoLogin();
                    }
                })
                .show();
    }

    private void requestLogout() {
        // For every reason except 2, the gesture lock is switched off and flagged to be set up
        // again. This happens before the request, so it holds whatever the request returns.
        if (exitReason != 2){
        AppPrefs.getInstance().setGestureSwitchState(false);
        AppPrefs.getInstance().setIsNeedSettingGesture(true);
    }

        final Map<String, Object> params = new HashMap<>();
        // The current account's user id is passed as the request's first argument.
        String sessionId = AppPrefs.getInstance().getCurrentAccount().getUserId();
        RetrofitHelper.getInstance().postJsonWithActivity(sessionId, params, this, new BaseSubscriber<BaseEntity>(this) {
            @Override
            protected void onSuccess(BaseEntity result) {
                onLogoutSuccess();
            }

            @Override
            protected void handleHttpStatus(HttpStatus httpStatus) {
                onLogoutSuccess();

            }
        });
    }

    private void onLogoutSuccess() {
        AppPrefs.getInstance().logOut();
        // Account data is cleared first. For reason 0, the login screen waits for the button in
        // the too-many-tries dialog.
        if (exitReason != 0){
            gotoLogin();
        }

    }

    private void gotoLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        // Posted after the login screen starts; the subscription from subscribeLogoutEvent then
        // finishes this screen.
        RxBus.getInstance().post(new LogoutEvent());

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed on the gate, so it can only be left by verifying or by logging out.
        if (keyCode==KeyEvent.KEYCODE_BACK && (pageStyle==0)){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void subscribeLogoutEvent() {
        RxBus.getInstance().toObservable(LogoutEvent.class)
                .compose(bindLifecycle())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object t) {
                        onLogoutEvent((LogoutEvent) t);
                    }

                    public void onLogoutEvent(LogoutEvent event) {
                                finish();
                            };
                });
    }
}
