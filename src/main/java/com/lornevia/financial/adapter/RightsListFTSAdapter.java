/*
 * Binds rows of a tabular claim list, each with a one-based row number, the borrower name and the
 * formatted claim amount.
 */
package com.lornevia.financial.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornevia.financial.R;
import com.lornevia.financial.entity.RightsDetailFTSEntity;
import com.lornevia.financial.util.AmountFormatUtils;

import java.util.List;

/**
 * 表格式债权 ListAdapter
 */
public class RightsListFTSAdapter extends BaseQuickAdapter {

    public RightsListFTSAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        RightsDetailFTSEntity.DataBean.DebtListBean data = (RightsDetailFTSEntity.DataBean
                .DebtListBean) item;
        bindRights(helper, data);
    }

    protected void bindRights(BaseViewHolder holder, RightsDetailFTSEntity.DataBean.DebtListBean
            item) {
        // The row number is the adapter position plus one, so position 0 shows "1". The addition
        // runs before the string concatenation because it stands to the left of the "".
        holder
                .setText(R.id.tv_no, holder.getAdapterPosition() + 1 + "")
                .setText(R.id.tv_name, item.getLoanerName())
                .setText(R.id.tv_amount, AmountFormatUtils.formatMoney(item.getRightAmount()));
    }

}
