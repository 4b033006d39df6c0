/*
 * Binds news entries to rows that show only the title. The caller chooses the row layout, and all
 * other fields of the entry are ignored here.
 */
package com.lornevia.financial.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornevia.financial.R;
import com.lornevia.financial.entity.DiscoveryNewsEntity;

import java.util.List;

/**
 * 发现 - 动态列表 Adapter: one title row per news item.
 */
public class DiscoveryNewsAdapter extends BaseQuickAdapter<DiscoveryNewsEntity.DataBean.LsNewsDtoBean, BaseViewHolder> {

    public DiscoveryNewsAdapter(@LayoutRes int layoutResId, @Nullable List<DiscoveryNewsEntity.DataBean.LsNewsDtoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscoveryNewsEntity.DataBean.LsNewsDtoBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
    }
}
