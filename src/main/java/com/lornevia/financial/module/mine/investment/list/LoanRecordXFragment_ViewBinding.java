/*
 * Binds LoanRecordXFragment's tab layout and pager from its inflated root view and clears them
 * later. The constructor fills both fields and throws, naming the field, if an id is missing or
 * has another type. unbind nulls the fields and works once; a second call throws
 * IllegalStateException.
 */
package com.lornevia.financial.module.mine.investment.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevia.financial.R;
import com.flyco.tablayout.SlidingTabLayout;

public class LoanRecordXFragment_ViewBinding implements Unbinder {
  private LoanRecordXFragment target;

  @UiThread
  public LoanRecordXFragment_ViewBinding(LoanRecordXFragment target, View source) {
    this.target = target;

    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanRecordXFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTabLayout = null;
    target.mViewPager = null;
  }
}
