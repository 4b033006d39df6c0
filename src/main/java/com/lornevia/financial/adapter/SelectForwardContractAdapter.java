/*
 * Shows a list of strings, each with its own checkbox, and lets any number of them be checked at
 * once. The constructor seeds checkStates with false for each initial item. A tap flips that
 * position's entry and redraws the list, and convert sets each box from the map.
 */
package com.lornevia.financial.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornevia.financial.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectForwardContractAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Map<Integer, Boolean> checkStates = new HashMap<>();

    public SelectForwardContractAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
        // data must be non-null here, and the map only gets entries for the items present at
        // construction.
        for (int i = 0; i < data.size(); i++) {
            checkStates.put(i, false);
        }
    }

    public Map<Integer, Boolean> getCheckStates() {
        return checkStates;
    }

    public void setCheckStates(Map<Integer, Boolean> checkStates) {
        this.checkStates = checkStates;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        CheckBox selectProduct = helper.getView(R.id.cb_select_product);
        // The click listener uses the position captured at bind time.
        final int position = helper.getAdapterPosition();
        selectProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击checkbox时，修改该条目是否选中状态
                if (checkStates.get(position)) {
                    checkStates.put(position, false);
                } else {
                    checkStates.put(position, true);
                }
                // Redraws every row so each box is set again from the map.
                notifyDataSetChanged();
            }
        });
        selectProduct.setChecked(checkStates.get(position));
    }


}
