/*
 * Binds SignActivity's views and its back-button click from a view hierarchy, and clears them
 * again in unbind. The constructor looks up each id with Butter Knife's required-view helpers,
 * which fail if an id is missing or has the wrong type. unbind reverses the binding: it nulls the
 * target's fields and the listener, and must be called at most once.
 */
package com.lornevia.financial.module.discovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;
import com.lornevia.financial.widget.MultipleStatusView;
import com.lornevia.financial.widget.ObservableWebView;

public class SignActivity_ViewBinding implements Unbinder {
    private SignActivity target;

    /**
     * Kept so unbind can remove the click listener it installed.
     */
    private View backView;

    @UiThread
    public SignActivity_ViewBinding(SignActivity target) {
        // Without an explicit source view, bindings are looked up from the activity window's decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignActivity_ViewBinding(final SignActivity target, View source) {

        this.target = target;

        target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'mFakeStatusBar'");
        backView = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(backView, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        // Back clicks go through DebouncingOnClickListener before reaching SignActivity.onClick.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolBarDivider = Utils.findRequiredView(source, R.id.toolBar_divider, "field 'mToolBarDivider'");
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'mMultipleStatusView'", MultipleStatusView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", ObservableWebView.class);
        target.mLlWeb = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mLlWeb'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignActivity target = this.target;
        // A second unbind fails here because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFakeStatusBar = null;
        target.mIvBack = null;
        target.mToolbar = null;
        target.mToolBarDivider = null;
        target.mTvTitle = null;
        target.mMultipleStatusView = null;
        target.mWebView = null;
        target.mLlWeb = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
