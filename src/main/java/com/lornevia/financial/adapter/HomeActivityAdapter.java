/*
 * Binds a list of activity icons, where convert only forwards each item to bindActivityIcon. That
 * method loads the item's icon URL with Glide into the row image, then sets the image's margins
 * from its position. Every icon gets a left indent, and the final icon also gets a right one.
 */
package com.lornevia.financial.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornevia.financial.R;
import com.lornevia.financial.image.RoundedCornersTransform;
import com.lornevia.financial.entity.HomeEntity;
import com.lornevia.financial.util.DensityUtil;

import java.util.List;

public class HomeActivityAdapter extends BaseQuickAdapter<HomeEntity.DataBean.HomeCommonDataBean, BaseViewHolder> {

    public HomeActivityAdapter(@LayoutRes int layoutResId, @Nullable List<HomeEntity.DataBean.HomeCommonDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeEntity.DataBean.HomeCommonDataBean item) {
        bindActivityIcon(helper, item);
    }

    protected void bindActivityIcon(BaseViewHolder helper, HomeEntity.DataBean.HomeCommonDataBean item) {
        // Placeholder and error share one drawable. The image is center-cropped first and then
        // given corners of 4dp converted to pixels, and dontAnimate drops Glide's fade-in.
        Glide.with(mContext).load(item.getIconUrl())
                .placeholder(R.drawable.img_bottom_menu_placeholder)
                .error(R.drawable.img_bottom_menu_placeholder)
                .dontAnimate()
                .bitmapTransform(new CenterCrop(mContext),new RoundedCornersTransform(mContext, DensityUtil.dp2px(mContext, 4f), 0))
                .into((ImageView) helper.getView(R.id.iv_activity));

        // The cast to RecyclerView.LayoutParams only succeeds when the image is the item's root
        // view. Both branches set all four margins because a recycled view keeps whatever a
        // previous binding left.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.getView(R.id.iv_activity).getLayoutParams();
        // With five items, position 4 gets 15dp on both sides and positions 0 to 3 get 15dp on the
        // left only.
        if (helper.getAdapterPosition() == mData.size() - 1) {
            params.setMargins(DensityUtil.dp2px(mContext, 15f), 0, DensityUtil.dp2px(mContext, 15f), 0);
        } else {
            params.setMargins(DensityUtil.dp2px(mContext, 15f), 0, 0, 0);
        }
    }
}
