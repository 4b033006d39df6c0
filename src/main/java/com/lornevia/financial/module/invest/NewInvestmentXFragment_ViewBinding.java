/*
 * Connects NewInvestmentXFragment's three view fields to views found by id under the given root
 * view, and clears them again on unbind. ButterKnife's findRequiredView and findRequiredViewAsType
 * throw when a view is missing or has the wrong type, and use the quoted field name in the
 * message.
 */
package com.lornevia.financial.module.invest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevia.financial.R;
import com.flyco.tablayout.SlidingTabLayout;

public class NewInvestmentXFragment_ViewBinding implements Unbinder {
    private NewInvestmentXFragment target;

    @UiThread
    public NewInvestmentXFragment_ViewBinding(NewInvestmentXFragment target, View source) {
        this.target = target;

        target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'mFakeStatusBar'");
        target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewInvestmentXFragment target = this.target;
        // unbind may run only once. The target reference is cleared first, so a second call throws
        // IllegalStateException instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFakeStatusBar = null;
        target.mSlidingTabLayout = null;
        target.mViewPager = null;
    }
}
