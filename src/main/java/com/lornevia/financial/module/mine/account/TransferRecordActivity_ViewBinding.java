/*
 * ButterKnife binding for TransferRecordActivity. The constructor finds the toolbar, tab layout
 * and record list inside the given root view and writes them into the activity's fields, and
 * unbind clears them again. The one-argument constructor uses the window's decor view as the root.
 */
package com.lornevia.financial.module.mine.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevia.financial.R;
import com.flyco.tablayout.CommonTabLayout;

public class TransferRecordActivity_ViewBinding implements Unbinder {
    private TransferRecordActivity target;

    @UiThread
    public TransferRecordActivity_ViewBinding(TransferRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TransferRecordActivity_ViewBinding(TransferRecordActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type, so the layout must define all three views.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mCommonTabLayout = Utils.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'mCommonTabLayout'", CommonTabLayout.class);
        target.mRvTransferRecord = Utils.findRequiredViewAsType(source, R.id.rv_transfer_record, "field 'mRvTransferRecord'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TransferRecordActivity target = this.target;
        // Bindings can be cleared only once; a second unbind throws here because target was set to
        // null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mCommonTabLayout = null;
        target.mRvTransferRecord = null;
    }
}
