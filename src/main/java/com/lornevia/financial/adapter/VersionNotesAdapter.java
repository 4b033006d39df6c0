/*
 * Shows one release per row: the version name, then one sub-view per content entry added to
 * ll_content. An entry with an empty title shows only its content.
 */
package com.lornevia.financial.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornevia.financial.R;
import com.lornevia.financial.entity.VersionNotesEntity;

import java.util.List;

public class VersionNotesAdapter extends BaseQuickAdapter<VersionNotesEntity, BaseViewHolder> {

    public VersionNotesAdapter(@LayoutRes int layoutResId, @Nullable List<VersionNotesEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VersionNotesEntity item) {
        // convert adds sub-views without removing earlier ones, so a reused holder would pile up
        // notes from other rows. Marking the holder not recyclable keeps each holder to one item.
        helper.setIsRecyclable(false);
        helper.setText(R.id.tv_version_name, item.getVersionName());
        LinearLayout linearLayout = helper.getView(R.id.ll_content);
        // getVersionContent must not return null, since the loop reads it directly.
        for (VersionNotesEntity.VersionContentBean content : item.getVersionContent()) {
            // Inflated with a null parent, so the root's layout_ attributes are not applied before
            // addView.
            View subView = LayoutInflater.from(mContext).inflate(R.layout.layout_version_notes, null);
            TextView tvTitle = (TextView) subView.findViewById(R.id.tv_title);
            if (TextUtils.isEmpty(content.getTitle())) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(content.getTitle());
            }
            TextView tvContent= (TextView) subView.findViewById(R.id.tv_content);
            tvContent.setText(content.getContent());
            linearLayout.addView(subView);
        }
        // Hides the divider only on the last row of mData.
        if (helper.getAdapterPosition() == mData.size() - 1) {
            helper.getView(R.id.divider).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.divider).setVisibility(View.VISIBLE);
        }
    }
}
