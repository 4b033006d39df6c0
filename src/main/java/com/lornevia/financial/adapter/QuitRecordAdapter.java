/*
 * Binds exit-record rows. Each row shows the transfer date, a line with the total exit amount, and
 * a line splitting that amount into principal and profit, all in yuan.
 */
package com.lornevia.financial.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornevia.financial.R;
import com.lornevia.financial.entity.QuitRecordEntity;
import com.lornevia.financial.util.AmountFormatUtils;

import java.util.List;

/**
 * 退出记录Adapter
 */
public class QuitRecordAdapter extends BaseQuickAdapter {

    public QuitRecordAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        QuitRecordEntity.DataBean.DetailBean.ResultListBean data =
                (QuitRecordEntity.DataBean.DetailBean.ResultListBean) item;
        bindQuitRecord(helper, data);
    }

    protected void bindQuitRecord(BaseViewHolder holder, QuitRecordEntity.DataBean.DetailBean
            .ResultListBean item) {
        // Every amount goes through AmountFormatUtils.formatMoney and gets the 元 unit, so the
        // layout receives finished strings.
        String amount = "退出金额：" + AmountFormatUtils.formatMoney(item.getAmount()) + "元";
        String conclusion = "其中：本金" + AmountFormatUtils.formatMoney(item.getCapital()) + "元，收益"
                +
                AmountFormatUtils.formatMoney(item.getProfit()) + "元";
        // The time text is the transfer date string exactly as received, with no date formatting.
        holder.setText(R.id.tv_time, item.getTransferdate()).setText(R.id.tv_quit_amount, amount)
                .setText(R.id.tv_quit_instruction, conclusion);
    }

}
