/*
 * Binds the bank-card replacement form's views into fields of its activity and sends clicks from
 * five views to the activity's OnClick method. The fields cover the old card display, the holder's
 * name and ID, the new card number entry, the bank name and location, and the phone and auth-code
 * entry. Lookups search the activity's decor view and throw if an id is missing or the view has
 * the wrong class. The five clickable views are held privately so that unbind can remove their
 * listeners. unbind clears every field and may run only once.
 */
package com.lornevia.financial.module.mine.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class ReplaceBankCardSubmitInfoActivity_ViewBinding implements Unbinder {

    /**
     * Activity receiving the views. unbind nulls it and treats an already-null value as a second
     * unbind.
     */
    private ReplaceBankCardSubmitInfoActivity target;

    /**
     * authCodeView and the next four fields exist only so that unbind can reach the click sources.
     * Four of those views have no field on the activity.
     */
    private View authCodeView;

    private View submitView;

    private View explainView;

    private View accountLocationView;

    private View phoneQuestionView;

    @UiThread
    public ReplaceBankCardSubmitInfoActivity_ViewBinding(ReplaceBankCardSubmitInfoActivity target) {
        // Uses the whole window's decor view as the search root, so the content view must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReplaceBankCardSubmitInfoActivity_ViewBinding(ReplaceBankCardSubmitInfoActivity target, View source) {
        this.target = target;


        // Bound as a plain View with no cast, so any view type with this id is accepted.
        target.mFakeStatusBar = Utils.findRequiredView(source, R.id.replace_bank_card_info_ll_bar, "field 'mFakeStatusBar'");

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.replace_bank_card_info_toolbar, "field 'mToolbar'", Toolbar.class);

        target.mIvBankCardLogo = Utils.findRequiredViewAsType(source, R.id.bank_card_logo, "field 'mIvBankCardLogo'", ImageView.class);

        target.mTvOldBankName = Utils.findRequiredViewAsType(source, R.id.tv_replace_bank_card_name, "field 'mTvOldBankName'", TextView.class);

        target.mTvOldBankNo = Utils.findRequiredViewAsType(source, R.id.tv_replace_bank_card_card_no, "field 'mTvOldBankNo'", TextView.class);

        target.openBankCardName = Utils.findRequiredViewAsType(source, R.id.replace_bank_card_info_name, "field 'openBankCardName'", TextView.class);

        target.openBankCardID = Utils.findRequiredViewAsType(source, R.id.replace_bank_card_info_ID, "field 'openBankCardID'", TextView.class);

        target.mEtBankCardNo = Utils.findRequiredViewAsType(source, R.id.et_bank_card_no, "field 'mEtBankCardNo'", EditText.class);

        target.mLlBankInfo = Utils.findRequiredViewAsType(source, R.id.ll_bank_info, "field 'mLlBankInfo'", LinearLayout.class);

        target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.replace_bank_card_et_bank_name, "field 'mTvBankName'", TextView.class);

        target.mTvBankLocation = Utils.findRequiredViewAsType(source, R.id.tv_bank_location, "field 'mTvBankLocation'", TextView.class);

        target.mTvCallBank = Utils.findRequiredViewAsType(source, R.id.replace_bank_card_tv_call_bank, "field 'mTvCallBank'", TextView.class);

        target.mTvBottomBankInfo = Utils.findRequiredViewAsType(source, R.id.tv_bottom_bank_info, "field 'mTvBottomBankInfo'", TextView.class);

        target.mFlPhoneDivider = Utils.findRequiredViewAsType(source, R.id.fl_phone_divider, "field 'mFlPhoneDivider'", FrameLayout.class);

        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);

        target.mEtAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'mEtAuthCode'", EditText.class);

        View view;
        // The auth-code text is a single lookup used twice: it is cast into mTvAuthCode and also
        // registered for clicks.
        view = Utils.findRequiredView(source, R.id.tv_auth_code, "field 'mTvAuthCode' and method 'OnClick'");
        target.mTvAuthCode = Utils.castView(view, R.id.tv_auth_code, "field 'mTvAuthCode'", TextView.class);
        authCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Every listener in this class forwards to the same OnClick, which must tell the
                // views apart by id.
                target.OnClick(view);
            }
        });

        // Bound only for its click. Nothing is written to target, and the message names just the
        // method.
        view = Utils.findRequiredView(source, R.id.replace_bank_card_info_submit, "method 'OnClick'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });

        // Explain view, click-only like submit.
        view = Utils.findRequiredView(source, R.id.replace_bank_card_info_explain, "method 'OnClick'");
        explainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });

        // Account-location row, click-only. Its displayed text lives in the separately bound
        // mTvBankLocation.
        view = Utils.findRequiredView(source, R.id.ll_account_location, "method 'OnClick'");
        accountLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });

        // Phone-question view, click-only. It is the last listener, and unbind removes it last
        // too.
        view = Utils.findRequiredView(source, R.id.phone_question, "method 'OnClick'");
        phoneQuestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReplaceBankCardSubmitInfoActivity target = this.target;
        // A second unbind throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set by the constructor is cleared, including mTvAuthCode, which is also a
        // click source.
        target.mFakeStatusBar = null;
        target.mToolbar = null;
        target.mIvBankCardLogo = null;
        target.mTvOldBankName = null;
        target.mTvOldBankNo = null;
        target.openBankCardName = null;
        target.openBankCardID = null;
        target.mEtBankCardNo = null;
        target.mLlBankInfo = null;
        target.mTvBankName = null;
        target.mTvBankLocation = null;
        target.mTvCallBank = null;
        target.mTvBottomBankInfo = null;
        target.mFlPhoneDivider = null;
        target.mTvPhone = null;
        target.mEtAuthCode = null;
        target.mTvAuthCode = null;

        // Each stored click view has its listener removed and its reference dropped, so no
        // listener keeps the activity reachable.
        authCodeView.setOnClickListener(null);
        authCodeView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        explainView.setOnClickListener(null);
        explainView = null;
        accountLocationView.setOnClickListener(null);
        accountLocationView = null;
        phoneQuestionView.setOnClickListener(null);
        phoneQuestionView = null;
    }
}
