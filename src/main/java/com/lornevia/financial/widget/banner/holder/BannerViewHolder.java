/*
 * Shows a home banner item as a stretched image. createView makes the ImageView with a
 * placeholder, and onBind later loads the item's icon URL into that same view.
 */
package com.lornevia.financial.widget.banner.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lornevia.financial.R;
import com.lornevia.financial.entity.HomeEntity;
import com.lornevia.financial.image.ImageManager;

/**
 * Home banner page: the item's picture, fitted to the page.
 */
public class BannerViewHolder implements BannerHolder<HomeEntity.DataBean.HomeCommonDataBean> {

    /**
     * Set only by createView and read by onBind, so createView must run on this holder before
     * onBind.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.drawable.img_banner_placeholder);
        return imageView;
    }

    @Override
    public void onBind(Context context, int position, HomeEntity.DataBean.HomeCommonDataBean data) {
        ImageManager.getInstance().loadImage(imageView, data.getIconUrl());
    }
}
