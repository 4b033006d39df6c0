/*
 * Connects the reservation condition activity to its layout. It stores the found views in the
 * activity's fields and sends clicks on five views to the activity's onClick, one for each case
 * that onClick handles. The question icon and the explanation panel are both fields and click
 * targets, so each is found once, cast, and given a listener. unbind clears the fields, removes
 * the five listeners, and throws if called a second time.
 */
package com.lornevia.financial.module.mine.investment.reservations;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class ReservationConditionActivity_ViewBinding implements Unbinder {
    private ReservationConditionActivity target;

    /**
     * The five click targets are kept so that unbind can remove their listeners.
     */
    private View viewReservationQuery;
    private View viewReservationQuestion;
    private View viewTransferExplainClose;
    private View viewReservationExplainL;
    private View viewTransferModeExplainL;

    @UiThread
    public ReservationConditionActivity_ViewBinding(ReservationConditionActivity target) {
        // Uses the window's decor view as the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReservationConditionActivity_ViewBinding(final ReservationConditionActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.reservation_condition_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mPrincipal = Utils.findRequiredViewAsType(source, R.id.reservation_condition_principal, "field 'mPrincipal'", TextView.class);
        target.mRateOfReturn = Utils.findRequiredViewAsType(source, R.id.reservation_condition_rate_of_return, "field 'mRateOfReturn'", TextView.class);
        target.mProjectedEarnings = Utils.findRequiredViewAsType(source, R.id.reservation_condition_projected_earnings, "field 'mProjectedEarnings'", TextView.class);
        target.mStartDate = Utils.findRequiredViewAsType(source, R.id.reservation_condition_start_date, "field 'mStartDate'", TextView.class);
        target.mEndDate = Utils.findRequiredViewAsType(source, R.id.reservation_condition_end_date, "field 'mEndDate'", TextView.class);
        target.mRg1CheckBox1 = Utils.findRequiredViewAsType(source, R.id.reservation_rg1_checkbox1, "field 'mRg1CheckBox1'", CheckBox.class);
        target.mRg1CheckBox2 = Utils.findRequiredViewAsType(source, R.id.reservation_rg1_checkbox2, "field 'mRg1CheckBox2'", CheckBox.class);
        target.rg2 = Utils.findRequiredViewAsType(source, R.id.reservation_condition_rg2, "field 'rg2'", RadioGroup.class);
        target.rg3 = Utils.findRequiredViewAsType(source, R.id.reservation_condition_rg3, "field 'rg3'", RadioGroup.class);
        View view;
        // The description passed here appears only in the error raised when the view is missing.
        view = Utils.findRequiredView(source, R.id.reservation_question, "field 'mImgQuestion' and method 'onClick'");
        // castView checks that the view found above is an ImageView before it is stored in the
        // field.
        target.mImgQuestion = Utils.castView(view, R.id.reservation_question, "field 'mImgQuestion'", ImageView.class);
        viewReservationQuestion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mImgExplain = Utils.findRequiredViewAsType(source, R.id.reservation_transfer_mode_explain, "field 'mImgExplain'", ImageView.class);
        // The panel itself is clickable. Its click reaches the reservation_explain_l case in
        // onClick, which collapses it.
        view = Utils.findRequiredView(source, R.id.reservation_explain_l, "field 'mLinearExplain' and method 'onClick'");
        target.mLinearExplain = Utils.castView(view, R.id.reservation_explain_l, "field 'mLinearExplain'", LinearLayout.class);
        viewReservationExplainL = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvExplainTitle = Utils.findRequiredViewAsType(source, R.id.transfer_explain_title, "field 'mTvExplainTitle'", TextView.class);
        target.mTvExplainContent = Utils.findRequiredViewAsType(source, R.id.transfer_explain_content, "field 'mTvExplainContent'", TextView.class);
        // The query button has no field; its click reaches submitReservation through onClick.
        view = Utils.findRequiredView(source, R.id.reservation_query, "method 'onClick'");
        viewReservationQuery = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The close button is another route to toggleExplainLayout.
        view = Utils.findRequiredView(source, R.id.transfer_explain_close, "method 'onClick'");
        viewTransferExplainClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This row's click sets explainMode to 1 before the panel opens.
        view = Utils.findRequiredView(source, R.id.reservation_transfer_mode_explain_l, "method 'onClick'");
        viewTransferModeExplainL = view;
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
        ReservationConditionActivity target = this.target;
        // A null target means unbind already ran, so the second call is rejected.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that a repeated unbind is caught by the check above.
        this.target = null;

        target.mToolbar = null;
        target.mPrincipal = null;
        target.mRateOfReturn = null;
        target.mProjectedEarnings = null;
        target.mStartDate = null;
        target.mEndDate = null;
        target.mRg1CheckBox1 = null;
        target.mRg1CheckBox2 = null;
        target.rg2 = null;
        target.rg3 = null;
        target.mImgQuestion = null;
        target.mImgExplain = null;
        target.mLinearExplain = null;
        target.mTvExplainTitle = null;
        target.mTvExplainContent = null;

        // Each listener is removed before its reference is dropped, so none of the five views
        // keeps the activity reachable.
        viewReservationQuestion.setOnClickListener(null);
        viewReservationQuestion = null;
        viewReservationExplainL.setOnClickListener(null);
        viewReservationExplainL = null;
        viewReservationQuery.setOnClickListener(null);
        viewReservationQuery = null;
        viewTransferExplainClose.setOnClickListener(null);
        viewTransferExplainClose = null;
        viewTransferModeExplainL.setOnClickListener(null);
        viewTransferModeExplainL = null;
    }
}
