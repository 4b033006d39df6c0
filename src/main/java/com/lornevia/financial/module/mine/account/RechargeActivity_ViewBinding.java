/*
 * Binds the recharge screen's toolbar, right-hand title text, sliding tab strip and view pager
 * from a view tree into the activity's fields. Clicks on the title text go to the activity's
 * onClick through a debouncing listener. The one-argument constructor uses the window's decor view
 * as the root. unbind nulls those fields and detaches the listener, and calling it a second time
 * throws.
 */
package com.lornevia.financial.module.mine.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;
import com.flyco.tablayout.SlidingTabLayout;

public class RechargeActivity_ViewBinding implements Unbinder {
    private RechargeActivity target;
    /**
     * Kept separately so unbind can still reach the title view to remove its click listener after
     * the target's fields are cleared.
     */
    private View titleRightView;

    @UiThread
    public RechargeActivity_ViewBinding(RechargeActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // The single lookup serves both the field and the click handler, so the view is found once
        // and then cast to TextView.
        View view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'mTvTitleRight' and method 'onClick'");
        target.mTvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'mTvTitleRight'", TextView.class);
        titleRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RechargeActivity target = this.target;
        // A null target means unbind has already run, and a repeated call is rejected instead of
        // silently ignored.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.mToolbar = null;
            target.mTvTitleRight = null;
            target.mSlidingTabLayout = null;
            target.mViewPager = null;

            titleRightView.setOnClickListener(null);
            titleRightView = null;
        }
    }
}
