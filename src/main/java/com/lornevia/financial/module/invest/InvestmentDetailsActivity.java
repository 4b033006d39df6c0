/*
 * Shows one investment product and drives buying it. The product detail is fetched by contract
 * prefix, and only then is the H5 detail page loaded into the WebView. Buying or transferring
 * happens in a bottom dialog that takes an amount, a coupon and agreement consent. A buy click
 * goes through login and account checks, then a user-info load, then an optional coupon-list load,
 * and finally `showInvestDialog`. Confirming posts the request through `InvestSharePresenter`,
 * whose results come back through the `InvestDetailView` callbacks. `pageStyle` 1 switches the
 * whole flow to transfer mode. RxBus events and a sale countdown keep the balance, the page and
 * the button labels current.
 */
package com.lornevia.financial.module.invest;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.account.UserAccount;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.callback.TitleControlCallback;
import com.lornevia.financial.callback.VoidCallback;
import com.lornevia.financial.config.AppConstants;
import com.lornevia.financial.entity.AccountQueryEntity;
import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.entity.CouponEntity;
import com.lornevia.financial.entity.CouponListEntity;
import com.lornevia.financial.entity.HomeEntity;
import com.lornevia.financial.entity.InvestDetailsEntity;
import com.lornevia.financial.entity.JsTitleControlEntity;
import com.lornevia.financial.entity.LimitQuotaEntity;
import com.lornevia.financial.entity.ProtocolEntity;
import com.lornevia.financial.entity.UserInfoEntity;
import com.lornevia.financial.entity.event.RefreshAssetsEvent;
import com.lornevia.financial.entity.event.RefreshAssetsFromHomeEvent;
import com.lornevia.financial.entity.event.RefreshHomeStatusEvent;
import com.lornevia.financial.entity.event.RefreshInvestmentListEvent;
import com.lornevia.financial.entity.event.RefreshMyInvestmentEvent;
import com.lornevia.financial.entity.event.RefreshUserInfoEvent;
import com.lornevia.financial.entity.event.RefreshWebEvent;
import com.lornevia.financial.entity.event.ReservationTransferSuccessEvent;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.invest.view.InvestDetailView;
import com.lornevia.financial.module.invest.presenter.InvestSharePresenter;
import com.lornevia.financial.module.login.LoginActivity;
import com.lornevia.financial.module.mine.account.AssociatedAccountActivity;
import com.lornevia.financial.module.mine.account.OpenAccountActivity;
import com.lornevia.financial.module.mine.investment.autoinvest.CommonResultActivity;
import com.lornevia.financial.module.mine.investment.reservations.ReservationTransferSuccessActivity;
import com.lornevia.financial.module.web.WebActivity;
import com.lornevia.financial.module.web.WebJsInterface;
import com.lornevia.financial.util.AmountFormatUtils;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.CountDownHelper;
import com.lornevia.financial.util.DateUtil;
import com.lornevia.financial.util.EventTracker;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.MoneyUtils;
import com.lornevia.financial.util.NetworkUtil;
import com.lornevia.financial.util.SpanUtil;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.widget.MultipleStatusView;
import com.lornevia.financial.widget.dialog.AlertDialog;
import com.lornevia.financial.widget.dialog.InvestConfirmDialog;
import com.lornevia.financial.widget.dialog.LoadingDialog;
import com.lornevia.financial.widget.dialog.RiskAssessmentDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.umeng.socialize.UMShareAPI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the presenter's view, as the countdown listener and as the permission callback receiver,
 * so results from all three sources land as methods on this activity.
 */
public class InvestmentDetailsActivity extends BaseActivity implements View.OnClickListener, InvestDetailView, CountDownHelper.CountDownListener, pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {

    @BindView(R.id.invest_details_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.invest_details_title)
    TextView mTvTitle;
    /**
     * Toolbar button that opens the buy flow. Its label is rewritten for transfer mode, for a full
     * plan and on every countdown tick.
     */
    @BindView(R.id.invest_details_buy)
    TextView buyShowDialog;
    @BindView(R.id.invest_details_share)
    ImageView mIvShareImg;


    @BindView(R.id.multipleStatusView)
    MultipleStatusView mMultipleStatusView;
    private static final String TAG = "InvestmentDetailsActivi";

    @BindView(R.id.invest_details_webview)
    WebView webView;

    /**
     * Views inside the buy dialog stay null until `showInvestDialog` first inflates it. Code that
     * touches them (`refreshBalance`, `updateBuyButton`, `resetCoupon`) therefore needs the dialog
     * to have been built.
     */
    private TextView tvRateOfReturn;
    private TextView tvDate;
    private TextView tvBalance;
    private TextView tvCouponName;
    private LinearLayout llCoupon;
    private ImageView ivAgreementImg;
    private TextView tvAgreementContent;
    private TextView tvTransferMode;
    private TextView tvAnticipatedIncome;
    private EditText etAmount;
    private TextView btnBuy;
    private LinearLayout llAmountInput;
    /**
     * Request code for `CouponActivity`, matched again in `onActivityResult`.
     */
    private int couponRequestCode = 102;
    /**
     * Non-null only while a sale countdown runs. `onFinish` sets it back to null, and
     * `showInvestDialog` disables buying while it is set.
     */
    private CountDownHelper saleCountdown;
    /**
     * Selected coupon id. It starts at 0, and -1 means no coupon. `submitInvest` sends it only
     * when it is >= 0, so the initial 0 is sent but a reset coupon is not.
     */
    private int giftDetailId = 0;

    /**
     * Fixed amount passed in by the exclusive-plan entry. It is shown and entered as yuan in the
     * dialog.
     */
    private long investAmount;
    /**
     * Null until `onInvestDetailsLoaded`. `onClick` ignores every click and `showInvestDialog`
     * returns early while it is null.
     */
    private InvestDetailsEntity.DataBean product;
    private LoadingDialog loadingDialog;

    private boolean fromAutoSwitchInvest;
    /**
     * Set just before loading the root URL and consumed in `doUpdateVisitedHistory`, so the
     * history is wiped once the new root page is committed.
     */
    private boolean needClearHistory = false;
    /**
     * True once the root page (no back history) has finished loading, false when a sub page
     * reports a title.
     */
    private boolean isAtRootPage = false;
    /**
     * Gates `onUserInfoLoaded`, so only a load started by the buy button continues into the coupon
     * and dialog flow. Background refreshes leave it false.
     */
    private boolean awaitingUserInfo = false;
    /**
     * Quota already used by the user. It is added to the entered amount when checking the
     * risk-level cap.
     */
    private LimitQuotaEntity limitQuota;

    /**
     * Page mode from the intent. 1 is the transfer flow; any other value is a normal purchase. The
     * share button appears only for 0.
     */
    private int pageStyle;
    /**
     * Coupons the user can use. They are filled by `onCouponListLoaded` and scanned by
     * `chooseCoupon`.
     */
    private List<CouponListEntity.DataBean> couponList = new ArrayList<>();
    private List<ProtocolEntity> protocolList;
    private String contractPrefix;
    /**
     * Root H5 URL, built in `initData` but loaded only after the product detail arrives.
     */
    private String webUrl;

    private ClassicsHeader header;
    private boolean fromExclusivePlan = false;

