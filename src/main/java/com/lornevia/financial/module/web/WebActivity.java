/*
 * Shows one web page, taken from the launching Intent's "url" and "title" extras, in a WebView
 * under a toolbar whose colours and share button change from page to page. The page callbacks call
 * startLoginActivity. That method looks up the current URL, with its query string removed, in
 * shareDataMap and titleDataMap. handleTitleBean and applyTitleStyle fill those maps, using either
 * the defaults set in initViews or data the JavaScript bridge pushes through onTitleControlLoaded.
 * The share button either asks the page script to share, passes stored share data to the bridge,
 * or opens a bottom grid dialog built from an invitation link fetched from the server. A QQ share
 * first passes a storage permission check handled by EasyPermissions.
 */
package com.lornevia.financial.module.web;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.account.UserAccount;
import com.lornevia.financial.adapter.UmengShareCustomAdapter;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.callback.TitleControlCallback;
import com.lornevia.financial.entity.InvitingUrlEntity;
import com.lornevia.financial.entity.JsShareEntity;
import com.lornevia.financial.entity.JsTitleControlEntity;
import com.lornevia.financial.entity.UmengCustomEntity;
import com.lornevia.financial.entity.event.RefreshWebEvent;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.DensityUtil;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.NetworkUtil;
import com.lornevia.financial.util.SvgUtils;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.widget.MultipleStatusView;
import com.lornevia.financial.widget.statusbar.StatusBarHelper;
import com.lornevia.financial.widget.dialog.AlertDialog;
import com.lornevia.financial.widget.dialog.LoadingDialog;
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
 * Implements TitleControlCallback so the JavaScript bridge can push title styles and a share flag
 * back. Implements PermissionCallbacks so that a denied storage request leads to the settings
 * dialog.
 */
public class WebActivity extends BaseActivity implements TitleControlCallback, pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {

