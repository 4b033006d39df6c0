/*
 * Copies the views of a CommonResultActivity layout into its fields and sends clicks on the common
 * button to the activity's onClick. By default the lookups start from the window decor view.
 * unbind nulls those fields and removes the click listener. A second unbind throws
 * IllegalStateException.
 */
package com.lornevia.financial.module.mine.investment.autoinvest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class CommonResultActivity_ViewBinding implements Unbinder {
  private CommonResultActivity target;

  private View btnCommon;

  @UiThread
  public CommonResultActivity_ViewBinding(CommonResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonResultActivity_ViewBinding(final CommonResultActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvSubContent = Utils.findRequiredViewAsType(source, R.id.tv_sub_content, "field 'mTvSubContent'", TextView.class);
    // Looks up the button once as a plain View, then casts it, so the same view serves both as the
    // mBtnCommon field and as the click source.
    view = Utils.findRequiredView(source, R.id.btn_common, "field 'mBtnCommon' and method 'onClick'");
    target.mBtnCommon = Utils.castView(view, R.id.btn_common, "field 'mBtnCommon'", Button.class);
    // Kept separately so unbind can still reach the button after it has nulled the activity's
    // field.
    btnCommon = view;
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
    CommonResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvSubContent = null;
    target.mBtnCommon = null;

    // Removing the listener drops the anonymous listener's hold on the activity.
    btnCommon.setOnClickListener(null);
    btnCommon = null;
  }
}
