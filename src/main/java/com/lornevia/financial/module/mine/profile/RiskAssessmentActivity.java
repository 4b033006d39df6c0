/*
 * Shows the web page named by the "url" intent extra in a WebView. While a page loads it shows a
 * loading dialog, copies the page title into the toolbar, and switches the status view to its
 * error or no-network state. The toolbar back arrow, the hardware back key and the JavaScript
 * bridge's refresh callback all call goBackOrFinish. That method looks at the current page's path,
 * with the query string cut off, and then steps back in history, finishes, or asks before leaving.
 * On destroy, if the last page was an evaluation start or result page, it posts two user-info
 * events on RxBus and then tears the WebView down.
 */
package com.lornevia.financial.module.mine.profile;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lornevia.financial.R;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.callback.TitleControlCallback;
import com.lornevia.financial.entity.JsTitleControlEntity;
import com.lornevia.financial.entity.event.ModifyUserInfoEvent;
import com.lornevia.financial.entity.event.RefreshUserInfoEvent;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.web.WebJsInterface;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.NetworkUtil;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.widget.MultipleStatusView;
import com.lornevia.financial.widget.dialog.AlertDialog;
import com.lornevia.financial.widget.dialog.LoadingDialog;

public class RiskAssessmentActivity extends BaseActivity {
    private static final String TAG = "RiskAssessmentActivity";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.content_view)
    LinearLayout mLlContentView;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView mMultipleStatusView;

    /**
     * Created in initViews. Page-start and page-finish callbacks show and dismiss it, and the null
     * and isShowing checks stop repeated callbacks from showing or dismissing it twice.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        setPageName("理财投资风险评测");
        return R.layout.activity_web_evaluation;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // Called after the base setup, so this colour replaces whatever the base class applied.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0);
    }

    @Override
    protected void initViews() {
        mToolbar.setNavigationIcon(R.drawable.ic_back_black);
        setupToolbar(mToolbar, true, "");
        loadingDialog = new LoadingDialog(this);
        // Settings are applied before the loadUrl call below, so JavaScript and the cache mode
        // already hold for the first page.
        setupWebSettings();
        WebJsInterface webJsInterface = new WebJsInterface(this, mWebView);
        // Only onRefresh acts. It sends the page's request through the same back logic as the back
        // key and toolbar.
        webJsInterface.setCallback2(new TitleControlCallback() {
            @Override
            public void onTitleControlLoaded(JsTitleControlEntity.DataBean bean) {

            }

            @Override
            public void onLoadFailed() {

            }

            @Override
            public void onRefresh() {
                goBackOrFinish();
            }
        });
        // Registered as "Android", so page scripts reach the bridge under that global name.
        mWebView.addJavascriptInterface(webJsInterface, "Android");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Always returns true, so the WebView never navigates by itself. The URL is loaded
                // here only when AppUtils.browseOffHost returns false.
                if (!AppUtils.browseOffHost(view, url)) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // The title is only replaced when the page has one, so an untitled page keeps the
                // previous title. onReceivedTitle also updates it as titles arrive.
                if (!android.text.TextUtils.isEmpty(view.getTitle())) {
                    mTvTitle.setText(view.getTitle());
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtil.tag(TAG).e("onReceivedError: ------->errorCode" + errorCode + ":" + description);
                // Any reported error replaces the content with the error state. The buttons on
                // that state are handled by the retry listener set below.
                if (mMultipleStatusView != null) {
                    mMultipleStatusView.showError();
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Page console output is logged at error level, and returning true marks the
                // message as handled.
                LogUtil.tag(TAG).e("message = " + consoleMessage.message() +
                        ",lineNumber = " + consoleMessage.lineNumber() + ",sourceId = " +
                        consoleMessage.sourceId());
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title)) {
                    mTvTitle.setText(title);
                }
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("url"));
        LogUtil.tag(TAG).debug("load url = " + mWebView.getUrl());

        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The error state's back button closes the activity. The no-network retry button
                // shows the content again and reloads the current page.
                switch (view.getId()) {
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
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            goBackOrFinish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackOrFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        mLlContentView.removeAllViews();
        // Splitting on "?" removes the query. For example, ".../evaluating_result.html?id=3"
        // becomes ".../evaluating_result.html", which matches. "evaluating_tm.html" does not end
        // with "evaluating.html", so leaving from the question page posts no events.
        if (mWebView.getUrl() != null && (mWebView.getUrl().split("\\?")[0].endsWith("evaluating_result.html")
                || mWebView.getUrl().split("\\?")[0].endsWith("evaluating.html"))) {
            RxBus.getInstance().post(new ModifyUserInfoEvent("email", ""));
            RxBus.getInstance().post(new RefreshUserInfoEvent());
        }
        // Tears the WebView down here, before the base onDestroy runs.
        onRefresh();
        super.onDestroy();

    }

    /**
     * Detaches the view from its parent, stops loading, turns off JavaScript and clears history
     * before destroy. Any Throwable from destroy is only logged, so shutdown carries on.
     */
    public void onRefresh() {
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

    private void setupWebSettings() {

        // Guarded by version because this static setter exists only from KitKat on. It turns
        // remote debugging off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);//远程调试
        }
        WebSettings webSettings = mWebView.getSettings();
        // The mixed-content setter exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setJavaScriptEnabled(true); //启用JavaScript

        webSettings.setUseWideViewPort(true);

        //加载进来后是否全屏显示
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.supportMultipleWindows();
        webSettings.setAllowFileAccess(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);

        // The cache mode is chosen once, at setup. With a network it never uses the cache, and
        // offline it prefers cached copies. Later connectivity changes do not update it.
        if (NetworkUtil.isNetworkConnected(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }

    /**
     * Needs mWebView to be bound. If there is no history it finishes at once, so the confirmation
     * dialog appears only when the question page has a page behind it.
     */
    private void goBackOrFinish() {
        if (mWebView.canGoBack()) {
            LogUtil.tag(TAG).debug("url = " + mWebView.getUrl());
            // On the question page it shows a dialog that cannot be cancelled by tapping outside
            // it. Only the positive button gets a listener, and that listener finishes the
            // activity.
            if (mWebView.getUrl().split("\\?")[0].endsWith("evaluating_tm.html")) {
                new AlertDialog(this).setMessage("\u672c\u6b21\u98ce\u9669\u80fd\u529b\u6d4b\u8bc4\u8fd8\u672a\u5b8c\u6210\uff0c\u9000\u51fa\u540e\u5c06\u4e0d\u4f1a\u4fdd\u5b58\u5f53\u524d\u8fdb\u5ea6\uff0c\u786e\u5b9a\u9000\u51fa\uff1f")
                        .setDialogCancelable(false).setNegativeText("\u7ee7\u7eed")
                        .setPositiveText("\u9000\u51fa").setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }).show();
            } else if (mWebView.getUrl().split("\\?")[0].endsWith("evaluating_result.html")
                    || mWebView.getUrl().split("\\?")[0].endsWith("evaluating.html")) {
                finish();
            } else {
                // Any other page steps back one history entry.
                mWebView.goBack();
            }
        } else {
            finish();
        }

    }

    /**
     * Only switches the status view. When the connection returns, the content is shown again
     * without reloading the page.
     */
    @Override
    protected void onConnectionChanged(boolean isConnected) {
        super.onConnectionChanged(isConnected);
        if (isConnected) {
            mMultipleStatusView.showContent();
        } else {
            mMultipleStatusView.showNoNetwork();
        }
    }
}