    private static final String TAG = "WebActivity";
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_share_l)
    LinearLayout mLlShare;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.iv_divider)
    View mIvDivider;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView mMultipleStatusView;
    @BindView(R.id.content_view)
    LinearLayout mLlWeb;

    /**
     * Start URL read from the Intent. It keeps its query string and never follows later
     * navigation. goBackOrFinish and getUrl read this value, not the page currently shown.
     */
    private String url;
    /**
     * True when the current page has share data registered through handleTitleBean. The share
     * click handler uses it to send that data to the bridge instead of opening the invitation
     * dialog.
     */
    private boolean shareEnabled = false;
    /**
     * Set by a refresh event when the WebView has no back history. The next history update then
     * wipes the history, so the reloaded page becomes the root.
     */
    private boolean clearHistoryOnNextLoad = false;

    private WebJsInterface jsBridge;
    private StatusBarHelper statusBarHelper;
    private String title;
    /**
     * Keyed by the page URL without its query string. Holds title data whose share block had a
     * non-empty share URL, so coming back to that page turns its share button on again.
     */
    private Map<String, JsTitleControlEntity.DataBean> shareDataMap = new HashMap<>();
    /**
     * Uses the same key as shareDataMap. Holds title data that set a colour or a light status bar,
     * and startLoginActivity reapplies it whenever that page is shown again.
     */
    private Map<String, JsTitleControlEntity.DataBean> titleDataMap = new HashMap<>();
    /**
     * Turned on by the first refresh event. From then on, every link loaded through
     * shouldOverrideUrlLoading gets AppUtils.getQueryString() appended.
     */
    private boolean appendTimestamp = false;
    /**
     * Invitation link data from the server. It stays null until requestInvitingUrl succeeds, and
     * both the share dialog and shareWebPage read it.
     */
    private InvitingUrlEntity.InvitingBean invitingBean;
    /**
     * Built lazily on the first onAuthCancel call and reused on later share taps.
     */
    private Dialog shareDialog;
    private RecyclerView shareRecyclerView;
    /**
     * Icons and labels for the share grid. The order must match snsPlatforms, because a clicked
     * position indexes both lists.
     */
    private List<UmengCustomEntity> shareEntries = new ArrayList<>();
    /**
     * Share targets matched by position to shareEntries. initShareEntries clears and refills it in
     * a fixed five-entry order.
     */
    public ArrayList<SnsPlatform> snsPlatforms = new ArrayList<>();
    /**
     * Shown from the share listener's onStart. dismissLoadingDialog also sets it to null, so the
     * next share creates a new one.
     */
    private LoadingDialog loadingDialog;
    //QQ分享权限
    private static final int PERMISSION_REQUEST_CODE = 0x13;
    /**
     * Set to true by onRefresh from the bridge, and to false when the dialog's QQ entry is tapped.
     * requestStoragePermission uses it to choose between the bridge's share and a plain QQ
     * web-page share, and to pick its rationale text.
     */
    private boolean pendingQqShare;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initStatusBar() {
        // Paints the status bar in the primary colour with dark icons. On API 19 and up, the
        // toolbar then grows to sit under the status bar: height is the status bar height plus
        // 44dp, and top padding is the status bar height. For example, a 72px bar with 44dp
        // converting to 132px gives a 204px toolbar.
        statusBarHelper = StatusBarHelper.with(this);
        statusBarHelper.setFitsSystemWindows(false).setStatusBarColor(R.color.colorPrimary)
                .setDarkFont(true, 0.2f).apply();
        // 根据系统版本重新设置container的高度
        if (Build.VERSION.SDK_INT >= 19) {
            int statusBarHeight = DensityUtil.getStatusBarHeight(this);
            // If the height is zero or negative, the toolbar keeps its declared height and
            // padding.
            if (statusBarHeight > 0) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mToolbar.getLayoutParams();
                layoutParams.height = statusBarHeight + DensityUtil.dp2px(this, 44);
                mToolbar.setLayoutParams(layoutParams);
                mToolbar.setPadding(0, DensityUtil.getStatusBarHeight(this), 0, 0);
            }
        }
    }

    @Override
    protected void initArgs() {

    }

    @Override
    protected void initViews() {
        registerRefreshEvent();
        title = getIntent().getStringExtra("title");
        setPageName(title);

        url = getIntent().getStringExtra("url");
        LogUtil.tag(TAG).e("url = " + url);
        mTvTitle.setText(title);
        setupToolbar(mToolbar, false, "");
        initWebSettings();
        // The bridge is exposed to page scripts as the global object Android. It is added before
        // the loadUrl call below so the first page can already see it.
        jsBridge = new WebJsInterface(this, mWebView);
        jsBridge.setCallback2(this);
        mWebView.addJavascriptInterface(jsBridge, "Android");
        mWebView.setWebViewClient(new WebViewClient() {

            // WebView控制页面
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.log("shouldOverrideUrlLoading：" + url);
                // Every link is handled here and true is returned, so the WebView never loads a
                // link by itself. Links ending in .pdf go to an external ACTION_VIEW intent. Links
                // that AppUtils.browseOffHost accepts are left to it. All others load in this
                // WebView, with the refresh query appended once appendTimestamp is on.
                if (url.endsWith(".pdf")) {
                    // 使用手机浏览器打开pdf
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } else if (!AppUtils.browseOffHost(view, url)) {
                    view.loadUrl(appendTimestamp ? url + AppUtils.getQueryString() : url);
                }
                return true;
            }

            // 在开始加载网页时调用
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtil.log("onPageStarted");
            }

            // 结束加载网页时调用
            @Override
            public void onPageFinished(WebView view, String url) {
                // A non-empty page title replaces the title from the Intent. The share button and
                // toolbar style are then synced with the URL now shown.
                super.onPageFinished(view, url);
                LogUtil.log("onPageFinished:" + url);
                if (!TextUtils.isEmpty(view.getTitle())) {
                    mTvTitle.setText(view.getTitle());
                }
                startLoginActivity();
            }

            // 网络不可用时会回调改方法
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Switches the status view to its error layout. That layout's back and retry
                // buttons are handled by the listener set at the end of initViews.
                LogUtil.tag(TAG).e("onReceivedError: ------->errorCode" + errorCode + ":" + description);
                if (mMultipleStatusView != null) {
                    mMultipleStatusView.showError();
                }
            }

            // 每次view的url变化时回调，注意其触发频率
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // The clear happens here, when the reloaded page enters history, rather than right
                // after loadUrl. That way the reloaded page is the only entry left, and back from
                // it closes the screen.
                if (clearHistoryOnNextLoad) {
                    clearHistoryOnNextLoad = false;
                    // clear
                    view.clearHistory();
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtil.tag(TAG).debug("Progress :" + newProgress);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Logs the message with its line and source, and returns true to mark it handled.
                LogUtil.tag(TAG).e("message = " + consoleMessage.message() +
                        ",lineNumber = " + consoleMessage.lineNumber() + ",sourceId = " + consoleMessage.sourceId());
                return true;
            }

            // 接收title获取网页标题信息
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Runs the same title update and startLoginActivity sync as onPageFinished, so
                // either callback brings the toolbar in line with the current URL.
                super.onReceivedTitle(view, title);
                LogUtil.log("onReceivedTitle:" + view.getUrl());
                if (!TextUtils.isEmpty(title)) {
                    mTvTitle.setText(title);
                }
                startLoginActivity();
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Shows the alert in the app's own dialog but confirms the JsResult at once. The
                // page script therefore continues without waiting for the user to close the
                // dialog.
                new AlertDialog(WebActivity.this).setMessage(message)
                        .setPositiveText("我知道了").show();
                result.confirm();
                return true;
            }
        });

        // handleTitleBean below keys its maps by getCurrentUrl, which reads the WebView's URL at
        // the time of the call. Any entries written below are keyed by whatever URL the WebView
        // reports right after this load starts.
        mWebView.loadUrl(url);
        LogUtil.tag(TAG).info("load url = " + url);
        // shareEnabled is still false here, so only a recommend.html start URL shows the share
        // button at this step.
        if (shareEnabled || url.contains("recommend.html")) {  // 邀请、分享
            mLlShare.setVisibility(View.VISIBLE);
        }

        // The two global pages get fixed toolbar, text and divider colours and a light status bar,
        // which applyTitleStyle records in titleDataMap. This data has no share block, so
        // handleTitleBean clears shareEnabled and hides the button. The page callbacks show the
        // button again through startLoginActivity, which matches these file names. Any other start
        // URL gets an empty DataBean, which resets the default colours and hides the share button.
        if (url.contains("global_index.html") || url.contains("global_invite.html")) {
            mLlShare.setVisibility(View.VISIBLE);
            JsTitleControlEntity.DataBean data = new JsTitleControlEntity.DataBean();
            data.setTitleBgColor("#000000");
            data.setTitleTxtColor("#ffffff");
            data.setDividerBgColor("#000000");
            data.setStatusWhite(true);
            handleTitleBean(data);
        } else {
            // 控制标题的显示与隐藏
            handleTitleBean(new JsTitleControlEntity.DataBean());
        }

        // tv_error_back closes the screen. tv_no_network_retry shows the content again and reloads
        // the current page.
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_error_back:
                        finish();
                        break;
                    case R.id.tv_no_network_retry:
                        mMultipleStatusView.showContent();
                        mWebView.reload();
                        break;
                }
            }
        });
    }

    // 根据当前页面更新分享按钮与标题样式
    private synchronized void
    startLoginActivity() {
        if (mWebView == null || mLlShare == null) {
            return;
        }
        // The key is the shown URL without its query string. A page reloaded with a different
        // query, such as the one appended after a refresh event, still finds its stored share and
        // title data. When the WebView reports no URL, nothing changes.
        String currentUrl = getCurrentUrl();
        if (!TextUtils.isEmpty(currentUrl)) {
            // When any page has registered share data, the flag is true only if this page has an
            // entry. When shareDataMap is empty, the flag keeps the value handleTitleBean last
            // set.
            if (shareDataMap.size() > 0) {
                shareEnabled = false;
                JsTitleControlEntity.DataBean dataBean = shareDataMap.get(currentUrl);
                if (dataBean != null) shareEnabled = true;
            }
            if (titleDataMap.size() > 0) {
                JsTitleControlEntity.DataBean dataBean = titleDataMap.get(currentUrl);
                if (dataBean != null) applyTitleStyle(dataBean);
            }
            //针对没有分享 的页面
            if (shareEnabled || currentUrl.contains("recommend.html")
                    || currentUrl.contains("global_invite.html")
                    || currentUrl.contains("global_index.html")) {
                // The button shows for pages with share data and for the three pages matched by
                // file name. All other pages hide it.
                mLlShare.setVisibility(View.VISIBLE);
            } else {
                mLlShare.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void initData() {

    }

    /**
     * No presenter is used. This screen calls RetrofitHelper and the bridge directly.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private void initWebSettings() {
        // Runs before the bridge and clients are attached and before the first loadUrl, so these
        // settings apply from the first page on.
        WebSettings settings = mWebView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setDomStorageEnabled(true);
        // The app cache is capped at 1024 * 1024 * 8 = 8,388,608 bytes. Its folder sits under the
        // shared DCIM directory on external storage.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        settings.setAppCacheEnabled(true);
        String appCachePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "crf" + File.separator + "jsLs";
        settings.setAppCachePath(appCachePath);
        settings.setDatabaseEnabled(true);
        //设置此属性，可任意比例缩放 (html自适应屏幕)
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.supportMultipleWindows();
        settings.setAllowFileAccess(true);
        settings.setNeedInitialFocus(true);
        //支持js,弹窗
        settings.setJavaScriptEnabled(true);
        // 设置允许JS弹窗
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);

        // The cache mode is chosen once, when the screen is built. A later connectivity change
        // only swaps the status view in onConnectionChanged and does not change this mode.
        if (NetworkUtil.isNetworkConnected(this)) {
            // 有网络的时候，不使用缓存，直接从网络获取
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            // 没有网络的时候，优先从本地获取缓存
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // 设置页面自动播放视频
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

    }

    @OnClick({R.id.img_back_l, R.id.iv_share_l})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_l:
                goBackOrFinish();
                break;
            case R.id.iv_share_l:
                if (mWebView.getUrl().contains("global_index.html") || mWebView.getUrl().contains("global_invite.html")) {
                    callJsShare();
                } else {
                    if (shareEnabled) {
                        JsShareEntity shareEntity = new JsShareEntity();
                        String url = getCurrentUrl();
                        if (!TextUtils.isEmpty(url)) {
                            shareEntity.setData(shareDataMap.get(url).getIsShare());
                            jsBridge.showShare(new com.google.gson.Gson().toJson(shareEntity));
                        }
                    } else if (invitingBean != null && !TextUtils.isEmpty(invitingBean.getInvitingHtml())) {
                        onAuthCancel();
                    } else {
                        this.requestInvitingUrl();
                    }
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same path as the toolbar back button and is always
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackOrFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        onAuthSuccess();
        UMShareAPI.get(this).release();
        if (statusBarHelper != null) {
            statusBarHelper.release();
        }
        super.onDestroy();
    }

    /**
     * Detaches the WebView from its parent, stops loading, turns JavaScript off, clears history
     * and views, then destroys it. Anything thrown by destroy() is logged, not rethrown. The
     * WebView cannot be used afterwards; in this class it is called from onDestroy.
     */
    public void onAuthSuccess() {
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            try {
                mWebView.destroy();
            } catch (Throwable ex) {
                LogUtil.tag(TAG).e(ex);
            }
        }
    }

    @Override
    protected void onConnectionChanged(boolean isConnected) {
        super.onConnectionChanged(isConnected);
        // Only the status view changes here. The page is not reloaded until the user taps retry.
        if (isConnected) {
            mMultipleStatusView.showContent();
        } else {
            mMultipleStatusView.showNoNetwork();
        }
    }

    private void goBackOrFinish() {
        // The start URL, not the current one, decides the first case: screens opened on aboutus,
        // advantage or risk pages close at once. Otherwise the WebView steps back through its
        // history, except that a global_invite.html page with history closes the screen. With no
        // history, the screen closes.
        if (url.endsWith("aboutus.html") || url.endsWith("advantage.html") || url.endsWith("risk.html")) {
            finish();
        } else if (mWebView.canGoBack()) {
            if (mWebView.getUrl().contains("global_invite.html")) {
                finish();
            } else {
                mWebView.goBack();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to UMShareAPI only while the share button is visible.
        if (mLlShare.getVisibility() == View.VISIBLE) {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    private void requestInvitingUrl() {
        // Fetches the invitation link for the current account's customer uid. On success it stores
        // the link in invitingBean and in the saved account, then opens the share dialog. A
        // failing HTTP status only shows its message as a toast.
        RetrofitHelper.getInstance().fetchInvitingUrl(AppPrefs.getInstance().getCurrentAccount().getCustomerUid(), this, new BaseSubscriber<InvitingUrlEntity>(this, true) {
            @Override
            protected void onSuccess(InvitingUrlEntity data) {
                invitingBean = data.getData();
                UserAccount account = AppPrefs.getInstance().getCurrentAccount();
                account.setInvitingHtml(data.getData().getInvitingHtml());
                AppPrefs.getInstance().setCurrentAccount(account);
                onAuthCancel();
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                ToastUtil.show(status.getMessage());
            }
        });
    }

    public void onAuthCancel() {
        // Does nothing unless an invitation link exists. The first call builds the dialog, grid
        // and click handling; later calls only show it. SMS, MORE and QQ, and the WEIXIN targets
        // when the app is missing, are finished inside their own branches. WEIXIN with the app
        // installed falls through to shareWebPage and then closes the dialog.
        if (!TextUtils.isEmpty(invitingBean.getInvitingHtml())) {
            if (shareDialog == null) {
                initShareEntries();
                shareDialog = new Dialog(this, R.style.Translucent_NoTitle);
                View root = View.inflate(this, R.layout.umeng_share_custom_dialog, null);
                shareRecyclerView = (RecyclerView) root.findViewById(R.id.umeng_share_custom_dialog_list);
                root.findViewById(R.id.umeng_share_custom_dialog_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareDialog.dismiss();
                    }
                });
                // Four columns, so the five entries form one full row of four plus a second row
                // with one.
                GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
                shareRecyclerView.setLayoutManager(layoutManager);
                shareRecyclerView.setNestedScrollingEnabled(false);
                final UmengShareCustomAdapter adapter = new UmengShareCustomAdapter(R.layout.umeng_share_custom_dialog_item, shareEntries);
                shareRecyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // A tap that AppUtils.isFastClick reports as a rapid repeat is ignored.
                        if (AppUtils.isFastClick()) return;
                        // The position indexes snsPlatforms, which initShareEntries fills in the
                        // same order as the displayed shareEntries.
                        SHARE_MEDIA media = snsPlatforms.get(position).mPlatform;
                        boolean handled = false;
                        if (media == SHARE_MEDIA.SMS) {
                            final String message = getResources().getString(R.string.umeng_share_friend_recommendation_title_sms)
                                    + getResources().getString(R.string.umeng_share_friend_recommendation_content)
                                    + invitingBean.getInvitingHtml();
                            // The SMS text uses the server's name, content and link only when both
                            // name and content are non-empty. Otherwise it uses the title and
                            // content string resources followed by the link.
                            String msg = !TextUtils.isEmpty(invitingBean.getName()) && !TextUtils.isEmpty(invitingBean.getContent()) ?
                                    invitingBean.getName() + invitingBean.getContent() + invitingBean.getInvitingHtml() : message;
                            new ShareAction(WebActivity.this)
                                    .withText(msg)
                                    .setPlatform(media)
                                    .setCallback(shareListener)
                                    .share();
                            dismissShareDialog();
                            handled = true;
                        } else if (media == SHARE_MEDIA.WEIXIN || media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                            boolean isInstall = UMShareAPI.get(WebActivity.this).isInstall(WebActivity.this, SHARE_MEDIA.WEIXIN);
                            if (!isInstall) {
                                ToastUtil.show("您未安装微信客户端，请安装后再分享");
                                handled = true;
                            }
                        } else if (media == SHARE_MEDIA.QQ) {
                            boolean isInstall = UMShareAPI.get(WebActivity.this).
                                    isInstall(WebActivity.this, SHARE_MEDIA.QQ);
                            // QQ shares only after the storage permission check. pendingQqShare is
                            // cleared so that requestStoragePermission shares the web page itself
                            // rather than calling the bridge. Without the app, the handler returns
                            // and the dialog stays open.
                            if (isInstall) {
                                pendingQqShare = false;
                                requestStoragePermission();

                                handled = true;
                            } else {
                                ToastUtil.show("您未安装QQ客户端，请安装后再分享");
                                return;
                            }

                        } else if (media == SHARE_MEDIA.MORE) {
                            // Copies the invitation link to the clipboard as plain text instead of
                            // sharing it.
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            clipboard.setPrimaryClip(ClipData.newPlainText("", invitingBean.getInvitingHtml()));
                            ToastUtil.show("复制成功");
                            dismissShareDialog();
                            handled = true;
                        }
                        if (handled) {
                            return;
                        }
                        shareWebPage(media);
                        dismissShareDialog();
                    }
                });

                // The dialog fills the screen width, sits at the bottom, closes on an outside
                // touch and uses the InvestDetails window animation.
                shareDialog.setContentView(root);
                shareDialog.setCanceledOnTouchOutside(true);
                Window window = shareDialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                window.setWindowAnimations(R.style.InvestDetails);
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.BOTTOM;
                window.setAttributes(lp);
            }
            shareDialog.show();
        }
    }


    private void initShareEntries() {
        // The icon, label and platform lists each have five entries, and their orders must match,
        // because a grid position picks the display entry and the share target by the same index.
        // Both lists are cleared first, so calling this again does not add duplicates.
        int[] iconRes = new int[]{R.drawable.umeng_socialize_wechat, R.drawable.umeng_socialize_wxcircle,
                R.drawable.umeng_socialize_qq, R.drawable.umeng_socialize_sms, R.drawable.umeng_socialize_copyurl};
        String[] textRes = new String[]{getString(R.string.umeng_socialize_text_weixin_key), getString(R.string.umeng_socialize_text_weixin_circle_key),
                getString(R.string.umeng_socialize_text_qq_key), getString(R.string.umeng_socialize_sms), "复制链接"};
        snsPlatforms.clear();
        snsPlatforms.add(SHARE_MEDIA.WEIXIN.toSnsPlatform());
        snsPlatforms.add(SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform());
        snsPlatforms.add(SHARE_MEDIA.QQ.toSnsPlatform());
        snsPlatforms.add(SHARE_MEDIA.SMS.toSnsPlatform());
        snsPlatforms.add(SHARE_MEDIA.MORE.toSnsPlatform());
        shareEntries.clear();
        for (int i = 0; i < iconRes.length; i++) {
            shareEntries.add(new UmengCustomEntity(iconRes[i], textRes[i]));
        }
    }

    @Override
    protected void onStop() {
        // Releases the bridge and drops the loading dialog every time the screen stops. A loading
        // dialog shown when a share began is therefore gone once another app comes to the front.
        super.onStop();
        if (jsBridge != null) {
            jsBridge.release();
        }
        dismissLoadingDialog();
    }

    //显示分享进度条
    private void showLoadingDialog() {
        // Reuses one dialog and shows it only when it is not already showing, so repeated onStart
        // callbacks do not stack dialogs.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    //隐藏分享进度条
    private void hideLoadingDialog() {
        // Dismisses the dialog but keeps the instance for reuse, unlike dismissLoadingDialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void dismissLoadingDialog() {
        // The instance is dropped only when it was showing. A hidden instance is kept.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void dismissShareDialog() {
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    @AfterPermissionGranted(PERMISSION_REQUEST_CODE)
    private void requestStoragePermission() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            LogUtil.tag(TAG).debug("hasPermissions:" + pendingQqShare);
            if (pendingQqShare) {
                jsBridge.shareWithPermission();
            } else {
                shareWebPage(SHARE_MEDIA.QQ);
                dismissShareDialog();
            }

        } else {
            String message = "为了能让您使用QQ分享，请您开启隐私中的读写存储权限";
            if (pendingQqShare && jsBridge != null && jsBridge.getShareMode() == 1) {
                message = "为了能让您成功保存图片，请您开启隐私中的读写存储权限";
            }
            EasyPermissions.requestPermissions(this, message,
                    PERMISSION_REQUEST_CODE, perms);
        }
    }

    private void shareWebPage(SHARE_MEDIA media) {
        // Shares invitingBean's link as a web card with a PNG thumbnail from a bundled icon. Title
        // and description come from the server only when both name and content are non-empty;
        // otherwise they come from string resources. invitingBean must already be loaded before
        // this is called.
        String title = getResources().getString(R.string.umeng_share_friend_recommendation_title);
        String content = getResources().getString(R.string.umeng_share_friend_recommendation_content);
        if (!TextUtils.isEmpty(invitingBean.getName()) && !TextUtils.isEmpty(invitingBean.getContent())) {
            title = invitingBean.getName();
            content = invitingBean.getContent();
        }
        UMWeb web = new UMWeb(invitingBean.getInvitingHtml());
        web.setTitle(title);
        UMImage image = new UMImage(this, R.mipmap.umeng_share_icon);
        image.compressFormat = Bitmap.CompressFormat.PNG;
        web.setThumb(image);
        web.setDescription(content);
        new ShareAction(WebActivity.this).
                withMedia(web)
                .setPlatform(media)
                .setCallback(shareListener)
                .share();

    }

    private void showPermissionSettingsDialog() {
        // Opened from onPermissionsDenied. It picks its message from the bridge's share mode
        // alone, without the pendingQqShare check used in requestStoragePermission. Its positive
        // button opens the app settings through AppUtils.
        String message = "为了能让您使用QQ分享，请您开启隐私中的读写存储权限";
        if (jsBridge != null && jsBridge.getShareMode() == 1) {
            message = "为了能让您成功保存图片，请您开启隐私中的读写存储权限";
        }
        new AlertDialog(this).setMessage(message)
                .setPositiveText("去设置")
                .setNegativeText("取消")
                .setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.openSettings(WebActivity.this);
                    }
                }).show();
    }

    /**
     * 自定义分享回调
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            showLoadingDialog();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // WEIXIN_FAVORITE is matched by enum name and gets a saved toast. Any other platform
            // outside the listed set, which includes SMS and MORE, gets a success toast. The
            // loading dialog is left as it is here.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                ToastUtil.show(platform + " 收藏成功");
            } else {
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST
                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                    ToastUtil.show("分享成功");
                    Log.i("success", "onResult: " + "分享成功");
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // An error from a platform outside the listed set closes the loading dialog and shows
            // a failure toast. Listed platforms, SMS included, leave the dialog open.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST
                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE
                    ) {
                dismissLoadingDialog();
                ToastUtil.show("分享失败");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Uses the same set as onError except that SMS is missing, so cancelling an SMS share
            // does close the loading dialog.
            if (platform != SHARE_MEDIA.MORE
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST
                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                dismissLoadingDialog();
                Log.i("onCancel", "onCancel: " + "取消分享");
            }
        }
    };

    private void callJsShare() {
        // Calls the page's global clickShareIcon function. Below KitKat, where evaluateJavascript
        // does not exist, it goes through a javascript: URL. From KitKat on it uses
        // evaluateJavascript, which also logs the returned value.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            LogUtil.log("此处为 js 返回的结果---");
            mWebView.loadUrl("javascript:clickShareIcon()");
        } else {
            mWebView.evaluateJavascript("javascript:clickShareIcon()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    logJsResult(value);
                }

                public void logJsResult(String input) {
                    LogUtil.log("此处为 js 返回的结果---" + input);
                }
            });

        }
    }

    @Override
    public void onTitleControlLoaded(JsTitleControlEntity.DataBean data) {
        handleTitleBean(data);
    }

    @Override
    public void onRefresh() {
        pendingQqShare = true;
    }

    @Override
    public void onLoadFailed() {

    }

    public void handleTitleBean(JsTitleControlEntity.DataBean data) {
        // Applies the style first. Share data is stored under the current URL key only when the
        // data has a share block with a non-empty share URL and the key is non-empty; if the key
        // is empty, nothing changes. With no share block, shareEnabled is cleared and the button
        // hidden, but any entry already stored for the URL stays in shareDataMap.
        applyTitleStyle(data);
        if (data.getIsShare() != null &&
                !TextUtils.isEmpty(data.getIsShare().getShareUrl())) {
            String key = getCurrentUrl();
            if (!TextUtils.isEmpty(key)) {
                shareDataMap.put(key, data);
                shareEnabled = true;
                mLlShare.setVisibility(View.VISIBLE);
            }

        } else {
            shareEnabled = false;
            mLlShare.setVisibility(View.GONE);
        }
    }

    private void applyTitleStyle(JsTitleControlEntity.DataBean data) {
        // Each colour string goes through Color.parseColor, which throws IllegalArgumentException
        // on a value it cannot parse. An empty value restores the default icon, text, divider or
        // white toolbar. needMark becomes true for a light status bar or any colour set, and only
        // then is the data stored under the current URL, so a default style is never recorded.
        boolean needMark = false;
        boolean lightMode = data.isStatusWhite();
        LogUtil.log("-----" + new com.google.gson.Gson().toJson(data));
        // A light status bar calls setDarkFont(false, 0f). Otherwise it uses the same
        // setDarkFont(true, 0.2f) as initStatusBar.
        if (lightMode) {
            statusBarHelper.setDarkFont(false, 0f).apply();
            needMark = true;
        } else {
            statusBarHelper.setDarkFont(true, 0.2f).apply();
        }
        String titleTxtColor = data.getTitleTxtColor();
        String titleBgColor = data.getTitleBgColor();
        String dividerColor = data.getDividerBgColor();

        if (!TextUtils.isEmpty(titleTxtColor)) {
            mImgBack.setImageDrawable(SvgUtils.getTintedDrawable(this, R.drawable.ic_svg_back, Color.parseColor(titleTxtColor)));
            mIvShare.setImageDrawable(SvgUtils.getTintedDrawable(this, R.drawable.ic_svg_share, Color.parseColor(titleTxtColor)));
            mTvTitle.setTextColor(Color.parseColor(titleTxtColor));
            needMark = true;
        } else {
            mImgBack.setImageDrawable(SvgUtils.getDrawable(this, R.drawable.ic_svg_back));
            mIvShare.setImageDrawable(SvgUtils.getDrawable(this, R.drawable.ic_svg_share));
            mTvTitle.setTextColor(Color.parseColor("#333333"));
        }


        if (!TextUtils.isEmpty(dividerColor)) {
            mIvDivider.setBackgroundColor(Color.parseColor(dividerColor));
            needMark = true;
        } else {
            mIvDivider.setBackgroundResource(R.color.colorToolbarDivider);
        }

        if (!TextUtils.isEmpty(titleBgColor)) {
            needMark = true;
            mToolbar.setBackgroundColor(Color.parseColor(titleBgColor));
        } else {
            mToolbar.setBackgroundResource(R.color.colorWhite);
        }

        String key = getCurrentUrl();

        if (needMark && !TextUtils.isEmpty(key)) {
            titleDataMap.put(key, data);
            LogUtil.log("mTitleList.size():" + titleDataMap.size());
        }


    }

    public String getUrl() {
        // Returns the start URL from the Intent, query string included, not the page currently
        // shown.
        return url;
    }

    private void registerRefreshEvent() {
        // Listens on RxBus for RefreshWebEvent while bindLifecycle keeps the subscription. A
        // non-empty event URL loses its query string and gets AppUtils.getQueryString() appended;
        // for example, a.html?x=1 becomes a.html plus that query. Because the check is > 0, a '?'
        // at index 0 is not cut. If the WebView has history it goes back before loading; otherwise
        // the next history update clears the history. appendTimestamp then stays on for later
        // links.
        RxBus.getInstance().toObservable(RefreshWebEvent.class)
                .compose(bindLifecycle())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        handleRefreshEvent((RefreshWebEvent) o);
                    }

                    public void handleRefreshEvent(RefreshWebEvent rwe) {
                        if (!TextUtils.isEmpty(rwe.getmWebUrl())) {
                            String urlString = rwe.getmWebUrl();
                            if (urlString.indexOf("?") > 0) {
                                urlString = urlString.substring(0, urlString.indexOf("?"));
                            }
                            urlString = urlString + AppUtils.getQueryString();
                            if (mWebView.canGoBack()) {
                                mWebView.goBack();
                            } else {
                                clearHistoryOnNextLoad = true;
                            }
                            appendTimestamp = true;
                            mWebView.loadUrl(urlString);
                        }
                    }
                });
    }

    private String getCurrentUrl() {
        // Returns null when the WebView is missing or reports no URL. Otherwise it returns
        // everything before the first '?', so p.html?t=1 gives p.html. Both maps and
        // startLoginActivity use this value as their key.
        String currentUrl = null;
        if (mWebView == null) return currentUrl;
        String temp = mWebView.getUrl();
        if (!TextUtils.isEmpty(temp)) {
            currentUrl = temp;
            if (currentUrl.indexOf("?") >= 0) {
                currentUrl = currentUrl.substring(0, currentUrl.indexOf("?"));
            }
        }
        return currentUrl;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to EasyPermissions. It calls onPermissionsGranted or
        // onPermissionsDenied, and on a grant it reruns the method marked AfterPermissionGranted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * Left empty because the granted path runs through requestStoragePermission's
     * AfterPermissionGranted annotation.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showPermissionSettingsDialog();
    }
}
