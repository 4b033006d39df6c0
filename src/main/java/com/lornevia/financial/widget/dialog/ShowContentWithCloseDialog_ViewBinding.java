/*
 * Links the iv_close view to ShowContentWithCloseDialog's onClick and removes that link on unbind.
 * The one-argument constructor searches the window's decor view, and unbind throws if the bindings
 * are already cleared.
 */
package com.lornevia.financial.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class ShowContentWithCloseDialog_ViewBinding implements Unbinder {
    private ShowContentWithCloseDialog target;
    private View closeView;

    @UiThread
    public ShowContentWithCloseDialog_ViewBinding(ShowContentWithCloseDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShowContentWithCloseDialog_ViewBinding(final ShowContentWithCloseDialog target, View source) {
        this.target = target;

        View view;
        // Throws if the given root lacks iv_close, so every layout used with the dialog must
        // include that id.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        this.closeView = view;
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
        // target doubles as the bound flag; once null, a second unbind throws.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the listener releases the view's reference to the dialog.
        this.closeView.setOnClickListener(null);
        this.closeView = null;
    }
}
