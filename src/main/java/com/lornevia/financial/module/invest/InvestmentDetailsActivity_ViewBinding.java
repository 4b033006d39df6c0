/*
 * Binds the details screen's views into the activity's fields by resource id. Clicks on the share
 * image and on the buy text both go to the activity's one onClick(View) handler, which must tell
 * them apart by the view it receives. The constructors look up every view once. unbind() reverses
 * this by nulling the activity's fields and detaching both click listeners. The binding keeps its
 * own references to the two clickable views so unbind can still reach them after the activity's
 * fields are cleared.
 */
package com.lornevia.financial.module.invest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;
import com.lornevia.financial.widget.MultipleStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InvestmentDetailsActivity_ViewBinding implements Unbinder {
    private InvestmentDetailsActivity target;

    private View viewShare;

    private View viewBuy;

    @UiThread
    public InvestmentDetailsActivity_ViewBinding(InvestmentDetailsActivity target) {
        // Uses the window's decor view as the lookup root, so each bound id only has to exist
        // somewhere in the activity's whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InvestmentDetailsActivity_ViewBinding(final InvestmentDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.invest_details_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.invest_details_title, "field 'mTvTitle'", TextView.class);
        // The share view is first fetched as a plain View so that one reference can be kept for
        // unbind and given a listener. It is then cast for the typed field.
        view = Utils.findRequiredView(source, R.id.invest_details_share, "field 'mIvShareImg' and method 'onClick'");
        target.mIvShareImg = Utils.castView(view, R.id.invest_details_share, "field 'mIvShareImg'", ImageView.class);
        viewShare = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
        // tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'mMultipleStatusView'", MultipleStatusView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'swipeLayout'", SmartRefreshLayout.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.invest_details_webview, "field 'webView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.invest_details_buy, "field 'buyShowDialog' and method 'onClick'");
        target.buyShowDialog = Utils.castView(view, R.id.invest_details_buy, "field 'buyShowDialog'", TextView.class);
        viewBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InvestmentDetailsActivity target = this.target;
        // A second unbind call fails fast here instead of writing to fields that were already
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvTitle = null;
        target.mIvShareImg = null;
        target.mMultipleStatusView = null;
        target.swipeLayout = null;
        target.webView = null;
        target.buyShowDialog = null;

        viewShare.setOnClickListener(null);
        viewShare = null;
        viewBuy.setOnClickListener(null);
        viewBuy = null;
    }
}
