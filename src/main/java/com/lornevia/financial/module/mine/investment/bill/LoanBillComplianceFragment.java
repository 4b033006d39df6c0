/*
 * Shows one monthly bill, chosen by its index, from the months before a compliance plan expires.
 * initViews parses the "data" argument into ComplianceBillEntity.DataBean and picks the
 * ListBillInfo entry at the "position" argument. It fills the plan-wide fields and that month's
 * figures, and works out the principal change from the month's beginning and ending amounts. It
 * measures mLlContent in the same way as the expire page and reports the height to the host
 * LoanBillComplianceActivity when the page is visible. The host context must be that activity.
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
 * 合规方案到期之前的各月账单
 */
public class LoanBillComplianceFragment extends BaseLazyLoadFragment {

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
    @BindView(R.id.tv_principal_change)
    TextView mTvPrincipalChange;
    @BindView(R.id.tv_expected_income)
    TextView mTvExpectedIncome;
    @BindView(R.id.tv_advance_income)
    TextView mTvAdvanceIncome;
    @BindView(R.id.tv_total_expected_income)
    TextView mTvTotalExpectedIncome;
    @BindView(R.id.tv_total_advance_income)
    TextView mTvTotalAdvanceIncome;

    private static final String TAG = "LoanBillComplianceFragm";
    /**
     * Height of mLlContent from the first pre-draw; 0 means it has not been measured yet.
     */
    private int contentHeight;


    /**
     * The Bundle is expected to hold "data" (the DataBean JSON) and "position" (an index into its
     * bill list).
     */
    public static LoanBillComplianceFragment newInstance(Bundle args) {
        LoanBillComplianceFragment fragment = new LoanBillComplianceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        setPageName("合规方案到期之前的各月账单");
        return R.layout.fragment_loan_bill_compliance;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        // Arguments must be present; newInstance guarantees this.
        String data = getArguments().getString("data");
        // Empty data triggers an activity refresh, and the page is left blank with no height
        // listener.
        if (TextUtils.isEmpty(data)) {
            ((LoanBillComplianceActivity) context).onRefresh();
        } else {
            ComplianceBillEntity.DataBean itemData = new Gson().fromJson(data, ComplianceBillEntity.DataBean.class);
            // A missing "position" defaults to 0; the value must be within the bounds of
            // getListBillInfo() for the get below.
            int position = getArguments().getInt("position", 0);
            ComplianceBillEntity.DataBean.ListBillInfo listBillInfo = itemData.getListBillInfo().get(position);

            mTvIncomePayWay.setText(itemData.getBenefitPayMode());
            mTvCurrencyUnit.setText(itemData.getCurrencyUnit());
            mTvStartingDate.setText(itemData.getInterestStartDate());
            mTvExpireDate.setText(itemData.getInterestEndDate());
            mTvExpectedSimpleRate.setText(AppUtils.formatAmountString(itemData.getAnnualizedYieldSingle())+"%");
            mTvExpectedCompoundRate.setText(AppUtils.formatAmountString(itemData.getAnnualizedYieldDouble())+"%");

            String cycleDate = listBillInfo.getCycleDate();

            // "A至B" becomes startDate "A" and endDate "B", rebuilt into a span that includes the
            // colorSubtitleLight colour; without "至" the view keeps its layout text.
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

            // Both amounts are parsed with AppUtils.parseDoubleSafe before they are subtracted.
            double endingAmount = AppUtils.parseDoubleSafe(listBillInfo.getEndingAmount());
            double beginningAmount = AppUtils.parseDoubleSafe(listBillInfo.getBeginningAmount());
            double principalChange = endingAmount - beginningAmount;

            // The sign is added by hand: beginning 1000, ending 1500 gives "+" plus
            // formatMoney("500.0"), while ending 800 gives -200, which is shown as "-" plus
            // formatMoney("200.0"), using Math.abs.
            if (principalChange > 0) {
                mTvPrincipalChange.setText("+"+AmountFormatUtils.formatMoney(String.valueOf(principalChange)));
            } else if (principalChange == 0) {
                mTvPrincipalChange.setText("0");
            } else {
                mTvPrincipalChange.setText("-"+AmountFormatUtils.formatMoney(String.valueOf(Math.abs(principalChange))));
            }

            // This month's payable and prepaid benefits are shown next to their running totals.
            mTvExpectedIncome.setText(AmountFormatUtils.formatMoney(listBillInfo.getPayableBenefit()));
            mTvAdvanceIncome.setText(AmountFormatUtils.formatMoney(listBillInfo.getPrepayBenefit()));
            mTvTotalExpectedIncome.setText(AmountFormatUtils.formatMoney(listBillInfo.getPayableBenefitTotal()));
            mTvTotalAdvanceIncome.setText(AmountFormatUtils.formatMoney(listBillInfo.getPrepayBenefitTotal()));

            // Measured just before the first draw, because the height isn't known until after
            // layout.
            mLlContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removing the listener first makes the height report a one-time event.
                    mLlContent.getViewTreeObserver().removeOnPreDrawListener(this);
                    //这里获取view的高的
                    contentHeight = mLlContent.getMeasuredHeight();
                    LogUtil.tag(TAG).e("ViewTreeObserver" + contentHeight);
                    // Only the page the user sees resizes the pager; other pages keep the height
                    // until they become visible.
                    if (isVisibleToUser) {
                        LogUtil.tag(TAG).e("setViewPagerHeight = " + contentHeight);
                        ((LoanBillComplianceActivity) context).setPagerHeight(contentHeight);
                    }

                    // true lets this frame draw.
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
     * Empty because all content comes from the arguments in initViews.
     */
    @Override
    protected void lazyLoad() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page becomes visible after it was measured, its height is sent again so the
        // pager fits it; an unmeasured page relies on the pre-draw listener.
        if (isVisibleToUser && contentHeight != 0) {
            LogUtil.tag(TAG).e("setViewPagerHeight = " + contentHeight);
            ((LoanBillComplianceActivity) context).setPagerHeight(contentHeight);
        }
    }
}
