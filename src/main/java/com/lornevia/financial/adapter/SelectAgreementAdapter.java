/*
 * Lists agreement names for the user to pick from, with a divider under every row except the last.
 */
package com.lornevia.financial.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornevia.financial.R;
import com.lornevia.financial.entity.AgreementDetailEntity;

import java.util.List;

/**
 * 选择查看的协议列表 Adapter
 */
public class SelectAgreementAdapter extends BaseQuickAdapter {

    public SelectAgreementAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        AgreementDetailEntity data = (AgreementDetailEntity) item;
        bindAgreement(helper, data);
    }

    protected void bindAgreement(BaseViewHolder holder, AgreementDetailEntity item) {
        holder.setText(R.id.tv_agreement, item.getProtocolName());
        // Both visibility states are set because a recycled row view keeps the previous item's
        // divider state. With two agreements, only position 1 hides its divider.
        if (holder.getAdapterPosition() == mData.size() - 1) {
            holder.getView(R.id.divider).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.divider).setVisibility(View.VISIBLE);
        }
    }

}
