/*
 * Hosts a customer-service web page in a WebView and answers the page's file-upload requests with
 * an image from the gallery or the camera. A chooser request from the page parks its callback in
 * uploadCallback or uploadCallbackLollipop and shows a picker dialog. Choosing gallery or camera
 * goes through an EasyPermissions check, then launches an activity with result code 17 (gallery)
 * or 18 (camera). onActivityResult turns that result into a URI, hands it to the parked callback
 * and clears the callback. Cancelling the dialog hands null instead. cameraImagePath carries the
 * capture file from openCamera to onActivityResult.
 */
package com.lornevia.financial.module.mine.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.lornevia.financial.R;
import com.lornevia.financial.config.AppConstants;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.mine.profile.ProfileActivity;
import com.lornevia.financial.module.web.WebJsInterface;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.FileProviderUtils;
import com.lornevia.financial.util.ImageUtils;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.NetworkUtil;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.widget.dialog.AlertDialog;
import com.lornevia.financial.widget.dialog.SetAvatarDialog;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class OnlineCustomerServiceActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    private static final String TAG = "OnlineCustomerServiceAc";
    private static final int REQUEST_STORAGE = 18;
    private static final int REQUEST_CAMERA = 19;
    /**
     * Set by openCamera before the capture intent starts and read back in onActivityResult, where
     * the photo's orientation is fixed.
     */
    private String cameraImagePath;
    private Uri cameraImageUri;
    /**
     * Pending single-URI callback from the openFileChooser overloads; null means no request is
     * waiting, which openFileChooser relies on to accept a new one.
     */
    ValueCallback<Uri> uploadCallback;
    /**
     * Pending multi-URI callback from onShowFileChooser; onActivityResult only calls
     * handleFileChooserResult while this is non-null.
     */
    ValueCallback<Uri[]> uploadCallbackLollipop;
    /**
     * Created anew on each picker request; openGallery and openCamera dismiss it, so they must
     * only run after showPhotoPickerDialog has set it.
     */
    private SetAvatarDialog avatarDialog;

    @BindView(R.id.webView)
    WebView mWebView;
    private String pageUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_customer_service;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0);
    }

    @Override
    protected void initArgs() {
    }

    @Override
    protected void initViews() {
        setPageName("在线客服");
        pageUrl = getIntent().getStringExtra("url");
        // Exposes a WebJsInterface to the page's JavaScript under the global name "Android".
        mWebView.addJavascriptInterface(new WebJsInterface(this, mWebView), "Android");

        mWebView.setWebViewClient(new CustomWebViewClient());
        mWebView.setWebChromeClient(new FileChooserChromeClient());

        // Settings are applied before loadUrl so that the very first request already uses
        // JavaScript and the chosen cache mode.
        setupWebSettings();
        mWebView.loadUrl(pageUrl);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    private void setupWebSettings() {
        WebSettings webSettings = mWebView.getSettings();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setJavaScriptEnabled(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.supportMultipleWindows();
        webSettings.setAllowFileAccess(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        // Cache mode is decided once, at setup: when online, every load bypasses the cache; when
        // offline, cached copies are used when present; later connectivity changes are not
        // rechecked.
        if (NetworkUtil.isNetworkConnected(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }

    @Override
    protected void onDestroy() {
        // Tears the WebView down before the base class finishes destruction.
        onRefresh();
        super.onDestroy();
    }

    public void onRefresh() {
        if (mWebView != null) {
            // Detaching from the parent first means destroy() runs on a view no longer in the
            // window hierarchy.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();

            mWebView.removeAllViews();
            // destroy() is wrapped so a failure is only logged and cannot crash onDestroy.
            try {
                mWebView.destroy();
            } catch (Throwable ex) {
                LogUtil.tag(TAG).e(ex);
            }
        }
    }


    /**
     * When REQUEST_CAMERA is granted, EasyPermissions calls this method again, and the
     * hasPermissions branch then opens the camera without a second tap.
     */
    @AfterPermissionGranted(REQUEST_CAMERA)
    private void openCameraWithPermission() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            LogUtil.tag("TAG").debug("hasPermissions");
            openCamera();
        } else {
            EasyPermissions.requestPermissions(this, "为了能让您更改头像，请您开启隐私中的访问相机权限", REQUEST_CAMERA, perms);
        }
    }

    /**
     * Same re-entry pattern as the camera method, keyed on REQUEST_STORAGE and read-storage
     * access.
     */
    @AfterPermissionGranted(REQUEST_STORAGE)
    private void openGalleryWithPermission() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            openGallery();
        } else {
            EasyPermissions.requestPermissions(this, "为了能让您更改头像，请您开启隐私中的访问存储权限", REQUEST_STORAGE, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which dispatches to
        // onPermissionsGranted/onPermissionsDenied and reruns the matching annotated method on
        // success.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtil.tag("TAG").debug("onPermissionsGranted" + perms.size());
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtil.tag("TAG").debug("onPermissionsDenied" + perms.size());
        // Any denial, for camera or storage, shows the same dialog; its positive button opens the
        // app's system settings.
        showPermissionSettingsDialog();
    }

    private void showPermissionSettingsDialog() {
        AlertDialog asbAlertDialogFragment = new AlertDialog(this);
        asbAlertDialogFragment.setMessage("为了能访问您的相册继续操作，请您开启隐私中的照片和存储权限").setPositiveText("去设置").setNegativeText("取消").setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openSettings(OnlineCustomerServiceActivity.this);
            }
        }).show();
    }

    /**
     * 选择图片
     */
    private void showPhotoPickerDialog() {
        System.out.println("selectImage");
        avatarDialog = new SetAvatarDialog(this);
        // The cancel listener resolves the pending callback with null so the page's file input is
        // not left waiting.
        avatarDialog.setOnCancelListener(new FileChooserCancelListener());
        avatarDialog.show();
        avatarDialog.setOnItemSelectListener(new SetAvatarDialog.OnAvatarSelectListener() {
            @Override
            public void onAvatarTypeSelected(int type) {
                // Dialog types 17 (gallery) and 18 (camera) lead to the permission-checked
                // launchers; any other type does nothing.
                switch (type) {
                    case 17:
                        openGalleryWithPermission();
                        break;
                    case 18:
                        openCameraWithPermission();
                        break;
                    default:
                        break;
                }
            }
        });
        // The window animation is set after show(), once the dialog's window exists.
        avatarDialog.getWindow().setWindowAnimations(R.style.InvestDetails);
    }

    /**
     * Resolves whichever callback is pending with null and clears both, so the next chooser
     * request from the page is accepted.
     */
    private class FileChooserCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(null);
                uploadCallback = null;
            }
            if (uploadCallbackLollipop != null) {
                uploadCallbackLollipop.onReceiveValue(null);
                uploadCallbackLollipop = null;
            }
        }
    }

    private void openGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Result code 17 is what onActivityResult and handleFileChooserResult check to treat the
        // result as a gallery pick.
        startActivityForResult(galleryIntent, 17);
        avatarDialog.dismiss();
    }

    /**
     * Accepts the picked URI if the content resolver reports image/png or image/jpeg. Otherwise it
     * falls back to the path suffix, which must be .png, .PNG, .jpg or .JPG. For example, a path
     * ending ".jpeg" with an unreported type is rejected: a toast is shown and null is returned. A
     * null intent or missing data returns null without a toast.
     */
    private Uri getPickedImageUri(Intent intent) {
        if (intent != null && intent.getData() != null) {
            String intentPath = intent.getData().getPath();
            String mimeType = getContentResolver().getType(intent.getData());
            if ("image/png".equals(mimeType) || "image/jpeg".equals(mimeType)) {
                return intent.getData();
            }
            if (intentPath != null) {
                String path = intentPath;
                if (path.endsWith(".png") || path.endsWith(".PNG")
                        || path.endsWith(".jpg") || path.endsWith(".JPG")) {
                    return intent.getData();
                }
            }
            ToastUtil.show("上传的图片仅支持png或jpg格式");
        }
        return null;
    }

    private void openCamera() {
        // If the camera is unavailable, the settings dialog is shown and the picker dialog stays
        // open.
        if (!AppUtils.isCameraAvailable(this)) {
            showPermissionSettingsDialog();
        } else {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                // The capture intent is only built when ProfileActivity.onRefresh() returns true;
                // otherwise a toast is shown instead.
                if (ProfileActivity.onRefresh()) {
                    cameraImagePath = AppConstants.BASE_DIR + "/OnlineIM/Images/" + System.currentTimeMillis() + ".jpg";
                    cameraImagePath = ImageUtils.createImageFilePath(this);
                    File imageFile = new File(cameraImagePath);
                    // Missing parent directories are created; an existing file of the same name is
                    // deleted so the camera writes a fresh file.
                    if (!imageFile.exists()) {
                        imageFile.getParentFile().mkdirs();
                    } else {
                        imageFile.delete();
                    }
                    // The FileProvider URI is passed as EXTRA_OUTPUT so the camera app writes the
                    // full image there; the read grant lets it reach that URI.
                    cameraImageUri = FileProviderUtils.getUriForFile(this, imageFile);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                    cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(cameraIntent, 18);
                } else {
                    ToastUtil.show("设备没有SD卡！");
                }
            }
            // Dismissed even when no activity can handle the capture intent, in which case nothing
            // is launched.
            avatarDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The two callback styles are handled independently; the array-style one is resolved
        // first.
        if (uploadCallbackLollipop != null) {
            handleFileChooserResult(requestCode, resultCode, data);
        }
        if (uploadCallback != null) {
            Uri result = null;
            // For a camera result, the orientation-fixed copy is saved and its path becomes the
            // URI. An empty path makes the method return here, before the callback is resolved.
            if (requestCode == 18 && resultCode == RESULT_OK) {
                String path = ImageUtils.fixOrientationAndSave(cameraImagePath, this);
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                cameraImageUri = FileProviderUtils.getUriForFile(this, new File(path));
                result = cameraImageUri;
            }
            // Gallery results are filtered by getPickedImageUri, so a non-PNG/JPEG pick is
            // delivered as null.
            if (requestCode == 17 && resultCode == RESULT_OK) {
                result = getPickedImageUri(data);
            }
            // A cancelled result or an unknown request code also reaches here with result still
            // null, which ends the page's upload attempt.
            uploadCallback.onReceiveValue(result);
            uploadCallback = null;
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A camera result becomes a one-element array holding the orientation-fixed file's URI, or
     * null if saving failed. A gallery result wraps the returned data string as-is, with no format
     * check. In every case the callback is resolved once and then cleared.
     */
    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        Uri[] result = null;
        if (requestCode == 18 && resultCode == RESULT_OK) {
            String filePath = ImageUtils.fixOrientationAndSave(cameraImagePath, this);
            if (!TextUtils.isEmpty(filePath)) {
                cameraImageUri = FileProviderUtils.getUriForFile(this, new File(filePath));
                result = new Uri[]{cameraImageUri};
            }
        }
        if (requestCode == 17 && resultCode == RESULT_OK) {
            if (data != null) {
                String dataString = data.getDataString();
                if (dataString != null) {
                    result = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        uploadCallbackLollipop.onReceiveValue(result);
        uploadCallbackLollipop = null;
    }

    private class CustomWebViewClient extends WebViewClient {
        public CustomWebViewClient() {
            super();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.tag(TAG).debug("url =" + url);
            if (!AppUtils.browseOffHost(view, url)) {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // 界面开始加载时调用
            LogUtil.tag(TAG).e("onPageStarted: ------->" + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil.tag(TAG).e("onPageFinished: ------->" + url);
            // A finished URL ending in the fragment "#goRCSMine" closes the activity, returning
            // control to the previous screen.
            if (url.endsWith("#goRCSMine")) {
                finish();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // 界面加载失败后调用
            LogUtil.tag(TAG).e("onReceivedError: ------->" + "errorCode" + errorCode + ":" + description);
        }
    }

    private class FileChooserChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // 打印加载进度
            LogUtil.tag(TAG).debug("Progress :" + newProgress);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage cm) {
            LogUtil.tag(TAG).e(
                    "message = " + cm.message() + ",lineNumber = " + cm.lineNumber() + ",sourceId = "
                            + cm.sourceId());
            // Returning true marks the console message as handled after it is logged.
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            AlertDialog asbAlertDialogFragment = new AlertDialog(OnlineCustomerServiceActivity.this);
            asbAlertDialogFragment.setMessage(message).setPositiveText("我知道了").show();
            result.confirm();
            return true;
        }

        /**
         * These openFileChooser overloads are not overrides; they match the method shapes older
         * WebViews look up by name, and all of them funnel into the two-argument version.
         */
        public void openFileChooser(ValueCallback<Uri> filepathCallbackOld) {
            openFileChooser(filepathCallbackOld, "");
        }

        public void openFileChooser(ValueCallback<Uri> filepathCallbackOld, String acceptType) {
            Log.d(TAG, "openFileChooser:" + acceptType);
            // While a request is pending, a new one is ignored and its callback is never resolved.
            if (uploadCallback == null) {
                uploadCallback = filepathCallbackOld;
                showPhotoPickerDialog();
            }
        }

        public void openFileChooser(ValueCallback<Uri> filepathCallbackOld, String acceptType, String capture) {
            openFileChooser(filepathCallbackOld, acceptType);
        }

        @SuppressLint("NewApi")
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            System.out.println("onShowFileChooser");
            // Any pending request is resolved with null before being replaced; returning true
            // tells the WebView this activity will call valueCallback later.
            if (uploadCallbackLollipop != null) {
                uploadCallbackLollipop.onReceiveValue(null);
            }
            uploadCallbackLollipop = valueCallback;
            showPhotoPickerDialog();
            return true;
        }
    }
}
