/*
 * Binds products that can be switched to, with annual rate, name, minimum amount, a period line
 * and a checkbox, allowing a single selection. The selection is kept both as selectedPosition and
 * in checkStates keyed by adapter position. setProductList clears every position to false and then
 * marks selectedPosition true. convert reads the map and treats a missing key as unchecked.
 * Checkbox taps go to the item child click listener, and callers update the state through the
 * setters.
 */
package com.lornevia.financial.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornevia.financial.R;
import com.lornevia.financial.entity.SwitchToProductEntity;
import com.lornevia.financial.util.AmountFormatUtils;
import com.lornevia.financial.util.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectSwitchToProductAdapter extends BaseQuickAdapter<SwitchToProductEntity.DataBean.LsProductBean, BaseViewHolder> {
    private Map<Integer, Boolean> checkStates = new HashMap<>();
    /**
     * -1 means nothing is selected.
     */
    private int selectedPosition=-1;

    public SelectSwitchToProductAdapter(@LayoutRes int layoutResId, @Nullable List<SwitchToProductEntity.DataBean.LsProductBean> data) {
        super(layoutResId, data);
    }

    public Map<Integer, Boolean> getCheckStates() {
        return checkStates;
    }

    public void setCheckStates(Map<Integer, Boolean> checkStates) {
        this.checkStates = checkStates;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, SwitchToProductEntity.DataBean.LsProductBean item) {
        CheckBox selectProduct = helper.getView(R.id.cb_select_product);
        final int position;
        position = helper.getAdapterPosition();
        // Checking for null avoids unboxing a position that has no entry.
        if (checkStates.get(position) == null) {
            selectProduct.setChecked(false);
        } else {
            selectProduct.setChecked(checkStates.get(position));
        }
        helper.setText(R.id.tv_year_rate, AppUtils.formatAmount(item.getYInterestRate()))
                .setText(R.id.tv_product_name, item.getProductName())
                .setText(R.id.tv_lowest_amount, AmountFormatUtils.formatMoney(item.getLowestAmount()) + "元起投")
                .addOnClickListener(R.id.cb_select_product);
        // Type "4" shows remaining lending days, so 30 gives "出借天数30天"; any other type shows the
        // freeze period instead.
        if (TextUtils.equals("4", item.getType())) {
            helper.setText(R.id.tv_freeze_period, "出借天数" + item.getRemainDays() + "天");
        } else {
            helper.setText(R.id.tv_freeze_period, "出借期" + item.getFreezePeriod() + "天");
        }
    }

    //重新设置数据
    public void setProductList(List<SwitchToProductEntity.DataBean.LsProductBean> data) {
        this.mData = data;
        for (int i=0;i<mData.size();i++){
            checkStates.put(i, false);
        }
        // With selectedPosition -1 this stores key -1, which matches no row, so all rows show
        // unchecked.
        checkStates.put(selectedPosition,true);
        notifyDataSetChanged();
    }
}
