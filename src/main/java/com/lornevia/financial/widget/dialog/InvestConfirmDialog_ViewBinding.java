/*
 * Connects an InvestConfirmDialog to its layout. It finds each annotated view by id under a root
 * view, stores the views in the dialog's fields, and sends clicks on the cancel and confirm
 * buttons to the dialog's onClick. unbind reverses this, clearing the fields and click listeners
 * so the dialog no longer refers to its views.
 */
package com.lornevia.financial.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class InvestConfirmDialog_ViewBinding implements Unbinder {
  private InvestConfirmDialog target;

  private View cancelView;

  private View confirmView;

  @UiThread
  public InvestConfirmDialog_ViewBinding(InvestConfirmDialog target) {
    // The window's decor view is the search root, so the dialog's content must already be in place
    // for the lookups below to find their ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvestConfirmDialog_ViewBinding(final InvestConfirmDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field when the id is absent or the view
    // has another type, so the layout must contain all of these ids.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContentAmount = Utils.findRequiredViewAsType(source, R.id.tv_content_amount, "field 'mTvContentAmount'", TextView.class);
    target.mTvContentIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_content_introduce, "field 'mTvContentIntroduce'", TextView.class);
    target.mTvIntroduceCenter = Utils.findRequiredViewAsType(source, R.id.tv_introduce_center, "field 'mTvIntroduceCenter'", TextView.class);
    target.mTvIntroduceEnd = Utils.findRequiredViewAsType(source, R.id.tv_introduce_end, "field 'mTvIntroduceEnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mTvNegative' and method 'onClick'");
    target.mTvNegative = Utils.castView(view, R.id.btn_cancel, "field 'mTvNegative'", Button.class);
    // The button is kept in cancelView only so unbind can detach its listener later.
    cancelView = view;
    // The debouncing listener drops a click that comes before the previous one has been handled,
    // so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mTvPositive' and method 'onClick'");
    target.mTvPositive = Utils.castView(view, R.id.btn_confirm, "field 'mTvPositive'", Button.class);
    confirmView = view;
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
    InvestConfirmDialog target = this.target;
    // target is already null after a first unbind, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContentAmount = null;
    target.mTvContentIntroduce = null;
    target.mTvIntroduceCenter = null;
    target.mTvIntroduceEnd = null;
    target.mTvNegative = null;
    target.mTvPositive = null;

    // The kept button references are what let the listeners be removed after the dialog's own
    // fields have been cleared.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
