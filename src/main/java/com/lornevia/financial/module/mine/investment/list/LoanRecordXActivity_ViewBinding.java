/*
 * Fills LoanRecordXActivity's toolbar, tab layout and pager fields with the views that carry their
 * ids, and sets them back to null on unbind. The one-argument constructor searches the activity's
 * whole window, and unbind may be called only once.
 */
package com.lornevia.financial.module.mine.investment.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevia.financial.R;
import com.flyco.tablayout.SlidingTabLayout;

public class LoanRecordXActivity_ViewBinding implements Unbinder {
    private LoanRecordXActivity target;

    @UiThread
    public LoanRecordXActivity_ViewBinding(LoanRecordXActivity target) {
        // The decor view is the root of the window, so any id in the activity's content layout is
        // found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoanRecordXActivity_ViewBinding(LoanRecordXActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field in its message, when the id is missing
        // or the view has another type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoanRecordXActivity target = this.target;
        // A cleared target means unbind already ran, so a second call fails here rather than
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later unbind call hits the check above.
        this.target = null;

        target.mToolbar = null;
        target.mSlidingTabLayout = null;
        target.mViewPager = null;
    }
}
