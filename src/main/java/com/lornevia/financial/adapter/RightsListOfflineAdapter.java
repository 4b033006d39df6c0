/*
 * Binds offline claim rows, each with a one-based number, the borrower name, the outstanding
 * capital, and the total and remaining term counts.
 */
package com.lornevia.financial.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornevia.financial.R;
import com.lornevia.financial.entity.RightsDetailOfflineEntity;
import com.lornevia.financial.util.AmountFormatUtils;

import java.util.List;

/**
 * 表格式债权 ListAdapter
 */
public class RightsListOfflineAdapter extends BaseQuickAdapter {

    public RightsListOfflineAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        RightsDetailOfflineEntity.DataBean.DebtListBean data =
                (RightsDetailOfflineEntity.DataBean.DebtListBean) item;
        bindRights(helper, data);
    }

    protected void bindRights(BaseViewHolder holder, RightsDetailOfflineEntity.DataBean.DebtListBean
            item) {
        // Example: the first row shows "1", and a pay term of 12 with 3 due terms shows "12期" and
        // "3期".
        holder
                .setText(R.id.tv_no, holder.getAdapterPosition() + 1 + "")
                .setText(R.id.tv_name, item.getBorrowerName())
                .setText(R.id.tv_amount, AmountFormatUtils.formatMoney(item.getDueinCapital()))
                .setText(R.id.tv_total_term, item.getPayTerm() + "期")
                .setText(R.id.tv_remaining_term, item.getDueinTerm() + "期");
    }

}
