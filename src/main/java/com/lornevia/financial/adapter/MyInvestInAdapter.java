/*
 * Binds in-progress investment rows. Product name, period, yield range, interest start date,
 * amounts and remaining days are set in one chain, and then two item flags decide which optional
 * views are shown.
 */
package com.lornevia.financial.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornevia.financial.R;
import com.lornevia.financial.entity.MyInvestmentEntity;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.AmountFormatUtils;

import java.util.List;

/**
 * 我的投资 - 投资中
 */
public class MyInvestInAdapter extends BaseQuickAdapter {

    public MyInvestInAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        MyInvestmentEntity.DataBean.InvestListBean data = (MyInvestmentEntity.DataBean
                .InvestListBean) item;
        bindInvest(helper, data);
    }

    protected void bindInvest(BaseViewHolder holder, MyInvestmentEntity.DataBean.InvestListBean item) {
        // The rate shows as min~max followed by "%", and both amounts go through
        // AmountFormatUtils.
        holder.setText(R.id.tv_product_name, item.getProductName())
                .setText(R.id.tv_freeze_period, item.getCloseDays() + "天")
                .setText(R.id.tv_rate_percent, AppUtils.formatAmount(item.getMinYield()) + "~" +
                        AppUtils.formatAmount(item.getMaxYield()) + "%")
                .setText(R.id.tv_time, item.getInterestStartDate() + "起息")
                .setText(R.id.tv_invest_amount, AmountFormatUtils.formatSmart
                        (item.getAmount()))
                .setText(R.id.tv_current_assets, AmountFormatUtils.formatMoney(item
                        .getAccountAmount()))
                .setText(R.id.tv_remaining_time, item.getRemainDays());

        // "NCP" sources hide the freeze period and all other sources show it; both states are set
        // because row views are recycled.
        if (TextUtils.equals("NCP", item.getInvestSource())) {
            holder.getView(R.id.tv_freeze_period).setVisibility(View.GONE);

        } else {
            holder.getView(R.id.tv_freeze_period).setVisibility(View.VISIBLE);

        }

        // Auto-invest products show the quit tag in place of the remaining-time block, and all
        // other products show the reverse.
        if (item.isAutoInvestProduct()) {
            holder.getView(R.id.fl_tag_quit).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_remaining_time).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.fl_tag_quit).setVisibility(View.GONE);
            holder.getView(R.id.ll_remaining_time).setVisibility(View.VISIBLE);
        }
    }

}
