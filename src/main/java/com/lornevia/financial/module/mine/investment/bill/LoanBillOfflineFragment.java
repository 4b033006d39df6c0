/*
 * Shows one bill entry of an investment statement, taken entirely from the fragment's arguments.
 * newInstance stores the caller's Bundle; later initViews reads its "bill" string, parses it with
 * Gson into a BillListBean and writes the cycle date, five amounts and the rate into seven
 * annotated text views. Amounts pass through AmountFormatUtils.formatDoubleCompact with a 元
 * suffix. The lazy-load, listener and data hooks are empty and no presenter is made, so nothing is
 * fetched here.
 */
package com.lornevia.financial.module.mine.investment.bill;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.lornevia.financial.R;
import com.lornevia.financial.entity.LoanBillOfflineEntity;
import com.lornevia.financial.module.base.BaseLazyLoadFragment;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.util.AmountFormatUtils;
import com.google.gson.Gson;

/**
 * @Description: 投资账单APS
 */
public class LoanBillOfflineFragment extends BaseLazyLoadFragment {
    @BindView(R.id.tv_bill_period)
    TextView mTvBillPeriod;
    @BindView(R.id.tv_start_amount)
    TextView mTvStartAmount;
    @BindView(R.id.tv_new_increase)
    TextView mTvNewIncrease;
    @BindView(R.id.tv_quit)
    TextView mTvQuit;
    @BindView(R.id.tv_year_rate)
    TextView mTvYearRate;
    @BindView(R.id.tv_earnings)
    TextView mTvEarnings;
    @BindView(R.id.tv_end_amount)
    TextView mTvEndAmount;

    /**
     * The Bundle must hold a "bill" key with the JSON of a BillListBean, because initViews reads
     * that key with no fallback.
     */
    public static LoanBillOfflineFragment newInstance(Bundle args) {
        LoanBillOfflineFragment fragment = new LoanBillOfflineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        setPageName("投资账单APS");
        return R.layout.fragment_loan_bill_offline;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initViews() {
        String bill = getArguments().getString("bill");
        LoanBillOfflineEntity.DataBean.BillListBean entity = new Gson().fromJson(bill, LoanBillOfflineEntity.DataBean.BillListBean.class);
        mTvBillPeriod.setText("账单周期：" + entity.getCycleDate());
        mTvStartAmount.setText(AmountFormatUtils.formatDoubleCompact(entity.getStartDebtAmount()) + "元");
        mTvNewIncrease.setText(AmountFormatUtils.formatDoubleCompact(entity.getNewCapital()) + "元");
        mTvQuit.setText(AmountFormatUtils.formatDoubleCompact(entity.getRedeemCapital()) + "元");
        // The rate skips the amount formatter and is printed as its value converts to text plus
        // "%", so a rate of 8.5 reads 8.5%.
        mTvYearRate.setText(entity.getRealInterestRate() + "%");
        mTvEarnings.setText(AmountFormatUtils.formatDoubleCompact(entity.getDebtProfit()) + "元");
        mTvEndAmount.setText(AmountFormatUtils.formatDoubleCompact(entity.getEndAmount()) + "元");
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created, since this page only displays what it was handed.
        return null;
    }
}
