/*
 * Binds and releases the view fields of the monthly compliance bill fragment. The constructor
 * resolves each id under the inflated source with Butterknife's findRequiredViewAsType, which
 * throws if a view is absent or of another type. unbind clears the target and then nulls every
 * field, and a repeated call throws.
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

public class LoanBillComplianceFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; set to null once unbind runs.
     */
    private LoanBillComplianceFragment target;

    /**
     * Runs on the UI thread; source must contain every id below, including tv_principal_change and
     * the income views that only this layout has.
     */
    @UiThread
    public LoanBillComplianceFragment_ViewBinding(LoanBillComplianceFragment target, View source) {
        this.target = target;

        // The description string only appears in the exception thrown for a missing or mistyped
        // view.
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        target.mTvIncomePayWay = Utils.findRequiredViewAsType(source, R.id.tv_income_pay_way, "field 'mTvIncomePayWay'", TextView.class);
        target.mTvCurrencyUnit = Utils.findRequiredViewAsType(source, R.id.tv_currency_unit, "field 'mTvCurrencyUnit'", TextView.class);
        target.mTvStartingDate = Utils.findRequiredViewAsType(source, R.id.tv_starting_date, "field 'mTvStartingDate'", TextView.class);
        target.mTvExpireDate = Utils.findRequiredViewAsType(source, R.id.tv_expire_date, "field 'mTvExpireDate'", TextView.class);
        target.mTvExpectedSimpleRate = Utils.findRequiredViewAsType(source, R.id.tv_expected_simple_rate, "field 'mTvExpectedSimpleRate'", TextView.class);
        target.mTvExpectedCompoundRate = Utils.findRequiredViewAsType(source, R.id.tv_expected_compound_rate, "field 'mTvExpectedCompoundRate'", TextView.class);
        target.mTvLoanCycle = Utils.findRequiredViewAsType(source, R.id.tv_loan_cycle, "field 'mTvLoanCycle'", TextView.class);
        target.mTvPrincipalChange = Utils.findRequiredViewAsType(source, R.id.tv_principal_change, "field 'mTvPrincipalChange'", TextView.class);
        target.mTvExpectedIncome = Utils.findRequiredViewAsType(source, R.id.tv_expected_income, "field 'mTvExpectedIncome'", TextView.class);
        target.mTvAdvanceIncome = Utils.findRequiredViewAsType(source, R.id.tv_advance_income, "field 'mTvAdvanceIncome'", TextView.class);
        target.mTvTotalExpectedIncome = Utils.findRequiredViewAsType(source, R.id.tv_total_expected_income, "field 'mTvTotalExpectedIncome'", TextView.class);
        target.mTvTotalAdvanceIncome = Utils.findRequiredViewAsType(source, R.id.tv_total_advance_income, "field 'mTvTotalAdvanceIncome'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoanBillComplianceFragment target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a later call fails at the check above.
        this.target = null;

        // Dropping the view references keeps the fragment from holding onto a destroyed layout.
        target.mLlContent = null;
        target.mTvIncomePayWay = null;
        target.mTvCurrencyUnit = null;
        target.mTvStartingDate = null;
        target.mTvExpireDate = null;
        target.mTvExpectedSimpleRate = null;
        target.mTvExpectedCompoundRate = null;
        target.mTvLoanCycle = null;
        target.mTvPrincipalChange = null;
        target.mTvExpectedIncome = null;
        target.mTvAdvanceIncome = null;
        target.mTvTotalExpectedIncome = null;
        target.mTvTotalAdvanceIncome = null;
    }
}
