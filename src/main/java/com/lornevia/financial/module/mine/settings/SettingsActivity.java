/*
 * Runs the settings screen: it shows the cache size and the push and gesture switches, and sends
 * every tapped row through one click handler. Push state lives in the AppPrefs PUSH_STATUS flag
 * and is mirrored to JPush on each toggle. The gesture switch image is redrawn from the AppPrefs
 * gesture state at start and whenever a GestureStateChangeEvent arrives on RxBus. Logout goes
 * through a confirm dialog and a request, then clears the account, posts a LogoutEvent and
 * finishes. Both RxBus subscriptions pass through bindLifecycle, so they end with the activity.
 */
package com.lornevia.financial.module.mine.settings;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.entity.event.GestureStateChangeEvent;
import com.lornevia.financial.entity.event.LogoutEvent;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.login.ModifyPwdActivity;
import com.lornevia.financial.module.mine.FingerprintActivity;
import com.lornevia.financial.module.mine.gesture.SettingGesturePasswordActivity;
import com.lornevia.financial.module.mine.gesture.VerifyGesturePasswordActivity;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.CacheUtils;
import com.lornevia.financial.util.EventTracker;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.widget.dialog.AlertDialog;

import java.util.HashMap;

public class SettingsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tv_cache)
    TextView mTvCache;

    @BindView(R.id.cb_switch_push)
    ImageView mSwitchPush;

    @BindView(R.id.cb_switch_gesture)
    ImageView mSwitchGesture;

    @Override
    protected int getLayoutId() {
        // setPageName runs as a side effect of getLayoutId, so the name is set whenever the base
        // class asks for the layout.
        setPageName("我的设置");
        return R.layout.activity_settings;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // Runs after the base status bar setup, so the primary colour set here replaces whatever
        // the base applied.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0);
    }

    @Override
    protected void initViews() {
        // Both subscriptions are made before the switches are drawn, and they stay active until
        // bindLifecycle ends them.
        subscribeGestureEvent();
        subscribeLogoutEvent();
        mToolbar.setNavigationIcon(R.drawable.ic_back_black);
        setupToolbar(mToolbar, true, "");
        // Measuring the cache may throw; the error is only printed, the label keeps its layout
        // text, and the screen still opens.
        try {
            mTvCache.setText(CacheUtils.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both switches start from stored preferences, not from any state in the views.
        updatePushSwitch();
        updateGestureSwitch();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initArgs() {

    }

    /**
     * Only reads PUSH_STATUS and picks the on or off image; it changes no state, so it can be
     * called again after any write.
     */
    private void updatePushSwitch() {
        if (AppPrefs.getInstance().getBoolen(AppPrefs.getInstance().PUSH_STATUS)) {
            mSwitchPush.setImageResource(R.drawable.bg_switch_on);
        } else {
            mSwitchPush.setImageResource(R.drawable.bg_switch_off);
        }
    }

    @OnClick({R.id.cb_modify_gesture_l, R.id.cb_switch_gesture, R.id.ll_modify_password, R.id.ll_fingerprint, R.id.ll_device_management, R.id.ll_clear_cache, R.id.ll_feedback, R.id.ll_about_us, R.id.cb_switch_push, R.id.btn_logout})
    void onClick(View view) {
        // Rapid repeat taps are dropped here before any branch runs, on top of the debouncing
        // listeners that deliver the click.
        if (AppUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.cb_switch_push:
                // flag is the new state. For example, stored true gives flag false, which stops
                // push and then draws the off image.
                boolean flag = !AppPrefs.getInstance().getBoolen(AppPrefs.getInstance().PUSH_STATUS); //取反状态
                EventTracker.trackEvent(this, "MYSETTING_PUSH_NOTICE_EVENT", "推送提醒");
                // The preference is written before JPush is called, so the stored value and the
                // push service follow the same flag.
                AppPrefs.getInstance().setBoolen(AppPrefs.getInstance().PUSH_STATUS, flag);
                LogUtil.log("-----" + AppPrefs.getInstance().getBoolen(AppPrefs.getInstance().PUSH_STATUS));
                if (flag) {
                    JPushInterface.resumePush(getApplicationContext());
                } else {
                    JPushInterface.stopPush(getApplicationContext());
                }
                updatePushSwitch();
                break;
            case R.id.ll_fingerprint:
                startActivity(new Intent(this, FingerprintActivity.class));
                break;
            case R.id.ll_modify_password:
                EventTracker.trackEvent(this, "MYSETTING_MODIYPWD_EVENT", "修改登录密码");
                startActivity(new Intent(this, ModifyPwdActivity.class));
                break;
            case R.id.ll_device_management:
                EventTracker.trackEvent(this, "MYSETTING_MANAGER_DEVICE", "设备管理");
                startActivity(new Intent(this, DeviceManagementActivity.class));
                break;
            // Opens the same verification screen as openGestureVerification, but with pageStyle 1
            // instead of 2; the receiving activity reads that value. This row can only be tapped
            // while its container is visible, which updateGestureSwitch ties to the gesture state.
            case R.id.cb_modify_gesture_l: {
                Intent intent = new Intent(this, VerifyGesturePasswordActivity.class);
                intent.putExtra("pageStyle", 1);
                startActivity(intent);
            }
            break;
            case R.id.cb_switch_gesture:
                // When gesture is on, a tap opens verification instead of turning it off here.
                // When it is off, a tap opens setup. The image is not changed in either case; it
                // is redrawn later by updateGestureSwitch when a GestureStateChangeEvent arrives.
                if (AppPrefs.getInstance().getGestureSwitchState()) {
                    openGestureVerification();
                    return;
                }
                startActivity(new Intent(this, SettingGesturePasswordActivity.class));
                break;
            case R.id.ll_feedback:
                EventTracker.trackEvent(this, "MYSETTING_FEEDBACK_EVENT", "意见反馈");
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.ll_about_us:
                EventTracker.trackEvent(this, "MYSETTING_ABOUTMINE_EVENT", "关于我们");
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.ll_clear_cache:
                EventTracker.trackEvent(this, "MYSETTING_CLEAR_EVENT", "清除缓存");
                // Nothing is cleared until the positive button is pressed. After clearing, the
                // label is set to "0B" directly rather than measured again.
                new AlertDialog(SettingsActivity.this).setMessage(getString(R.string.you_are_sure_to_delete_cached_data))
                        .setPositiveText("确定").setNegativeText("取消")
                        .setPositiveListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CacheUtils.clearAllCache(SettingsActivity.this);
                                AppPrefs.getInstance().clearCache();
                                mTvCache.setText("0B");
                            }
                        }).show();
                return;
            // Logout happens only after confirmation; the request and the local sign-out are in
            // requestLogout.
            case R.id.btn_logout:
                EventTracker.trackEvent(this, "MYSETTING_LOGOUT_EVENT", "安全退出");
                new AlertDialog(this).setMessage(getString(R.string.you_are_sure_to_exit_the_current_account))
                        .setPositiveText("退出").setNegativeText("取消")
                        .setPositiveListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestLogout();
                            }
                        }).show();
                return;
            default:
                break;
        }
    }

    /**
     * Used when the gesture switch is tapped while gesture is on; it passes pageStyle 2 to the
     * verification screen.
     */
    private void openGestureVerification() {
        Intent intent = new Intent(this, VerifyGesturePasswordActivity.class);
        intent.putExtra("pageStyle", 2);
        startActivity(intent);
    }

    /**
     * When gesture is on, the switch shows the on image and the modify-gesture container is
     * visible. When it is off, that container is GONE, so its row cannot be tapped.
     */
    private void updateGestureSwitch() {
        if (AppPrefs.getInstance().getGestureSwitchState()) {
            mSwitchGesture.setImageResource(R.drawable.bg_switch_on);
            findViewById(R.id.cb_modify_gesture_container_l).setVisibility(View.VISIBLE);
        } else {
            mSwitchGesture.setImageResource(R.drawable.bg_switch_off);
            findViewById(R.id.cb_modify_gesture_container_l).setVisibility(View.GONE);
        }
    }

    /**
     * The Action1 is raw, so call receives Object; the cast holds because toObservable filters to
     * GestureStateChangeEvent.
     */
    private void subscribeGestureEvent() {
        RxBus.getInstance()
                .toObservable(GestureStateChangeEvent.class)
                .compose(bindLifecycle())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object event) {
                        onGestureStateChanged((GestureStateChangeEvent) event);
                    }

                    public void onGestureStateChanged(GestureStateChangeEvent event) {
                        updateGestureSwitch();
                    }
                });
    }

    /**
     * Finishes this screen on any LogoutEvent, including the one requestLogout posts itself, so
     * finish can be reached twice in one logout.
     */
    private void subscribeLogoutEvent() {
        RxBus.getInstance().toObservable(LogoutEvent.class)
                .compose(bindLifecycle())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object event) {
                        onLogoutEvent((LogoutEvent) event);
                    }

                    public void onLogoutEvent(LogoutEvent event) {
                        SettingsActivity.this.finish();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow arrives as android.R.id.home and closes the screen; other items
        // go to the base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Sends an empty map with the current user id as the first argument. onSuccess and
     * handleHttpStatus run the same three steps: clear the account, post LogoutEvent, finish. So
     * the local sign-out happens whether the server accepts the call or answers with an HTTP
     * status.
     */
    private void requestLogout() {
        HashMap<String, Object> map = new HashMap<>();
        String userId = AppPrefs.getInstance().getCurrentAccount().getUserId();
        RetrofitHelper.getInstance().postJsonWithActivity(userId, map, this, new BaseSubscriber<BaseEntity>(this) {
            @Override
            protected void onSuccess(BaseEntity responseBody) {
                AppPrefs.getInstance().logOut();
                RxBus.getInstance().post(new LogoutEvent());
                finish();
            }

            @Override
            protected void handleHttpStatus(HttpStatus httpStatus) {
                AppPrefs.getInstance().logOut();
                RxBus.getInstance().post(new LogoutEvent());
                finish();
            }
        });
    }
}
