/*
 * Binds investment rows whose earnings block depends on the listType passed at construction. For
 * type "0" it computes a minimum and a maximum expected return from the yield range. "NCP" sources
 * use AppUtils.calculateReturn on a 365-day basis, and other sources use the local amount × rate ×
 * days / 360 formula. For type "2" it shows the stored benefit amount instead. Fields shared by
 * every type and the product mark colour are bound after that.
 */
package com.lornevia.financial.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornevia.financial.R;
import com.lornevia.financial.entity.MyInvestmentEntity;
import com.lornevia.financial.util.MoneyUtils;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.AmountFormatUtils;
import com.lornevia.financial.util.DateUtil;

import java.util.List;

/**
 * 我的投资
 */
public class MyInvestAdapter extends BaseQuickAdapter {
    /**
     * Set once in the constructor. Only "0" and "2" pick an earnings branch; any other value
     * leaves the earnings, title, help icon and time views as the layout or a recycled row left
     * them.
     */
    private String listType;

    public MyInvestAdapter(@LayoutRes int layoutResId, @Nullable List<MyInvestmentEntity.DataBean
            .InvestListBean> data, String listType) {
        super(layoutResId, data);
        this.listType = listType;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        MyInvestmentEntity.DataBean.InvestListBean data = (MyInvestmentEntity.DataBean.InvestListBean) item;
        bindInvest(helper, data);
    }

    protected void bindInvest(BaseViewHolder holder, MyInvestmentEntity.DataBean.InvestListBean item) {
        ImageView help = holder.getView(R.id.iv_help);
        if (TextUtils.equals("0", listType)) {
            holder.setText(R.id.tv_earnings_title, "到期预计收益(元)");
            help.setVisibility(View.VISIBLE);
            // Registers the help icon as a child click target, so taps on it reach the adapter's
            // item-child click listener.
            holder.addOnClickListener(R.id.iv_help);
            double maxBonus = 0, minBonus = 0;
            if (TextUtils.equals("NCP", item.getInvestSource())) {
                // For "NCP" sources, holding days are one fewer than the value
                // DateUtil.daysBetween returns for the apply and close dates.
                int days = DateUtil.daysBetween(item.getApplyDate(), item.getCloseDate()) - 1;
                minBonus = AppUtils.calculateReturn(item.isLYProduct(), item.getMinYield() / 100.0,
                        days, 365,
                        Double.parseDouble(emptyToZero(item.getAmount())));
                maxBonus = AppUtils.calculateReturn(item.isLYProduct(), item.getMaxYield() / 100.0,
                        days, 365,
                        Double.parseDouble(emptyToZero(item.getAmount())));
            } else {
                // 计算方式：本金*(年利率/360)*持有天数
                int closeDays = Integer.parseInt(emptyToZero(item.getCloseDays()));
                // Example: an amount of "10000", a min yield of 5 and close days of "90" give
                // 10000 × 0.05 × 90 / 360 = 125. An empty amount or close-days value becomes "0"
                // through emptyToZero, so the result is 0 instead of a parse error.
                minBonus = calcEarnings(Double.parseDouble(emptyToZero(item.getAmount())),
                        MoneyUtils.divide2(item.getMinYield(), 100.0, 6), closeDays, 360);
                maxBonus = calcEarnings(Double.parseDouble(emptyToZero(item.getAmount())),
                        MoneyUtils.divide2(item.getMaxYield(), 100.0, 6), closeDays, 360);

            }
            holder.setText(R.id.tv_rate_percent, AppUtils.formatAmount(item.getMinYield()) +
                    "~" + AppUtils.formatAmount(item.getMaxYield()) + "%");
            // minBonus + "" turns the double into its Java string form before formatMoney formats
            // it.
            holder.setText(R.id.tv_earnings, AmountFormatUtils.formatMoney(minBonus + "")
                    + "~" +
                    AmountFormatUtils.formatMoney(maxBonus + ""));
            holder.setText(R.id.tv_time, item.getApplyDate() + "申请");
        } else if (TextUtils.equals("2", listType)) {
            //已回款去掉年化收益率
            holder.setText(R.id.tv_rate_percent, AppUtils.formatAmountString(item.getYearRate()) + "%");
            holder.setText(R.id.tv_earnings_title, "累计已收收益(元)");
            help.setVisibility(View.GONE);
            holder.setText(R.id.tv_earnings,
                    AmountFormatUtils.formatMoney(item.getExpectedBenefitAmount()));
            holder.setText(R.id.tv_time, item.getInterestStartDate() + "起息");

            // The rate text set a few lines above is then hidden for this list type.
            holder.getView(R.id.tv_rate_percent).setVisibility(View.GONE);
        }

        // The freeze period is hidden for "NCP" sources and shown for all others; both states are
        // set because row views are recycled.
        if (TextUtils.equals("NCP", item.getInvestSource())) {
            holder.getView(R.id.tv_freeze_period).setVisibility(View.GONE);

        } else {
            holder.getView(R.id.tv_freeze_period).setVisibility(View.VISIBLE);

        }
        holder.setText(R.id.tv_product_name, item.getProductName())
                .setText(R.id.tv_freeze_period, item.getCloseDays() + "天")
                .setText(R.id.tv_invest_amount, AmountFormatUtils.formatSmart
                        (item.getAmount()));


        // Product type "2" gets one mark colour, and every other type gets the other.
        if (TextUtils.equals("2", item.getProType())) {
            holder.setBackgroundRes(R.id.product_mark, R.color.color_yy_mark);
        } else {
            holder.setBackgroundRes(R.id.product_mark, R.color.color_ly_mark);
        }
    }

    /**
     * Multiplies amount by rate and by days, then divides by dayBasis through MoneyUtils.divide2
     * with a scale argument of 2.
     */
    private double calcEarnings(double amount, double rate, int days, int dayBasis) {
        return MoneyUtils.divide2(MoneyUtils.multiply(MoneyUtils.multiply(amount,
                rate), days), dayBasis, 2);
    }

    /**
     * Null or empty strings become "0" so that the parseInt and parseDouble calls above receive a
     * number.
     */
    private String emptyToZero(String input) {
        if (TextUtils.isEmpty(input)) {
            return "0";
        } else {
            return input;
        }
    }

}
