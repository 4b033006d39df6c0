/*
 * Binds announcement beans into a shared message row. It hides the row's checkbox and unread dot
 * on every bind, fills the title, content and publish time, and hides the divider only under the
 * last row.
 */
package com.lornevia.financial.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornevia.financial.R;
import com.lornevia.financial.entity.MessageAnnouncementEntity;
import com.lornevia.financial.util.DateUtil;

import java.text.SimpleDateFormat;

import java.util.List;

/**
 * 公告 Adapter. Uses the message row (item_message) without its checkbox and unread dot.
 */
public class AnnouncementAdapter extends BaseQuickAdapter<MessageAnnouncementEntity.DataBean.LsAnnouncementBean, BaseViewHolder> {

    public AnnouncementAdapter(@LayoutRes int layoutResId, @Nullable List<MessageAnnouncementEntity.DataBean.LsAnnouncementBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageAnnouncementEntity.DataBean.LsAnnouncementBean item) {
        // These are set to GONE on every bind rather than once, because a recycled holder keeps
        // whatever visibility it had last.
        helper.getView(R.id.message_checkbox_l).setVisibility(View.GONE);
        helper.getView(R.id.tv_red_dot).setVisibility(View.GONE);
        // Only the last row hides its divider; recycled rows get it back.
        helper.getView(R.id.divider).setVisibility(
                helper.getAdapterPosition() == mData.size() - 1 ? View.GONE : View.VISIBLE);
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_time, DateUtil.formatDate(item.getPublicTime(), new SimpleDateFormat("yyyy-MM-dd HH:mm")));
    }
}
