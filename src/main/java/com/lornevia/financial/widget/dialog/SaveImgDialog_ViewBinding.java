/*
 * Connects the save and cancel views of SaveImgDialog's layout to its onClick method, and removes
 * that wiring on unbind. The one-argument constructor searches the dialog window's decor view, so
 * the window must already exist; the two-argument form searches any root given. unbind may run
 * once, because a second call throws.
 */
package com.lornevia.financial.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class SaveImgDialog_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, and that null also serves as the already-unbound flag.
     */
    private SaveImgDialog target;
    private View saveImgView;
    private View cancelView;

    @UiThread
    public SaveImgDialog_ViewBinding(SaveImgDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SaveImgDialog_ViewBinding(final SaveImgDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if source has no view with this id, and names the onClick method
        // in the message.
        view = Utils.findRequiredView(source, R.id.tv_save_img, "method 'onClick'");
        this.saveImgView = view;
        // The debouncing listener ignores a repeat tap that arrives before the first has been
        // handled, so save is not reported twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        this.cancelView = view;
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
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Removing the listeners drops the anonymous classes' hold on the dialog.
        this.saveImgView.setOnClickListener(null);
        this.saveImgView = null;
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
    }
}
