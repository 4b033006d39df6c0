/*
 * Base for every screen. onCreate inflates and binds the layout, builds the presenter and runs the
 * subclass hooks in a fixed order, then subscribes to RxBus events for connection changes,
 * notification extras, logout and the supervision dialog, each bound to the activity lifecycle. A
 * pending forced re-login stored in AppPrefs is picked up in onResume and shown as a login-expired
 * dialog. fetchUserInfo, showSupervisionDialog and the supervision event share the
 * supervisionDialog field and an AppPrefs flag, so the dialog can be deferred until its data
 * exists. Permission results go to a one-shot callback, and the font scale is pinned to the
 * default.
 */
package com.lornevia.financial.module.base;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.account.UserAccount;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.app.CrfApplication;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.entity.UserInfoEntity;
import com.lornevia.financial.entity.event.ConnectionChangeEvent;
import com.lornevia.financial.entity.event.LoginEvent;
import com.lornevia.financial.entity.event.LogoutEvent;
import com.lornevia.financial.entity.event.NotificationExtrasEvent;
import com.lornevia.financial.entity.event.ShowSupervisionDialogEvent;
import com.lornevia.financial.module.home.HomeActivity;
import com.lornevia.financial.module.login.LoginActivity;
import com.lornevia.financial.util.EventTracker;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.widget.dialog.AlertDialog;
import com.lornevia.financial.widget.dialog.SupervisionInfoDialog;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

/**
 * Desc: 所有Activity的基类
 */
public abstract class BaseActivity<P extends BasePresenter> extends RxAppCompatActivity implements BaseView {

    protected static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Built by the subclass in onCreate and detached in onDestroy; may be null if createPresenter
     * returns null.
     */
    protected P presenter;
    private Unbinder unbinder;

    /**
     * Both are passed to EventTracker on each resume and pause, so set them before onResume for
     * them to apply to that visit.
     */
    private boolean analyticsEnabled = false;
    private String pageName = null;
    /**
     * Shared by showSupervisionDialog, which replaces it with a new dialog, the supervision event,
     * which reuses it, and the logout event, which dismisses it.
     */
    private SupervisionInfoDialog supervisionDialog;  //监管信息弹窗
    //用于延时展示弹窗
    private Handler handler = new Handler();
    /** The helper that asked for a permission through this screen; see setPermissionsResultCallback. */
    private ActivityCompat.OnRequestPermissionsResultCallback permissionsResultCallback;

    /**
     * onCreate calls the abstract hooks in this order: getLayoutId, createPresenter, initArgs,
     * initViews, initData.
     */
    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract P createPresenter();