    /**
     * Returns `newPresenter()` so a subclass can swap the presenter. Every cast in this class
     * assumes the result is an `InvestSharePresenter`.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @BindView(R.id.content_view)
    SmartRefreshLayout swipeLayout;

    /**
     * Built once and reused for the life of the activity. Being non-null means all dialog views
     * exist, which the asset-refresh handlers rely on.
     */
    private Dialog investDialog = null;
    /**
     * Agreement checkbox state. Because the dialog is reused, a tick survives closing and
     * reopening it.
     */
    private boolean agreementChecked = false;

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0);
    }

    /**
     * Obtained when the dialog is first built; `hideKeyboard` needs it.
     */
    private InputMethodManager inputMethodManager;


    @Override
    protected int getLayoutId() {
        // The page name is registered here because the base class asks for the layout id during
        // setup.
        setPageName("产品详情Activity");
        return R.layout.activity_investment_details;
    }

    @Override
    public void resetState() {

    }

    @Override
    public void subscribeConnectionChange() {

    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(message);
    }

    /**
     * Subscribes to the bus events, sets up the toolbar and pull-to-refresh, then configures the
     * WebView. The toolbar's back arrow uses the same logic as the hardware back key.
     */
    @Override
    protected void initViews() {
        subscribeAssetsRefresh();
        subscribeAssetsFromHomeRefresh();
        subscribeWebRefresh();
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_back_black);
        mToolbar.setTitle("");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAuthSuccess();
            }
        });

        header = new ClassicsHeader(this);
        //刷新动画版式
        header.setSpinnerStyle(SpinnerStyle.Translate);
        swipeLayout.setRefreshHeader(header);
        swipeLayout.setEnableLoadmore(false);
        // Pull-to-refresh reloads the web page. The spinner is closed after 200 ms no matter how
        // long the page takes.
        swipeLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                webView.reload();
                swipeLayout.finishRefresh(200);
                header.setLastUpdateTime(new Date());
            }
        });

        // The error view has two buttons: back closes the page, and retry shows content again and
        // reloads the WebView.
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_error_back:
                        finish();
                        break;
                    case R.id.tv_no_network_retry:
                        mMultipleStatusView.showContent();
                        webView.reload();
                        break;
                }
            }
        });
        setupWebView();
    }

    /**
     * Reads the launch extras and starts the background loads. The product detail load is the one
     * that later triggers the web page load.
     */
    @Override
    protected void initData() {
        pageStyle = getIntent().getIntExtra("pageStyle", 0);
        contractPrefix = getIntent().getStringExtra("contractPrefix");
        fromExclusivePlan = getIntent().getBooleanExtra("fromExclusivePlan", false);
        fromAutoSwitchInvest = getIntent().getBooleanExtra("fromAutoSwitchInvest", false);

        // In transfer mode the toolbar button is relabeled unless this is the automatic switch
        // flow. Risk caps and quota are only needed for normal purchases.
        if (pageStyle == 1) {
            if (!fromAutoSwitchInvest) {
                buyShowDialog.setText("预约转投");
            }
        } else {
            // 3600000 ms is one hour. The cached risk caps are reused within that hour unless the
            // cache is empty.
            if ((System.currentTimeMillis() - AppPrefs.getInstance().getRiskLimitCashUpdataTime()) > 3600000) {
                //超过一个小时,请求一下
                ((InvestSharePresenter) presenter).loadHomeData(this);
            } else {
                //风险上限金额
                riskLimitCashList = AppPrefs.getInstance().getRiskLimitCash();
                if (riskLimitCashList == null || riskLimitCashList.size() == 0) {
                    ((InvestSharePresenter) presenter).loadHomeData(this);
                }
            }
            // Quota is only fetched for a logged-in account whose status is "2".
            if (AppPrefs.getInstance().getBoolen(AppPrefs.getInstance().IS_LOGIN) &&
                    TextUtils.equals("2",
                            AppPrefs.getInstance().getCurrentAccount().getAccountStatus())) {
                ((InvestSharePresenter) presenter).loadLimitQuota(this);
            }
        }


        //把用户信息存在sp中，然后在登陆完成之后跟新一下用户的信息。
        if (AppPrefs.getInstance().getBoolen(AppPrefs.getInstance().IS_LOGIN)) {
            // 1800000 ms is 30 minutes. Cached user info older than that is refreshed, with
            // `awaitingUserInfo` false so the reply only updates data and opens no dialog.
            if (System.currentTimeMillis() - AppPrefs.getInstance().getCurrentAccountUpdateTime()
                    > 1800000L) {
                awaitingUserInfo = false;

                ((InvestSharePresenter) presenter)
                        .loadUserInfo(this, AppPrefs.getInstance().getCurrentAccount()
                                .getUserId());
            }
        }

        // With no braces, only the amount read depends on `fromExclusivePlan`; the detail load on
        // the next line always runs.
        if (fromExclusivePlan)
            investAmount = getIntent().getLongExtra("investAmount", 0);
        ((InvestSharePresenter) presenter).loadInvestDetail(this, contractPrefix);

        // Built here but loaded in `onInvestDetailsLoaded`, so `product` is set by the time the
        // root page finishes.
        webUrl = AppConstants.H5_URL + AppUtils.getQueryString() +
                "&contractPrefix=" + contractPrefix;
        LogUtil.tag(TAG).debug("webView url = " + webUrl);


    }

    /**
     * Factory used by `createPresenter`; it can be overridden to supply another
     * `InvestSharePresenter`.
     */
    protected InvestSharePresenter newPresenter() {
        return new InvestSharePresenter();
    }

    /**
     * Detaches the WebView from its parent before stopping and destroying it. JavaScript is turned
     * off and history cleared first. `destroy` sits inside a catch so a throw is only logged and
     * `onDestroy` still completes.
     */
    public void destroyWebView() {
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable ex) {
                LogUtil.tag(TAG).e(ex);
            }
        }
    }

    /**
     * Releases the WebView, the share SDK, both dialogs and the countdown before the base
     * teardown. Cancelling the countdown stops ticks from reaching views after destruction.
     */
    @Override
    public void onDestroy() {
        destroyWebView();
        UMShareAPI.get(this).release();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        dismissInvestDialog();
        if (saleCountdown != null) {
            saleCountdown.cancel();
        }
        super.onDestroy();
    }

    /**
     * Swaps between the content and the no-network view as connectivity changes.
     */
    @Override
    protected void onConnectionChanged(boolean currentConnectionStatus) {
        super.onConnectionChanged(currentConnectionStatus);
        if (currentConnectionStatus) {
            mMultipleStatusView.showContent();
        } else {
            mMultipleStatusView.showNoNetwork();
        }
    }

    /**
     * Rx事件订阅回调
     */
    private void subscribeAssetsRefresh() {
        RxBus.getInstance().toObservable(RefreshAssetsEvent.class).compose(bindLifecycle())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object e) {
                        onEvent((RefreshAssetsEvent) e);
                    }

                    public void onEvent(RefreshAssetsEvent event) {
                        if (investDialog != null) {
                            refreshBalance();
                            updateBuyButton();
                        }
                    }
                });
    }

    /**
     * Rx事件订阅回调
     */
    private void subscribeAssetsFromHomeRefresh() {
        // Same handling as `subscribeAssetsRefresh`, for balance refreshes raised from the home
        // screen.
        RxBus.getInstance().toObservable(RefreshAssetsFromHomeEvent.class).compose(bindLifecycle()).
                subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object e) {
                        onEvent((RefreshAssetsFromHomeEvent) e);
                    }

                    public void onEvent(RefreshAssetsFromHomeEvent event) {
                        if (investDialog != null) {
                            refreshBalance();
                            updateBuyButton();
                        }
                    }
                });
    }

    /**
     * Reloads the root product page with its history cleared, and refetches the quota when the
     * account status is "2".
     */
    private void subscribeWebRefresh() {
        RxBus.getInstance().toObservable(RefreshWebEvent.class).compose(bindLifecycle())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object e) {
                        onEvent((RefreshWebEvent) e);
                    }

                    public void onEvent(RefreshWebEvent event) {
                        String url = AppConstants.H5_URL + AppUtils.getQueryString() +
                                "&contractPrefix=" + contractPrefix;
                        needClearHistory = true;
                        webView.loadUrl(url);
                        if (TextUtils.equals("2",
                                AppPrefs.getInstance().getCurrentAccount()
                                        .getAccountStatus())) {
                            ((InvestSharePresenter) presenter).loadLimitQuota(InvestmentDetailsActivity.this);
                        }
                    }
                });
    }

    /**
     * Attaches this activity as the presenter's view so the `InvestDetailView` callbacks arrive
     * here.
     */
    @Override
    protected void initArgs() {
        ((InvestSharePresenter) presenter).attachView(this);


    }


    /**
     * 根据判断是否在首页，来决定点击返回键之后的处理方式
     */
    public void onAuthSuccess() {
        if (webView == null) {
            exitPage();
        }
        if (webView.canGoBack()) {
            // Splitting on "?" compares only the path, so query parameters do not hide a match.
            if (webView.getUrl().split("\\?")[0].endsWith("evaluating_tm.html")) {
                // The only listener attached is on the positive button. It returns to the product
                // root through `onAuthCancel`.
                new AlertDialog(this).setMessage("本次风险能力测评还未完成，退出后将不会保存当前进度，确定退出？")
                        .setDialogCancelable(false)
                        .setPositiveText("继续").setNegativeText("退出").setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAuthCancel();
                    }
                }).show();
            } else if (webView.getUrl().split("\\?")[0].endsWith("evaluating_result.html") ||
                    webView.getUrl().split("\\?")[0].endsWith("evaluating.html")) {
                if (AppPrefs.getInstance().getBoolen(AppPrefs.getInstance().IS_LOGIN)) {
                    RxBus.getInstance().post(new RefreshUserInfoEvent());
                }
                onAuthCancel();
            } else {
                webView.goBack();
            }
        } else {
            exitPage();
        }
    }

    /**
     * Configures the WebView for mobile H5 pages with JavaScript on. It bridges JavaScript as
     * "Android" and installs clients that sync the toolbar, the loading dialog, history clearing
     * and error display with navigation.
     */
    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//这个方法可让html自适应屏幕
        settings.supportMultipleWindows();
        settings.setAllowFileAccess(true);//表示webview是否支持文件访问，默认是可以的
        settings.setNeedInitialFocus(true);//当webview调用requestFocus时为webview设置节点
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);// 加载图片
        settings.setJavaScriptEnabled(true);//支持js
        // When the page reports a load failure through the bridge, the same back logic as the back
        // key runs.
        WebJsInterface webJsInterface = new WebJsInterface(this, webView);
        webJsInterface.setCallback2(new TitleControlCallback() {
            @Override
            public void onTitleControlLoaded(JsTitleControlEntity.DataBean data) {

            }

            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadFailed() {
                onAuthSuccess();
            }
        });
        webView.addJavascriptInterface(webJsInterface, "Android");//添加js交互接口类，并起别名 Android
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // The cache mode is fixed once at setup: no cache when online, cache-first when offline.
        if (NetworkUtil.isNetworkConnected(this)) {
            //有网，不使用缓存
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            //没网，则从本地获取，即离线加载
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (webView == null || newProgress >= 100) {
                }
            }

            // A title arriving while history exists means a sub page. Unless the title looks like
            // a URL, it goes to the toolbar, and buy and share are hidden. At the root both are
            // shown again.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (view.canGoBack()) {
                    //隐藏按钮
                    if (!TextUtils.isEmpty(title) && mTvTitle != null) {
                        if (!title.startsWith("http")) {
                            mTvTitle.setText(title);
                        }
                        isAtRootPage = false;
                        buyShowDialog.setVisibility(View.GONE);
                        setShareVisibility(View.GONE);
                    }
                } else {
                    // 显示按钮
                    buyShowDialog.setVisibility(View.VISIBLE);
                    setShareVisibility(View.VISIBLE);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            // Always returns true, so every navigation is handled here. The risk-test result page
            // first checks login (no token goes to login) and account status ("1" starts the
            // account query). Other URLs load in place only when `AppUtils.browseOffHost` returns
            // false.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                LogUtil.tag(TAG).e("webView url = " + url);
                if (url.split("\\?")[0].endsWith("evaluating_result.html")) {
                    UserAccount account = AppPrefs.getInstance().getCurrentAccount();
                    if (TextUtils.isEmpty(account.getAccessToken())) {
                        Intent intent = new Intent(InvestmentDetailsActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (TextUtils.equals("1", account.getAccountStatus())) {
                        ((InvestSharePresenter) presenter).queryAccount(InvestmentDetailsActivity.this);
                    } else {
                        view.loadUrl(url);
                    }
                } else if (!AppUtils.browseOffHost(view, url)) {
                    view.loadUrl(url);
                }
                return true;
            }

            // The loading dialog is created lazily and shown for each page start. It is skipped
            // when the activity is finishing, where showing a dialog is invalid.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtil.tag(TAG).e("back url = " + url);
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(InvestmentDetailsActivity.this);
                }
                if (loadingDialog != null && !loadingDialog.isShowing() && !isFinishing()) {
                    loadingDialog.show();
                }
            }

            // Closes the loading dialog. On a sub page the toolbar gets the page title. On the
            // root page (no back history) the native product title and buttons are restored.
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (webView.canGoBack()) {
                    if (!TextUtils.isEmpty(webView.getTitle()) && mTvTitle != null) {
                        if (!webView.getTitle().startsWith("http")) {
                            mTvTitle.setText(webView.getTitle());
                        }
                    }
                } else {
                    updateProductStatus();
                    isAtRootPage = true;
                }
            }

            // Only main-frame failures switch to the error view, so a failed image or script does
            // not hide a working page.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (mMultipleStatusView != null && request.isForMainFrame()) {
                    mMultipleStatusView.showError();
                }
            }

            // The history is cleared here rather than right after `loadUrl`, because only now is
            // the new root entry recorded, so back cannot return to the page being replaced.
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                if (needClearHistory) {
                    needClearHistory = false;
                    webView.clearHistory();
                }
            }
        });
    }

    /**
     * Transfer mode has no balance line. Logged out hides it; logged in shows the available
     * balance plus an optional cap. The cap is `highestAmount` when positive, otherwise a positive
     * `planAmount` formatted through `formatWanFromString`.
     */
    private void refreshBalance() {
        if (pageStyle != 1) {
            if (!AppPrefs.getInstance().getBoolen(AppPrefs.getInstance().IS_LOGIN)) {
                if (tvBalance.getVisibility() == View.VISIBLE) {
                    tvBalance.setVisibility(View.INVISIBLE);
                }
            } else {
                //已经登录
                if (tvBalance.getVisibility() == View.INVISIBLE) {
                    tvBalance.setVisibility(View.VISIBLE);
                }

                UserAccount account = AppPrefs.getInstance().getCurrentAccount();
                String balance = account.getAvailableBalance();
                // An empty stored balance is shown as "0.00" rather than failing to format.
                if (TextUtils.isEmpty(balance)) {
                    balance = "0.00";
                }
                String stringTemp = "";
                if (product.getHighestAmount() > 0) {
                    stringTemp = "\t\t加入上限：" + AmountFormatUtils.formatLong(product.getHighestAmount()) + "元";
                } else {
                    if (!TextUtils.isEmpty(product.getPlanAmount()) && AppUtils.parseDoubleSafe(product.getPlanAmount()) > 0) {
                        stringTemp = "\t\t加入上限：" + AmountFormatUtils.formatWanFromString(product.getPlanAmount()) + "元";
                    }
                }
                SpannableStringBuilder spannable = new SpanUtil()
                        .append(getResources().getString(R.string.balance)).setForegroundColor(ContextCompat.getColor(this, R.color.colorSubtitleLight))
                        .append(AmountFormatUtils.formatMoney(balance)).append(" 元")
                        .append(stringTemp).setForegroundColor(ContextCompat.getColor(this, R.color.colorSubtitle))
                        .create();

                tvBalance.setText(spannable);
            }
        }
    }


    /**
     * Returns to the product root by reloading its URL and flagging the history to be cleared,
     * which drops the risk-test pages.
     */
    public void onAuthCancel() {
        if (webView != null) {
            String url = AppConstants.H5_URL + AppUtils.getQueryString() +
                    "&contractPrefix=" + contractPrefix;
            needClearHistory = true;
            webView.loadUrl(url);
        }
    }

    /**
     * 此处拼接字符串，是原生控制标题栏文案
     */
    public void updateProductStatus() {
        String name = emptyToValue(product.getProductName());
        // With an empty prefix no second line is added, and both spans then cover an empty range.
        if (!emptyToValue(product.getContractPrefix()).equals("")) {
            name += "\n（编号：" + emptyToValue(product.getContractPrefix()) + "）";
        }

        SpannableString spannableString = new SpannableString(name);
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), emptyToValue(product.getProductName()).length(), name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorSubtitleLight)), emptyToValue(product.getProductName()).length(), name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvTitle.setText(spannableString);
        mToolbar.setTitle("");
        buyShowDialog.setVisibility(View.VISIBLE);
        setShareVisibility(View.VISIBLE);
    }

    /**
     * Share is only offered for normal pages (`pageStyle` 0) not opened from the exclusive plan.
     * Other calls leave it unchanged.
     */
    private void setShareVisibility(int visibility) {
        if (pageStyle == 0 && !fromExclusivePlan) {
            mIvShareImg.setVisibility(visibility);
        }
    }

    /**
     * Turns null into "" so the title and span lengths can be computed.
     */
    private String emptyToValue(String input) {
        if (null == input) {
            return "";
        }
        return input;
    }

    /**
     * Back is always consumed and routed to the web-aware back logic. Other keys go to the base
     * class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                ret = true;
                onAuthSuccess();
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

    @Override
    @OnClick({R.id.invest_details_share, R.id.invest_details_buy})
    public void onClick(View v) {
        if (product != null) {
            switch (v.getId()) {
                case R.id.invest_details_share:
                    EventTracker.trackEvent(this, "INVEST_DETAILS_SHARE_EVENT", "产品详情分享按钮  编号:" + contractPrefix);
                    shareProduct();
                    break;
                case R.id.invest_details_buy:
                    // Buy flow entry: logged out goes to login, and account status "1" goes to the
                    // account query. Otherwise user info is loaded with `awaitingUserInfo` set, so
                    // `onUserInfoLoaded` continues to risk check, coupons and the dialog.
                    if (!AppPrefs.getInstance().getBoolen(AppPrefs.getInstance().IS_LOGIN)) {
                        startActivity(new Intent(this, LoginActivity.class));
                    } else if (TextUtils.equals("1", AppPrefs.getInstance().getCurrentAccount().getAccountStatus())) {
                        ((InvestSharePresenter) presenter).queryAccount(this);
                    } else {
                        awaitingUserInfo = true;
                        ((InvestSharePresenter) presenter).loadUserInfo(this, AppPrefs.getInstance().getCurrentAccount().getUserId());
                    }
                    break;
                // In transfer mode this submits the transfer. A label starting with the
                // insufficient-balance text (set by `updateBuyButton`) refreshes the account
                // status instead of buying. Otherwise the confirmation steps run.
                case R.id.invest_details_pop_buy:
                    if (pageStyle == 1) {
                        submitTransfer();
                    } else if (btnBuy.getText().toString().startsWith("余额不足")) {
                        ((InvestSharePresenter) presenter).refreshAccountStatus(this);
                    } else {
                        confirmInvest();
                    }
                    break;
                case R.id.invest_details_pop_agreement_box:
                    EventTracker.trackEvent(this, "INVEST_DETAILS_AGREEMENT_EVENT", "出借同意协议按钮   编号:" + contractPrefix);
                    agreementChecked = !agreementChecked;
                    if (agreementChecked) {
                        ivAgreementImg.setImageResource(R.drawable.ic_select_product_checked);
                    } else {
                        ivAgreementImg.setImageResource(R.drawable.ic_select_product_normal);
                    }
                    break;
                case R.id.invest_details_pop_close:
                    EventTracker.trackEvent(this, "invest_cancel", AppUtils.getFailureReasonPrefix() + "出借取消" + "  编号:" + contractPrefix);
                    dismissInvestDialog();
                    break;
                case R.id.invest_details_pop_add:
                    EventTracker.trackEvent(this, "INVEST_VIEW_ADDMONEY_EVENT", "增加金额按钮" + "  编号:" + contractPrefix);
                    adjustAmount(true);
                    break;
                case R.id.invest_details_pop_minus:
                    EventTracker.trackEvent(this, "INVEST_VIEW_REDUCEMONEY_EVENT", "减少金额按钮" + "  编号:" + contractPrefix);
                    adjustAmount(false);
                    break;
                // The coupon page gets the amount in cents. In transfer mode that is the intent
                // value, already in cents; otherwise the entered yuan are multiplied by 100, so
                // "1000" becomes 100000. A normal purchase must first have a valid amount.
                case R.id.invest_details_pop_coupon:
                    EventTracker.trackEvent(this, "INVEST_DETAILS_COUPON_EVENT", "选择返现/加息红包" + "  编号:" + contractPrefix);
                    if (TextUtils.isEmpty(etAmount.getText().toString()) && pageStyle == 0) {
                        ToastUtil.show("投资金额不能为空");
                        return;
                    }
                    if (pageStyle == 0 && !validateAmountRange()) {
                        return;
                    }
                    Intent intent = new Intent(InvestmentDetailsActivity.this,
                            CouponActivity.class);
                    intent.putExtra("giftDetailId", giftDetailId);
                    long ma = pageStyle == 1 ? ((long) getIntent().getDoubleExtra("investAmount", 0))
                            : (long) MoneyUtils.round(AppUtils.parseDoubleSafe(etAmount.getText().toString())
                            * 100, 2);
                    intent.putExtra("investAmount", "" + ma);
                    intent.putExtra("planNo", product.getContractPrefix());
                    startActivityForResult(intent, couponRequestCode);
                    break;
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * A denied permission leads to a dialog that points the user to the system settings.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showSettingsDialog();
    }

    private void showSettingsDialog() {
        new AlertDialog(this).setMessage("为了能让您使用QQ分享，请您开启隐私中的存储权限").setPositiveText("去设置").setNegativeText("取消").setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openSettings(InvestmentDetailsActivity.this);
            }
        }).show();
    }

    /**
     * 分享当前产品
     */
    private void shareProduct() {
        UserAccount account = AppPrefs.getInstance().getCurrentAccount();
        String url = product.getShareUrl() + "&customerUid=" + account.getCustomerUid();
        if (AppUtils.isUrl(url)) {
            ((InvestSharePresenter) presenter).showShareDialog(this, url, product);
        } else {
            ToastUtil.show("分享失败");
        }
    }

    /**
     * Hides any presenter loading indicator when the page leaves the foreground.
     */
    @Override
    public void onStop() {
        super.onStop();
        ((InvestSharePresenter) presenter).hideLoading();
    }

    /**
     * 点击立即加入,提示用户确认
     */
    private void confirmInvest() {
        if (!agreementChecked) {
            ToastUtil.show("请确认您已经阅读并同意协议");
            return;
        }

        if (!validateAmountRange() || !validateRiskLimit()) {
            return;
        }

        String amount = emptyToDefault(etAmount.getText().toString());
        if (product.isComplianceProduct()) {
            String returnRate = AppUtils.formatAmount(product.getMinYield()) +
                    "~" + AppUtils.formatAmount(product.getMaxYield()) + "%";
            // For newbie type "4" the yield reads "min%+max%" (base plus bonus) instead of the
            // "min~max%" range.
            if (TextUtils.equals("4", product.getIsNewBie())) {
                returnRate = AppUtils.formatAmount(product.getMinYield()) +
                        "%+" + AppUtils.formatAmount(product.getMaxYield()) + "%";
            }

            SpannableStringBuilder tip1 = new SpanUtil()
                    .append("您本次申请出借").append(amount).setForegroundColor(Color.parseColor("#151515"))
                    .append("元，")
                    .append(DateUtil.formatDate(new Date(product.getCloseTime()), new SimpleDateFormat("yyyy年MM月dd日")))
                    .setForegroundColor(Color.parseColor("#151515")).append("到期，期望年化收益率").append(returnRate)
                    .setForegroundColor(Color.parseColor("#151515")).append("。")
                    .create();
            SpannableStringBuilder tip2;
            // Product type "2" gets the monthly-payout wording; any other type gets the
            // settle-at-maturity wording.
            if (TextUtils.equals("2", product.getProductType())) {
                tip2 = new SpanUtil()
                        .append("您选择的是月盈计划，每月预先支付部分收益，实际出借收益以")
                        .append("到期后统一结算为准").setForegroundColor(Color.parseColor("#151515")).setBold()
                        .append("。")
                        .create();
            } else {
                tip2 = new SpanUtil().append("您选择的是连盈计划，到期后，您实际收回的本金和收益，将会")
                        .append("根据协议约定统一结算和划付").setForegroundColor(Color.parseColor("#151515")).setBold()
                        .append("。")
                        .create();
            }
            InvestConfirmDialog dialog = new InvestConfirmDialog(this);
            dialog.setTitleText("尊敬的客户：")
                    .setAmountText(tip1)
                    .setIntroduceText(tip2)
                    .setConfirmListener(new InvestConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            submitInvest();
                        }

                        @Override
                        public void onCancel() {
                        }
                    })
                    .show();


        } else {
            new AlertDialog(this)
                    .setMessage("您即将出借" + amount + "元,请确认。")
                    .setMessageSize(15)
                    .setPositiveText("确认").setNegativeText("取消").setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitInvest();
                }
            }).show();
        }
    }

    /**
     * 确认投资
     */
    private void submitInvest() {
        Map<String, Object> params = new HashMap<>();
        String moneyValue =
                "" + ((long) MoneyUtils.round(Double.parseDouble(etAmount.getText().toString()) * 100, 2));
        // The channel code comes from the manifest meta-data "UMENG_CHANNEL", with a fixed
        // fallback when it is absent.
        String promoteCode = AppUtils.getMetaData(this, "UMENG_CHANNEL");
        if (TextUtils.isEmpty(promoteCode)) {
            promoteCode = "acmeChannel";
        }
        params.put("promoteCode", promoteCode);
        params.put("amount", moneyValue);
        params.put("planNo", product.getContractPrefix());
        UserAccount account = AppPrefs.getInstance().getCurrentAccount();
        String userId = account.getUserId();
        params.put("source", "3");
        // -1 (no coupon) is left out of the request; any value >= 0 is sent.
        if (giftDetailId >= 0) {
            params.put("giftDetailId", giftDetailId);
        }
        params.put("isTransfer", "0");

        // Investment channel 2 marks a purchase from the exclusive plan; every other purchase uses
        // 3.
        if (fromExclusivePlan) {
            params.put("investChannel", 2);
        } else {
            params.put("investChannel", 3);
        }


        ((InvestSharePresenter) presenter).submitInvest(this, userId, params);
    }


    /**
     * Rejects amounts below the minimum and amounts that are not a whole multiple of the unit. For
     * example, 1500 with unit 1000 leaves 500 and fails. A unit that parses as 0 gives a NaN
     * remainder, which is also rejected. Empty text counts as 0.
     */
    private boolean validateAmountRange() {
        double amount = Double.parseDouble(emptyToDefault(etAmount
                .getText().toString()));
        if (amount < AppUtils.parseDoubleSafe(product.getLowestAmount())) {
            ToastUtil.show("起投金额为" + product.getLowestAmount() + "元");
        } else if (amount % (long) AppUtils.parseDoubleSafe(product.getInvestunit()) != 0) {
            ToastUtil.show("投资金额必须为【" + product.getInvestunit() + "】的整倍数");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Enforces the per-product cap (`highestAmount` if positive, else `planAmount`), then the
     * risk-level cap. The index is risk level minus 1, so level "2" reads entry 1. The amount plus
     * the used quota must not exceed that entry. For example, 10000 + 45000 against a cap of 50000
     * fails and offers a new risk test.
     */
    public boolean validateRiskLimit() {
        double amount = Double.parseDouble(emptyToDefault(etAmount
                .getText().toString()));
        if (product.getHighestAmount() > 0 && amount > product.getHighestAmount()) {
            ToastUtil.show("不能超过加入上限");
            return false;
        } else {
            if (AppUtils.parseDoubleSafe(product.getPlanAmount()) > 0) {
                if (amount > AppUtils.parseDoubleSafe(product.getPlanAmount())) {
                    //加入上限
                    ToastUtil.show("不能超过加入上限");
                    return false;
                }
            }
        }
        // An unparsable or missing risk level gives an index of -1 or less, which skips the
        // risk-cap check.
        int riskIndex = AppUtils.parseIntSafe(AppPrefs.getInstance()
                .getCurrentAccount().getRiskLevel()) - 1;
        //根据当前的风险等级筛选出风险等级相对应的上限金额
        if (riskLimitCashList != null && riskIndex >= 0 && riskIndex < riskLimitCashList.size()
                && !TextUtils.isEmpty(riskLimitCashList.get(riskIndex).getContent())) {
            double riskLimit = AppUtils.parseDoubleSafe(riskLimitCashList.get(riskIndex).getContent());
            // The risk check only runs after the quota has been loaded; while `limitQuota` is null
            // it passes.
            if (limitQuota != null && (amount + limitQuota.getData()) > riskLimit) {
                InvestConfirmDialog dialog = new InvestConfirmDialog(this);
                SpannableStringBuilder title = new SpanUtil().append("风险提示").underline().create();
                String[] riskLevel = new String[]{"【保守型】", "【平衡型】", "【进取型】"};
                SpannableStringBuilder tip = new SpanUtil()
                        .append("您在平台的加入总额不能超过您当前风险等级")
                        .append(riskLevel[riskIndex]).setForegroundColor(ContextCompat.getColor(this, R.color.txt_red))
                        .append("的出借上限额度，如与您实际风险承受能力不符，请重新测评。").create();
                dialog.setTitleText(title).setAmountText(tip).setPositiveText("重新测评").setNegativeText("知道了")
                        .setConfirmListener(new InvestConfirmDialog.ConfirmListener() {
                            // Retesting closes the buy dialog first, then the presenter opens the
                            // risk assessment for this product.
                            @Override
                            public void onConfirm() {
                                //进行重新测评
                                dismissInvestDialog();
                                ((InvestSharePresenter) presenter).openRiskAssessment(InvestmentDetailsActivity.this, contractPrefix);
                            }

                            @Override
                            public void onCancel() {

                            }
                        })
                        .show();
                return false;
            }
        }
        return true;
    }


    /**
     * 调整加入金额
     */
    private void adjustAmount(boolean addition) {
        String emountStr = etAmount.getText().toString();
        double unit = AppUtils.parseDoubleSafe(product.getInvestunit());
        if (emountStr.equals("")) {
            emountStr = "0";
        }

        long finalValue = new Long(emountStr);
        if (addition) {
            // The compound assignment casts the double unit result back to long, so fractional
            // units are truncated.
            finalValue += unit;
        } else {
            finalValue -= unit;
        }

        //最低投资金额
        long initValue = (long) AppUtils.parseDoubleSafe(product.getLowestAmount());
        if (finalValue < initValue) {
            ToastUtil.show("投资金额不能低于" + initValue + "元");
            finalValue = initValue;
        }

        //新手标
        if (product.isNoviceRecommend()) {
            long highestAmount = product.getHighestAmount();
            if (finalValue > highestAmount) {
                ToastUtil.show("投资金额不能高于" + highestAmount + "元");
                finalValue = highestAmount;
            }
        }

        // `updateBuyButton` here sees the old text. After `resetCoupon`, `setText` fires the text
        // watcher, which runs `updateBuyButton` again and picks the best coupon for the new
        // amount.
        updateBuyButton();

        resetCoupon();
        etAmount.setText(finalValue + "");
        hideKeyboard();

        etAmount.clearFocus();
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(etAmount.getWindowToken(), 0);
        }
    }


    /**
     * Everything inside the null check runs once per activity: inflate, wire clicks, attach the
     * amount watcher, style the window as a full-width bottom sheet, load agreements and set up
     * transfer mode. Rate, balance, income and the exclusive-plan amount are refreshed on every
     * call.
     */
    private void showInvestDialog() {
        if (product == null) {
            return;
        }

        if (investDialog == null) {
            investDialog = new Dialog(this, R.style.Translucent_NoTitle);
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            View view = View.inflate(this, R.layout
                    .invest_details_pop, null);
            tvRateOfReturn = (TextView) view.findViewById(R.id.invest_details_pop_rate_of_return);
            tvDate = (TextView) view.findViewById(R.id.invest_details_pop_date);
            tvBalance = (TextView) view.findViewById(R.id.invest_details_pop_balance);
            tvCouponName = (TextView) view.findViewById(R.id.invest_details_pop_coupon_name);
            llCoupon = (LinearLayout) view.findViewById(R.id.invest_details_pop_coupon);
            ivAgreementImg = (ImageView) view.findViewById(R.id.invest_details_pop_agreement_img);
            tvAgreementContent = (TextView) view.findViewById(R.id.invest_details_pop_agreement_content);
            tvAnticipatedIncome = (TextView) view.findViewById(R.id.invest_details_pop_anticipated_income);
            //新手专享以外的专区一致年化预期收益，不用输入金额
            llAmountInput = (LinearLayout) view.findViewById(R.id.ll_amount_input);
            view.findViewById(R.id.invest_details_pop_add).setOnClickListener(this);
            view.findViewById(R.id.invest_details_pop_minus).setOnClickListener(this);
            btnBuy = (TextView) view.findViewById(R.id.invest_details_pop_buy);
            btnBuy.setOnClickListener(this);

            etAmount = (EditText) view.findViewById(R.id.goods_detail_fragment_num);
            setupAmountInput();

            view.findViewById(R.id.invest_details_pop_close).setOnClickListener(this);
            view.findViewById(R.id.invest_details_pop_coupon).setOnClickListener(this);
            view.findViewById(R.id.invest_details_pop_agreement_box).setOnClickListener(this);

            investDialog.setContentView(view);
            investDialog.setCanceledOnTouchOutside(true);
            Window window = investDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setWindowAnimations(R.style.InvestDetails);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);

            loadAgreements();

            // If the sale has not started yet, the confirm button starts disabled. `onFinish`
            // enables it again.
            if (saleCountdown != null) {
                btnBuy.setEnabled(false);
            }

            // Transfer mode swaps the invest section for the transfer section. It shows
            // principal-only or principal-plus-interest according to the "investWay" extra (2
            // means the latter).
            if (pageStyle == 1) {
                TextView tvTitle = (TextView) view.findViewById(R.id.invest_details_pop_title);
                if (fromAutoSwitchInvest) {
                    tvTitle.setText("转投");
                    btnBuy.setText("确认");
                } else {
                    tvTitle.setText("预约转投");
                    btnBuy.setText("确认");
                }

                view.findViewById(R.id.invest_details_pop_invest_l).setVisibility(View.GONE);
                view.findViewById(R.id.invest_details_pop_transfer).setVisibility(View.VISIBLE);
                tvTransferMode = (TextView) view.findViewById(R.id.invest_details_pop_transfer_mode_tv);

                String investWay = "本金转投";
                if (getIntent().getIntExtra("investWay", 0) == 2) {
                    investWay = "本息转投";
                }
                // Product type "4" hides the date and the coupon row. Other types pick a coupon
                // for the transfer amount, converting the intent's cents to yuan.
                if (TextUtils.equals("4", product.getProductType())) {
                    tvRateOfReturn.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    tvDate.setVisibility(View.GONE);
                    llCoupon.setVisibility(View.GONE);
                    view.findViewById(R.id.invest_details_pop_divider1).setVisibility(View.GONE);
                } else {
                    chooseCoupon(getIntent().getDoubleExtra("investAmount", 0) / 100);
                }
                tvTransferMode.setText(investWay);
            }

        }

        updateInvestInfo();

        // The exclusive plan uses a fixed amount with no input row. Its expected income is
        // computed here from the remaining days minus 1 over a 365-day year, for the same reason
        // as in `updateAnticipatedIncome`.
        if (fromExclusivePlan) {
            llAmountInput.setVisibility(View.GONE);
            etAmount.setText(investAmount + "");

            double minYield = product.getMinYield();
            double maxYield = product.getMaxYield();
            int remainDays = product.getRemainDays() - 1;

            double minReturn = AppUtils.calculateReturn(product.isLYProduct(),
                    minYield / 100,
                    remainDays,
                    365,
                    investAmount);
            double maxReturn = AppUtils.calculateReturn(product.isLYProduct(),
                    maxYield / 100,
                    remainDays,
                    365,
                    investAmount);
            String income = AmountFormatUtils.formatSmart(minReturn + "") + "~" + AmountFormatUtils.formatSmart(maxReturn + "");
            // For newbie type "4" the income is the sum of the base and bonus returns, not a
            // range.
            if (TextUtils.equals("4", product.getIsNewBie())) {
                income = AmountFormatUtils.formatSmart((maxReturn + minReturn) + "");
            }
            SpannableStringBuilder spannableString = new SpanUtil()
                    .append("出借金额:").setFontSize(15, true).setForegroundColor(ContextCompat.getColor(this, R.color.colorPrimaryTitle))
                    .append(AmountFormatUtils.formatSmart(investAmount + "")).setFontSize(15, true).setForegroundColor(ContextCompat.getColor(this, R.color.colorRed))
                    .append("元").setFontSize(15, true).setForegroundColor(ContextCompat.getColor(this, R.color.colorPrimaryTitle))
                    .append("（期望收益").append(income).setForegroundColor(ContextCompat.getColor(this, R.color.colorRed))
                    .append("元）")
                    .create();
            tvAnticipatedIncome.setText(spannableString);
        } else {
            llAmountInput.setVisibility(View.VISIBLE);
        }

        if (!investDialog.isShowing()) {
            investDialog.show();
        }
    }


    /**
     * Transfer mode has no editable amount. Otherwise a watcher recomputes the button, income and
     * coupon on every change, caps novice amounts, and strips leading zeros. The field then starts
     * at the minimum amount.
     */
    private void setupAmountInput() {
        if (pageStyle != 1) {
            etAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                }
            });

            etAmount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    CharSequence sequence = emptyToDefault(s.toString());
                    updateBuyButton();

                    //新手专享，限制投资最高金额
                    if (product.isNoviceRecommend()) {
                        long highestAmount = product.getHighestAmount();
                        if (AppUtils.parseDoubleSafe(sequence.toString()) > highestAmount) {
                            etAmount.setText("" + highestAmount);
                            etAmount.setSelection(("" + highestAmount).length());
                            ToastUtil.show("投资金额不能高于" + highestAmount + "元");
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // "0500" becomes "500". Text such as "0.5" does not parse as a long, so it is
                    // left unchanged after the caught exception.
                    if (s.length() > 1 && s.charAt(0) == '0') {
                        Long l;
                        try {
                            l = Long.valueOf(s.toString());
                            etAmount.setText(l.toString());
                            etAmount.setSelection(l.toString()
                                    .length());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            SpannableString spannableString = new SpannableString("最低投资" + AmountFormatUtils.formatLong((long) AppUtils.parseDoubleSafe(product.getLowestAmount())) + "元");
            spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, spannableString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            etAmount.setHint(spannableString);

            // Set after the watcher is attached, so this first value already runs the income and
            // coupon logic.
            etAmount.setText("" + (long) AppUtils.parseDoubleSafe(product.getLowestAmount()));
        }
    }

    /**
     * Dismisses only when the dialog exists and is showing, so it can be called from any exit
     * path.
     */
    private void dismissInvestDialog() {
        if (investDialog != null && investDialog.isShowing()) {
            investDialog.dismiss();
        }
    }

    /**
     * Fills the dialog's yield line, then a date line: the close date for compliance products,
     * otherwise the lock period in days. It then refreshes the balance and expected income.
     */
    private void updateInvestInfo() {
        String rate = getResources().getString(R.string.rate_of_return) + " " +
                AppUtils.formatAmount(product.getMinYield()) + "~" +
                AppUtils.formatAmount(product.getMaxYield()) + "%";
        if (TextUtils.equals("4", product.getIsNewBie())) {
            rate = getResources().getString(R.string.rate_of_return) + " " +
                    AppUtils.formatAmount(product.getMinYield()) + "%+" +
                    AppUtils.formatAmount(product.getMaxYield()) + "%";
        }
        tvRateOfReturn.setText(rate);
        if (product.isComplianceProduct()) {
            tvDate.setText("到期日期 " + DateUtil.formatDate
                    (new Date(product.getCloseTime()), new SimpleDateFormat("yyyy-MM-dd")));
        } else {
            tvDate.setText(getResources().getString(R.string.date) + " " + product.getFreezePeriod() + "天");

        }

        refreshBalance();
        updateAnticipatedIncome();
    }

    /**
     * 选择最优优惠券
     */
    private void chooseCoupon(double amount) {
        int remainDays;
        int basic;
        if (product.isComplianceProduct()) {
            remainDays = product.getRemainDays() - 1;
            basic = 365;
        } else {
            remainDays = ((int) AppUtils.parseDoubleSafe(product.getFreezePeriod()));
            basic = 360;
        }
        CouponListEntity.DataBean dataBean = ((InvestSharePresenter) presenter).pickBestCoupon(couponList,
                product.isLYProduct(), amount, remainDays, basic);
        if (dataBean != null) {
            giftDetailId = dataBean.getGiftDetailId();
            tvCouponName.setText(dataBean.getGiftName());
        } else {
            resetCoupon();
        }
    }

    /**
     * Recomputes the income and re-picks the best coupon for the current amount, which replaces a
     * coupon chosen by hand. It then labels the button as insufficient balance when the amount
     * exceeds the available balance.
     */
    private void updateBuyButton() {
        updateAnticipatedIncome();

        chooseCoupon(AppUtils.parseDoubleSafe(etAmount.getText().toString()));
        if (!TextUtils.isEmpty(etAmount.getText().toString()) && AppPrefs.getInstance().getBoolen(AppPrefs.getInstance().IS_LOGIN)) {
            double balance = AppUtils.parseDoubleSafe(AppPrefs.getInstance()
                    .getCurrentAccount().getAvailableBalance());
            if (AppUtils.parseDoubleSafe(etAmount.getText().toString()) > balance) {
                btnBuy.setText("余额不足，去充值");
            } else {
                btnBuy.setText("暂停加入");
            }
        }

    }

    /**
     * 更新预期收益
     */
    private void updateAnticipatedIncome() {
        if (pageStyle != 1) {
            double minYield = product.getMinYield();
            double maxYield = product.getMaxYield();
            double minReturn;
            double maxReturn;
            if (product.isComplianceProduct()) {
                int remainDays = product.getRemainDays() - 1;
                minReturn = AppUtils.calculateReturn(product.isLYProduct(),
                        minYield / 100,
                        remainDays,
                        365,
                        AppUtils.parseDoubleSafe(etAmount.getText().toString()));

                maxReturn = AppUtils.calculateReturn(product.isLYProduct(),
                        maxYield / 100,
                        remainDays,
                        365,
                        AppUtils.parseDoubleSafe(etAmount.getText().toString()));
            } else {
                int day = ((int) AppUtils.parseDoubleSafe(product.getFreezePeriod()));
                minReturn = ((minYield * AppUtils.parseDoubleSafe(etAmount.getText().toString())) / 100) * day / 360;
                maxReturn = ((AppUtils.parseDoubleSafe(etAmount.getText().toString())) * maxYield / 100) * day / 360;

            }
            String income = AmountFormatUtils.formatMoney(minReturn + "") + "~" + AmountFormatUtils.formatMoney(maxReturn + "");
            if (TextUtils.equals("4", product.getIsNewBie())) {
                income = AmountFormatUtils.formatSmart((maxReturn + minReturn) + "");
            }
            SpannableStringBuilder spannableString = new SpanUtil()
                    .append(getResources().getString(R.string.anticipated_income)).append(income)
                    .setForegroundColor(ContextCompat.getColor(this, R.color.colorRed)).append(" 元")
                    .create();
            tvAnticipatedIncome.setText(spannableString);
        }
    }

    /**
     * 协议获取后重新加载协议
     */
    private VoidCallback reloadCallback = new VoidCallback() {
        @Override
        public void onComplete() {
            loadAgreements();
        }
    };

    /**
     * Picks the cached agreement JSON by product kind: compliance, type "3", or the rest. If it is
     * missing, a fetch is started and this method runs again via `reloadCallback`. Otherwise each
     * agreement name becomes a red clickable link that opens its URL.
     */
    private void loadAgreements() {
        String json;
        if (product.isComplianceProduct()) {
            //合规产品
            json = AppPrefs.getInstance().getString(
                    AppPrefs.getInstance().AGREEMENT_NCP);
        } else if (TextUtils.equals(product.getProductType(), "3")) {
            //现金贷
            json = AppPrefs.getInstance().getString(
                    AppPrefs.getInstance().AGREEMENT_XJD);
        } else {
            //老平台
            json = AppPrefs.getInstance().getString(
                    AppPrefs.getInstance().AGREEMENT_OFFLINE);
        }

        if (TextUtils.isEmpty(json)) {
            AppPrefs.getInstance().getNcpAgreementUrl(this,
                    this, reloadCallback);
        } else {
            Gson gson = new Gson();
            protocolList = gson.fromJson(json,
                    new TypeToken<ArrayList<ProtocolEntity>>() {
                    }.getType());
            String prefix = pageStyle == 1 ? "我已阅读并同意" : "同意";
            SpanUtil spanUtil = new SpanUtil().append(prefix);
            for (int i = 0; i < protocolList.size(); i++) {
                if (i != 0) {
                    spanUtil.append("、");
                }
                // The loop index is copied into a final local so each link's click opens its own
                // agreement.
                final int index = i;
                spanUtil.append(protocolList.get(index).getName())
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Intent intent = new Intent(InvestmentDetailsActivity.this, WebActivity.class);
                                intent.putExtra("url", protocolList.get(index).getUrl());
                                startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(ContextCompat.getColor(InvestmentDetailsActivity.this,
                                        R.color.txt_red));
                                ds.setUnderlineText(false);
                            }
                        });
            }

            if (pageStyle == 1) {
                if (fromAutoSwitchInvest) {
                    spanUtil.append("；\n同意将自动加入转投的出借计划，自动适用上述各项协议及约定。");
                } else {
                    spanUtil.append("；\n同意将自动加入预约转投的出借计划，自动适用上述各项协议及约定。");
                }
            }

            SpannableStringBuilder builder = spanUtil.create();
            // `LinkMovementMethod` makes the spans clickable, and the transparent highlight hides
            // the tap flash.
            tvAgreementContent.setHighlightColor(Color.TRANSPARENT);
            tvAgreementContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvAgreementContent.setText(builder);
        }

    }

    /**
     * Records the exit, closes the buy dialog and finishes the activity.
     */
    private void exitPage() {
        EventTracker.trackEvent(this, "INVEST_DETAILS_BACK_EVENT", "出借详情退出按钮" + "  编号:" + contractPrefix);
        dismissInvestDialog();
        finish();
    }

    /**
     * Treats empty input as "0" so the amount checks can parse it.
     */
    private String emptyToDefault(String input) {
        if (TextUtils.isEmpty(input)) {
            input = "0";
        }
        return input;
    }

    /**
     * 提交转投
     */
    private void submitTransfer() {
        if (!agreementChecked) {
            ToastUtil.show("请确认您已经阅读并同意协议");
            return;
        }
        UserAccount account = AppPrefs.getInstance().getCurrentAccount();
        String userId = account.getUserId();
        Map<String, Object> params = new HashMap<>();
        params.put("couponsId", giftDetailId);
        params.put("sourceCloseTime", getIntent().getStringExtra("sourceCloseTime"));
        params.put("destPlanNo", getIntent().getStringExtra("contractPrefix"));
        params.put("investDeadLine", getIntent().getIntExtra("investDeadLine", 0));
        params.put("investSource", 3);
        params.put("investWay", getIntent().getIntExtra("investWay", 0));
        params.put("sourceInvestNo", getIntent().getStringExtra("sourceInvestNo"));
        params.put("planNo", getIntent().getStringExtra("planNo"));
        if (TextUtils.equals("4", product.getProductType())) {
            params.put("destProType", "4");
        } else {
            params.put("destProType", getIntent().getStringExtra("destProType"));
        }

        if (fromAutoSwitchInvest) {
            params.put("subscribeChannel", 4);
        } else {
            params.put("subscribeChannel", 1);
        }
        ((InvestSharePresenter) presenter).submitInvestRecord(userId, params, InvestmentDetailsActivity.this);
    }

    /**
     * `product` is stored before the page load so the root page's `onPageFinished` can build the
     * title from it.
     */
    @Override
    public void onInvestDetailsLoaded(InvestDetailsEntity entity) {
        product = entity.getData();
        updateProductStatus2();
        webView.loadUrl(webUrl);
    }

    /**
     * 已满状态及开售倒计时
     */
    private void updateProductStatus2() {
        if ((TextUtils.equals("1", product.getIsFull()) ||
                (TextUtils.equals(product.getFinishAmount(), product.getPlanAmount()) && AppUtils.parseDoubleSafe(product.getPlanAmount()) != 0))) {
            buyShowDialog.setEnabled(false);
            buyShowDialog.setText("计划已满");
        }
        if (saleCountdown == null) {
            long leftTime = product.getSaleTime() -
                    getIntent().getLongExtra("currentTime", System.currentTimeMillis());
            if (leftTime > 0) {
                saleCountdown = new CountDownHelper(leftTime, 1000);
                saleCountdown.setListener(InvestmentDetailsActivity.this);
                saleCountdown.start();
            }
        }
    }

    /**
     * Investment success. A customer status of "1" becomes "2" and home and user info are
     * refreshed; otherwise assets and investments are refreshed. The list is refreshed in both
     * cases, then the success screen opens and this page closes.
     */
    @Override
    public void onOperationResult(BaseEntity entity) {
        EventTracker.trackEvent(this, "INVEST_VIEW_INVEST_EVENT", "马上投资成功" + "  编号:" + contractPrefix);
        ToastUtil.show(entity.getMessage());

        UserAccount account = AppPrefs.getInstance().getCurrentAccount();
        if (TextUtils.equals("1", account.getCustomerStatus())) {
            account.setCustomerStatus("2");
            AppPrefs.getInstance().setCurrentAccount(account);
            RxBus.getInstance().post(new RefreshHomeStatusEvent());
            RxBus.getInstance().post(new RefreshUserInfoEvent());
        } else {
            RxBus.getInstance().post(new RefreshAssetsEvent());
            RxBus.getInstance().post(new RefreshMyInvestmentEvent());
        }
        RxBus.getInstance().post(new RefreshInvestmentListEvent());
        startActivity(new Intent(InvestmentDetailsActivity.this, InvestSuccessActivity.class));
        exitPage();
    }

    /**
     * 重新开户
     */
    @Override
    public void onAccountQueried(AccountQueryEntity entity) {
        if (TextUtils.equals("0", entity.getData().getHasAccount())) {
            //去绑卡
            Intent associatedAccountIntent = new Intent(InvestmentDetailsActivity.this, AssociatedAccountActivity.class);
            startActivity(associatedAccountIntent);
        } else if (TextUtils.equals("1", entity.getData().getHasAccount())) {
            //去开户
            Intent openAccountIntent = new Intent(InvestmentDetailsActivity.this, OpenAccountActivity.class);
            startActivity(openAccountIntent);
        }
    }

    /**
     * Replaces the cached coupons and opens the dialog even when the list is empty.
     */
    @Override
    public void onCouponListLoaded(CouponListEntity entity) {
        couponList.clear();
        if (entity != null && entity.getData() != null && entity.getData().size() > 0) {
            couponList.addAll(entity.getData());
        }
        showInvestDialog();
    }

    /**
     * Continues the buy flow only when the load came from the buy button. A required risk test
     * opens the assessment dialog. Otherwise the dialog opens directly if coupons are cached, or
     * after a coupon fetch with status "1".
     */
    @Override
    public void onUserInfoLoaded(UserInfoEntity entity) {
        if (!awaitingUserInfo) {
            return;
        }
        if (entity.getData().shouldAlertRiskDialog()) {
            //需要风险测评
            new RiskAssessmentDialog(this, contractPrefix).show();
        } else {
            //有优惠券
            if (couponList.size() > 0) {
                showInvestDialog();
            } else {
                //没有优惠券
                Map<String, Object> params = new HashMap<>();
                params.put("status", "1");
                String userId = AppPrefs.getInstance().getCurrentAccount().getUserId();
                ((InvestSharePresenter) presenter).loadCouponList(InvestmentDetailsActivity.this, userId, params);
            }
        }
    }


    /**
     * Only three error codes are handled. An invest failure is tracked and shown, a coupon-list
     * failure still opens the dialog, and a detail error disables buying. Other codes are ignored
     * here.
     */
    @Override
    public void onError(HttpStatus httpStatus) {
        String code = httpStatus.getCode();
        String message = httpStatus.getMessage();
        if (TextUtils.equals("investFailed", code)) {
            Map<String, String> attributes = AppUtils.buildFailureParams(message);
            attributes.put("编号", contractPrefix);
            EventTracker.trackEventWithMap(this, "invest_failed", attributes);
            ToastUtil.show(message);
        } else if (TextUtils.equals("getGiftDetailListFail", code)) {
            //获取优惠券失败，不阻塞正常用户投资。
            showInvestDialog();
        } else if (TextUtils.equals("getDetailError", code)) {
            ToastUtil.show(message);
            buyShowDialog.setEnabled(false);
        }
    }

    /**
     * A base result means the transfer succeeded.
     */
    @Override
    public void onBaseResult(BaseEntity entity) {
        hideBaseResult();
    }


    /**
     * Risk-level amount caps, indexed by risk level minus 1. They come from the prefs cache or
     * from `onHomeLoaded`.
     */
    private List<HomeEntity.DataBean.HomeCommonDataBean> riskLimitCashList;

    /**
     * 得到风险上限金额
     */
    @Override
    public void onHomeLoaded(HomeEntity entity) {
        riskLimitCashList = entity.getData().getRisk_limit_cash();
    }

    @Override
    public void onLimitQuotaLoaded(LimitQuotaEntity entity) {
        limitQuota = entity;
    }

    /**
     * The automatic switch flow opens the generic result screen with its texts. Other transfers
     * post the success event and open their own success screen. The page closes in both cases.
     */
    private void hideBaseResult() {
        if (fromAutoSwitchInvest) {
            Intent intent = new Intent(InvestmentDetailsActivity.this, CommonResultActivity.class);
            intent.putExtra("title", "转投成功");
            intent.putExtra("content", "恭喜您转投成功！");
            intent.putExtra("btnText", "查看详情");
            intent.putExtra("subContent", "预计次日完成（以实际完成时间为准）");
            intent.putExtra("from", "autoSwitchInvest");
            startActivity(intent);
        } else {
            RxBus.getInstance().post(new ReservationTransferSuccessEvent());
            Intent intent = new Intent(InvestmentDetailsActivity.this, ReservationTransferSuccessActivity.class);
            startActivity(intent);
        }
        exitPage();
    }

    /**
     * Shows the remaining time on the toolbar button every tick. It also locks the dialog's
     * confirm button while that dialog is visible.
     */
    @Override
    public void onTick(Long value) {
        String tip = DateUtil.formatCountdown(value) + " 后开抢，敬请期待！";
        buyShowDialog.setText(tip);
        if (null != investDialog && investDialog.isShowing()) {
            btnBuy.setEnabled(false);
            btnBuy.setText(tip);
        }
    }

    /**
     * Re-enables buying and clears the countdown, so later `showInvestDialog` calls no longer
     * disable the button.
     */
    @Override
    public void onFinish() {
        if (null != investDialog) {
            btnBuy.setEnabled(true);
            btnBuy.setText("暂停加入");
        }
        buyShowDialog.setText("暂停加入");
        saleCountdown = null;
    }

    /**
     * 重置最优使用的优惠券
     */
    private void resetCoupon() {
        giftDetailId = -1;
        tvCouponName.setText("选择返现/加息红包");
    }

    /**
     * Every result is forwarded to the share SDK first. For the coupon request, position -1 clears
     * the selection; otherwise the coupon is parsed from the returned JSON.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == couponRequestCode) {
            int position = data.getIntExtra("selectPosition", -1);
            if (position != -1) {
                CouponEntity.DataBean bean = new Gson().fromJson(data.getStringExtra("selectCoupon"),
                        CouponEntity.DataBean.class);
                giftDetailId = bean.getGiftDetailId();
                tvCouponName.setText(bean.getGiftName());
            } else {
                giftDetailId = -1;
                tvCouponName.setText("选择返现/加息红包");
            }
        }
    }

    /**
     * Forwards the permission result to EasyPermissions with this activity and the presenter as
     * receivers.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this, presenter);
    }
}
