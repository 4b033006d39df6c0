/*
 * Binds reservable product rows. Each row shows a styled yield range, the product name, the
 * minimum investment, and a period line whose source depends on the product type.
 */
package com.lornevia.financial.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornevia.financial.R;
import com.lornevia.financial.entity.ReservationListEntity;
import com.lornevia.financial.util.SpanUtil;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.AmountFormatUtils;

import java.util.List;

/**
 * 预约列表Adapter
 */

public class ReservationListAdapter extends BaseQuickAdapter {

    public ReservationListAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        ReservationListEntity.DataBean.NormalProductListBean data =
                (ReservationListEntity.DataBean.NormalProductListBean) item;
        bindReservation(helper, data);
    }

    protected void bindReservation(BaseViewHolder holder, ReservationListEntity.DataBean
            .NormalProductListBean item) {
        // The yield text is built with SpanUtil: the min~max range, then " %" with setFontSize(12,
        // true) called after it. create() produces the CharSequence passed to setText.
        holder
                .setText(R.id.tv_year_rate, new SpanUtil()
                        .append((CharSequence) (AppUtils.formatAmount(item.getMinYield()) + "~" + AppUtils.formatAmount(item.getMaxYield())))
                        .append((CharSequence) " %").setFontSize(12, true).create())
                .setText(R.id.tv_product_name, item.getProductName())
                .setText(R.id.tv_lowest_amount, AmountFormatUtils.formatMoney(item.getLowestAmount()) + "元起投");
        // Type "4" shows the remaining days under the 出借天数 label, and every other type shows the
        // freeze period under 出借期; both end in 天.
        if (TextUtils.equals("4", item.getType())) {
            holder.setText(R.id.tv_freeze_period, "出借天数" + item.getRemainDays() + "天");
        } else {
            holder.setText(R.id.tv_freeze_period, "出借期" + item.getFreezePeriod() + "天");
        }
    }

}
