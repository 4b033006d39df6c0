/*
 * ButterKnife binding for the popup menu: the constructor finds the three entry views in the
 * inflated content, failing if any is missing. It gives each one a debouncing click listener that
 * calls the popup's onClick, and unbind undoes this.
 */
package com.lornevia.financial.widget.popupwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class HomeMorePopupWindow_ViewBinding implements Unbinder {
  private HomeMorePopupWindow target;

  private View serviceView;

  private View helpView;

  private View messageView;

  @UiThread
  public HomeMorePopupWindow_ViewBinding(final HomeMorePopupWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the string names the bound
    // method so the error message points at it.
    view = Utils.findRequiredView(source, R.id.tv_service, "method 'onClick'");
    serviceView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a double
    // tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'onClick'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message, "method 'onClick'");
    messageView = view;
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
    // A second unbind throws. Clearing the target, each listener and each view reference stops the
    // binding from keeping the popup and its views reachable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    serviceView.setOnClickListener(null);
    serviceView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    messageView.setOnClickListener(null);
    messageView = null;
  }
}
