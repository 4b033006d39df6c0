/*
 * Shows one debt-transfer record as a web page inside a WebView, with the URL built from two
 * intent extras. initViews wires the toolbar, pull-to-refresh and the retry view, then configures
 * the WebView. initData runs the first load. While pages load, the WebView callbacks show or hide
 * a loading dialog, set the title and switch the status view to an error. Back navigation walks
 * the WebView history before the activity finishes, and onDestroy tears the WebView down before
 * the base class runs.
 */
package com.lornevia.financial.module.invest;

import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.lornevia.financial.R;
import com.lornevia.financial.config.AppConstants;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.invest.presenter.InvestSharePresenter;
import com.lornevia.financial.module.web.WebJsInterface;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.NetworkUtil;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.widget.MultipleStatusView;
import com.lornevia.financial.widget.dialog.LoadingDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.UMShareAPI;

import java.util.Date;

public class DebtDetailsActivity extends BaseActivity {
    private static final String TAG = "DebtDetailsActivity";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView mMultipleStatusView;
    @BindView(R.id.debt_details_title)
    TextView mTvTitle;
    @BindView(R.id.debt_details_webview)
    WebView mWebView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout swipeLayout;
    /**
     * Kept as a field so the refresh listener can stamp the last update time on it.
     */
    private ClassicsHeader header;
    /**
     * One-shot flag set by onAuthCancel and consumed by the next doUpdateVisitedHistory callback,
     * so history is cleared once the new page has its own entry.
     */
    private boolean needClearHistory = false;
    /**
     * Created lazily on the first page start and reused for every later load.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected BasePresenter createPresenter() {
        // onRefresh returns null, so this screen runs with no presenter.
        return onRefresh();
    }

    @Override
    protected int getLayoutId() {
        // Sets the page name as a side effect before the layout id is handed back.
        setPageName("债权转让详情Activity");
        return R.layout.activity_debt_details;
    }

    @Override
    protected void initViews() {

        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_back_black);
        mToolbar.setTitle("");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps back through WebView history, or finishes the activity when there is
                // nothing to go back to.
                onAuthSuccess();
            }
        });

        //下拉刷新
        header = new ClassicsHeader(this);
        header.setSpinnerStyle(SpinnerStyle.Translate);
        swipeLayout.setRefreshHeader(header);
        swipeLayout.setEnableLoadmore(false);
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header is closed 200 ms after the reload starts, not when the page finishes;
                // the loading dialog covers the rest of the load.
                mWebView.reload();
                swipeLayout.finishRefresh(200);
                header.setLastUpdateTime(new Date());
            }
        });

        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the two known button ids act; a click from any other view is ignored.
                switch (v.getId()) {
                    case R.id.tv_no_network_retry:
                        // Switches back to content before reloading, so the WebView is visible
                        // while the page loads.
                        mMultipleStatusView.showContent();
                        mWebView.reload();
                        break;
                    case R.id.tv_error_back:
                        finish();
                        break;
                }
            }
        });
        initWebView();
    }

    @Override
    protected void initData() {
        String transferingNo = getIntent().getStringExtra("transferingNo");
        String rightsNo = getIntent().getStringExtra("rightsNo");
        // A missing extra comes back as null and is added as the text "null". For example,
        // transferingNo T1 and rightsNo R2 end the URL with &transferingNo=T1&rightsNo=R2.
        String debtUrl = AppConstants.DEBT_TRANSFER_DETAIL_URL + AppUtils.getQueryString() + "&transferingNo=" + transferingNo + "&rightsNo=" + rightsNo;
        mWebView.loadUrl(debtUrl);
    }

    @Override
    protected void initArgs() {
    }

    protected InvestSharePresenter onRefresh() {
        return null;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0);
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy so the WebView is detached and destroyed while the activity
        // still exists.
        onLoadFailed();
        super.onDestroy();
        UMShareAPI.get(this).release();
        // Dismisses a dialog still showing from a load that had not finished.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onConnectionChanged(boolean isConnected) {
        super.onConnectionChanged(isConnected);
        // Only toggles the status view; it starts no reload when the connection comes back.
        if (isConnected) {
            mMultipleStatusView.showContent();
        } else {
            mMultipleStatusView.showNoNetwork();
        }
    }

    public void onLoadFailed() {
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            // The WebView is removed from its parent before destroy, so the view hierarchy no
            // longer holds a destroyed view.
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }

            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();

            // A failure in destroy is logged and swallowed, so onDestroy still reaches
            // super.onDestroy.
            try {
                mWebView.destroy();
            } catch (Throwable ex) {
                LogUtil.tag(TAG).e(ex);
            }
        }
    }

    public void onAuthSuccess() {
        // With no WebView left, back simply closes the screen.
        if (mWebView == null) {
            finishActivity();
            return;
        }
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finishActivity();
        }
    }

    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        //使用宽视口
        settings.setUseWideViewPort(true);
        //设置WebView启动页面不跳转时，也能自适应页面大小
        settings.setLoadWithOverviewMode(true);
        //设置页面适应WebView大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.supportMultipleWindows();
        //允许WebView使用File协议
        settings.setAllowFileAccess(true);
        //不需要请求就能获取焦点
        settings.setNeedInitialFocus(true);
        //支持通过JS打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //自动加载图片
        settings.setLoadsImagesAutomatically(true);
        //支持js
        settings.setJavaScriptEnabled(true);
        // Page scripts reach the WebJsInterface methods through the global name Android.
        mWebView.addJavascriptInterface(new WebJsInterface(this, mWebView), "Android");
        // 滚动条样式
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Cache mode is chosen once here. Online, pages always come from the network. Offline,
        // cached copies are used when present.
        if (NetworkUtil.isNetworkConnected(this)) {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mWebView != null) {
                    // While any page is below 100 percent, the default title is shown again. This
                    // replaces the previous page's title until onReceivedTitle supplies a new one.
                    if (newProgress < 100) {
                        showDefaultTitle();
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title)) {
                    // The page title replaces the default only once there is history to go back
                    // to, so the first page keeps the fixed title.
                    if (view.canGoBack()) {
                        if (mTvTitle != null) {
                            mTvTitle.setText(title);
                        }
                    }
                }
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.tag(TAG).e("webView url = " + url);
                // When browseOffHost returns false, the URL loads inside this WebView.
                if (!AppUtils.browseOffHost(view, url)) {
                    view.loadUrl(url);
                }
                // Always returning true means the WebView never handles the navigation itself; the
                // branch above decides everything.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtil.tag(TAG).e("back url = " + url);
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(DebtDetailsActivity.this);
                }
                // Guards against showing the same dialog twice when several page starts fire
                // before a finish.
                if (null != loadingDialog && !loadingDialog.isShowing()) {
                    loadingDialog.show();
                }


            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures switch to the error view; a failed image or script
                // leaves the page as it is.
                if (mMultipleStatusView != null && request.isForMainFrame()) {
                    mMultipleStatusView.showError();
                }
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // Clearing here, after the new URL is recorded, keeps only the new page. canGoBack
                // then becomes false and back finishes the activity.
                if (needClearHistory) {
                    needClearHistory = false;
                    mWebView.clearHistory();
                }
            }
        });

    }

    private void showDefaultTitle() {
        mTvTitle.setText("债权详情");
        // Leaves the toolbar title empty so only the layout's TextView shows a title.
        mToolbar.setTitle("");
    }

    public void onAuthCancel() {
        if (mWebView != null) {
            String subjectUrl = AppConstants.SUBJECT_URL + AppUtils.getQueryString() + "&contractPrefix=";
            // The flag must be set before loadUrl so the history callback for this load sees it.
            needClearHistory = true;
            mWebView.loadUrl(subjectUrl);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here and goes through the same history-or-finish path as the
        // toolbar arrow.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onAuthSuccess();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void finishActivity() {
        finish();
    }
}
