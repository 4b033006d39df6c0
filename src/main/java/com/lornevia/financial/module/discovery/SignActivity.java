/*
 * Shows the page named by the "url" intent extra in a WebView, under a toolbar and fake status-bar
 * strip that start fully transparent and turn opaque white as the page scrolls. initViews wires
 * everything together. The scroll callback drives toolbar alpha, divider visibility, status bar
 * state and the back-icon and title colors. Page start and finish show and hide a loading dialog
 * and set the title. Load errors, retry clicks and connectivity changes switch the status view
 * between content, error and no-network states. On destroy the WebView is detached and torn down.
 */
package com.lornevia.financial.module.discovery;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.web.WebJsInterface;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.DensityUtil;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.MoneyUtils;
import com.lornevia.financial.util.NetworkUtil;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.widget.MultipleStatusView;
import com.lornevia.financial.widget.ObservableWebView;
import com.lornevia.financial.widget.dialog.AlertDialog;
import com.lornevia.financial.widget.dialog.LoadingDialog;

public class SignActivity extends BaseActivity {
    private static final String LOG_TAG = "SignActivity";

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.webView)
    ObservableWebView mWebView;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView mMultipleStatusView;

    @BindView(R.id.fake_status_bar)
    View mFakeStatusBar;
    @BindView(R.id.toolBar_divider)
    View mToolBarDivider;
    @BindView(R.id.content_view)
    LinearLayout mLlWeb;

    private LoadingDialog progressDialog;
    /**
     * Scroll distance in pixels (150dp, set in initViews) at which the toolbar becomes fully
     * opaque; it is the divisor for the alpha ratio, so it must be set before any scroll callback
     * runs.
     */
    private int scrollThreshold;
    /**
     * Status bar state read in initStatusBar and read again whenever the toolbar reaches full
     * opacity; it is reapplied on every scroll event while the toolbar is partly transparent.
     */
    private int savedStatusBarState;


    @Override
    protected void initArgs() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // The state read and reapplied here is the value the scroll callback restores before any
        // fully opaque scroll position has been reached.
        savedStatusBarState = StatusBarUtil.getStatusBarState(this);
        StatusBarUtil.setStatusBarState(this, savedStatusBarState);
        StatusBarUtil.setLightMode((Activity) this);
    }

    @Override
    protected void initViews() {
        setupToolbar(mToolbar, false, "");
        // On API 19 and above, the fake status bar is given the real status bar height so the
        // toolbar sits below it. A height of zero or less leaves the layout height unchanged. The
        // cast assumes the view's parent is a RelativeLayout.
        if (Build.VERSION.SDK_INT >= 19) {
            int sH = DensityUtil.getStatusBarHeight(this);
            if (sH > 0) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mFakeStatusBar.getLayoutParams();
                params.height = sH;
                mFakeStatusBar.setLayoutParams(params);
            }
        }

        progressDialog = new LoadingDialog(this);

        scrollThreshold = DensityUtil.dp2px(this, 150.0F);
        // Alpha 0 for both views matches a scroll offset of 0, so the first frame agrees with the
        // scroll callback.
        mToolbar.setBackgroundColor(Color.argb(0, 255, 255, 255));
        mFakeStatusBar.setBackgroundColor(Color.argb(0, 255, 255, 255));

        mWebView.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
            @Override
            public void onScrollChanged(int l, int t) {
                LogUtil.tag(LOG_TAG).e("dy = " + t);

                // Alpha is the scroll offset divided by the threshold to four decimals, clamped to
                // [0,1]. With a 450px threshold, t = 225 gives 0.5 and a color alpha of
                // (int)(0.5*255) = 127, while t = 900 gives 2, clamped to 1.
                double alpha = MoneyUtils.divide2(t, scrollThreshold, 4);
                alpha = alpha > 1 ? 1 : alpha;
                alpha = alpha < 0 ? 0 : alpha;
                mToolbar.setBackgroundColor(Color.argb((int) (alpha * 255), 255, 255, 255));
                mFakeStatusBar.setBackgroundColor(Color.argb((int) (alpha * 255), 255, 255, 255));

                // Only an alpha of exactly 1, reached once the offset is at least the threshold,
                // shows the divider and records the status bar state. Any lower value hides the
                // divider and reapplies the saved state and light mode on each scroll event.
                if (alpha == 1) {
                    mToolBarDivider.setVisibility(View.VISIBLE);
                    savedStatusBarState = StatusBarUtil.getStatusBarState(SignActivity.this);
                } else {
                    mToolBarDivider.setVisibility(View.GONE);
                    StatusBarUtil.setStatusBarState(SignActivity.this, savedStatusBarState);
                    StatusBarUtil.setLightMode((Activity) SignActivity.this);
                }


                // Back icon and title take the same blend of white and colorPrimaryTitle weighted
                // by alpha, so their color follows the toolbar's opacity.
                int mIvBackColor = AppUtils.blendColor(Color.WHITE, ContextCompat.getColor(SignActivity.this, R.color.colorPrimaryTitle), (float) alpha);
                mIvBack.setColorFilter(mIvBackColor);
                int TextColor = AppUtils.blendColor(Color.WHITE, ContextCompat.getColor(SignActivity.this, R.color.colorPrimaryTitle), (float) alpha);
                mTvTitle.setTextColor(TextColor);
            }
        });

        initWebSettings();
        // Page scripts see WebJsInterface as "Android"; initWebSettings runs first so JavaScript
        // is already enabled.
        mWebView.addJavascriptInterface(new WebJsInterface(this, mWebView),
                "Android");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means this client handles every navigation itself; a URL that
                // browseOffHost does not take is loaded in this same WebView.
                if (!AppUtils.browseOffHost(view, url)) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The isShowing checks keep repeated start and finish events, such as from
                // redirects, from showing or dismissing the dialog twice.
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The title changes only when the page has a non-empty one; otherwise the previous
                // text stays.
                if (!TextUtils.isEmpty(view.getTitle())) {
                    mTvTitle.setText(view.getTitle());
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtil.tag(LOG_TAG).e("onReceivedError: ------->errorCode" + errorCode + ":" + description);
                // Any reported load error replaces the content with the error view; the retry
                // listener below restores content and reloads.
                if (mMultipleStatusView != null) {
                    mMultipleStatusView.showError();
                }
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtil.tag(LOG_TAG).info("Progress :" + newProgress);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtil.tag(LOG_TAG).e("web console message = " + consoleMessage.message() + ",lineNumber = " + consoleMessage.lineNumber() + ",sourceId = " + consoleMessage.sourceId());
                // Returning true marks the console message as handled once it is logged.
                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Page alerts appear as a native dialog, but the result is confirmed at once, so
                // the script resumes without waiting for the user to dismiss it.
                new AlertDialog(SignActivity.this)
                        .setMessage(message)
                        .setPositiveText("我知道了")
                        .show();
                result.confirm();
                return true;
            }
        });

        String url = getIntent().getStringExtra("url");
        LogUtil.tag(LOG_TAG).info("sign url = " + url);
        // Loading starts only after both clients and the JS interface are attached, so the first
        // load's callbacks reach them.
        mWebView.loadUrl(getIntent().getStringExtra("url"));

        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry clears the status overlay and reloads the current page; the error view's
                // back button closes the activity.
                switch (v.getId()) {
                    case R.id.tv_no_network_retry:
                        mMultipleStatusView.showContent();
                        mWebView.reload();
                        break;
                    case R.id.tv_error_back:
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down before the base class runs its own destroy steps.
        onRefresh();
        super.onDestroy();
    }

    public void onRefresh() {
        if (mWebView != null) {
            // The WebView is detached from its parent first. Then loading stops, JavaScript is
            // disabled, and history and child views are cleared before destroy. Anything thrown by
            // destroy is logged and swallowed, so onDestroy still reaches super.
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
                LogUtil.tag(LOG_TAG).e(ex);
            }
        }
    }

    @Override
    protected void onConnectionChanged(boolean isConnected) {
        super.onConnectionChanged(isConnected);
        // Regaining a connection only shows the content view again; unlike the retry button, it
        // does not reload the page.
        if (isConnected){
            mMultipleStatusView.showContent();
        }else {
            mMultipleStatusView.showNoNetwork();
        }
    }

    private void initWebSettings(){
        WebSettings settings = mWebView.getSettings();
        if (Build.VERSION.SDK_INT >= 21) {
            // Mixed-content mode exists only from API 21, hence the version check.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 适应屏幕
        settings.supportMultipleWindows();
        settings.setAllowFileAccess(true);
        settings.setNeedInitialFocus(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);

        // Cache mode is chosen once, at setup. On Wi-Fi every load goes to the network. Otherwise
        // cached resources are used when present, even if expired, and the network only when they
        // are missing.
        if (NetworkUtil.isWifiConnected(this)) {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

    }
}
