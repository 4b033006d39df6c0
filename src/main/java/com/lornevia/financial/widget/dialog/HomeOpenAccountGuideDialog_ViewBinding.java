/*
 * Connects HomeOpenAccountGuideDialog to its layout by looking up its three views by id, storing
 * them in its fields, and routing clicks on the close and open-account views to its onClick.
 * unbind undoes all of this, and a second call throws.
 */
package com.lornevia.financial.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class HomeOpenAccountGuideDialog_ViewBinding implements Unbinder {
  private HomeOpenAccountGuideDialog target;

  private View closeView;
  private View openAccountView;

  @UiThread
  public HomeOpenAccountGuideDialog_ViewBinding(HomeOpenAccountGuideDialog target) {
    // Uses the dialog window's decor view as the root for all the id lookups below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeOpenAccountGuideDialog_ViewBinding(final HomeOpenAccountGuideDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, and the description text is used in
    // that error.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The content image needs no click handler, so it is looked up and cast in one step.
    target.ivContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'ivContent'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_open_account, "field 'ivOpenAccount' and method 'onClick'");
    target.ivOpenAccount = Utils.castView(view, R.id.tv_open_account, "field 'ivOpenAccount'", TextView.class);
    openAccountView = view;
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
    HomeOpenAccountGuideDialog target = this.target;
    // The target is cleared first, so any later unbind call fails here instead of touching fields
    // that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.ivContent = null;
    target.ivOpenAccount = null;

    // Removes the click listeners so the views no longer hold a reference back to the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
    openAccountView.setOnClickListener(null);
    openAccountView = null;
  }
}
