/*
 * Binds investment rows for one list, chosen by the listType given at construction. The rate text,
 * the time label and the lend mark each depend on the item's product type, invest status or redeem
 * type. The quit tag and remaining-time block start from a default that the listType branch may
 * reverse. Product type also picks the mark colour.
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
 * 我的投资 列表 Adapter
 */
public class MyInvestInXAdapter extends BaseQuickAdapter<MyInvestmentEntity.DataBean.InvestListBean, BaseViewHolder> {
    private String listType;

    public MyInvestInXAdapter(@LayoutRes int layoutResId, @Nullable List<MyInvestmentEntity
            .DataBean.InvestListBean> data, String listType) {
        super(layoutResId, data);
        // Turns on the library's item load animation for this list.
        openLoadAnimation();
        this.listType = listType;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyInvestmentEntity.DataBean.InvestListBean item) {
        MyInvestmentEntity.DataBean.InvestListBean data = (MyInvestmentEntity.DataBean
                .InvestListBean) item;
        bindInvest(helper, data);
    }

    protected void bindInvest(BaseViewHolder holder, MyInvestmentEntity.DataBean.InvestListBean item) {
        String rateRange = AppUtils.formatAmount(item.getMinYield())
                + "~" + AppUtils.formatAmount(item.getMaxYield()) +
                "%";
        // Example: with the yields formatted as 5 and 8, the default "5~8%" becomes "5%+8%" for
        // product type "7".
        if (TextUtils.equals("7", item.getProType())) {
            // 产品类型 7 显示为 最低%+最高%
            rateRange = AppUtils.formatAmount(item.getMinYield()) + "%+" + AppUtils.formatAmount
                    (item.getMaxYield())
                    +
                    "%";
        }

        holder.setText(R.id.tv_product_name, item.getProductName())
                .setText(R.id.tv_freeze_period, item.getCloseDays() + "天")
                .setText(R.id.tv_rate_percent, rateRange)
                .setText(R.id.tv_invest_amount, AmountFormatUtils.formatSmart
                        (item.getAmount()))
                .setText(R.id.tv_remaining_time, item.getRemainDays());

        // Status "1" shows the apply date with the 申请 suffix, and any other status shows the
        // interest start date.
        if (TextUtils.equals("1", item.getInvestStatus())) {
            holder.setText(R.id.tv_time, item.getApplyDate() + "申请");
        } else {
            holder.setText(R.id.tv_time, item.getInterestStartDate() + "起息");
        }

        if (TextUtils.equals("NCP", item.getInvestSource())) {
            holder.getView(R.id.tv_freeze_period).setVisibility(View.GONE);

        } else {
            holder.getView(R.id.tv_freeze_period).setVisibility(View.VISIBLE);

        }

        // By default the quit tag is shown and remaining time is hidden; only the last case of the
        // listType "0" branch reverses this.
        holder.getView(R.id.fl_tag_quit).setVisibility(View.VISIBLE);
        holder.getView(R.id.ll_remaining_time).setVisibility(View.GONE);

        // For listType "0": auto-invest products take mark 3, status "1" takes mark 1, and all
        // remaining items show the remaining time instead of the tag.
        if (TextUtils.equals("0", listType)) {
            if (item.isAutoInvestProduct()){
                holder.setImageResource(R.id.lend_mark, R.mipmap.ic_lend_mark3);
            }else if (TextUtils.equals("1", item.getInvestStatus())){
                holder.setImageResource(R.id.lend_mark, R.mipmap.ic_lend_mark1);
            }else {
                holder.getView(R.id.fl_tag_quit).setVisibility(View.GONE);
                holder.getView(R.id.ll_remaining_time).setVisibility(View.VISIBLE);
            }
        } else {
            // For any other listType, status "5" combined with redeem type "1" takes mark 4, and
            // everything else takes mark 2.
            if (TextUtils.equals("5", item.getInvestStatus()) && TextUtils.equals("1", item.getRedeemType())) {
                holder.setImageResource(R.id.lend_mark, R.mipmap.ic_lend_mark4);
            } else {
                holder.setImageResource(R.id.lend_mark, R.mipmap.ic_lend_mark2);
            }

        }


        // Product type "2" gets one mark colour, and every other type gets the other.
        if (TextUtils.equals("2", item.getProType())) {
            holder.setBackgroundRes(R.id.product_mark, R.color.color_yy_mark);
        } else {
            holder.setBackgroundRes(R.id.product_mark, R.color.color_ly_mark);
        }
    }

}
