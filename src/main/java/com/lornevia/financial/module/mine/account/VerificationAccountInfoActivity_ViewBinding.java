/*
 * ButterKnife binding for VerificationAccountInfoActivity. The constructor finds the status bar
 * placeholder, the toolbar and seven text views in the root view and stores them in the activity,
 * then wires the confirm button to the activity's onClick. unbind reverses this by nulling the
 * fields and removing the click listener. The one-argument form binds against the window's decor
 * view.
 */
package com.lornevia.financial.module.mine.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class VerificationAccountInfoActivity_ViewBinding implements Unbinder {
    private VerificationAccountInfoActivity target;

    /**
     * Kept so that unbind can detach the confirm button's click listener after target has been
     * cleared.
     */
    private View confirmView;

    @UiThread
    public VerificationAccountInfoActivity_ViewBinding(VerificationAccountInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VerificationAccountInfoActivity_ViewBinding(final VerificationAccountInfoActivity target, View source) {
        this.target = target;

        View view;
        // The placeholder is bound as a plain View with no type check. The other views are checked
        // against their class, and the lookup throws if an id is missing or the type differs.
        target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'mFakeStatusBar'");
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // The name field is bound from the et_name id as a TextView.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mTvName'", TextView.class);
        target.mTvIdCardNo = Utils.findRequiredViewAsType(source, R.id.tv_id_card_no, "field 'mTvIdCardNo'", TextView.class);
        target.mTvBankCardNo = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_no, "field 'mTvBankCardNo'", TextView.class);
        target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
        target.mTvBankLocation = Utils.findRequiredViewAsType(source, R.id.tv_bank_location, "field 'mTvBankLocation'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
        target.mTvBottomBankInfo = Utils.findRequiredViewAsType(source, R.id.tv_bottom_bank_info, "field 'mTvBottomBankInfo'", TextView.class);
        // If btn_confirm is missing, the lookup throws, and the error message names the onClick
        // method.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
        confirmView = view;
        // Clicks pass through DebouncingOnClickListener, which filters rapid repeats, before being
        // forwarded to the activity's onClick with the button as the view.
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
        VerificationAccountInfoActivity target = this.target;
        // unbind may be called only once; after it, target is null and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFakeStatusBar = null;
        target.mToolbar = null;
        target.mTvName = null;
        target.mTvIdCardNo = null;
        target.mTvBankCardNo = null;
        target.mTvBankName = null;
        target.mTvBankLocation = null;
        target.mTvPhone = null;
        target.mTvBottomBankInfo = null;

        // Removing the listener drops the button's reference to the activity held through that
        // listener.
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
