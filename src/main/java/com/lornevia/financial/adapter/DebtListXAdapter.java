/*
 * Binds debt transfer entries into the fixed item_debt_list_x layout, so the constructor takes
 * only the data list.
 */
package com.lornevia.financial.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornevia.financial.R;
import com.lornevia.financial.entity.DebtListEntity;
import com.lornevia.financial.util.AmountFormatUtils;
import com.lornevia.financial.util.AppUtils;

import java.util.List;

/**
 * 债权转让列表 Adapter: contract number, yield and transfer amount of each debt.
 */
public class DebtListXAdapter extends BaseQuickAdapter<DebtListEntity.DataBean.DebtEntity, BaseViewHolder> {

    public DebtListXAdapter(@Nullable List<DebtListEntity.DataBean.DebtEntity> data) {
        super(R.layout.item_debt_list_x, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DebtListEntity.DataBean.DebtEntity item) {
        // The yield goes through AppUtils.formatAmount with a "%" suffix, and the transfer amount
        // goes through AmountFormatUtils.formatMoney with "元". The contract number is concatenated
        // as is, so a null shows as "null".
        helper.setText(R.id.tv_debt_name, "债权编号 " + item.getLoanContractNo())
                .setText(R.id.tv_debt_rate, AppUtils.formatAmount(item.getAnnualizedYieldSingle()) + "%")
                .setText(R.id.tv_debt_amount, AmountFormatUtils.formatMoney(item.getTransferAmount()) + "元");
    }
}
