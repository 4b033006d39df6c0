/*
 * Binds claim rows with a number, claim number, borrower name and balance, and registers two child
 * views of each row as click targets.
 */
package com.lornevia.financial.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornevia.financial.R;
import com.lornevia.financial.entity.ComplianceRightsEntity;
import com.lornevia.financial.util.AmountFormatUtils;

import java.util.List;

/**
 * NCP 债权列表
 */

public class RightsListNCPAdapter extends BaseQuickAdapter {

    public RightsListNCPAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        ComplianceRightsEntity.DataBean.RightsListBean data = (ComplianceRightsEntity.DataBean
                .RightsListBean) item;
        bindRights(helper, data);
    }

    /**
     * The view button and the loan name are registered so that taps on them reach the adapter's
     * item-child click listener. The balance gets the 元 unit after formatting.
     */
    protected void bindRights(BaseViewHolder holder, ComplianceRightsEntity.DataBean
            .RightsListBean item) {
        // The row number is the adapter position turned to text unchanged, so position 0 shows
        // "0".
        holder
                .setText(R.id.tv_no, holder.getAdapterPosition() + "")
                .setText(R.id.tv_loan_no, item.getRightsNo())
                .setText(R.id.tv_loan_name, item.getLoanerName())
                .setText(R.id.tv_loan_amount, AmountFormatUtils.formatMoney(item
                        .getRightsBalance()) + "元")
                .addOnClickListener(R.id.tv_view)
                .addOnClickListener(R.id.tv_loan_name);
    }

}
