/*
 * Links the btn_start view of a FingerprintActivity to its onClick method, and removes that link
 * on unbind. The one-argument constructor searches the activity's whole window through its decor
 * view.
 */
package com.lornevia.financial.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class FingerprintActivity_ViewBinding implements Unbinder {
  private FingerprintActivity target;

  private View viewBtnStart;

  @UiThread
  public FingerprintActivity_ViewBinding(FingerprintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FingerprintActivity_ViewBinding(final FingerprintActivity target, View source) {
    this.target = target;

    View view;
    // Throws if btn_start is absent from source, so a layout without it fails at bind time.
    view = Utils.findRequiredView(source, R.id.btn_start, "method 'onClick'");
    viewBtnStart = view;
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
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewBtnStart.setOnClickListener(null);
    viewBtnStart = null;
  }
}