    protected abstract void initArgs();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());
        // Binding must follow setContentView, because ButterKnife looks up views in the inflated
        // content.
        unbinder = ButterKnife.bind(this);

        // The presenter exists before initArgs, initViews and initData run, so all three may use
        // it.
        presenter = createPresenter();
        initArgs();

        initStatusBar();
        initViews();
        initData();

        // Subscribed in onCreate with bindToLifecycle, so RxLifecycle ends these subscriptions at
        // onDestroy.
        observeConnectionChangeEvent();
        observeTokenExpiredEvent();
        observeLogoutEvent();

        observeShowSupervisionDialogEvent();
    }

    /**
     * Public and non-final so a screen can replace the default status bar styling.
     */
    public void initStatusBar() {
        StatusBarUtil.setStatusBar(this);
    }

    /**
     * Empty defaults for the BaseView contract; screens override only what they need.
     */
    @Override
    public void resetState() {

    }

    @Override
    public void subscribeConnectionChange() {

    }

    /**
     * Same transformer as bindToLifecycle(); the screens call it by this name.
     */
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag and message survive in AppPrefs. When the login-expired dialog was skipped on a
        // splash screen, the next non-splash screen to resume shows it and clears both.
        if (AppPrefs.getInstance().getBoolen(AppPrefs.getInstance().IS_NEED_SHOW_LOGIN)) {
            showLoginExpiredDialog(AppPrefs.getInstance().getString(AppPrefs.getInstance().NOTIFICATION_EXTRAS_EVENT), "重新登录");
        }

        EventTracker.onResume(this, analyticsEnabled, pageName);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.onPause(this, analyticsEnabled, pageName);
    }

    /** Hands the answer to a permission request on to the helper that asked for it here. */
    public void setPermissionsResultCallback(ActivityCompat.OnRequestPermissionsResultCallback callback) {
        permissionsResultCallback = callback;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionsResultCallback != null) {
            // Copied and cleared before the call, so each callback gets one answer, and a new
            // callback it registers while handling it is not wiped.
            ActivityCompat.OnRequestPermissionsResultCallback callback = permissionsResultCallback;
            permissionsResultCallback = null;
            callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void setupToolbar(Toolbar mTopToolbar, boolean isNeedUpBtn, String title) {
        mTopToolbar.setTitle(title);
        // Installing the toolbar first is what lets getSupportActionBar return it for the
        // up-button setting.
        setSupportActionBar(mTopToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(isNeedUpBtn);
    }

    @Override
    public Resources getResources() {
        //配置app字体不随系统变化而变化
        Resources res = super.getResources();
        // Checked on every call. With a system font scale of 1.3, a default configuration with
        // scale 1 is applied to these same resources, so sp-sized text keeps its base size and
        // later calls skip this branch.
        if (res.getConfiguration().fontScale != 1) { //非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults(); //设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Drops the presenter's reference to this activity.
            presenter.detachView();
        }

        //移除事件，防止内存泄漏
        handler.removeCallbacksAndMessages(null);
    }

    //====================================================================================================================

    /**
     * 网络连接变化事件
     */
    private void observeConnectionChangeEvent() {
        // The raw Action1 needs a cast. It forwards only the connectivity flag to the
        // onConnectionChanged hook.
        RxBus.getInstance().toObservable(ConnectionChangeEvent.class)
                .compose(bindToLifecycle())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        handleConnectionChange((ConnectionChangeEvent) o);
                    }

                    private void handleConnectionChange(ConnectionChangeEvent connectionChangeEvent) {
                        onConnectionChanged(connectionChangeEvent.isConnected());
                    }
                });
    }


    /***
     * token过期接收通知
     * */
    private void observeTokenExpiredEvent() {
        RxBus.getInstance().toObservable(NotificationExtrasEvent.class)
                .compose(bindToLifecycle())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        showNotificationExtras((NotificationExtrasEvent) o);
                    }

                    private void showNotificationExtras(NotificationExtrasEvent notificationExtras) {
                        System.out.println("notificationExtrasEvent:" + getLocalClassName() + "---");
                        // Every live screen receives the event, but only the one in front shows
                        // the dialog, so stacked screens don't each open one.
                        if (isActivityOnTop(getLocalClassName())) {  //当前activity在栈顶的时候去处理
                            showLoginExpiredDialog(notificationExtras.getAlert(), notificationExtras.getTv());
                        }
                    }
                });
    }

    /**
     * 登录成功事件
     */
    private void observeLoginEvent() {
        RxBus.getInstance().toObservable(LoginEvent.class)
                .compose(bindToLifecycle())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        handleLoginEvent((LoginEvent) o);
                    }

                    private void handleLoginEvent(LoginEvent loginEvent) {

                    }
                });
    }


    /**
     * 退出登录事件
     */
    private void observeLogoutEvent() {
        // Every live screen dismisses its own supervision dialog when a logout is posted,
        // including the logout that showLoginExpiredDialog posts itself.
        RxBus.getInstance().toObservable(LogoutEvent.class)
                .compose(bindToLifecycle())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        handleLogoutEvent((LogoutEvent) o);
                    }

                    private void handleLogoutEvent(LogoutEvent logoutEvent) {
                        if (supervisionDialog != null && supervisionDialog.isShowing()) {
                            supervisionDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * 展示监管弹窗事件
     */
    private void observeShowSupervisionDialogEvent() {
        RxBus.getInstance().toObservable(ShowSupervisionDialogEvent.class)
                .compose(bindToLifecycle())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        handleShowSupervisionDialog((ShowSupervisionDialogEvent) o);
                    }

                    // Shows the dialog only when showSupervisionDialog earlier lacked tips data
                    // and set the flag, and the account's protocolValidation is 1. It reuses a
                    // hidden dialog or creates one, then clears the flag so it shows once. If the
                    // dialog is already showing, nothing changes and the flag stays set.
                    private void handleShowSupervisionDialog(ShowSupervisionDialogEvent showSupervisionDialogEvent) {
                        boolean isSign = AppPrefs.getInstance().getCurrentAccount().getProtocolValidation() == 1;

                        if (AppPrefs.getInstance().isNullDataShowSupervisionDialog() && isSign) {
                            if (supervisionDialog == null) {
                                supervisionDialog = new SupervisionInfoDialog(BaseActivity.this);
                                supervisionDialog.show();
                                AppPrefs.getInstance().setNullDataShowSupervisionDialog(false);
                            } else if (!supervisionDialog.isShowing()) {
                                supervisionDialog.show();
                                AppPrefs.getInstance().setNullDataShowSupervisionDialog(false);
                            }
                        }
                    }
                });
    }

    /**
     * 获取用户信息后判断是否展示监管弹窗
     */
    protected void fetchUserInfo() {
        // On success, five fields from the response are written into the stored account and saved
        // before the dialog check is scheduled.
        String userId = AppPrefs.getInstance().getCurrentAccount().getUserId();
        RetrofitHelper.getInstance().fetchUserInfo(userId, this, new BaseSubscriber<UserInfoEntity>(BaseActivity.this) {

            @Override
            protected void onSuccess(final UserInfoEntity result) {

                UserAccount account = AppPrefs.getInstance().getCurrentAccount();
                account.setProtocolValidation(result.getData().getProtocolValidation());
                account.setRiskLevel(result.getData().getRiskLevel());
                account.setRiskConfirm(result.getData().getRiskConfirm());
                account.setOpenAccountCityNo(result.getData().getOpenAccountCityNo());
                account.setSigned(result.getData().getSigned());
                AppPrefs.getInstance().setCurrentAccount(account);
                // A "0" value gives a 1000 ms delay, any other value 0 ms. Either way the check is
                // posted to the handler, so onDestroy can cancel it.
                long delay = TextUtils.equals("0", result.getData().getTograntauthorization()) ? 1000 : 0;  //为"0"时延时1秒展示
                handler.postDelayed(new Runnable() {
                    public void run() {
                        showSupervisionDialog(result.getData().shouldAlertSupervisionDialog());
                    }
                }, delay);

            }

            @Override
            protected void handleHttpStatus(HttpStatus httpStatus) {
                // Non-success HTTP statuses are shown only as a toast, so the dialog check is not
                // scheduled.
                ToastUtil.show(httpStatus.getMessage());
            }
        });
    }

    /**
     * 展示监管弹窗
     */
    protected void showSupervisionDialog(boolean shouldAlertSupervisionDialog) {
        // Runs only for the front screen when the server asks for the dialog. Empty or missing
        // tips do not drop the request: they set a flag that a later ShowSupervisionDialogEvent
        // acts on.
        if (isActivityOnTop(getLocalClassName()) && shouldAlertSupervisionDialog) {
            if (AppPrefs.getInstance().getXyAuthTips() != null && AppPrefs.getInstance().getXyAuthTips().size() != 0) {
                supervisionDialog = new SupervisionInfoDialog(this);
                supervisionDialog.show();
            } else {
                AppPrefs.getInstance().setNullDataShowSupervisionDialog(true);
            }
        } else {
            LogUtil.tag(getLocalClassName()).debug("无需弹窗");
        }
    }

    /**
     * Hook for subclasses; the default ignores connectivity changes.
     */
    protected void onConnectionChanged(boolean isAvailable) {

    }


    /***
     * 初始化登录页面
     * */
    private void startLoginActivity() {
        Intent intent = new Intent(CrfApplication.getInstance(), LoginActivity.class);
        // The intent is started from the application context, which is not an activity, so
        // NEW_TASK is required.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CrfApplication.getInstance().startActivity(intent);
    }


    /**
     * Token验证失败弹窗
     *
     * @param alert
     * @param tv
     */
    private void showLoginExpiredDialog(String alert, String tv) {
        LogUtil.log(this.getClass().getName() + "-----------" + this.getLocalClassName());
        // Splash screens skip the whole routine by a substring test on the full class name. The
        // stored flag and message then stay set for onResume on a later screen.
        if (getClass().getName().indexOf("com.lornevia.financial.module.splash") == -1) {
            // Logs out, tells every screen through LogoutEvent, and clears the pending flag and
            // message so onResume does not raise the dialog again.
            AppPrefs.getInstance().logOut();
            RxBus.getInstance().post(new LogoutEvent());
            AppPrefs.getInstance().setBoolen(AppPrefs.getInstance().IS_NEED_SHOW_LOGIN, false);
            AppPrefs.getInstance().setString(AppPrefs.getInstance().NOTIFICATION_EXTRAS_EVENT, null);
            AppPrefs.getInstance().logOut();
            RxBus.getInstance().post(new LogoutEvent());

            // This AppPrefs flag allows one dialog at a time across all screens. It is set before
            // showing and reset only by the dismiss listener.
            if (!AppPrefs.getInstance().isShowAlertDialog()) {
                AppPrefs.getInstance().setShowAlertDialog(true);
                new AlertDialog(this)
                        .setMessage(alert)
                        .setPositiveText(tv)
                        .setNegativeText("取消")
                        .setDismissListener(new AlertDialog.DismissListener() {
                            @Override
                            public void onDismiss() {
                                AppPrefs.getInstance().setShowAlertDialog(false);
                            }
                        })
                        .setNegativeListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel sends the user to the home screen with the homePage extra
                                // set to true, not back to the screen they were on.
                                Intent intent = new Intent(BaseActivity.this, HomeActivity.class);
                                intent.putExtra("homePage", true);
                                startActivity(intent);
                            }
                        })
                        .setPositiveListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startLoginActivity();
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * 当前activity是否在最上一层
     *
     * @param activityName
     * @return
     */
    private boolean isActivityOnTop(String activityName) {
        // A missing or empty name counts as not on top.
        if (TextUtils.isEmpty(activityName))
            return false;

        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Only the front task's top activity is compared.
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = manager.getRunningTasks(1);
        if (runningTaskInfoList != null && runningTaskInfoList.size() > 0) {
            ComponentName component = runningTaskInfoList.get(0).topActivity;
            System.out.println("notificationExtrasEvent topActivity:" + component.getClassName());
            // getLocalClassName is relative to the package, so it is matched as a suffix. For
            // example, module.home.HomeActivity matches
            // com.lornevia.financial.module.home.HomeActivity.
            if (component.getClassName().endsWith(activityName)) {
                return true;
            }
        }
        return false;
    }

    public void setAnalyticsEnabled(boolean enable) {
        this.analyticsEnabled = enable;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

}
