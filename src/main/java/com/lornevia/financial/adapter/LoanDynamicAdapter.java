/*
 * Binds the status steps of a loan as a vertical timeline, one row per event, with its time. The
 * current step is bold with a highlighted icon. The connector line above the first row and below
 * the last row is hidden, so the timeline has open ends.
 */
package com.lornevia.financial.adapter;

import android.graphics.Typeface;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornevia.financial.R;
import com.lornevia.financial.entity.InvestmentDynamicEntity;

import java.util.List;

public class LoanDynamicAdapter extends BaseQuickAdapter<InvestmentDynamicEntity, BaseViewHolder> {
    public LoanDynamicAdapter(@LayoutRes int layoutResId, @Nullable List<InvestmentDynamicEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvestmentDynamicEntity item) {
        convertDynamic(helper, item);
    }

    protected void convertDynamic(BaseViewHolder helper, InvestmentDynamicEntity item) {

        ImageView ivState = helper.getView(R.id.iv_state);
        // INVISIBLE rather than GONE keeps the line's space, so the last row is laid out like the
        // others.
        if (helper.getAdapterPosition() == mData.size() - 1) {
            helper.getView(R.id.line).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
        }
        // Both branches set icon, typeface and color, because recycled rows may come from a step
        // with the other status.
        if (item.isCurrentStatus()) {
            helper.setTypeface(R.id.tv_state, Typeface.defaultFromStyle(Typeface.BOLD)).setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.colorPrimaryTitle));
            ivState.setImageResource(R.drawable.ic_state_hightlight);
        } else {
            ivState.setImageResource(R.drawable.ic_state_normal);
            helper.setTypeface(R.id.tv_state, Typeface.defaultFromStyle(Typeface.NORMAL)).setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.colorSubtitle));
        }
        helper.setText(R.id.tv_state, item.getEvent());
        TextView textView = helper.getView(R.id.tv_time);
        // With no time, the view is hidden but keeps its layout space, and it is given a
        // date-shaped text so that space matches a real date.
        if (TextUtils.isEmpty(item.getTime())) {
            textView.setVisibility(View.INVISIBLE);
            textView.setText("0000-00-00");
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(item.getTime());
        }
        // The first row hides the connector above it; every other row shows it.
        if (helper.getAdapterPosition() == 0) {
            helper.getView(R.id.top_line).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.top_line).setVisibility(View.VISIBLE);
        }
    }
}
