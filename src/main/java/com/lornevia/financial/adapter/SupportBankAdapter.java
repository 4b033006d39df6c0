/*
 * Lists supported banks with a logo, a name and three limits: single payment, daily and monthly.
 * The limits come from the first three entries of the bank's withhold quota list. formatQuota
 * turns each raw string into display text, and the last row hides its divider.
 */
package com.lornevia.financial.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornevia.financial.R;
import com.lornevia.financial.entity.SupportBankEntity;
import com.lornevia.financial.image.ImageManager;
import com.lornevia.financial.image.ImageOptions;

import java.util.List;

public class SupportBankAdapter extends BaseQuickAdapter<SupportBankEntity.DataBean.SupportbanksBean, BaseViewHolder> {

    /**
     * One options object is shared by all rows: a default bank placeholder, disk caching on, and
     * the memory cache skipped.
     */
    private ImageOptions imageOptions = new ImageOptions.Builder()
            .placeholder(R.drawable.ic_bank_default)
            .setDiskCacheEnabled(true)
            .setSkipMemoryCache(true).build();

    public SupportBankAdapter(@LayoutRes int layoutResId, @Nullable List<SupportBankEntity.DataBean.SupportbanksBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SupportBankEntity.DataBean.SupportbanksBean item) {
        // Hides the divider only on the last row of mData.
        if (helper.getAdapterPosition() == mData.size() - 1) {
            helper.getView(R.id.divider).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.divider).setVisibility(View.VISIBLE);
        }
        // The quota list must hold at least three entries; index 0 is the single limit, 1 the
        // daily limit and 2 the monthly limit.
        helper.setText(R.id.tv_bank, item.getBankName())
                .setText(R.id.tv_single_limit, formatQuota(item.getQuotaMap().getAppSignWithholdQuata().get(0)))
                .setText(R.id.tv_daily_limit, formatQuota(item.getQuotaMap().getAppSignWithholdQuata().get(1)))
                .setText(R.id.tv_monthly_allowance, formatQuota(item.getQuotaMap().getAppSignWithholdQuata().get(2)));
        ImageManager.getInstance().loadImage(helper.getView(R.id.iv_bank), item.getBankUrl(), imageOptions);
    }

    /**
     * "-1" becomes "-". Values below 10000 get "元" appended, so "5000" gives "5000元". Larger
     * values are divided by 10000 with the remainder dropped, so "15000" gives "1万元". A string
     * that is not an integer throws NumberFormatException.
     */
    private String formatQuota(String quota) {
        String quotaText;
        String unlimited = "-";
        String unit = "元";
        String tenThousand = "万";
        if (TextUtils.equals("-1", quota)) {
            quotaText = unlimited;
        } else {
            int quotaInt = Integer.parseInt(quota);
            if (quotaInt < 10000) {
                quotaText = quota + unit;
            } else {
                quotaText = quotaInt / 10000 + tenThousand + unit;
            }
        }
        return quotaText;
    }

}
