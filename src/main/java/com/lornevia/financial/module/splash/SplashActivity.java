/*
 * Runs the launch sequence: shows the splash image, fetches the opening ad, then routes to the ad
 * page, the guide or home. initViews starts the ad fetch; its onSuccess stores the first entry's
 * icon URL in adUrl, and its onCompleted starts the tracking setup and the phone-state permission
 * step. That step leads to goNext, which saves client info, may start the location service and,
 * after two seconds, picks the next activity from adUrl and the per-version guide flag.
 * isInstanceStateSaved marks the window after onSaveInstanceState in which no permission request
 * is made.
 */
package com.lornevia.financial.module.splash;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;

import butterknife.BindView;

import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.account.ClientInfo;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.app.CrfApplication;
import com.lornevia.financial.entity.SplashEntity;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.home.HomeActivity;
import com.lornevia.financial.service.GetLocationService;
import com.lornevia.financial.util.AppInfoUtil;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.DeviceIdUtil;
import com.lornevia.financial.util.DeviceUtils;
import com.lornevia.financial.util.EventTracker;
import com.lornevia.financial.util.GpsUtils;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.StatusBarUtil;
import com.renrovel.apptrack.AppTrack;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    private static final String TAG = "SplashActivity";
    @BindView(R.id.iv_splash)
    ImageView mIvSplash;

    private Handler handler = new Handler();// 延时跳转
    private static final int REQUEST_CODE_PHONE_STATE = 17;

    private boolean isInstanceStateSaved; // 已保存状态时不再申请权限
    /**
     * Stays null unless the ad fetch returns at least one open-page entry; goNext treats null and
     * empty the same way.
     */
    private String adUrl;

    @Override
    protected int getLayoutId() {
        setPageName("启动页");
        //手势密码页标记为未打开
        AppPrefs.getInstance().setBoolen("gesture_page_is_open", false);
        return R.layout.activity_splash;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setTransparentForImageView(this, null);
    }

    @Override
    protected void initViews() {
        //手势密码页标记为未打开
        AppPrefs.getInstance().setBoolen("gesture_page_is_open", false);
        DeviceIdUtil.getInstance(this).init();
        // 开屏图片
        mIvSplash.setImageResource(R.drawable.bg_splash);
        // get ad splash
        RetrofitHelper.getInstance().fetchSplash(this, new BaseSubscriber<SplashEntity>(this) {
            @Override
            protected void handleHttpStatus(HttpStatus httpStatus) {

            }

            @Override
            protected void onSuccess(SplashEntity splashEntity) {
                // Only the first open-page entry's icon URL is kept; an empty or null list leaves
                // adUrl unset.
                List<SplashEntity.DataBean.AppOpenPageBean> appOpenPage = splashEntity.getData().getApp_open_page();
                if (appOpenPage != null && appOpenPage.size() > 0) {
                    adUrl = appOpenPage.get(0).getIconUrl();
                }
            }

            @Override
            public void onCompleted() {
                // The rest of startup is chained here, so goNext runs only after the fetch has
                // completed and adUrl has already been set by onSuccess.
                super.onCompleted();
                initAppTrack();
                requestPhoneStatePermission();
            }
        });
        EventTracker.init(this);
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied and re-run the method annotated with this request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending two-second jump if the activity is destroyed first, and stops any
        // location updates.
        handler.removeCallbacksAndMessages(null);
        GpsUtils.stopLocation();
    }

    private void initAppTrack() {
        AppTrack.setDebug(false);
        AppTrack.stop();
        AppTrack.trackEnter(AppInfoUtil.getVersionName());
        AppTrack.trackLeave(AppUtils.getMetaData(this, "UMENG_CHANNEL"));
        AppTrack.init(getApplication());
    }

    /**
     * With EasyPermissions this annotation makes the library call the method again once
     * READ_PHONE_STATE is granted; the hasPermissions branch then runs and reaches goNext, which
     * is why onPermissionsGranted only logs.
     */
    @AfterPermissionGranted(REQUEST_CODE_PHONE_STATE)
    private void requestPhoneStatePermission() {
        String[] perms = {Manifest.permission.READ_PHONE_STATE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Once the permission is held, the stored device id is replaced only when it is
            // invalid, before goNext saves client info that includes a device number.
            LogUtil.tag(TAG).debug("hasPermissions");
            // 已经获取了申请的权限
            if (DeviceUtils.isInvalidDeviceId(AppPrefs.getInstance().getString("crf_device_id"))) {
                // save device no
                DeviceUtils.saveDeviceId();
            }
            goNext();
        } else {
            // Every branch below ends in goNext, whether the request is made, skipped after
            // a saved state, or throws; only a request defers it to the permission callbacks.
            try {
                if (isInstanceStateSaved == false) {
                    EasyPermissions.requestPermissions(this, "为了能让您正常使用应用，请您开启隐私中的获取手机识别码权限", REQUEST_CODE_PHONE_STATE, perms);
                } else {
                    goNext();
                }
            } catch (Exception e) {
                LogUtil.e("-----" + e.getMessage());
                goNext();
            }
        }
    }

    private void goNext() {
        LogUtil.tag(TAG).e("goNext");
        // Client info is saved before any navigation, so the next screen can read it from
        // AppPrefs.
        saveClientInfo();
        // gps定位
        try {
            // Location is started only when the permission is already held; this method never asks
            // for it, and any exception here is logged so the delayed jump below is still posted.
            String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
            if (EasyPermissions.hasPermissions(this, perms)) {
                // 已经获取了申请的权限
                if (GpsUtils.isGpsEnabled()) {
                    startService(new Intent(this, GetLocationService.class));
                } else {
                    LogUtil.tag(TAG).debug("GPS定位不可用");
                }
            }
        } catch (Exception e) {
            LogUtil.tag(TAG).debug(e);
        }

        // delay
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Routing after 2000 ms: an empty adUrl goes to the guide when its flag is set,
                // else home; an mp4 URL goes to the ad page only when the guide flag is set, else
                // home; any other URL always goes to the ad page. The guide flag is not cleared
                // here; the next activity handles it.
                boolean guide = AppPrefs.getInstance().isGuide(AppInfoUtil.getVersionCode());
                if (TextUtils.isEmpty(adUrl)) {
                    if (guide) {
                        goGuide();
                    } else {
                        goHome();
                    }
                } else {
                    // Only an all-lowercase or all-uppercase mp4 suffix counts as video; a
                    // mixed-case suffix is routed like an image.
                    if (adUrl.endsWith("mp4") || adUrl.endsWith("MP4")) {
                        if (guide) {
                            goAdPage();
                        } else {
                            goHome();
                        }
                    } else {
                        goAdPage();
                    }
                }
            }
        }, 2000);
    }

    private void saveClientInfo() {
        ClientInfo clientInfo = new ClientInfo();
        clientInfo.setDeviceId(AppUtils.getDeviceNo(CrfApplication.getInstance()));
        clientInfo.setPackageName(AppInfoUtil.getPackageName());
        clientInfo.setVersionCode(AppInfoUtil.getVersionCode());
        clientInfo.setVersionName(AppInfoUtil.getVersionName());
        clientInfo.setMac(DeviceUtils.getMacAddress());
        clientInfo.setIp(DeviceUtils.getIpAddress());
        clientInfo.setOs("Android");
        clientInfo.setOsVersion(DeviceUtils.getOsVersion());
        LogUtil.tag(TAG).debug(clientInfo.toString());
        AppPrefs.getInstance().setClientInfo(clientInfo);
    }

    // 跳转到广告页
    private void goAdPage() {
        // WelcomeActivity receives adUrl under the url extra and decides between video and image
        // itself.
        Intent intent = new Intent(this, WelcomeActivity.class);
        intent.putExtra("url", adUrl);
        startActivity(intent);
        finish();
    }

    //初次加载应用跳转引导页面
    private void goGuide() {
        startActivity(new Intent(SplashActivity.this, GuideActivity.class));
        finish();
    }

    private void goHome() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtil.tag(TAG).debug("onPermissionsGranted");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial still continues startup, only without the device-id step of the granted branch.
        LogUtil.tag(TAG).debug("onPermissionsDenied");
        // 没有获取申请的权限处理
        goNext();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on resume so a permission request is allowed again once the activity is back in
        // the foreground.
        isInstanceStateSaved = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.log("onSaveInstanceState");
        isInstanceStateSaved = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed during the splash; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
