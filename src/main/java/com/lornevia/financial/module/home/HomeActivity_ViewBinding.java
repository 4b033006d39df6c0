/*
 * Looks up the home screen's bottom tab bar, view pager and marker view inside a HomeActivity and
 * stores them in its fields, and clears those fields again on unbind. All lookups happen during
 * construction, and unbind may run only once per instance.
 */
package com.lornevia.financial.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevia.financial.R;
import com.lornevia.financial.widget.bottombar.BottomTabLayout;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set;
    // otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottomTabLayout, "field 'mBottomBar'", BottomTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mViewMark = Utils.findRequiredView(source, R.id.bottomTabLayout_mark, "field 'mViewMark'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomBar = null;
    target.mViewPager = null;
    target.mViewMark = null;
  }
}
