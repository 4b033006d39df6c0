/*
 * Connects a WebView's page scripts to the native app: pages send JSON messages through callNative
 * (or call some bridge methods directly), and each message is parsed with Gson and sent to a
 * handler. Handlers open native screens, refresh the access token, show toasts and dialogs, track
 * events, open a share sheet built on the Umeng share library, or start an image save behind a
 * storage permission check. Handlers that touch views post to the UI thread, because
 * JavascriptInterface methods run on a thread the WebView owns. Fields such as shareData,
 * shareMode, saveImageUrl and the dialogs hold state from one call to the next. Runtime casts
 * require the context to be an Activity, and for most paths an AppCompatActivity.
 */
package com.lornevia.financial.module.web;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornevia.app.security.crypto.SecuritySigner;
import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.account.UserAccount;
import com.lornevia.financial.adapter.UmengShareCustomAdapter;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.app.CrfApplication;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.callback.TitleControlCallback;
import com.lornevia.financial.entity.JsAlertEntity;
import com.lornevia.financial.entity.JsBaseEntity;
import com.lornevia.financial.entity.JsEventEntity;
import com.lornevia.financial.entity.JsSaveEntity;
import com.lornevia.financial.entity.JsShareEntity;
import com.lornevia.financial.entity.JsTitleControlEntity;
import com.lornevia.financial.entity.RefreshTokenEntity;
import com.lornevia.financial.entity.UmengCustomEntity;
import com.lornevia.financial.entity.WebParamsEntity;
import com.lornevia.financial.entity.event.LogoutEvent;
import com.lornevia.financial.image.ImageManager;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.home.HomeActivity;
import com.lornevia.financial.module.invest.InvestmentDetailsActivity;
import com.lornevia.financial.module.login.LoginActivity;
import com.lornevia.financial.module.mine.account.RechargeActivity;
import com.lornevia.financial.module.mine.investment.list.LoanRecordXActivity;
import com.lornevia.financial.module.mine.message.MessageCenterActivity;
import com.lornevia.financial.util.EventTracker;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.widget.dialog.AlertDialog;
import com.lornevia.financial.widget.dialog.ImageAlertDialog;
import com.lornevia.financial.widget.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * One instance is tied to one host screen and, when built with the two-argument constructor, to
 * one WebView, whose settings it changes on construction.
 */
public class WebJsInterface {

    /**
     * The host screen. Most handlers cast it to Activity, AppCompatActivity or
     * RxAppCompatActivity, so it must be an activity of the matching type.
     */
    private Context context;
    /**
     * Used here only as a log tag.
     */
    private static final String interfaceName = "AndroidJavaScript";
    private WebView webView;

    private static final int requestCode = 19;
    //0:分享， 1：保存图片
    private int shareMode = 0;

    //web 分享弹窗
    private List<UmengCustomEntity> shareItems = new ArrayList<>();
    /**
     * Grid inside the share dialog. It is set once, when showShare first builds the dialog.
     */
    private RecyclerView shareList;
    /**
     * Platforms in the order the share grid shows them. The clicked position in the grid is used
     * as an index into this list.
     */
    public ArrayList<SnsPlatform> platforms = new ArrayList<>();
    /**
     * Built lazily on the first successful showShare and reused by every later call.
     */
    private Dialog shareDialog;

    /**
     * Created on the first accepted share-item click and set back to null by dismissLoading, so
     * the next click creates a new one.
     */
    private LoadingDialog loadingDialog;
    /**
     * Set through setCallback2. goBack, controlStatusBar and shareWithPermission call it only when
     * it is not null.
     */
    private TitleControlCallback navigationCallback;
    /**
     * A value of -1 means no share item has been tapped yet, so the first tap is never treated as
     * a fast click.
     */
    private long lastClickTime = -1;

    /**
     * Last share payload accepted by showShare. The item click handlers and shareWithoutPermission
     * read it later, after the dialog is open.
     */
    private JsShareEntity.DataBean shareData;
    /**
     * Image address from the most recent accepted saveImage message. The permission path reads it
     * when shareMode is 1.
     */
    private String saveImageUrl;

    /**
     * Together with lastSaveTime, this throttles saveImage. isSaving is set when a save starts and
     * is cleared one second later inside shareWithPermission.
     */
    private boolean isSaving;
    private long lastSaveTime;

