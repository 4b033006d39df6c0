/*
 * Shows one FTS investment bill. initViews parses the "bill" argument with Gson into
 * LoanBillFTSEntity.DataBean.BillListBean and writes five values to the views, formatting the
 * amounts with formatMoney and the rate with formatAmountString. Unlike the compliance pages, it
 * does not check for empty input and does not report its height to the host activity.
 */
package com.lornevia.financial.module.mine.investment.bill;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.lornevia.financial.R;
import com.lornevia.financial.entity.LoanBillFTSEntity;
import com.lornevia.financial.module.base.BaseLazyLoadFragment;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.util.AmountFormatUtils;
import com.lornevia.financial.util.AppUtils;
import com.google.gson.Gson;

/**
 * FTS投资账单fragment
 */
public class LoanBillFTSFragment extends BaseLazyLoadFragment {


    @BindView(R.id.tv_bill_period)
    TextView mTvBillPeriod;
    @BindView(R.id.tv_start_amount)
    TextView mTvStartAmount;
    @BindView(R.id.tv_year_rate)
    TextView mTvYearRate;
    @BindView(R.id.tv_earnings)
    TextView mTvEarnings;
    @BindView(R.id.tv_end_amount)
    TextView mTvEndAmount;

    /**
     * The Bundle should carry the bill's JSON under "bill".
     */
    public static LoanBillFTSFragment newInstance(Bundle args) {
        LoanBillFTSFragment fragment = new LoanBillFTSFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        setPageName("投资账单FTS");
        return R.layout.fragment_loan_bill_fts;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; the page only renders passed data.
        return null;
    }

    @Override
    protected void initViews() {
        // The "bill" string is parsed without an emptiness check, so callers must always supply a
        // serialized BillListBean.
        String billString = getArguments().getString("bill");
        LoanBillFTSEntity.DataBean.BillListBean billData =
                new Gson().fromJson(billString, LoanBillFTSEntity.DataBean.BillListBean.class);
        // The period label is put in front in code; the money values get a "元" suffix and the rate
        // gets "%".
        mTvBillPeriod.setText("账单周期：" + billData.getCycleDate());
        mTvStartAmount.setText(AmountFormatUtils.formatMoney(billData.getInvestAmount()) + "元");
        mTvYearRate.setText(AppUtils.formatAmountString(billData.getAnnualisedReturnRate()) + "%");
        mTvEndAmount.setText(AmountFormatUtils.formatMoney(billData.getEndingProfitSum()) + "元");
        mTvEarnings.setText(AmountFormatUtils.formatMoney(billData.getInvestProfit()) + "元");
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Empty because the bill is rendered entirely in initViews.
     */
    @Override
    protected void lazyLoad() {

    }
}
