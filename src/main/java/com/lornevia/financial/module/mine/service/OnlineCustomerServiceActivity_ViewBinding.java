/*
 * Binds the activity's WebView field to the R.id.webView view in a layout and clears that field
 * again on unbind.
 */
package com.lornevia.financial.module.mine.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class OnlineCustomerServiceActivity_ViewBinding implements Unbinder {
  private OnlineCustomerServiceActivity target;

  @UiThread
  public OnlineCustomerServiceActivity_ViewBinding(OnlineCustomerServiceActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlineCustomerServiceActivity_ViewBinding(OnlineCustomerServiceActivity target,
      View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineCustomerServiceActivity target = this.target;
    // A second unbind fails loudly, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
