/*
 * Fills RiskAssessmentActivity's five bound fields from its layout: the status view, toolbar,
 * title text, content container and WebView. unbind sets them back to null. No click listeners are
 * attached, so only the target reference needs clearing beyond the fields.
 */
package com.lornevia.financial.module.mine.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevia.financial.R;
import com.lornevia.financial.widget.MultipleStatusView;

public class RiskAssessmentActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, and a null value there means the bindings were already cleared.
     */
    private RiskAssessmentActivity target;

    @UiThread
    public RiskAssessmentActivity_ViewBinding(RiskAssessmentActivity target) {
        // Searches the activity's decor view, so the content view must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RiskAssessmentActivity_ViewBinding(RiskAssessmentActivity target, View source) {
        this.target = target;


        // Each lookup throws if the id is missing from the layout or the view has another class.
        target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'mMultipleStatusView'", MultipleStatusView.class);

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);

        target.mLlContentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mLlContentView'", LinearLayout.class);

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RiskAssessmentActivity target = this.target;
        // A second unbind throws instead of silently nulling again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared so the activity no longer references views from its layout.
        target.mMultipleStatusView = null;
        target.mToolbar = null;
        target.mTvTitle = null;
        target.mLlContentView = null;
        target.mWebView = null;
    }
}
