/*
 * Looks up the tab strip, the pager and the two sort buttons by id inside the root view it is
 * given, and assigns them to the fragment's fields. zrjgTv is bound to rb_start_time and zrblTv to
 * rb_end_time. A missing view or wrong type fails with the field name in the message. unbind nulls
 * all four fields and may be called only once.
 */
package com.lornevia.financial.module.invest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevia.financial.R;
import com.flyco.tablayout.SlidingTabLayout;

public class NewDebtXFragment_ViewBinding implements Unbinder {
  private NewDebtXFragment target;

  @UiThread
  public NewDebtXFragment_ViewBinding(NewDebtXFragment target, View source) {
    this.target = target;

    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.zrjgTv = Utils.findRequiredViewAsType(source, R.id.rb_start_time, "field 'zrjgTv'", TextView.class);
    target.zrblTv = Utils.findRequiredViewAsType(source, R.id.rb_end_time, "field 'zrblTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewDebtXFragment target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder drops its fragment reference before clearing the view fields.
    this.target = null;

    target.mSlidingTabLayout = null;
    target.mViewPager = null;
    target.zrjgTv = null;
    target.zrblTv = null;
  }
}
