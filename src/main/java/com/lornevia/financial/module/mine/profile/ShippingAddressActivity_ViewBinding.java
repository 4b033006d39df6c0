/*
 * Wires ShippingAddressActivity's layout into its fields and click handling, and undoes that in
 * unbind(). The constructor looks up each required view under source and assigns it to the
 * activity's field. For the two address rows it also keeps the view and installs a debouncing
 * listener that forwards to onClick(View). unbind() may run only once: it nulls the fields and
 * detaches both listeners.
 */
package com.lornevia.financial.module.mine.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

/**
 * Binds ShippingAddressActivity's views; the add and modify rows call target.onClick(View).
 */
public class ShippingAddressActivity_ViewBinding implements Unbinder {
    /**
     * This is non-null while the bindings are active; unbind() clears it and then uses null to
     * detect a second call.
     */
    private ShippingAddressActivity target;

    /**
     * These views are kept so that unbind() can remove the listener from the same view it was set
     * on.
     */
    private View addAddressView;
    private View modifyAddressView;

    @UiThread
    public ShippingAddressActivity_ViewBinding(ShippingAddressActivity target) {
        // Uses the window's decor view as the root, so every lookup searches the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShippingAddressActivity_ViewBinding(final ShippingAddressActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // findRequiredView throws if the id is missing, and the description text names the field
        // and the method in the error.
        view = Utils.findRequiredView(source, R.id.ll_add_address, "field 'mLlAddAddress' and method 'onClick'");
        target.mLlAddAddress = Utils.castView(view, R.id.ll_add_address, "field 'mLlAddAddress'", LinearLayout.class);
        addAddressView = view;
        // The debouncing listener ignores repeated clicks until the current one has been handled,
        // so a double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_modify_address, "field 'mLlModifyAddress' and method 'onClick'");
        target.mLlModifyAddress = Utils.castView(view, R.id.ll_modify_address, "field 'mLlModifyAddress'", LinearLayout.class);
        modifyAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShippingAddressActivity target = this.target;
        // A second unbind() fails fast instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mLlAddAddress = null;
        target.mLlModifyAddress = null;
        target.mTvName = null;
        target.mTvAddress = null;

        // Removing the listeners drops the anonymous classes' hold on the activity through target.
        addAddressView.setOnClickListener(null);
        addAddressView = null;
        modifyAddressView.setOnClickListener(null);
        modifyAddressView = null;
    }
}
