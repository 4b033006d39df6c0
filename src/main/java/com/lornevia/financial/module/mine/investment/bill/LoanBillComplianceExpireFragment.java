/*
 * Shows the bill for the month in which a compliance plan expires. initViews reads a JSON string
 * from the "data" argument and parses it with Gson into ComplianceBillEntity.DataBean. It fills
 * the plan-wide fields from that object and the final-month figures from its FinalBillInfo. After
 * the first layout it measures mLlContent and passes the height to the host
 * LoanBillComplianceActivity through setPagerHeight. It does this at once if the page is visible,
 * or later from setUserVisibleHint. The host context must be a LoanBillComplianceActivity, because
 * both the refresh path and the height path cast to it.
 */
package com.lornevia.financial.module.mine.investment.bill;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lornevia.financial.R;
import com.lornevia.financial.entity.ComplianceBillEntity;
import com.lornevia.financial.module.base.BaseLazyLoadFragment;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.util.AmountFormatUtils;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.SpanUtil;
import com.google.gson.Gson;

/**
 * 合规方案到期当月账单
 */
public class LoanBillComplianceExpireFragment extends BaseLazyLoadFragment {


    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.tv_income_pay_way)
    TextView mTvIncomePayWay;
    @BindView(R.id.tv_currency_unit)
    TextView mTvCurrencyUnit;
    @BindView(R.id.tv_starting_date)
    TextView mTvStartingDate;
    @BindView(R.id.tv_expire_date)
    TextView mTvExpireDate;
    @BindView(R.id.tv_expected_simple_rate)
    TextView mTvExpectedSimpleRate;//预期单利年化
    @BindView(R.id.tv_expected_compound_rate)
    TextView mTvExpectedCompoundRate;//预期复利年化
    @BindView(R.id.tv_loan_cycle)
    TextView mTvLoanCycle;
    @BindView(R.id.tv_expected_pay_principal)
    TextView mTvExpectedPayPrincipal;
    @BindView(R.id.tv_actual_pay_principal)
    TextView mTvActualPayPrincipal;
    @BindView(R.id.tv_total_pay_income)
    TextView mTvTotalPayIncome;
    @BindView(R.id.tv_total_advance_income)
    TextView mTvTotalAdvanceIncome;
    @BindView(R.id.tv_actual_pay_income)
    TextView mTvActualPayIncome;
    @BindView(R.id.tv_actual_year_rate)
    TextView mTvActualYearRate;//实际复利年化率

    private static final String TAG = "LoanBillComplianceExpir";
    /**
     * Measured height of mLlContent; it stays 0 until the pre-draw listener runs, and
     * setUserVisibleHint treats 0 as "not measured yet".
     */
    private int contentHeight;


    /**
     * The Bundle should carry the serialized DataBean under "data"; initViews reads nothing else
     * from it.
     */
    public static LoanBillComplianceExpireFragment newInstance(Bundle args) {
        LoanBillComplianceExpireFragment fragment = new LoanBillComplianceExpireFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // The page name is set as a side effect each time the base class asks for the layout.
        setPageName("合规方案到期当月账单");
        return R.layout.fragment_loan_bill_compliance_expire;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: everything shown comes from the arguments, so there is nothing to load.
        return null;
    }

    @Override
    protected void initViews() {
        // getArguments() is dereferenced directly, so the fragment must be created through
        // newInstance or otherwise given arguments.
        String data = getArguments().getString("data");
        // With no data the views are left unfilled, the activity is asked to reload, and no height
        // listener is registered, so contentHeight stays 0 and this page never sets the pager
        // height.
        if (TextUtils.isEmpty(data)) {
            ((LoanBillComplianceActivity) context).onRefresh();
        } else {

            ComplianceBillEntity.DataBean itemData = new Gson().fromJson(data, ComplianceBillEntity.DataBean.class);


            // finalBillInfo's getters are called below without a check, so the parsed data is
            // expected to include the final bill info.
            ComplianceBillEntity.DataBean.FinalBillInfo finalBillInfo = itemData.getFinalBillInfo();


            mTvIncomePayWay.setText(itemData.getBenefitPayMode());
            mTvCurrencyUnit.setText(itemData.getCurrencyUnit());
            mTvStartingDate.setText(itemData.getInterestStartDate());
            mTvExpireDate.setText(itemData.getInterestEndDate());
            // Both expected rates go through AppUtils.formatAmountString and get a "%" suffix.
            mTvExpectedSimpleRate.setText(AppUtils.formatAmountString(itemData.getAnnualizedYieldSingle())+"%");
            mTvExpectedCompoundRate.setText(AppUtils.formatAmountString(itemData.getAnnualizedYieldDouble())+"%");

            String cycleDate = finalBillInfo.getCycleDate();

            // A cycle such as "A至B" splits into startDate "A" and endDate "B" and is rebuilt as a
            // span, with the colour set from colorSubtitleLight; a cycle without "至" leaves
            // mTvLoanCycle with its layout text.
            if (!TextUtils.isEmpty(cycleDate) && cycleDate.contains("至")) {
                String startDate = cycleDate.split("至")[0];
                String endDate = cycleDate.split("至")[1];
                CharSequence oldDisplay = new SpanUtil()
                        .append(startDate)
                        .append("至")
                        .setForegroundColor(ContextCompat.getColor(context, R.color.colorSubtitleLight))
                        .append(endDate)
                        .create();
                mTvLoanCycle.setText(oldDisplay);
            }
            // Principal and income amounts pass through AmountFormatUtils.formatMoney; the actual
            // yield below also uses formatMoney, not formatAmountString, before its "%" suffix.
            mTvExpectedPayPrincipal.setText(AmountFormatUtils.formatMoney(finalBillInfo.getPayablePrincipal()));
            mTvActualPayPrincipal.setText(AmountFormatUtils.formatMoney(finalBillInfo.getActualPayPrincipal()));
            mTvTotalPayIncome.setText(AmountFormatUtils.formatMoney(finalBillInfo.getPayableBenefitTotal()));
            mTvTotalAdvanceIncome.setText(AmountFormatUtils.formatMoney(finalBillInfo.getPrepayBenefitTotal()));
            mTvActualPayIncome.setText(AmountFormatUtils.formatMoney(finalBillInfo.getActualPayBenefit()));
            mTvActualYearRate.setText(AmountFormatUtils.formatMoney(finalBillInfo.getActualAnnualizedYieldDouble())+"%");

            // The height is only known after layout, so it is read just before the first draw
            // rather than here.
            mLlContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself first, so the height is captured and reported
                    // only once instead of on every frame.
                    mLlContent.getViewTreeObserver().removeOnPreDrawListener(this);
                    //这里获取view的高的
                    contentHeight = mLlContent.getMeasuredHeight();
                    LogUtil.tag(TAG).e("ViewTreeObserver" + contentHeight);
                    // Only the visible page resizes the pager; a page laid out off-screen just
                    // stores its height for setUserVisibleHint.
                    if (isVisibleToUser) {
                        LogUtil.tag(TAG).e("setViewPagerHeight = " + contentHeight);
                        ((LoanBillComplianceActivity) context).setPagerHeight(contentHeight);
                    }

                    // Returning true lets the pending draw go ahead.
                    return true;
                }
            });
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Nothing is loaded lazily, because initViews already renders everything from the arguments.
     */
    @Override
    protected void lazyLoad() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page is swiped into view and has already been measured, it pushes its stored
        // height so the pager fits this page; if it hasn't been measured, the pre-draw listener
        // reports the height instead.
        if (isVisibleToUser && contentHeight != 0) {
            LogUtil.tag(TAG).e("setViewPagerHeight = " + contentHeight);
            ((LoanBillComplianceActivity) context).setPagerHeight(contentHeight);
        }
    }

}
