/*
 * Binds recharge and withdrawal records to rows with a title, a signed amount and a time in
 * "yyyy-MM-dd HH:mm" form. The last row hides its divider.
 */
package com.lornevia.financial.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornevia.financial.R;
import com.lornevia.financial.entity.TransferRecordEntity;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class TransferRecordAdapter extends BaseQuickAdapter<TransferRecordEntity.DataBean.LsRecordBean, BaseViewHolder> {

    public TransferRecordAdapter(@LayoutRes int layoutResId, @Nullable List<TransferRecordEntity.DataBean.LsRecordBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransferRecordEntity.DataBean.LsRecordBean item) {
        // Hides the divider only on the last row of mData.
        if (helper.getAdapterPosition() == mData.size() - 1) {
            helper.getView(R.id.divider).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.divider).setVisibility(View.VISIBLE);
        }
        // Type "1" gives "充值" with a plus sign, such as "+100.00" if formatAmount produces that
        // text. Type "2" gives "提现" with a minus sign. Any other type sets neither title nor
        // amount, so a recycled row keeps its earlier text.
        if (TextUtils.equals("1", item.getJyType())) {//充值
            helper.setText(R.id.tv_title, "充值");
            helper.setText(R.id.tv_amount, "+" + AppUtils.formatAmount(item.getAmount()));
        } else if (TextUtils.equals("2", item.getJyType())) {//提现
            helper.setText(R.id.tv_title, "提现");
            helper.setText(R.id.tv_amount, "-" + AppUtils.formatAmount(item.getAmount()));
        }
        // A new formatter is created on each bind, using the default locale.
        helper.setText(R.id.tv_time, DateUtil.formatDate(item.getJyTime(),
                new SimpleDateFormat("yyyy-MM-dd HH:mm")));
    }
}
