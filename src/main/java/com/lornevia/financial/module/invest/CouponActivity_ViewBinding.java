/*
 * Connects CouponActivity's four view fields to the views in its layout and releases them again.
 * The single-argument constructor uses the window's decor view as the root, and unbind must run at
 * most once.
 */
package com.lornevia.financial.module.invest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class CouponActivity_ViewBinding implements Unbinder {
    private CouponActivity target;

    @UiThread
    public CouponActivity_ViewBinding(CouponActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CouponActivity_ViewBinding(CouponActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is absent or the view has
        // a different type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.coupon_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.coupon_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvCouponTips = Utils.findRequiredViewAsType(source, R.id.tv_coupon_tips, "field 'mTvCouponTips'", TextView.class);
        target.mLlEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mLlEmptyView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CouponActivity target = this.target;
        // The target reference is cleared before the fields, so a second unbind throws instead of
        // silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerView = null;
        target.mTvCouponTips = null;
        target.mLlEmptyView = null;
    }
}
