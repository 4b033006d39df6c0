/*
 * Binds plan entries into rows that show a yield range, the product name, the minimum amount and
 * the lending period. The yield range is built with SpanUtil so the percent piece can get its own
 * font size. The period text depends on the plan type.
 */
package com.lornevia.financial.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornevia.financial.R;
import com.lornevia.financial.entity.CustomPlanListEntity;
import com.lornevia.financial.util.AmountFormatUtils;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.SpanUtil;

import java.util.List;

/**
 * 特供计划列表 Adapter; the rows look like the reservation list's (item_exclusive_plan).
 */
public class ExclusivePlanListAdapter extends BaseQuickAdapter<CustomPlanListEntity.DataBean, BaseViewHolder> {

    public ExclusivePlanListAdapter(@LayoutRes int layoutResId, @Nullable List<CustomPlanListEntity.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomPlanListEntity.DataBean item) {
        // Both ends of the range pass through AppUtils.formatAmount and are joined with "~". The
        // casts to CharSequence pick SpanUtil's CharSequence overload of append at compile time.
        helper
                .setText(R.id.tv_year_rate, new SpanUtil()
                        .append((CharSequence) (AppUtils.formatAmount(item.getMinYield()) + "~" + AppUtils.formatAmount(item.getMaxYield())))
                        .append((CharSequence) " %").setFontSize(12, true).create())
                .setText(R.id.tv_product_name, item.getProductName())
                .setText(R.id.tv_lowest_amount, AmountFormatUtils.formatMoney(item.getLowestAmount()) + "元起投");
        // Type "4" lends for the remaining days; the others for the freeze period.
        if (TextUtils.equals("4", item.getType())) {
            // TextUtils.equals treats a null type as unequal to "4", so such a plan falls through
            // to the freeze-period text.
            helper.setText(R.id.tv_freeze_period, "出借天数" + item.getRemainDays() + "天");
        } else {
            helper.setText(R.id.tv_freeze_period, "出借期" + item.getFreezePeriod() + "天");
        }
    }
}
