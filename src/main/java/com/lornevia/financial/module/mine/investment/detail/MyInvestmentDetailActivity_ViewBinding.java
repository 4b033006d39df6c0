/*
 * Connects 26 view fields of MyInvestmentDetailActivity to ids in its layout and attaches click
 * listeners to 13 views. Every listener calls the activity's single onClick with the clicked view.
 * Eight views are both a field and a click target, looked up once and then cast. Five views are
 * click targets only and never reach a field. Each listener-carrying view is also kept here so
 * unbind can detach it, and unbind may run at most once.
 */
package com.lornevia.financial.module.mine.investment.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class MyInvestmentDetailActivity_ViewBinding implements Unbinder {
    private MyInvestmentDetailActivity target;

    /**
     * One reference per click target, used only by unbind to remove its listener; for example,
     * forward_right is held in rightView.
     */
    private View agreementView;
    private View earningsHelpView;
    private View reservationTransferView;
    private View investmentBillView;
    private View dynamicView;
    private View questionView;
    private View earlyQuitView;
    private View rightView;
    private View redeemView;
    private View submitView;
    private View investSwitchView;
    private View debtDetailsView;
    private View autoInvestInfoView;

    /**
     * Uses the window's decor view as the root, so every id is searched across the whole activity
     * window.
     */
    @UiThread
    public MyInvestmentDetailActivity_ViewBinding(MyInvestmentDetailActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    /**
     * Lookups run in order, so a missing or mistyped id throws at that point. The fields bound
     * before it stay set, and the listeners after it are never attached.
     */
    @UiThread
    public MyInvestmentDetailActivity_ViewBinding(final MyInvestmentDetailActivity target, android.view.View source) {
        this.target = target;

        View view;
        // The toolbar is looked up under forward_toolbar and the title under forward_title. A
        // layout change to either id fails here with an exception naming the field.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.forward_toolbar, "field 'mToolbar'", Toolbar.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.forward_title, "field 'title'", TextView.class);
        // For a view that is both a field and a click target, findRequiredView fetches it once and
        // castView checks its type, so the same instance gets the field and the listener. The
        // description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.iv_early_quit, "field 'mIvEarlyQuit' and method 'onClick'");
        target.mIvEarlyQuit = Utils.castView(view, R.id.iv_early_quit, "field 'mIvEarlyQuit'", ImageView.class);
        earlyQuitView = view;
        // Each listener is a new anonymous debouncing listener that captures target. All 13 call
        // the same target.onClick and pass the clicked view, so that handler receives every click
        // source.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_question, "field 'mLlQuestion' and method 'onClick'");
        target.mLlQuestion = Utils.castView(view, R.id.ll_question, "field 'mLlQuestion'", LinearLayout.class);
        questionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_dynamic, "field 'mLlDynamic' and method 'onClick'");
        target.mLlDynamic = Utils.castView(view, R.id.ll_dynamic, "field 'mLlDynamic'", LinearLayout.class);
        dynamicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        // Plain field lookups: these views get a field but no listener, so unbind only nulls them.
        target.mTvForwardQuestion = Utils.findRequiredViewAsType(source, R.id.forward_question_tv, "field 'mTvForwardQuestion'", TextView.class);
        target.status_tv = Utils.findRequiredViewAsType(source, R.id.forward_type_tv, "field 'status_tv'", TextView.class);
        target.mTvPrincipal = Utils.findRequiredViewAsType(source, R.id.forward_principal, "field 'mTvPrincipal'", TextView.class);
        target.mTvRateOfReturn = Utils.findRequiredViewAsType(source, R.id.forward_rate_of_return, "field 'mTvRateOfReturn'", TextView.class);
        target.projected_earnings = Utils.findRequiredViewAsType(source, R.id.forward_projected_earnings, "field 'projected_earnings'", TextView.class);
        target.mTvEarningsBottom = Utils.findRequiredViewAsType(source, R.id.forward_projected_earnings_bottom, "field 'mTvEarningsBottom'", TextView.class);
        view = Utils.findRequiredView(source, R.id.forward_projected_earnings_help_l, "field 'mLlEarningsHelp' and method 'onClick'");
        target.mLlEarningsHelp = Utils.castView(view, R.id.forward_projected_earnings_help_l, "field 'mLlEarningsHelp'", LinearLayout.class);
        earningsHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        target.start_date = Utils.findRequiredViewAsType(source, R.id.forward_start_date, "field 'start_date'", TextView.class);
        target.end_date = Utils.findRequiredViewAsType(source, R.id.forward_end_date, "field 'end_date'", TextView.class);
        // mLlBottomBtn is bound as a field only. The forward_submit and forward_redeem views below
        // get their own listeners and are tracked separately.
        target.mLlBottomBtn = Utils.findRequiredViewAsType(source, R.id.ll_bottom_btn, "field 'mLlBottomBtn'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.forward_submit, "field 'mTvForwardSubmit' and method 'onClick'");
        target.mTvForwardSubmit = Utils.castView(view, R.id.forward_submit, "field 'mTvForwardSubmit'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.forward_redeem, "field 'mTvForwardRedeem' and method 'onClick'");
        target.mTvForwardRedeem = Utils.castView(view, R.id.forward_redeem, "field 'mTvForwardRedeem'", TextView.class);
        redeemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        // mTopDivider is bound as a plain View with no type check, because findRequiredView
        // returns View.
        target.mTopDivider = Utils.findRequiredView(source, R.id.top_divider, "field 'mTopDivider'");
        // mTvFirstMenu is read from id textView3, so when editing the layout, search by the id
        // rather than the field name.
        target.mTvFirstMenu = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'mTvFirstMenu'", TextView.class);
        target.mTvDeadProcessWay = Utils.findRequiredViewAsType(source, R.id.tv_dead_process_way, "field 'mTvDeadProcessWay'", TextView.class);
        view = Utils.findRequiredView(source, R.id.forward_reservation_transfer_l, "field 'mReservationTransferLay' and method 'onClick'");
        target.mReservationTransferLay = Utils.castView(view, R.id.forward_reservation_transfer_l, "field 'mReservationTransferLay'", LinearLayout.class);
        reservationTransferView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        // The reservation-transfer area has three bindings: the clickable layout above, this text,
        // and the "more" image. Only the layout receives clicks.
        target.mTvReservationTransfer = Utils.findRequiredViewAsType(source, R.id.forward_reservation_transfer, "field 'mTvReservationTransfer'", TextView.class);
        target.mMoreImg = Utils.findRequiredViewAsType(source, R.id.forward_reservation_transfer_more, "field 'mMoreImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_invest_switch, "field 'mTvInvestSwitch' and method 'onClick'");
        target.mTvInvestSwitch = Utils.castView(view, R.id.tv_invest_switch, "field 'mTvInvestSwitch'", TextView.class);
        investSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        target.mLlAutoInvest = Utils.findRequiredViewAsType(source, R.id.ll_auto_invest, "field 'mLlAutoInvest'", LinearLayout.class);
        target.mTvZdxtAgreement = Utils.findRequiredViewAsType(source, R.id.tv_zdxt_agreement, "field 'mTvZdxtAgreement'", TextView.class);
        // From here on the views are click targets only. The activity gets no field for them, so
        // the reference kept in this class is the only handle used to detach them.
        view = Utils.findRequiredView(source, R.id.forward_right, "method 'onClick'");
        rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.forward_agreement, "method 'onClick'");
        agreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.forward_investment_bill, "method 'onClick'");
        investmentBillView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.forward_debt_details, "method 'onClick'");
        debtDetailsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_auto_invest_info, "method 'onClick'");
        autoInvestInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyInvestmentDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first turns a second unbind into the IllegalStateException above. Without
        // it, the second call would fail on the already-nulled listener views.
        this.target = null;

        // All 26 fields set in the constructor are cleared, so after unbind the activity holds no
        // views and any access to them yields null.
        target.mToolbar = null;
        target.title = null;
        target.mIvEarlyQuit = null;
        target.mLlQuestion = null;
        target.mLlDynamic = null;
        target.mTvForwardQuestion = null;
        target.status_tv = null;
        target.mTvPrincipal = null;
        target.mTvRateOfReturn = null;
        target.projected_earnings = null;
        target.mTvEarningsBottom = null;
        target.mLlEarningsHelp = null;
        target.start_date = null;
        target.end_date = null;
        target.mLlBottomBtn = null;
        target.mTvForwardSubmit = null;
        target.mTvForwardRedeem = null;
        target.mTopDivider = null;
        target.mTvFirstMenu = null;
        target.mTvDeadProcessWay = null;
        target.mReservationTransferLay = null;
        target.mTvReservationTransfer = null;
        target.mMoreImg = null;
        target.mTvInvestSwitch = null;
        target.mLlAutoInvest = null;
        target.mTvZdxtAgreement = null;

        // Detaching all 13 listeners releases the anonymous objects that capture target, so none
        // of these views still reaches the activity. The order of removal does not matter.
        earlyQuitView.setOnClickListener(null);
        earlyQuitView = null;
        questionView.setOnClickListener(null);
        questionView = null;
        dynamicView.setOnClickListener(null);
        dynamicView = null;
        earningsHelpView.setOnClickListener(null);
        earningsHelpView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        redeemView.setOnClickListener(null);
        redeemView = null;
        reservationTransferView.setOnClickListener(null);
        reservationTransferView = null;
        investSwitchView.setOnClickListener(null);
        investSwitchView = null;
        rightView.setOnClickListener(null);
        rightView = null;
        agreementView.setOnClickListener(null);
        agreementView = null;
        investmentBillView.setOnClickListener(null);
        investmentBillView = null;
        debtDetailsView.setOnClickListener(null);
        debtDetailsView = null;
        autoInvestInfoView.setOnClickListener(null);
        autoInvestInfoView = null;
    }
}