    /**
     * One listener shared by every ShareAction, so all platforms drive the same loading dialog and
     * toasts.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // loadingDialog is created in the item click handler before any share starts, so it
            // exists by the time this callback runs.
            loadingDialog.show();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            dismissLoading();
            // SMS results dismiss the dialog but show no success toast.
            if (platform != SHARE_MEDIA.SMS) {
                ToastUtil.show("分享成功");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            dismissLoading();
            ToastUtil.show("分享失败");
            Log.i("throw", "throw:" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // For the platforms listed here, a cancel leaves the loading dialog open. For the
            // others, including WEIXIN, QQ and SMS, it is dismissed.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.EMAIL &&
                    platform != SHARE_MEDIA.FLICKR && platform != SHARE_MEDIA.FOURSQUARE &&
                    platform != SHARE_MEDIA.TUMBLR && platform != SHARE_MEDIA.POCKET &&
                    platform != SHARE_MEDIA.PINTEREST && platform != SHARE_MEDIA.INSTAGRAM &&
                    platform != SHARE_MEDIA.GOOGLEPLUS && platform != SHARE_MEDIA.YNOTE &&
                    platform != SHARE_MEDIA.EVERNOTE) {
                Log.i("onCancel", "onCancel: 取消分享");
                dismissLoading();
            }
        }
    };

    /**
     * webView stays null here, so calls that write back into the page need the two-argument
     * constructor.
     */
    public WebJsInterface(Context mContext) {
        context = mContext;
    }

    /**
     * Sets up the WebView as well as storing it.
     */
    public WebJsInterface(Context mContext, WebView webView) {
        context = mContext;
        this.webView = webView;

        // Adds the " investApp" marker to the existing user agent string. The original string is
        // kept intact.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " investApp");
        webView.getSettings().setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes, which is 8 MB of application cache.
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        webView.getSettings().setAppCacheEnabled(true);
        // The cache path is the public DCIM directory followed by crf/jsLs.
        String cacheDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "crf" + File.separator + "jsLs";
        webView.getSettings().setAppCachePath(cacheDirPath);

        webView.getSettings().setDatabaseEnabled(true);

    }

    /**
     * Replaces any earlier callback. Passing null turns off the title, back and refresh hooks.
     */
    public void setCallback2(TitleControlCallback callback) {
        navigationCallback = callback;
    }

