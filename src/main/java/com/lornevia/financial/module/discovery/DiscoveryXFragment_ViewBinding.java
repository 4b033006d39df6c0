/*
 * Binds the fragment's toolbar, placeholder status bar and news list from the inflated layout, and
 * routes iv_customer_service clicks to the fragment's onClick through a debouncing listener.
 * unbind nulls those fields and removes the listener, and it may run only once.
 */
package com.lornevia.financial.module.discovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class DiscoveryXFragment_ViewBinding implements Unbinder {
  private DiscoveryXFragment target;

  /**
   * Holds the clickable view so unbind can detach its listener.
   */
  private View view2131231048;

  @UiThread
  public DiscoveryXFragment_ViewBinding(final DiscoveryXFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'mFakeStatusBar'");
    target.mRvNews = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'mRvNews'", RecyclerView.class);
    // findRequiredView fails if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.iv_customer_service, "method 'onClick'");
    view2131231048 = view;
    // Filters out rapid repeated clicks before they reach the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryXFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mFakeStatusBar = null;
    target.mRvNews = null;

    view2131231048.setOnClickListener(null);
    view2131231048 = null;
  }
}
