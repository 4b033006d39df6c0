/*
 * Binds coupon entries into the fixed item_red_envelope layout, showing the formatted value, the
 * name, the rule text and the expiry date.
 */
package com.lornevia.financial.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornevia.financial.R;
import com.lornevia.financial.entity.CouponListEntity;
import com.lornevia.financial.util.DateUtil;

import java.util.List;

/**
 * 红包优惠券 Adapter: value (yuan, or percent for rate coupons of type 3), name, rule and validity.
 */
public class RedEnvelopeAdapter extends BaseQuickAdapter<CouponListEntity.DataBean, BaseViewHolder> {

    public RedEnvelopeAdapter(@Nullable List<CouponListEntity.DataBean> data) {
        super(R.layout.item_red_envelope, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponListEntity.DataBean item) {
        // giftType 3 shows the value with a trailing percent, and every other type shows yuan with
        // a leading sign. A value of 5 gives "5%" for type 3 and "¥5" otherwise.
        String value = item.getGiftType() == 3 ? item.getGiftValue() + "%" : "¥" + item.getGiftValue();
        helper.setText(R.id.tv_gift_value, value)
                .setText(R.id.tv_gift_name, item.getGiftName())
                .setText(R.id.tv_gift_rule, item.getGiftRuleDesc())
                .setText(R.id.tv_gift_time, "有效期至 " + DateUtil.formatDate(item.getInvalidTime()));
    }
}
