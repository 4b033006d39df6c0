/*
 * Shows the home top menu entries, each as a name plus an icon, with convert only forwarding to
 * bindMenuItem. Each binding checks the size of the whole list. More than four entries make each
 * cell wrap its content with 15dp side padding; four or fewer make it fill the width with no
 * padding. Icons are loaded through ImageManager with one shared set of options.
 */
package com.lornevia.financial.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornevia.financial.R;
import com.lornevia.financial.image.ImageManager;
import com.lornevia.financial.image.ImageOptions;
import com.lornevia.financial.entity.HomeEntity;
import com.lornevia.financial.util.DensityUtil;

import java.util.List;

public class HomeMenuAdapter extends BaseQuickAdapter<HomeEntity.DataBean.HomeCommonDataBean, BaseViewHolder> {
    /**
     * Built once per adapter and reused for every icon. The same placeholder covers loading and
     * failure, and images skip the memory cache but may use the disk cache.
     */
    private ImageOptions displayOptions = new ImageOptions.Builder()
            .placeholder(R.drawable.ic_menu_placeholder)
            .error(R.drawable.ic_menu_placeholder)
            .setSkipMemoryCache(true)
            .setDiskCacheEnabled(true).build();

    public HomeMenuAdapter(@Nullable List<HomeEntity.DataBean.HomeCommonDataBean> data) {
        super(R.layout.layout_home_top_menu, data);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);

    }

    @Override
    protected void convert(BaseViewHolder helper, HomeEntity.DataBean.HomeCommonDataBean item) {
        bindMenuItem(helper, item);
    }

    protected void bindMenuItem(BaseViewHolder helper, HomeEntity.DataBean.HomeCommonDataBean item) {
        LinearLayout ll_menu = helper.getView(R.id.ll_menu);
        LinearLayout.LayoutParams ll_params;
        // Each branch sets both the layout params and the padding, so a recycled cell never keeps
        // the other layout. For example, 5 entries take the first branch and 4 take the second.
        if (getData().size() > 4) {
            ll_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ll_menu.setPadding(DensityUtil.dp2px(mContext, 15f), 0, DensityUtil.dp2px(mContext, 15f), 0);
        } else {
            ll_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ll_menu.setPadding(0, 0, 0, 0);
        }
        ll_menu.setLayoutParams(ll_params);
        helper.setText(R.id.tv_menu_name, item.getName());
        ImageManager.getInstance().loadImage(helper.getView(R.id.iv_menu_pic), item.getIconUrl(), displayOptions);
    }
}
