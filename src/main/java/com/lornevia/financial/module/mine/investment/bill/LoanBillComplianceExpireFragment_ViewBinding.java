/*
 * Connects the expire fragment's annotated view fields to an inflated view tree and releases them
 * again. The constructor looks up each id under the source view with Butterknife's
 * findRequiredViewAsType, which throws if a view is missing or has the wrong type. unbind nulls
 * the stored target and then every field, so a second call is rejected.
 */
package com.lornevia.financial.module.mine.investment.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class LoanBillComplianceExpireFragment_ViewBinding implements Unbinder {
    /**
     * Bound fragment; null means the bindings have already been cleared.
     */
    private LoanBillComplianceExpireFragment target;

    /**
     * Must be called on the UI thread with the root of fragment_loan_bill_compliance_expire as
     * source, because each id below has to resolve there.
     */
    @UiThread
    public LoanBillComplianceExpireFragment_ViewBinding(LoanBillComplianceExpireFragment target, View source) {
        this.target = target;

        // The quoted field description is only used in the error message when the id can't be
        // found or cast.
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        target.mTvIncomePayWay = Utils.findRequiredViewAsType(source, R.id.tv_income_pay_way, "field 'mTvIncomePayWay'", TextView.class);
        target.mTvCurrencyUnit = Utils.findRequiredViewAsType(source, R.id.tv_currency_unit, "field 'mTvCurrencyUnit'", TextView.class);
        target.mTvStartingDate = Utils.findRequiredViewAsType(source, R.id.tv_starting_date, "field 'mTvStartingDate'", TextView.class);
        target.mTvExpireDate = Utils.findRequiredViewAsType(source, R.id.tv_expire_date, "field 'mTvExpireDate'", TextView.class);
        target.mTvExpectedSimpleRate = Utils.findRequiredViewAsType(source, R.id.tv_expected_simple_rate, "field 'mTvExpectedSimpleRate'", TextView.class);
        target.mTvExpectedCompoundRate = Utils.findRequiredViewAsType(source, R.id.tv_expected_compound_rate, "field 'mTvExpectedCompoundRate'", TextView.class);
        target.mTvLoanCycle = Utils.findRequiredViewAsType(source, R.id.tv_loan_cycle, "field 'mTvLoanCycle'", TextView.class);
        target.mTvExpectedPayPrincipal = Utils.findRequiredViewAsType(source, R.id.tv_expected_pay_principal, "field 'mTvExpectedPayPrincipal'", TextView.class);
        target.mTvActualPayPrincipal = Utils.findRequiredViewAsType(source, R.id.tv_actual_pay_principal, "field 'mTvActualPayPrincipal'", TextView.class);
        target.mTvTotalPayIncome = Utils.findRequiredViewAsType(source, R.id.tv_total_pay_income, "field 'mTvTotalPayIncome'", TextView.class);
        target.mTvTotalAdvanceIncome = Utils.findRequiredViewAsType(source, R.id.tv_total_advance_income, "field 'mTvTotalAdvanceIncome'", TextView.class);
        target.mTvActualPayIncome = Utils.findRequiredViewAsType(source, R.id.tv_actual_pay_income, "field 'mTvActualPayIncome'", TextView.class);
        target.mTvActualYearRate = Utils.findRequiredViewAsType(source, R.id.tv_actual_year_rate, "field 'mTvActualYearRate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoanBillComplianceExpireFragment target = this.target;
        // A second unbind is refused with an exception instead of being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the check above catches any later call.
        this.target = null;

        // Nulling each field drops the fragment's references to the old view hierarchy after it is
        // destroyed.
        target.mLlContent = null;
        target.mTvIncomePayWay = null;
        target.mTvCurrencyUnit = null;
        target.mTvStartingDate = null;
        target.mTvExpireDate = null;
        target.mTvExpectedSimpleRate = null;
        target.mTvExpectedCompoundRate = null;
        target.mTvLoanCycle = null;
        target.mTvExpectedPayPrincipal = null;
        target.mTvActualPayPrincipal = null;
        target.mTvTotalPayIncome = null;
        target.mTvTotalAdvanceIncome = null;
        target.mTvActualPayIncome = null;
        target.mTvActualYearRate = null;
    }
}
