/*
 * Shows the signed-in account's messages in a paged list with pull-to-refresh, load-more, and an
 * edit mode for deleting several messages at once. Each load goes through resetState, which
 * requests page pageNumber from the server. Page 1 replaces the list and updates the host
 * activity's unread count, while later pages are appended. pageNumber, allSelected, hasMore and
 * clickedPosition are shared between the refresh, load-more, selection, read-event and delete
 * paths. After the server confirms a delete, the selected rows are removed locally and the list
 * falls back to the empty view or a fresh page 1.
 */
package com.lornevia.financial.module.mine.message;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.adapter.MessageAdapter;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.entity.MessageEntity;
import com.lornevia.financial.entity.event.SetMessageReadEvent;
import com.lornevia.financial.module.base.BaseLazyLoadFragment;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.util.DateUtil;
import com.lornevia.financial.util.DensityUtil;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.widget.dialog.AlertDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageFragment extends BaseLazyLoadFragment implements View.OnClickListener {

    /**
     * Page size sent with every request; a page shorter than this ends paging, and it also drives
     * the load-more page arithmetic.
     */
    private static final int pageSize = 20;
    private MessageAdapter adapter;
    private ClassicsHeader header;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.all_select_checkbox)
    ImageView mImgAllSelect;

    @BindView(R.id.message_edit_bottom_l)
    LinearLayout mLlEditBottom;

    @BindView(R.id.empty_of_msg_l)
    LinearLayout mLlEmpty;

    private List<MessageEntity.DataBean.LsMsgBean> messages = new ArrayList<>();
    /**
     * Page the next resetState call requests; 1 means the response replaces the list instead of
     * being appended.
     */
    private int pageNumber = 1;
    /**
     * Mirrors the select-all checkbox; while set, every row of a newly loaded page arrives already
     * selected.
     */
    private boolean allSelected = false;
    /**
     * False once a short or missing page has come back; decides whether emptying the list shows
     * the empty view or reloads.
     */
    private boolean hasMore = true;

    /**
     * Row opened in the detail screen, or -1 for none; consumed by the read event so only that row
     * is marked.
     */
    int clickedPosition = -1;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected int getLayoutId() {
        // Sets the page name as a side effect, since this hook is called while the layout is
        // created.
        setPageName("消息");
        return R.layout.fragment_message;
    }

    @Override
    protected void initViews() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);

        adapter = new MessageAdapter(R.layout.item_message, messages);
        mRecyclerView.setAdapter(adapter);
        header = new ClassicsHeader(context);
        header.setSpinnerStyle(SpinnerStyle.Translate);
        mSmartRefreshLayout.setRefreshHeader(header);
        // SmartRefresh's own load-more is off because paging is driven by the adapter's load-more
        // listener below.
        mSmartRefreshLayout.setEnableLoadmore(false);
        mSmartRefreshLayout.setHeaderHeightPx(DensityUtil.dp2px(context, 60.0F));
        mSmartRefreshLayout.setHeaderMaxDragRate(1.5f);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull resets to page 1, so onSuccess replaces the data instead of appending to
                // it.
                pageNumber = 1;
                resetState();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (MessageFragment.this.adapter.isEditMode()) {
                    // In edit mode a tap only toggles the row, and the adapter's returned state
                    // updates the select-all checkbox.
                    setAllSelected(MessageFragment.this.adapter.toggleSelect(position));
                } else {
                    // Stored so the read event raised after returning from the detail screen can
                    // update this row.
                    clickedPosition = position;
                    Intent intent = new Intent(context, MessageDetailActivity.class);
                    intent.putExtra("type", "0");
                    intent.putExtra("title", MessageFragment.this.adapter.getData().get(position).getSubject());
                    intent.putExtra("content", MessageFragment.this.adapter.getData().get(position).getContent());
                    intent.putExtra("time", DateUtil.formatDate(MessageFragment.this.adapter.getData().get(position).getPushTime(), new SimpleDateFormat("yyyy-MM-dd HH:mm")));
                    intent.putExtra("id", MessageFragment.this.adapter.getData().get(position).getId());
                    startActivity(intent);
                }
            }
        });

        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // next page after the items already loaded
                pageNumber = adapter.getData().size() / pageSize;
                // Example: with 45 rows shown, 45 / 20 = 2, so page 3 is requested; with exactly
                // 40 rows shown, page 3 as well.
                pageNumber++;

                resetState();
            }
        }, mRecyclerView);

        // Must run after the adapter exists, because the handler indexes into adapter data.
        subscribeMessageRead();
    }

    private void subscribeMessageRead() {
        RxBus.getInstance().toObservable(SetMessageReadEvent.class)
                .compose(bindLifecycle())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object event) {
                        handleMessageRead((SetMessageReadEvent) event);
                    }

                    public void handleMessageRead(SetMessageReadEvent account) {
                        // Acts only while an access token is present and the stored position still
                        // indexes a row, since deletes or a refresh may have shrunk the list.
                        if ((!TextUtils.isEmpty(AppPrefs.getInstance().getCurrentAccount().getAccessToken()))
                                && (clickedPosition != -1 && clickedPosition < adapter.getData().size())) {
                            // mark the opened message as read
                            adapter.getData().get(clickedPosition).setIsRead("2");
                            adapter.notifyItemChanged(clickedPosition);
                            // Cleared so a later event cannot mark the same row again.
                            clickedPosition = -1;
                        }


                    }
                });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void lazyLoad() {
        // The first visible load uses the current pageNumber, which starts at 1.
        resetState();
    }


    /**
     * Despite its name, both refreshes (pageNumber 1) and appends (higher pages), depending on
     * pageNumber when called.
     */
    public void resetState() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNumber", pageNumber);
        map.put("pageSize", pageSize);

        RetrofitHelper.getInstance().fetchMessages(map, AppPrefs.getInstance().getCurrentAccount().getCustomerUid(),
                this, new BaseSubscriber<MessageEntity>(context, true) {
                    @Override
                    protected void onSuccess(MessageEntity bean) {
                        if (pageNumber == 1) {
                            ((MessageCenterActivity) context).setMessageCount(bean.getData().getUnReadCount());
                            if (bean.getData().getLsMsg() == null || bean.getData().getLsMsg().size() == 0) {
                                showEmpty();
                            } else {
                                showList();
                            }
                            // Select-all carries over to refreshed rows only when the flag and the
                            // adapter agree that everything was selected.
                            if (allSelected && adapter.isAllSelected() && bean.getData().getLsMsg() != null) {
                                for (int i = 0; i < bean.getData().getLsMsg().size(); i++) {
                                    bean.getData().getLsMsg().get(i).setSelect(true);
                                }
                            }
                            adapter.setNewData(bean.getData().getLsMsg());
                            mRecyclerView.scrollToPosition(0);
                        } else {
                            adapter.loadMoreComplete();
                            if (allSelected) {
                                for (int i = 0; i < bean.getData().getLsMsg().size(); i++) {
                                    bean.getData().getLsMsg().get(i).setSelect(true);
                                }
                            }
                            // Rows deleted here are gone on the server too, so this page starts
                            // with the rows already shown after the last full page; they are skipped.
                            List<MessageEntity.DataBean.LsMsgBean> rows = bean.getData().getLsMsg();
                            // Example: 45 rows shown and page 3 returns 20 rows; 45 % 20 = 5, so
                            // rows 5 to 19 are appended (15 rows). With 40 shown, nothing is
                            // skipped; Math.min keeps the start within a short page.
                            adapter.addData(rows.subList(Math.min(adapter.getData().size() % pageSize, rows.size()), rows.size()));
                        }

                        // Example: a page of 12 rows (fewer than 20) sets hasMore false and shows
                        // the adapter's end-of-list footer.
                        if (bean.getData().getLsMsg() == null || bean.getData().getLsMsg().size() < pageSize) {
                            hasMore = false;
                            adapter.loadMoreEnd();
                        } else {
                            hasMore = true;
                        }

                    }

                    @Override
                    protected void handleHttpStatus(HttpStatus hs) {
                        ToastUtil.show(hs.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Runs for both refresh and load-more requests; only a running
                        // pull-to-refresh is finished and gets its header time stamped.
                        if (mSmartRefreshLayout.isRefreshing()) {
                            mSmartRefreshLayout.finishRefresh();
                            header.setLastUpdateTime(new Date());
                        }
                        // A load-more still marked as running at completion is ended as failed, so
                        // the footer leaves its loading state.
                        if (adapter.isLoading()) {
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Switches the adapter's edit mode and slides the bottom delete bar in or out with the
     * matching animation.
     */
    public void setEditMode(boolean isEdit) {
        adapter.setEditMode(isEdit);
        // Stops any running bar animation before the new one is applied.
        mLlEditBottom.clearAnimation();
        if (isEdit) {
            // Re-applies the stored select-all state so the checkbox icon matches it when the bar
            // appears.
            setAllSelected(allSelected);
            adapter.isEditMode();
            mLlEditBottom.setVisibility(View.VISIBLE);
            mLlEditBottom.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.invest_pop_in));
        } else {
            mLlEditBottom.setVisibility(View.GONE);
            mLlEditBottom.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.invest_pop_out));
        }
    }

    /**
     * Only place that changes allSelected, which keeps the flag and the checkbox icon in step.
     */
    private void setAllSelected(boolean allSelected) {
        if (allSelected) {
            mImgAllSelect.setImageResource(R.drawable.ic_select_product_checked);
            this.allSelected = true;
        } else {
            mImgAllSelect.setImageResource(R.drawable.ic_select_product_normal);
            this.allSelected = false;
        }
    }

    @Override
    @OnClick({R.id.all_select_checkbox_l, R.id.tv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.all_select_checkbox_l:
                // The adapter receives the current state and returns the new one, which is then
                // shown and stored.
                setAllSelected(adapter.selectAll(allSelected));
                break;
            case R.id.tv_delete:
                // Deletion runs only after the user confirms in the dialog.
                new AlertDialog(getContext()).setMessage("您确定要删除选中的信息吗?")
                        .setPositiveText("确定")
                        .setNegativeText("取消")
                        .setPositiveListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteSelected();
                            }
                        })
                        .show();
                break;
            default:
                break;
        }
    }

    private void deleteSelected() {
        String uid = AppPrefs.getInstance().getCurrentAccount().getCustomerUid();
        // With nothing selected, a toast is shown and no request is sent.
        if (adapter.getSelectedIds().size() == 0) {
            ToastUtil.show("请选择消息");
        } else {
            String ids = "";
            for (Integer i : adapter.getSelectedIds().values()) {
                ids += i;
                ids += ",";
            }
            ids = ids.substring(0, ids.length() - 1);
            Map<String, Object> map = new HashMap<>();
            // The server receives the values of the adapter's selected-id map as a collection.
            map.put("ids", adapter.getSelectedIds().values());
            RetrofitHelper.getInstance().submitMessageAction(uid, map, this, new BaseSubscriber<BaseEntity>(context, true) {
                @Override
                protected void onSuccess(BaseEntity bean) {

                    // Rows leave the list only after the server reports success, so a failed
                    // request keeps them on screen.
                    removeSelectedItems();
                    ToastUtil.show("刪除成功");
                }

                @Override
                protected void handleHttpStatus(HttpStatus hs) {
                    ToastUtil.show(hs.getMessage());
                }
            });
        }
    }

    private void removeSelectedItems() {

        adapter.clearSelection();
        // Walks backwards so removing index i does not shift the rows still to be visited; e.g.
        // removing 4 and then 2 leaves the lower indices unchanged.
        for (int i = adapter.getData().size() - 1; i >= 0; i--) {
            if (adapter.getData().get(i).isSelect()) {
                // Posts a SetMessageReadEvent for each selected row whose isRead is "1"; this
                // fragment's own subscriber changes nothing unless clickedPosition is set.
                if (TextUtils.equals("1", adapter.getData().get(i).getIsRead())) {
                    RxBus.getInstance().post(new SetMessageReadEvent("message"));
                }
                adapter.remove(i);
            }
        }
        // If everything shown was deleted, the empty view appears only when the server has no more
        // pages; otherwise autoRefresh reloads page 1.
        if (adapter.getData().size() == 0) {
            if (!hasMore) {
                showEmpty();
            } else {
                mSmartRefreshLayout.autoRefresh();
            }
        } else {
            showList();
        }
        LogUtil.log(adapter.getData().size() + "--------size");
    }

    /**
     * showList and showEmpty are the only toggles between the list and the empty placeholder.
     */
    private void showList() {
        mLlEmpty.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    private void showEmpty() {
        mRecyclerView.setVisibility(View.GONE);
        mLlEmpty.setVisibility(View.VISIBLE);
    }

}
