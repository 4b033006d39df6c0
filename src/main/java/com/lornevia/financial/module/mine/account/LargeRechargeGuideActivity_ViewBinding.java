/*
 * Binds the guide screen's toolbar and step-two label into its activity and clears them again on
 * unbind. It attaches no listeners, so unbind only checks that the binding is still live and nulls
 * the two fields.
 */
package com.lornevia.financial.module.mine.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class LargeRechargeGuideActivity_ViewBinding implements Unbinder {
  private LargeRechargeGuideActivity target;

  @UiThread
  public LargeRechargeGuideActivity_ViewBinding(LargeRechargeGuideActivity target) {
    // Uses the decor view as the root, so the views are found only once the content layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LargeRechargeGuideActivity_ViewBinding(LargeRechargeGuideActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvStepTwo = Utils.findRequiredViewAsType(source, R.id.tv_step_two, "field 'mTvStepTwo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LargeRechargeGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvStepTwo = null;
  }
}
