/*
 * Connects DebtDetailsActivity's toolbar, title, status view, refresh layout and WebView fields to
 * its layout, and releases them again. The one-argument constructor uses the window's decor view
 * as root. Every lookup throws if an id is missing or has an unexpected type, so all five views
 * must exist in the layout.
 */
package com.lornevia.financial.module.invest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevia.financial.R;
import com.lornevia.financial.widget.MultipleStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DebtDetailsActivity_ViewBinding implements Unbinder {
    private DebtDetailsActivity target;

    @UiThread
    public DebtDetailsActivity_ViewBinding(DebtDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DebtDetailsActivity_ViewBinding(DebtDetailsActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.debt_details_title, "field 'mTvTitle'", TextView.class);
        target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'mMultipleStatusView'", MultipleStatusView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'swipeLayout'", SmartRefreshLayout.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.debt_details_webview, "field 'mWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DebtDetailsActivity target = this.target;
        // Clearing target first makes a repeated unbind throw rather than act twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets onLoadFailed and onAuthSuccess see a null WebView after
        // unbinding and then skip teardown or simply finish.
        target.mToolbar = null;
        target.mTvTitle = null;
        target.mMultipleStatusView = null;
        target.swipeLayout = null;
        target.mWebView = null;
    }
}