    /**
     * Expects JSON with methodName and data. Example: {"methodName":"tabBarSelected","data":"2"}
     * goes to gotoHomeTab("2"), which opens HomeActivity on the discovery tab.
     */
    @JavascriptInterface
    public void callNative(final String info) {
        if (!TextUtils.isEmpty(info)) {
            JsBaseEntity jsBaseEntity = new Gson()
                    .fromJson(info, JsBaseEntity.class);
            final Object data = jsBaseEntity.getData();
            LogUtil.log("---" + info);
            // A null data ends the call for every method, including those that never read data,
            // such as getParams, goLogin and exitApp.
            if (data == null) {
                return;
            }
            // Unknown method names match no case and are ignored.
            switch (jsBaseEntity.getMethodName()) {
                case "showToast":
                    showToast(data.toString());
                    break;
                case "getParams":
                    getParams();
                    break;
                case "goLogin":
                    goLogin();
                    break;
                case "alert":
                    alert(data.toString());
                    break;
                case "showTokenException":
                    showTokenException(data.toString());
                    break;
                case "goToProductDetail":
                    goToProductDetail(data.toString());
                    break;
                case "tabBarSelected":
                    gotoHomeTab(data.toString());
                    break;
                case "gotoNativeController":
                    gotoNativePage(data.toString());
                    break;
                // data names a page function that will receive the new token.
                case "refreshToken":
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshToken(data.toString());
                        }
                    });
                    break;
                // Stores riskConfirm 2 on the saved account before leaving. An
                // InvestmentDetailsActivity host handles this through onAuthCancel instead of
                // finishing.
                case "finishCurrentPage":
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UserAccount current = AppPrefs.getInstance().getCurrentAccount();
                            current.setRiskConfirm(2);
                            AppPrefs.getInstance().setCurrentAccount(current);
                            if (context instanceof InvestmentDetailsActivity) {
                                ((InvestmentDetailsActivity) context).onAuthCancel();
                            } else {
                                ((Activity) context).finish();
                            }
                        }
                    });
                    break;
                // The page's back request is passed to the host as onLoadFailed.
                case "goBack":
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (navigationCallback != null) {
                                navigationCallback.onLoadFailed();
                            }
                        }
                    });
                    break;
                case "exitApp":
                    exitApp();
                    break;
                // The share, saveImage, controlStatusBar and onEvent cases pass the whole message,
                // because each handler parses it again into its own entity type.
                case "share":
                    showShare(info);
                    break;
                case "saveImage":
                    saveImage(info);
                    break;
                case "controlStatusBar":
                    setTitleControl(info);
                    break;
                case "onEvent":
                    trackEvent(info);
                    break;
                // An empty level string leaves the stored account unchanged.
                case "resetRiskLevel":
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(data.toString())) {
                                UserAccount current = AppPrefs.getInstance().getCurrentAccount();
                                current.setRiskLevel(data.toString());
                                AppPrefs.getInstance().setCurrentAccount(current);
                            }
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Parses the full bridge message into JsTitleControlEntity. Nothing happens when there is no
     * callback or the data part is missing.
     */
    private void setTitleControl(final String json) {

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (navigationCallback == null || TextUtils.isEmpty(json)) {
                    return;
                }
                JsTitleControlEntity data = new Gson()
                        .fromJson(json, JsTitleControlEntity.class);
                if (data.getData() != null) {
                    navigationCallback.onTitleControlLoaded(data.getData());
                }
            }
        });
    }

    /**
     * Runs on the UI thread, so the isSaving and lastSaveTime checks and updates all happen on one
     * thread.
     */
    private void saveImage(final String info) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Rejects a request while a save is running or within 3,000 ms of the last
                // accepted one. Example: a save accepted at t = 10,000 ms blocks a request at t =
                // 12,500 ms, because 2,500 < 3,000, but allows one at t = 13,100 ms.
                if (isSaving || System.currentTimeMillis() - lastSaveTime < 3 * 1000) {
                    return;
                }

                // The mode is switched to save before the URL is checked, so a message with no URL
                // still sets shareMode to 1.
                shareMode = 1;
                if (!TextUtils.isEmpty(info)) {
                    JsSaveEntity saveEntity = new Gson()
                            .fromJson(info, JsSaveEntity.class);
                    if (saveEntity.getData() != null && !TextUtils.isEmpty(saveEntity.getData().getSaveImageUrl())) {

                        saveImageUrl = saveEntity.getData().getSaveImageUrl();
                        isSaving = true;
                        // Set only once the URL is known, so a rejected message does not start the
                        // 3-second window.
                        lastSaveTime = System.currentTimeMillis();
                        shareWithPermission();
                    }
                }
            }
        });
    }


    /**
     * HomeActivity is started with an exitApp flag, and it handles the exit itself.
     */
    private void exitApp() {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("exitApp", true);
        context.startActivity(intent);
    }

    /**
     * Exchanges the stored refresh token for a new access token, then writes the token back into
     * the page.
     */
    private void refreshToken(final String data) {
        final UserAccount account = AppPrefs.getInstance().getCurrentAccount();
        String userId = account.getUserId();
        Map<String, Object> args = new HashMap<>();
        args.put("refreshToken", account.getRefreshToken());
        args.put("timestamp", System.currentTimeMillis());
        args.put("grantType", "refresh_token");
        // The signature covers the three entries added so far, including the timestamp. It is
        // added to the map only after signing, so it is not part of its own input.
        String signature = SecuritySigner.sign(CrfApplication.getInstance(), args);
        args.put("signature", signature);
        RetrofitHelper.getInstance().refreshToken(
                userId, args, (RxAppCompatActivity) context, new BaseSubscriber<RefreshTokenEntity>(context, true) {
                    @Override
                    protected void onSuccess(RefreshTokenEntity entity) {
                        String newToken = entity.getData().getAccessToken();
                        account.setAccessToken(newToken);
                        AppPrefs.getInstance().setCurrentAccount(account);
                        if (webView != null) {
                            // Calls the page function named by data with the token as a quoted
                            // string. Example: data "onToken" with token abc loads
                            // javascript:onToken('abc').
                            webView.loadUrl("javascript:" + data + "('" + newToken + "')");
                        }
                    }

                    @Override
                    protected void handleHttpStatus(HttpStatus status) {
                        // An HTTP status failure logs the user out and shows the login-expired
                        // dialog.
                        showLoginExpired("您的账号已过期，请重新登录", "重新登录");
                    }
                });
    }


    /**
     * Can be called straight from page script or through callNative. Empty text is ignored.
     */
    @JavascriptInterface
    public void showToast(String content) {
        if (!TextUtils.isEmpty(content)) {
            ToastUtil.show(content);
        }
    }

    /**
     * Sends the page the JSON of a newly built WebParamsEntity by calling the page function
     * getAssignParams.
     */
    @JavascriptInterface
    public void getParams() {

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebParamsEntity entity = new WebParamsEntity();
                Gson gson = new Gson();
                String s = gson.toJson(entity);
                // Below SDK 18 the call goes through loadUrl, which gives no result back.
                // Otherwise evaluateJavascript is used, and its return value is only logged.
                int currentapiVersion = Build.VERSION.SDK_INT;
                LogUtil.log("---" + s);
                if (currentapiVersion < 18) {
                    LogUtil.log("此处为 js 返回的结果---");
                    // webView is used without a null check here, so this path needs the
                    // two-argument constructor.
                    webView.loadUrl("javascript:getAssignParams(" + s + ")");
                } else {
                    webView.evaluateJavascript("javascript:getAssignParams(" + s + ")", new ValueCallback() {
                        @Override
                        public void onReceiveValue(Object value) {
                            logResult((String) value);
                        }

                        public void logResult(String s) {
                            LogUtil.log("此处为 js 返回的结果---" + s);
                        }
                    });

                }
            }
        });
    }


    /**
     * Opens the login screen. From a WebActivity it passes the current page address, without its
     * query, so login can return to that page.
     */
    @JavascriptInterface
    public void goLogin() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Intent intent = new Intent(context, LoginActivity.class);
                if (context instanceof WebActivity) {
                    // Prefers the WebView's current URL and falls back to the URL the WebActivity
                    // reports.
                    String url = webView.getUrl();

                    if (TextUtils.isEmpty(url)) {
                        url = ((WebActivity) context).getUrl();
                    }

                    if (!TextUtils.isEmpty(url)) {
                        // Drops everything from the first "?". Example: /invest/page?id=5 becomes
                        // /invest/page.
                        if (url.indexOf("?") >= 0) {
                            url = url.substring(0, url.indexOf("?"));
                        }
                        intent.putExtra("webUrl", url);
                        LogUtil.log(url);
                    } else {
                        intent.putExtra("from", "resetPwd");
                        // Inside a WebActivity that reports no URL at all, the method returns here
                        // and no login screen is started.
                        return;
                    }
                } else {
                    // Any host that is not a WebActivity opens login with the from=resetPwd extra.
                    intent.putExtra("from", "resetPwd");
                }
                context.startActivity(intent);
            }
        });
    }

    /**
     * The content of data is only logged. Any non-empty value ends the session.
     */
    @JavascriptInterface
    public void showTokenException(String data) {
        LogUtil.tag(interfaceName).e("showTokenException =" + data);
        if (!TextUtils.isEmpty(data)) {
            showLoginExpired("您的账号已过期，请重新登录", "重新登录");
        }
    }

    /**
     * Parsing and the dialog both run on the UI thread. The JSON maps to title, message, showIcon
     * and button labels.
     */
    @JavascriptInterface
    public void alert(final String json) {
        LogUtil.tag(interfaceName).e("alert = " + json);
        ((AppCompatActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                JsAlertEntity entity = new Gson()
                        .fromJson(json, JsAlertEntity.class);
                if (entity != null) {
                    ImageAlertDialog dialog = new ImageAlertDialog(context);
                    dialog.setTitle(entity.getTitle()).setContent(entity.getMessage());
                    // When showIcon is false, -1 is passed in place of an icon resource.
                    if (entity.isShowIcon()) {
                        dialog.setIconRes(R.drawable.ic_success_red);
                    } else {
                        dialog.setIconRes(-1);
                    }
                    // A non-empty button gives a single-button dialog. Otherwise rightButton
                    // becomes the positive button and leftButton the negative one.
                    if (!TextUtils.isEmpty(entity.getButton())) {
                        dialog.setPositiveText(entity.getButton());
                    } else {
                        dialog
                                .setPositiveText(entity.getRightButton())
                                .setNegativeText(entity.getLeftButton());
                    }

                    dialog.show();
                }
            }
        });
    }

    /**
     * Each call logs out and posts LogoutEvent. The dialog, though, is shown only when the shared
     * AppPrefs flag is clear.
     */
    private void showLoginExpired(final String title, final String confirm) {
        ((AppCompatActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppPrefs.getInstance().logOut();
                RxBus.getInstance().post(new LogoutEvent());
                // The flag is stored in AppPrefs, so several failures, even from different
                // screens, show one dialog until it is dismissed.
                if (!AppPrefs.getInstance().isShowAlertDialog()) {
                    AppPrefs.getInstance().setShowAlertDialog(true);
                    AlertDialog dialog = new AlertDialog(context);
                    dialog.setTitleText(title)
                            .setPositiveText(confirm)
                            .setNegativeText("取消")
                            .setDismissListener(new AlertDialog.DismissListener() {
                                @Override
                                public void onDismiss() {
                                    // Clearing the flag on dismiss lets a later failure show the
                                    // dialog again.
                                    AppPrefs.getInstance().setShowAlertDialog(false);
                                }
                            })
                            .setPositiveListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The positive button reuses goLogin, so the page address is
                                    // passed on when the host is a WebActivity.
                                    goLogin();
                                }
                            });
                    dialog.show();

                }

            }
        });
    }

    /**
     * The string is passed on unchanged as the contractPrefix extra.
     */
    @JavascriptInterface
    public void goToProductDetail(String contractPrefix) {
        Intent intent = new Intent(context, InvestmentDetailsActivity.class);
        intent.putExtra("contractPrefix", contractPrefix);
        context.startActivity(intent);
    }


    /**
     * Maps "0" to "3" to HomeActivity extras: homePage, invest, discovery or mine. Any other value
     * starts nothing.
     */
    private void gotoHomeTab(String position) {
        Intent intent = null;
        switch (position) {
            case "0":
                intent = new Intent(context, HomeActivity.class);
                intent.putExtra("homePage", true);
                break;
            case "1":
                intent = new Intent(context, HomeActivity.class);
                intent.putExtra("invest", true);
                break;
            case "2":
                intent = new Intent(context, HomeActivity.class);
                intent.putExtra("discovery", true);
                break;
            case "3":
                intent = new Intent(context, HomeActivity.class);
                intent.putExtra("mine", true);
                break;
        }
        if (intent != null) {
            context.startActivity(intent);
        }

    }


    /**
     * Maps "0" to "4" to native screens. "2" and "3" both open MessageCenterActivity, with
     * position 0 or 1. Any other value starts nothing.
     */
    private void gotoNativePage(String position) {
        Intent intent = null;
        switch (position) {
            case "0":
                intent = new Intent(context, LoanRecordXActivity.class);
                break;
            case "1":
                intent = new Intent(context, RechargeActivity.class);
                break;
            case "2":
                intent = new Intent(context, MessageCenterActivity.class);
                intent.putExtra("position", 0);
                break;
            case "3":
                intent = new Intent(context, MessageCenterActivity.class);
                intent.putExtra("position", 1);
                break;
            case "4":
                intent = new Intent(context, LoginActivity.class);
                break;

        }
        if (intent != null) {
            context.startActivity(intent);
        }

    }

    /**
     * Parses the full message and forwards the event only when both the event id and the content
     * are non-empty.
     */
    private void trackEvent(final String json) {

        ((AppCompatActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(json)) {
                    LogUtil.log("onEvent:" + json);
                    JsEventEntity eventEntity = new Gson()
                            .fromJson(json, JsEventEntity.class);
                    if (TextUtils.isEmpty(eventEntity.getData().getEventId()) ||
                            TextUtils.isEmpty(eventEntity.getData().getEventContent())) {
                        return;
                    }
                    EventTracker.trackEvent(context, eventEntity.getData().getEventId(), eventEntity.getData().getEventContent());
                }
            }
        });
    }


    /**
     * Shows the bottom share sheet for the payload in the message's data part. The sheet is built
     * only once and then reused.
     */
    @JavascriptInterface
    public void showShare(final String json) {
        ((AppCompatActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(json)) {
                    LogUtil.log("share1:" + json);
                    JsShareEntity shareEntity = new Gson()
                            .fromJson(json, JsShareEntity.class);

                    if (shareEntity != null) {
                        // If the whole entity parses to null, shareData keeps the payload from the
                        // previous call.
                        shareData = shareEntity.getData();
                    }
                    // The && binds tighter than ||, so this fails when shareData is null or when
                    // both the share URL and the single image URL are empty.
                    if (shareData == null || TextUtils.isEmpty(shareData.getShareUrl()) && TextUtils.isEmpty(shareData.getSingleImgUrl())) {
                        ToastUtil.show("找不到链接了");
                        return;
                    }
                    if (shareDialog == null) {
                        // initShareItems runs only while the dialog is first built. Later calls
                        // keep the item set chosen by the first payload, even if that payload was
                        // an image share and a later one is a web page.
                        initShareItems(context);
                        shareDialog = new Dialog(context, R.style.Translucent_NoTitle);
                        View view = View.inflate(context, R.layout.umeng_share_custom_dialog, null);
                        shareList = (RecyclerView) view.findViewById(R.id.umeng_share_custom_dialog_list);
                        View cancelButton = view.findViewById(R.id.umeng_share_custom_dialog_cancel);
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareDialog.dismiss();
                            }
                        });
                        // Three items, as in an image share, give 3 columns. Five items give 4
                        // columns, so the fifth item wraps onto a second row.
                        int spanCount = shareItems.size() < 4 ? 3 : 4;
                        GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
                        shareList.setLayoutManager(layoutManager);
                        shareList.setNestedScrollingEnabled(false);
                        UmengShareCustomAdapter adapter = new UmengShareCustomAdapter(R.layout.umeng_share_custom_dialog_item, shareItems);
                        shareList.setAdapter(adapter);
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {

                                boolean isFastClick = false;
                                // A tap less than 1,000 ms after the previous tap is ignored.
                                // lastClickTime is updated even for ignored taps. Example: taps at
                                // 0, 800 and 1,500 ms, where 800 is rejected and 1,500 is too,
                                // because 1,500 − 800 = 700.
                                if (lastClickTime != -1 && System.currentTimeMillis() - lastClickTime < 1000) {
                                    LogUtil.tag("TAG").debug("fast click");
                                    isFastClick = true;
                                }
                                lastClickTime = System.currentTimeMillis();
                                if (!isFastClick) {
                                    if (loadingDialog == null) {
                                        loadingDialog = new LoadingDialog(context);
                                    }

                                    // Works because initShareItems adds platforms in the same
                                    // order as the visible items. In image mode only the first
                                    // three positions can be tapped.
                                    SHARE_MEDIA share_media = platforms.get(position).mPlatform;
                                    // SMS sends plain text made of title + content + share URL.
                                    // Image shares are refused with a toast, and the sheet stays
                                    // open.
                                    if (share_media == SHARE_MEDIA.SMS) {
                                        String message = shareData.getTitle() + shareData.getContent() + shareData.getShareUrl();
                                        if (!TextUtils.isEmpty(shareData.getSingleImgUrl())) {
                                            ToastUtil.show("抱歉，此分享不支持短信");
                                            return;
                                        }
                                        new ShareAction((AppCompatActivity) context).withText(message).setPlatform(share_media).setCallback(shareListener).share();
                                    } else {
                                        boolean isReturn = false;
                                        if (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                                            // WEIXIN_CIRCLE also checks for the WEIXIN client,
                                            // because both targets use the same app.
                                            if (!UMShareAPI.get(context).isInstall((AppCompatActivity) context, SHARE_MEDIA.WEIXIN)) {
                                                ToastUtil.show("您未安装微信客户端，请安装后再分享");
                                                isReturn = true;
                                            }
                                        } else if (share_media == SHARE_MEDIA.QQ) {
                                            if (!UMShareAPI.get(context).isInstall((AppCompatActivity) context, SHARE_MEDIA.QQ)) {
                                                ToastUtil.show("您未安装QQ客户端，请安装后再分享");
                                            } else {
                                                // QQ goes through the storage permission check.
                                                // shareMode 0 tells shareWithPermission to share
                                                // instead of saving, and shareWithoutPermission
                                                // closes the sheet.
                                                shareMode = 0;
                                                shareWithPermission();
                                            }
                                            // QQ sharing is handled by shareWithPermission
                                            isReturn = true;

                                        } else if (share_media == SHARE_MEDIA.MORE) {
                                            // MORE copies the share URL to the clipboard instead
                                            // of calling a share platform.
                                            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                            cmb.setPrimaryClip(ClipData.newPlainText("", shareData.getShareUrl()));
                                            ToastUtil.show("复制成功");
                                            isReturn = true;
                                            dismissShareDialog();
                                        }
                                        // Stops here after QQ, after a missing client, or after
                                        // copying, because the sheet has already been handled.
                                        if (isReturn) {
                                            return;
                                        }

                                        // A single image URL wins over the web link, so the image
                                        // is shared by itself.
                                        if (!TextUtils.isEmpty(shareData.getSingleImgUrl())) {

                                            UMImage image = new UMImage(context, shareData.getSingleImgUrl());//网络图片
                                            new ShareAction((AppCompatActivity) context).withMedia(image).setPlatform(share_media).setCallback(shareListener).share();

                                        } else {
                                            UMWeb web = new UMWeb(shareData.getShareUrl());
                                            web.setTitle(shareData.getTitle());
                                            UMImage urlImage;
                                            if (TextUtils.isEmpty(shareData.getIconUrl())) {
                                                // Falls back to the bundled icon when the page gives
                                                // no icon URL.
                                                urlImage = new UMImage(context, R.mipmap.umeng_share_icon);
                                            } else {
                                                urlImage = new UMImage(context, shareData.getIconUrl());
                                            }
                                            // The thumbnail is compressed as PNG.
                                            urlImage.compressFormat = Bitmap.CompressFormat.PNG;
                                            web.setThumb(urlImage);
                                            web.setDescription(shareData.getContent());
                                            new ShareAction((AppCompatActivity) context).withMedia(web).setPlatform(share_media).setCallback(shareListener).share();
                                        }
                                    }
                                    // Reached after an SMS, WEIXIN or WEIXIN_CIRCLE share has been
                                    // dispatched.
                                    dismissShareDialog();
                                }
                            }
                        });
                        shareDialog.setContentView(view);
                        shareDialog.setCanceledOnTouchOutside(true);
                        Window window = shareDialog.getWindow();
                        WindowManager.LayoutParams params = window.getAttributes();
                        window.setWindowAnimations(R.style.InvestDetails);
                        params.width = WindowManager.LayoutParams.MATCH_PARENT;
                        // Full width and anchored to the bottom, with the InvestDetails animation
                        // style.
                        params.gravity = Gravity.BOTTOM;
                        window.setAttributes(params);
                    }
                    shareDialog.show();
                }
            }
        });
    }

    /**
     * EasyPermissions calls this again after request code 19 is granted, since the bridge passes
     * itself as the receiver of the permission result. Every call first asks the host to refresh,
     * through onRefresh.
     */
    @AfterPermissionGranted(requestCode)
    public void shareWithPermission() {

        if (navigationCallback != null) {
            navigationCallback.onRefresh();
        }

        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // With storage access, shareMode decides the action: 0 shares to QQ, and 1 opens the save
        // dialog for saveImageUrl.
        if (EasyPermissions.hasPermissions(context, perms)) {

            // Already have permission, do the thing 已经赋予了权限，接下来做我们想做的事情

            if (shareMode == 0) {
                shareWithoutPermission();
            } else {

                ImageManager.showSaveImageDialog(context, saveImageUrl);
                // isSaving clears one second after the dialog opens, so from then on only the
                // 3-second window in saveImage limits repeats.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isSaving = false;
                    }
                }, 1000);

            }
        } else {
            // Do not have permissions, request them now
            String msg;
            // In save mode the flag is also cleared one second later when permission is missing,
            // so a refused request does not block saving for good.
            if (shareMode == 1) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isSaving = false;
                    }
                }, 1000);
                msg = "为了能让您成功保存图片，请您开启隐私中的读写存储权限";
            } else {
                msg = "为了能让您使用QQ分享，请您开启隐私中的读写存储权限";
            }
            // The answer reaches the screen, which hands it on to this bridge; WebActivity hands
            // it on through its own storage request.
            if (context instanceof BaseActivity && !(context instanceof WebActivity)) {
                ((BaseActivity) context).setPermissionsResultCallback(new ActivityCompat.OnRequestPermissionsResultCallback() {
                    @Override
                    public void onRequestPermissionsResult(int code, @NonNull String[] permissions, @NonNull int[] grantResults) {
                        EasyPermissions.onRequestPermissionsResult(code, permissions, grantResults, WebJsInterface.this);
                    }
                });
            }
            // The message shown in the permission rationale depends on whether the request is for
            // saving an image or for a QQ share.
            EasyPermissions.requestPermissions((AppCompatActivity) context, msg,
                    requestCode, perms);

        }
    }

    /**
     * Same media building as the item click handler, but the platform is always QQ. It needs
     * shareData from the last showShare, and it closes the sheet afterwards.
     */
    private void shareWithoutPermission() {
        LogUtil.tag("TAG").debug("hasPermissions");
        if (!TextUtils.isEmpty(shareData.getSingleImgUrl())) {

            UMImage image = new UMImage(context, shareData.getSingleImgUrl());//网络图片
            new ShareAction((AppCompatActivity) context).withMedia(image).setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener).share();

        } else {
            UMWeb web = new UMWeb(shareData.getShareUrl());
            web.setTitle(shareData.getTitle());
            UMImage urlImage;
            if (TextUtils.isEmpty(shareData.getIconUrl())) {
                urlImage = new UMImage(context, R.mipmap.umeng_share_icon);
            } else {
                urlImage = new UMImage(context, shareData.getIconUrl());
            }
            urlImage.compressFormat = Bitmap.CompressFormat.PNG;
            web.setThumb(urlImage);
            web.setDescription(shareData.getContent());
            new ShareAction((AppCompatActivity) context).withMedia(web).setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener).share();
        }
        dismissShareDialog();
    }

    /**
     * Fills platforms with five targets and fills shareItems with icon and label pairs at matching
     * indexes.
     */
    private void initShareItems(Context context) {
        platforms.clear();
        platforms.add(SHARE_MEDIA.WEIXIN.toSnsPlatform());
        platforms.add(SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform());
        platforms.add(SHARE_MEDIA.QQ.toSnsPlatform());
        platforms.add(SHARE_MEDIA.SMS.toSnsPlatform());
        platforms.add(SHARE_MEDIA.MORE.toSnsPlatform());
        int[] recIcon = new int[]{R.drawable.umeng_socialize_wechat, R.drawable.umeng_socialize_wxcircle, R.drawable.umeng_socialize_qq, R.drawable.umeng_socialize_sms, R.drawable.umeng_socialize_copyurl};

        // The three-entry arrays are the first three entries of the five-entry arrays, so
        // positions 0 to 2 still match platforms.
        int[] qqIcon = new int[]{R.drawable.umeng_socialize_wechat, R.drawable.umeng_socialize_wxcircle, R.drawable.umeng_socialize_qq};

        String[] recStrings = new String[]{context.getString(R.string.umeng_socialize_text_weixin_key), context.getString(R.string.umeng_socialize_text_weixin_circle_key), context.getString(R.string.umeng_socialize_text_qq_key), context.getString(R.string.umeng_socialize_sms), "复制链接"};

        String[] qqString = new String[]{context.getString(R.string.umeng_socialize_text_weixin_key), context.getString(R.string.umeng_socialize_text_weixin_circle_key), context.getString(R.string.umeng_socialize_text_qq_key)};

        shareItems.clear();
        int[] icons = recIcon;
        String[] strings = recStrings;
        // an image share only offers WeChat, Moments and QQ
        if (!TextUtils.isEmpty(shareData.getSingleImgUrl())) {
            icons = qqIcon;
            strings = qqString;
        }
        // Loops over the icon array, so the icon and label arrays picked together must be the same
        // length.
        for (int i = 0; i < icons.length; i++) {
            UmengCustomEntity entity = new UmengCustomEntity(icons[i], strings[i]);
            shareItems.add(entity);
        }
    }

    /**
     * Closes a loading dialog left open by an unfinished share, such as one cancelled on a
     * platform from the onCancel list.
     */
    public void release() {
        dismissLoading();
    }

    /**
     * Nulling the field makes the next share click create a new dialog, and skips dismissing one
     * that is not showing.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    /**
     * Assumes showShare has built the dialog. Every caller here runs after that has happened.
     */
    private void dismissShareDialog() {
        if (shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }


    /**
     * Returns the mode last set: 1 by saveImage, 0 by the QQ branch.
     */
    public int getShareMode() {
        return shareMode;
    }
}
