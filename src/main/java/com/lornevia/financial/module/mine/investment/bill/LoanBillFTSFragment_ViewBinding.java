/*
 * Binds the FTS bill fragment's five text views from the inflated source view and clears them
 * again. Missing or mistyped views make findRequiredViewAsType throw. unbind refuses a second
 * call, then nulls the target and each field.
 */
package com.lornevia.financial.module.mine.investment.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class LoanBillFTSFragment_ViewBinding implements Unbinder {
    /**
     * Bound fragment; null after unbind.
     */
    private LoanBillFTSFragment target;

    /**
     * Called on the UI thread with fragment_loan_bill_fts's root as source.
     */
    @UiThread
    public LoanBillFTSFragment_ViewBinding(LoanBillFTSFragment target, View source) {
        this.target = target;

        target.mTvBillPeriod = Utils.findRequiredViewAsType(source, R.id.tv_bill_period, "field 'mTvBillPeriod'", TextView.class);
        target.mTvStartAmount = Utils.findRequiredViewAsType(source, R.id.tv_start_amount, "field 'mTvStartAmount'", TextView.class);
        target.mTvYearRate = Utils.findRequiredViewAsType(source, R.id.tv_year_rate, "field 'mTvYearRate'", TextView.class);
        target.mTvEarnings = Utils.findRequiredViewAsType(source, R.id.tv_earnings, "field 'mTvEarnings'", TextView.class);
        target.mTvEndAmount = Utils.findRequiredViewAsType(source, R.id.tv_end_amount, "field 'mTvEndAmount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoanBillFTSFragment target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling releases the fragment's references to the destroyed view tree.
        target.mTvBillPeriod = null;
        target.mTvStartAmount = null;
        target.mTvYearRate = null;
        target.mTvEarnings = null;
        target.mTvEndAmount = null;
    }
}
