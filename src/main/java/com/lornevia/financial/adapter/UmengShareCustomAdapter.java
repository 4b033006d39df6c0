/*
 * Binds share targets to rows, each with a name and an image loaded by Glide.
 */
package com.lornevia.financial.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornevia.financial.R;
import com.lornevia.financial.entity.UmengCustomEntity;

import java.util.List;

public class UmengShareCustomAdapter extends BaseQuickAdapter<UmengCustomEntity, BaseViewHolder> {

    public UmengShareCustomAdapter(@LayoutRes int layoutResId, @Nullable List<UmengCustomEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UmengCustomEntity item) {
        helper.setText(R.id.umeng_share_custom_dialog_item_name, item.getName());

        ImageView shareImageView = helper.getView(R.id.umeng_share_custom_dialog_item_img);
        // Animation is turned off and the memory cache skipped, so each bind loads the image again
        // from disk or its source.
        Glide.with(mContext).load(item.getImg()).dontAnimate().skipMemoryCache(true).into(shareImageView);
    }
}
