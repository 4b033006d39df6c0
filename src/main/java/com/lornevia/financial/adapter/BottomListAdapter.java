/*
 * Binds plain strings into list rows. Each string becomes the row text, and the divider is hidden
 * only under the last row.
 */
package com.lornevia.financial.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornevia.financial.R;

import java.util.List;

/**
 * Text rows of the bottom list dialog, laid out like the agreement rows (item_select_agreement).
 */
public class BottomListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public BottomListAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_agreement, item);
        // Visibility is set both ways on every bind, because a recycled holder that was once the
        // last row would otherwise keep GONE. With 3 items, positions 0 and 1 show the divider and
        // position 2 hides it.
        helper.getView(R.id.divider).setVisibility(
                helper.getAdapterPosition() == mData.size() - 1 ? View.GONE : View.VISIBLE);
    }
}
