/*
 * Binds message rows into a list and supports a multi-select edit mode. Each row's selected flag
 * lives on its LsMsgBean, and selectedIds keeps a position-to-id map of the selected rows for
 * callers that act on the selection. setEditMode shows or hides the checkboxes on all rows.
 * toggleSelect and selectAll update the flags and the map together and report whether every row is
 * now selected.
 */
package com.lornevia.financial.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornevia.financial.R;
import com.lornevia.financial.entity.MessageEntity;
import com.lornevia.financial.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息 Adapter
 */
public class MessageAdapter extends BaseQuickAdapter<MessageEntity.DataBean.LsMsgBean, BaseViewHolder> {
    private boolean editMode = false;
    /**
     * Keys are list positions and values are message ids, both recorded when the entry was added.
     */
    private Map<Integer, Integer> selectedIds = new HashMap<>();

    public MessageAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageEntity.DataBean.LsMsgBean item) {
        MessageEntity.DataBean.LsMsgBean data = (MessageEntity.DataBean.LsMsgBean) item;
        bindMessage(helper, data);
    }

    /**
     * Every visibility here is set in both branches because a recycled row view keeps whatever
     * state the previous item left on it.
     */
    protected void bindMessage(BaseViewHolder holder, MessageEntity.DataBean.LsMsgBean data) {
        if (editMode) {
            holder.getView(R.id.message_checkbox_l).setVisibility(View.VISIBLE);
            if (data.isSelect()) {
                holder.setImageResource(R.id.message_checkbox, R.drawable.ic_select_product_checked);
            } else {
                holder.setImageResource(R.id.message_checkbox, R.drawable.ic_select_product_normal);
            }
        } else {
            holder.getView(R.id.message_checkbox_l).setVisibility(View.GONE);
        }
        // Hides the divider under the last row only; with three messages, position 2 hides it
        // while positions 0 and 1 show it.
        if (holder.getAdapterPosition() == mData.size() - 1) {
            holder.getView(R.id.divider).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.divider).setVisibility(View.VISIBLE);
        }
        holder
                .setText(R.id.tv_title, data.getSubject())
                .setText(R.id.tv_content, data.getContent())
                .setText(R.id.tv_time, DateUtil.formatDate(data.getPushTime(),
                        new SimpleDateFormat("yyyy-MM-dd HH:mm")));
        // A read flag of exactly "1" shows the red dot; any other value, null included, hides it.
        if (TextUtils.equals("1", data.getIsRead())) {
            holder.getView(R.id.tv_red_dot).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_red_dot).setVisibility(View.GONE);
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Rebinds every row so that bindMessage can show or hide each checkbox container.
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * 切换消息的选中状态
     */

    public boolean toggleSelect(int position) {
        // Flips one row's flag, adds or removes its id in selectedIds to match, and returns
        // isAllSelected(). For example, with three rows of which two are already selected,
        // toggling the third returns true.
        boolean isSelect = ((MessageEntity.DataBean.LsMsgBean) getData().get(position)).isSelect();
        if (!isSelect) {
            selectedIds.put(position, ((MessageEntity.DataBean.LsMsgBean) getData().get
                    (position)).getId());
        } else {
            selectedIds.remove(position);
        }
        ((MessageEntity.DataBean.LsMsgBean) getData().get(position)).setSelect(!isSelect);
        this.notifyItemChanged(position);
        return isAllSelected();
    }

    /**
     * 全选或全不选
     *
     * @param deselectWhenEmpty 如果没有数据, 是否取消全选
     */
    public boolean selectAll(boolean deselectWhenEmpty) {
        // Inverts the whole selection: if every row is selected, all are cleared, otherwise all
        // are selected. The map is emptied first and refilled only when selecting.
        boolean select;
        selectedIds.clear();
        if (getData().size() == 0) {
            // With no data, nothing is changed or redrawn, and the result is simply the inverse of
            // deselectWhenEmpty.
            select = !deselectWhenEmpty;
        } else {
            select = !isAllSelected();
            for (int i = 0; i < getData().size(); i++) {
                ((MessageEntity.DataBean.LsMsgBean) getData().get(i)).setSelect(select);
                if (select) {
                    selectedIds.put(i, ((MessageEntity.DataBean.LsMsgBean) getData().get
                            (i)).getId());
                }
            }
            this.notifyDataSetChanged();
        }

        return select;
    }

    /**
     * 判断是否已经全选
     *
     * @return true 已全选
     */
    public boolean isAllSelected() {
        // Stops at the first unselected row; an empty list counts as all selected.
        boolean all = true;
        for (int i = 0; i < getData().size(); i++) {
            if (!((MessageEntity.DataBean.LsMsgBean) getData().get(i)).isSelect()) {
                all = false;
                break;
            }
        }
        return all;
    }

    public void clearSelection() {
        // Empties only the map; each bean's select flag stays as it is.
        selectedIds.clear();
    }

    public Map<Integer, Integer> getSelectedIds() {
        return selectedIds;
    }
}
