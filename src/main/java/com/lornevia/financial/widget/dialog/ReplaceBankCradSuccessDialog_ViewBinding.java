/*
 * Attaches a debouncing click listener to the close view of ReplaceBankCradSuccessDialog and
 * removes it on unbind. The listener forwards clicks to the dialog's onClick.
 */
package com.lornevia.financial.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class ReplaceBankCradSuccessDialog_ViewBinding implements Unbinder {
  private ReplaceBankCradSuccessDialog target;

  private View closeView;

  @UiThread
  public ReplaceBankCradSuccessDialog_ViewBinding(ReplaceBankCradSuccessDialog target) {
    // Looks views up under the window's decor view, which needs the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplaceBankCradSuccessDialog_ViewBinding(final ReplaceBankCradSuccessDialog target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout has no close view. No field is assigned here, only the click handler.
    view = Utils.findRequiredView(source, R.id.dialog_replace_bank_card_success_close, "method 'onClick'");
    closeView = view;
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
    // A second call throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
