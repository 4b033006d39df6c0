/*
 * Looks up each view WebActivity needs in the given root, stores it in the activity's fields, and
 * wires two click areas to the activity's onClick. unbind undoes all of it. Construction must come
 * after the activity's content view is set, because every lookup is required and fails on a
 * missing id. One binding serves one activity once, and a second unbind throws.
 */
package com.lornevia.financial.module.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;
import com.lornevia.financial.widget.MultipleStatusView;

/**
 * Binds WebActivity's views. The back area img_back_l and the share area iv_share_l both call
 * target.onClick(View).
 */
public class WebActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is what unbind checks to refuse a second call.
     */
    private WebActivity target;

    /**
     * These are kept only so that unbind can detach their click listeners later.
     */
    private View backView;
    private View shareView;

    @UiThread
    public WebActivity_ViewBinding(WebActivity target) {
        // Searches the whole window, so the activity's layout must already be inflated when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebActivity_ViewBinding(final WebActivity target, View source) {
        this.target = target;

        View view;
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // iv_share_l is looked up first as a plain View, so the same object can get the listener
        // and also be cast to LinearLayout for mLlShare. A view of another type makes castView
        // fail.
        view = Utils.findRequiredView(source, R.id.iv_share_l, "field 'mLlShare' and method 'onClick'");
        target.mLlShare = Utils.castView(view, R.id.iv_share_l, "field 'mLlShare'", LinearLayout.class);
        shareView = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
        target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
        target.mIvDivider = Utils.findRequiredView(source, R.id.iv_divider, "field 'mIvDivider'");
        target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'mMultipleStatusView'", MultipleStatusView.class);
        target.mLlWeb = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mLlWeb'", LinearLayout.class);
        // The back area has no field and only gets a listener. Both areas call the same
        // target.onClick, which receives the clicked view.
        view = Utils.findRequiredView(source, R.id.img_back_l, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WebActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.mToolbar = null;
        target.mTvTitle = null;
        target.mLlShare = null;
        target.mIvShare = null;
        target.mImgBack = null;
        target.mIvDivider = null;
        target.mMultipleStatusView = null;
        target.mLlWeb = null;

        // The anonymous listeners capture target, so removing them stops the views from holding on
        // to the activity.
        shareView.setOnClickListener(null);
        shareView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
