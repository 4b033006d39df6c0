/*
 * Binds coupon entries to rows with a checkbox, the amount, name, use condition and validity
 * period. Checked state is kept outside the items, in checkStates keyed by adapter position.
 * convert reads that map for each row. setCouponList rebuilds the map so that only
 * selectedPosition is true, so callers set selectedPosition before handing in a new list. Checkbox
 * taps go to the item child click listener registered in convert. Coupons whose use flag is "1"
 * get normal colours and an enabled checkbox; any other value greys the row out and disables the
 * box.
 */
package com.lornevia.financial.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornevia.financial.R;
import com.lornevia.financial.callback.SimpleCallback;
import com.lornevia.financial.entity.CouponEntity;
import com.lornevia.financial.util.DateUtil;
import com.lornevia.financial.util.SpanUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCouponAdapter extends BaseQuickAdapter<CouponEntity.DataBean, BaseViewHolder> {
    private SimpleCallback listener;
    /**
     * Maps adapter position to checked. A missing key counts as unchecked, and getCheckStates
     * hands out this same map, so callers can change it directly.
     */
    private Map<Integer, Boolean> checkStates = new HashMap<>();
    /**
     * -1 means no coupon is selected; with -1, setCouponList marks every position false.
     */
    private int selectedPosition = -1;

    public SelectCouponAdapter(@LayoutRes int layoutResId, @Nullable List<CouponEntity.DataBean> data, SimpleCallback listener) {
        super(layoutResId, data);
        this.listener = listener;
    }

    public Map<Integer, Boolean> getCheckStates() {
        return checkStates;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponEntity.DataBean item) {
        CheckBox selectCoupon = helper.getView(R.id.cb_select_coupon);
        final int position;
        position = helper.getAdapterPosition();
        // Checking for null first avoids unboxing a missing entry.
        if (checkStates.get(position) == null) {
            selectCoupon.setChecked(false);
        } else {
            selectCoupon.setChecked(checkStates.get(position));
        }
        String time = "有效时间：" + DateUtil.formatDate(item.getCreateTime())
                + "-" + DateUtil.formatDate(item.getInvalidTime());

        // Only the exact string "1" makes the coupon selectable.
        if (TextUtils.equals("1", item.getCouponIsUse())) {
            helper.setTextColor(R.id.coupon_item_num  , ContextCompat.getColor(mContext, R.color.colorRed));
            helper.setTextColor(R.id.coupon_item_title, ContextCompat.getColor(mContext, R.color.colorPrimaryTitle));
            helper.setTextColor(R.id.coupon_item_condition, ContextCompat.getColor(mContext, R.color.colorPrimaryTitle));
            helper.setTextColor(R.id.coupon_item_term, ContextCompat.getColor(mContext, R.color.colorSubtitleLight));
            selectCoupon.setEnabled(true);
        } else {
            helper.setTextColor(R.id.coupon_item_num  , ContextCompat.getColor(mContext, R.color.colorSubtitleLight));
            helper.setTextColor(R.id.coupon_item_title, ContextCompat.getColor(mContext, R.color.colorSubtitleLight));
            helper.setTextColor(R.id.coupon_item_condition, ContextCompat.getColor(mContext, R.color.colorSubtitleLight));
            helper.setTextColor(R.id.coupon_item_term, ContextCompat.getColor(mContext, R.color.colorSubtitleLight));
            selectCoupon.setEnabled(false);
        }
        SpanUtil spanUtil = new SpanUtil();
        // Currency form: the sign with its own font size, then the gift value in bold, for example
        // "¥ 50".
        SpannableStringBuilder yuan = spanUtil.append((CharSequence) "¥ ").setFontSize(20, true).append((CharSequence) (item.getGiftValue() + "")).setBold().create();
        SpanUtil spanUtil1 = new SpanUtil();
        SpannableStringBuilder discount = spanUtil1.append((CharSequence) (item.getGiftValue() + "% ")).setBold().create();

        // Gift type 3 shows the percentage form, so a value of 8 gives "8% "; every other type
        // shows the currency form "¥ 8".
        helper.setText(R.id.coupon_item_num, item.getGiftType() == 3 ? discount : yuan)
                .setText(R.id.coupon_item_title, item.getGiftName())
                .setText(R.id.coupon_item_condition, "使用条件：" + item.getUseInfo())
                .setText(R.id.coupon_item_term, time)
                .addOnClickListener(R.id.cb_select_coupon);
    }


    //重新设置数据
    public void setCouponList(List<CouponEntity.DataBean> data) {
        // The new list replaces mData directly. Example: selectedPosition 2 with four coupons
        // gives {0:false, 1:false, 2:true, 3:false}.
        this.mData = data;
        for (int i = 0; i < mData.size(); i++) {
            checkStates.put(i, selectedPosition == i);
        }
        notifyDataSetChanged();
    }
}
