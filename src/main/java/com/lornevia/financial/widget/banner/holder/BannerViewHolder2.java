/*
 * Shows a configured banner entry as a stretched image. createView builds the ImageView with a
 * placeholder, and onBind loads the entry's icon URL into it.
 */
package com.lornevia.financial.widget.banner.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lornevia.financial.R;
import com.lornevia.financial.entity.ConfigureEntity;
import com.lornevia.financial.image.ImageManager;

/**
 * Discovery banner page: the configured picture, fitted to the page.
 */
public class BannerViewHolder2 implements BannerHolder<ConfigureEntity> {

    /**
     * Set by createView; onBind writes into it, so the two must be called on the same holder in
     * that order.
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
    public void onBind(Context context, int position, ConfigureEntity data) {
        ImageManager.getInstance().loadImage(imageView, data.getIconUrl());
    }
}
