/*
 * Wraps an Rx subscriber around network calls so each request gets the same loading dialog and
 * error handling: subclasses supply onSuccess and handleHttpStatus, while onError sorts failures
 * by HTTP status and by the server's error code. Some codes log the user out and offer a login
 * dialog, and one code opens a forced-update dialog that downloads a new APK through a service
 * once storage permission is granted. A flag in AppPrefs keeps one such dialog on screen at a
 * time. The permission answer flows back from the hosting activity into the EasyPermissions
 * callbacks here.
 */
package com.lornevia.financial.api;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import rx.Subscriber;

import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.app.CrfApplication;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.entity.event.LogoutEvent;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.login.LoginActivity;
import com.lornevia.financial.module.splash.SplashActivity;
import com.lornevia.financial.module.splash.WelcomeActivity;
import com.lornevia.financial.module.web.AnnouncementActivity;
import com.lornevia.financial.service.DownLoadService;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.widget.dialog.AlertDialog;
import com.lornevia.financial.widget.dialog.LoadingDialog;
import com.lornevia.financial.widget.dialog.UpdateDialog;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.HttpException;

/**
 * 封装统一的异常处理
 * */
public abstract class BaseSubscriber<T> extends Subscriber<T> implements EasyPermissions.PermissionCallbacks {

    private static final String TAG = "BaseSubscriber";
    private static final int PERMISSION_REQUEST_CODE = 0x11;

    private Context context;
    private boolean showLoading = false;
    /**
     * Only the two-argument constructor creates this; with the one-argument constructor it stays
     * null and no loading dialog is shown or dismissed.
     */
    private LoadingDialog loadingDialog;

    /**
     * Set each time showUpdateDialog runs and read later by downloadApk, which may run again after
     * a permission round-trip.
     */
    private String downloadUrl; //apk的下载地址

    public BaseSubscriber(Context context) {
        this.context = context;
    }

    /**
     * With showLoading true, the dialog appears in onStart and closes on the first onNext or in
     * onError.
     */
    public BaseSubscriber(Context context, boolean showLoading) {
        this.context = context;
        this.showLoading = showLoading;
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (showLoading == true && loadingDialog != null && !loadingDialog.isShowing())
            loadingDialog.show();
    }

