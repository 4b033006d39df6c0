/*
 * Connects AutoInvestmentDetailActivity's annotated fields and its onClick handler to the views
 * under a root view. The one-argument constructor uses the window's decor view as that root. Each
 * lookup is required, so a missing or wrongly typed view fails binding. Seven views get a
 * DebouncingOnClickListener that calls target.onClick. Two of them also fill activity fields, and
 * five are kept only for their clicks. unbind clears the activity fields and listeners, and can
 * run only once.
 */
package com.lornevia.financial.module.mine.investment.autoinvest;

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

public class AutoInvestmentDetailActivity_ViewBinding implements Unbinder {
    private AutoInvestmentDetailActivity target;

    /**
     * Keeps each click view so that unbind can remove its listener, including the five views that
     * have no field in the activity.
     */
    private View viewDynamicTitle;
    private View viewSwitchInvestDetail;
    private View viewLoanProtocol;
    private View viewInvestBill;
    private View viewDebtDetails;
    private View viewQuit;
    private View viewSwitchInvest;

    @UiThread
    public AutoInvestmentDetailActivity_ViewBinding(AutoInvestmentDetailActivity target) {
        // Binds against the whole window, so every id must exist somewhere in the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AutoInvestmentDetailActivity_ViewBinding(final AutoInvestmentDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mTvSubtitle'", TextView.class);
        // The description string names both the field and the method, and it appears in the error
        // if the lookup fails.
        view = Utils.findRequiredView(source, R.id.tv_dynamic_title, "field 'mTvDynamicTitle' and method 'onClick'");
        target.mTvDynamicTitle = Utils.castView(view, R.id.tv_dynamic_title, "field 'mTvDynamicTitle'", TextView.class);
        viewDynamicTitle = view;
        // ButterKnife's debouncing listener drops further clicks on any bound view until the
        // current one has been handled. The activity's isFastClick check is a second filter on top
        // of it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvInvestAmount = Utils.findRequiredViewAsType(source, R.id.tv_invest_amount, "field 'mTvInvestAmount'", TextView.class);
        target.mTvYearRate = Utils.findRequiredViewAsType(source, R.id.tv_year_rate, "field 'mTvYearRate'", TextView.class);
        target.mTvInterestDate = Utils.findRequiredViewAsType(source, R.id.tv_interest_date, "field 'mTvInterestDate'", TextView.class);
        target.mLlBottomBtn = Utils.findRequiredViewAsType(source, R.id.ll_bottom_btn, "field 'mLlBottomBtn'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_switch_invest_detail, "field 'mLlSwitchInvestDetail' and method 'onClick'");
        target.mLlSwitchInvestDetail = Utils.castView(view, R.id.ll_switch_invest_detail, "field 'mLlSwitchInvestDetail'", LinearLayout.class);
        viewSwitchInvestDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These views have no activity field. The local reference only gets their listener
        // attached and kept for unbind.
        view = Utils.findRequiredView(source, R.id.ll_loan_protocol, "method 'onClick'");
        viewLoanProtocol = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_invest_bill, "method 'onClick'");
        viewInvestBill = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_debt_details, "method 'onClick'");
        viewDebtDetails = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_quit, "method 'onClick'");
        viewQuit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_switch_invest, "method 'onClick'");
        viewSwitchInvest = view;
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
        AutoInvestmentDetailActivity target = this.target;
        // Clearing target first means a second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvTitle = null;
        target.mTvSubtitle = null;
        target.mTvDynamicTitle = null;
        target.mTvInvestAmount = null;
        target.mTvYearRate = null;
        target.mTvInterestDate = null;
        target.mLlBottomBtn = null;
        target.mLlSwitchInvestDetail = null;

        // Removing the listeners drops the views' references to the activity.
        viewDynamicTitle.setOnClickListener(null);
        viewDynamicTitle = null;
        viewSwitchInvestDetail.setOnClickListener(null);
        viewSwitchInvestDetail = null;
        viewLoanProtocol.setOnClickListener(null);
        viewLoanProtocol = null;
        viewInvestBill.setOnClickListener(null);
        viewInvestBill = null;
        viewDebtDetails.setOnClickListener(null);
        viewDebtDetails = null;
        viewQuit.setOnClickListener(null);
        viewQuit = null;
        viewSwitchInvest.setOnClickListener(null);
        viewSwitchInvest = null;
    }
}
