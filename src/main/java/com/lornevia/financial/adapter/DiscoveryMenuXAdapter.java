/*
 * Binds configuration entries as menu cells. The entry name becomes the label, and the icon URL
 * goes to ImageManager for loading into the picture view. The caller chooses the row layout by
 * passing its id.
 */
package com.lornevia.financial.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornevia.financial.R;
import com.lornevia.financial.entity.ConfigureEntity;
import com.lornevia.financial.image.ImageManager;

import java.util.List;

/**
 * 发现 - 菜单 Adapter: the menu's icon and name in a two-column grid.
 */
public class DiscoveryMenuXAdapter extends BaseQuickAdapter<ConfigureEntity, BaseViewHolder> {

    public DiscoveryMenuXAdapter(@LayoutRes int layoutResId, @Nullable List<ConfigureEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfigureEntity item) {
        helper.setText(R.id.tv_menu_name, item.getName());
        ImageManager.getInstance().loadImage(helper.getView(R.id.iv_menu_pic), item.getIconUrl());
    }
}