    @Override
    public void onNext(T response) {

        // Dismisses before passing the item on, so the first emitted item ends the spinner even if
        // more items follow.
        if (showLoading == true && loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        onSuccess(response);
    }

    @Override
    public void onError(Throwable e) {

        LogUtil.tag(TAG).e(e);

        if (showLoading == true && loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();

        // onCompleted and handleError run before the status branches below, so subclass cleanup
        // happens before any dialog or toast from them.
        onCompleted();
        handleError(e);

        // Errors that are neither HttpException nor IOException get only the log and handleError,
        // with no message to the user.
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            try {

                // Reading the error body consumes it; any failure while reading or parsing it
                // lands in the catch below and shows a generic server-error toast.
                String response = ((HttpException) e).response()
                        .errorBody()
                        .string();

                // Only a 400 carries a server code that is dispatched; its JSON body maps onto
                // HttpStatus, and an empty body shows nothing.
                if (code == 400) {

                    if (!TextUtils.isEmpty(response)) {

                        HttpStatus httpStatus = new Gson().fromJson(response, HttpStatus.class);
                        switch (httpStatus.getCode()) {

                            // Each of these codes ends the session; for example a body with code
                            // FUS_2004 logs out and posts LogoutEvent, then offers a re-login
                            // dialog.
                            case "FUS_2000":
                            case "FUS_2001":
                            case "FUS_2002":
                            case "FUS_2004":
                            case "FUS_2005":
                            case "FUS_2007":
                            case "FUS_2008":
                            case "FUS_2009":
                            case "FUS_2010":
                            case "FUS_2011":

                                showLogoutDialog(httpStatus.getMessage(), "重新登录");
                                break;
                            case "FAPP_9999":

                                showLogoutDialog(httpStatus.getMessage(), "登录");
                                break;
                            // For this code the message field is itself a JSON string holding the
                            // update tips and download link, parsed in showUpdateDialog.
                            case "FAPP_9981":

                                showUpdateDialog(httpStatus.getMessage());
                                break;
                            default:

                                //抽象方法
                                handleHttpStatus(httpStatus);
                        }
                    }
                } else if (code == 500) {

                    // A 500 with a body shows the server's message as a toast; a 503 below opens
                    // the announcement screen without reading the body.
                    if (!TextUtils.isEmpty(response)) {

                        HttpStatus httpStatus = new Gson().fromJson(response, HttpStatus.class);
                        ToastUtil.show(httpStatus.getMessage());
                    }
                } else if (code == 503) {
                    // 跳转到公告页面
                    Intent mIntent = new Intent(context, AnnouncementActivity.class);
                    context.startActivity(mIntent);
                } else {

                    // Any other status is turned into text by AppUtils from the number alone.
                    ToastUtil.show(AppUtils.getHttpErrorMessage(code));
                }

            } catch (Exception e2) {

                e2.printStackTrace();
                ToastUtil.show("服务器请求异常");
            }
        } else if (e instanceof IOException) {
            // Network failures that carry no HTTP response end up here.
            ToastUtil.show("请检查网络连接");
        }
    }

    @Override
    public void onCompleted() {

    }

    protected abstract void onSuccess(T response);

    protected abstract void handleHttpStatus(HttpStatus httpStatus);

    protected void handleError(Throwable e) {

    }

    /**
     * 跳转到登录界面
     */
    private void navigateToLogin() {
        // Starting from the application context, which has no task of its own, needs
        // FLAG_ACTIVITY_NEW_TASK.
        Intent i = new Intent(CrfApplication.getInstance(), LoginActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CrfApplication.getInstance().startActivity(i);
    }


    private void showLogoutDialog(String message, String format) {

        // The flag is set while a logout or update dialog is up and cleared on dismiss, so when
        // several requests fail together only one dialog appears and the later ones are dropped
        // without logging out again.
        if (!AppPrefs.getInstance().isShowAlertDialog()) {
            // Logout happens before the dialog appears, so cancelling it still leaves the user
            // logged out; the positive button only opens the login screen.
            AppPrefs.getInstance().logOut();
            RxBus.getInstance().post(new LogoutEvent());
            AppPrefs.getInstance().setShowAlertDialog(true);
            AlertDialog alertDialog = new AlertDialog(context);
            alertDialog.setMessage(message)
                    .setPositiveText(format)
                    .setNegativeText("取消")
                    .setDismissListener(new AlertDialog.DismissListener() {
                        @Override
                        public void onDismiss() {
                            AppPrefs.getInstance().setShowAlertDialog(false);
                        }
                    }).setPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            navigateToLogin();
                        }
                    }).show();
        }
    }

    private synchronized void showUpdateDialog(String message) {

        // The splash and welcome screens never show the update dialog.
        if (context instanceof SplashActivity || context instanceof WelcomeActivity) {

            return;
        }
        String tips = "";

        // 默认下载地址，服务端返回 appLink 时覆盖
        downloadUrl = "https://app-dw.example/android/app_last.apk";

        // If the message is not JSON, tips stays empty and the default link is used; if appTips
        // parses but appLink is missing, getString throws after tips is set, so the tips show with
        // the default link.
        try {
            JSONObject jsonObject = new JSONObject(message);
            tips = jsonObject.getString("appTips");
            downloadUrl = jsonObject.getString("appLink");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!AppPrefs.getInstance().isShowAlertDialog()) {
            AppPrefs.getInstance().setShowAlertDialog(true);
            UpdateDialog alertDialog = new UpdateDialog(context);
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    AppPrefs.getInstance().setShowAlertDialog(false);
                }
            });
            // A forced, full-screen update; confirming calls downloadApk, and the flag is cleared
            // only when the dialog is dismissed.
            alertDialog.setForceUpdate(true);
            alertDialog.setFullScreen(true);
            alertDialog.setContent(tips).setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadApk();
                }
            }).show();
        }
    }

    /**
     * Runs twice when permission is missing: first from the confirm button, then again through
     * EasyPermissions once the grant arrives, this time taking the download branch.
     */
    @AfterPermissionGranted(PERMISSION_REQUEST_CODE)
    private void downloadApk() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(context, perms)) {
            ToastUtil.show("开始更新...");
            Intent downLoadIntent = new Intent(context, DownLoadService.class);
            // The service receives the link under the "url" extra.
            downLoadIntent.putExtra("url", downloadUrl);
            context.startService(downLoadIntent);
        } else {
            // The answer reaches the screen, which hands it on to this subscriber.
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).setPermissionsResultCallback(this);
            }
            // The request needs context to be an AppCompatActivity, and the answer only reaches
            // this object if it was registered as the callback above.
            EasyPermissions.requestPermissions((AppCompatActivity) context,
                    "为了能让您更新应用，请您开启隐私中的访问存储权限",
                    PERMISSION_REQUEST_CODE,
                    perms);
        }
    }

    /**
     * Left empty because the annotated downloadApk is rerun on grant instead.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        // Each denial shows a dialog pointing to the app settings, since the download cannot start
        // without the permission.
        showPermissionDeniedDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Passes the raw result to EasyPermissions with this as receiver, which calls
        // onPermissionsGranted or onPermissionsDenied and reruns methods annotated with the
        // matching code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void showPermissionDeniedDialog() {
        AlertDialog alertDialog = new AlertDialog(context);
        alertDialog.setMessage("为了能让您更新应用，请您开启隐私中的访问存储权限")
                .setPositiveText("去设置")
                .setNegativeText("取消")
                .setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.openSettings(context);
                    }
                })
                .show();
    }
}
