package com.lornevia.financial.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class MineNoFinancialServiceDialog_ViewBinding implements Unbinder {
  private MineNoFinancialServiceDialog target;

  private View knowView;

  @UiThread
  public MineNoFinancialServiceDialog_ViewBinding(MineNoFinancialServiceDialog target) {
    // The decor view is the search root, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineNoFinancialServiceDialog_ViewBinding(final MineNoFinancialServiceDialog target,
      View source) {
    this.target = target;

    View view;
    // The same view is both cast into mTvKnow and given the click listener; binding fails if the
    // id is missing or the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_i_know, "field 'mTvKnow' and method 'onClick'");
    target.mTvKnow = Utils.castView(view, R.id.tv_i_know, "field 'mTvKnow'", TextView.class);
    // knowView keeps the view so unbind can detach its listener after the field is cleared.
    knowView = view;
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
    MineNoFinancialServiceDialog target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvKnow = null;

    knowView.setOnClickListener(null);
    knowView = null;
  }
}
