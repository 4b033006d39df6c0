/*
 * Shows the signed-in user's ended investment records as a paged, pull-to-refresh list that can be
 * sorted by apply date or by end date. initViews wires up the refresh header, the adapter's click
 * and load-more callbacks, the sort radio group and an event-bus subscription. Each reload path
 * sets mPageNumber and then calls requestList. The request's subscriber replaces mInvestList on
 * page 1 or appends to it on later pages, then calls sortInvestList, which sorts the list in place
 * and refreshes the adapter. The host context is cast to LoanRecordXActivity, so the fragment only
 * works inside that activity; any other host throws ClassCastException.
 */
package com.lornevia.financial.module.mine.investment.list;

import android.content.Intent;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.adapter.MyInvestAdapter;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.entity.MyInvestmentEntity;
import com.lornevia.financial.entity.MyInvestmentEntity.DataBean.InvestListBean;
import com.lornevia.financial.entity.event.RefreshMyInvestmentListEvent;
import com.lornevia.financial.module.base.BaseLazyLoadFragment;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.home.HomeActivity;
import com.lornevia.financial.module.mine.investment.detail.MyInvestmentDetailActivity;
import com.lornevia.financial.util.DateUtil;
import com.lornevia.financial.util.DensityUtil;
import com.lornevia.financial.util.EventTracker;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.ToastUtil;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p> 我的投资
 */
public class MyInvestmentListInterestEndXFragment extends BaseLazyLoadFragment {

    // 每页获取数据个数
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.rg_date_sort)
    RadioGroup mRgDateSort;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.tv_empty_tips)
    TextView mTvEmptyTips;
    /**
     * Kept in a field so onCompleted can stamp the last update time after a pull-to-refresh.
     */
    private ClassicsHeader header;
    @BindView(R.id.rb_end_time)
    RadioButton mRbEnd;

    // 当前页码
    private int mPageNumber = 1;
    private MyInvestAdapter mAdapter;
    /**
     * The list that the adapter is built over. requestList fills it, sortInvestList reorders it in
     * place, and item click positions index straight into it.
     */
    private ArrayList<InvestListBean> mInvestList = new ArrayList<>();

    /**
     * 创建fragment实例
     */
    public static MyInvestmentListInterestEndXFragment newInstance() {

        MyInvestmentListInterestEndXFragment fragment = new MyInvestmentListInterestEndXFragment();
        fragment.setPageName("我的投资");
        return fragment;
    }


    @Override
    protected int getLayoutId() {

        return R.layout.fragment_my_investment_list;
    }

    @Override
    protected BasePresenter createPresenter() {

        return null;
    }

    @Override
    protected void initViews() {
        mRbEnd.setText("按结束时间排序");
        registerRefreshEvent();
        // The Translate spinner style, a 60dp header height and a 1.5 max drag rate shape how the
        // pull-to-refresh header moves.
        header = new ClassicsHeader(getContext());
        header.setSpinnerStyle(SpinnerStyle.Translate);
        mSmartRefreshLayout.setRefreshHeader(header);
        mSmartRefreshLayout.setHeaderHeightPx(DensityUtil.dp2px(context, 60f));
        mSmartRefreshLayout.setHeaderMaxDragRate(1.5f);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // 需要从第一页开始刷新
                mPageNumber = 1;
                // A pull-to-refresh reloads page 1 with init false, so the list is replaced rather
                // than appended to.
                requestList(AppPrefs.getInstance().getCurrentAccount().getUserId(), false);
            }

        });

        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        // The adapter gets mInvestList itself, so sorting that list changes what the adapter shows
        // once it is notified.
        mAdapter = new MyInvestAdapter(R.layout.item_my_invest, mInvestList, "2");
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // 点击进入到标详情
                openDetail(mInvestList.get(position));
            }

        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {

                // The next page is derived from how many items are already loaded: with 20 items,
                // 20 / 10 = 2, plus one, so page 3 is requested.
                mPageNumber = mAdapter.getData().size() / PAGE_SIZE;
                mPageNumber++;
                requestList(AppPrefs.getInstance().getCurrentAccount().getUserId(), false);
            }

        }, mRecyclerView);

        // Any change of the checked button re-sorts the current list. The default check of the
        // first child at the end of initViews also fires this, and sortInvestList then returns
        // early while the list is still empty.
        mRgDateSort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                sortInvestList();
            }

        });
        // 默认选中申请时间排序
        ((RadioButton) mRgDateSort.getChildAt(0)).setChecked(true);
    }

    /**
     * Records a click event tagged with the product name, then opens the detail screen with the
     * whole item serialized as JSON under the "lendId" extra.
     */
    private void openDetail(InvestListBean investListBean) {
        //  埋点
        EventTracker.trackEvent(context, "MYINVEST_PRODUCT_CLICK_EVENT", investListBean.getProductName());
        Intent intent = new Intent(context, MyInvestmentDetailActivity.class);
        // 把项目实体对象转成json字符串传递
        intent.putExtra("lendId", new Gson().toJson(investListBean));
        startActivity(intent);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyLoad() {

        // The first load passes true for init, while refresh, load-more and bus-event reloads pass
        // false. mPageNumber is still 1 here, so the result replaces the list.
        requestList(AppPrefs.getInstance().getCurrentAccount().getUserId(), true);
    }

    @OnClick({R.id.btn_invest})
    void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_invest:
                // Opens HomeActivity with the "invest" flag set, then finishes the host, which
                // must be a LoanRecordXActivity.
                Intent intent = new Intent(context, HomeActivity.class);
                intent.putExtra("invest", true);
                startActivity(intent);
                ((LoanRecordXActivity) context).finish();
            default:
        }
    }


    private void requestList(String userId, boolean init) {

        // Request parameters are the current page, the fixed page size of 10 and status type 2.
        // The same map shape is used for every page.
        final Map<String, Object> map = new HashMap<>();
        map.put("pageNumber", mPageNumber);
        map.put("pageSize", PAGE_SIZE);
        map.put("investStatusType", 2);

        // The host activity is passed to the fetch call as well as the context the subscriber is
        // built with.
        RetrofitHelper.getInstance().fetchMyInvestments(userId, map, (LoanRecordXActivity) context,
                new BaseSubscriber<MyInvestmentEntity>(context, init) {

                    @Override
                    protected void onSuccess(MyInvestmentEntity entity) {
                        // Every successful page pushes the three counts from the response to the
                        // host's tab titles before the list is touched.
                        LogUtil.tag("TAG").e("转投成功后刷新数据成功");
                        ((LoanRecordXActivity) MyInvestmentListInterestEndXFragment.this.context)
                                .updateTabTitles(entity.getData().getInterestCount(),
                                entity.getData().getProcessCount(),
                                entity.getData().getRetiredCount());
                        List<InvestListBean> investList = entity.getData().getInvestList();
                        // Page 1 clears the list first. A null or empty page shows the empty view;
                        // otherwise the content is shown and the list is sorted and set as new
                        // adapter data.
                        if (mPageNumber == 1) {
                            mInvestList.clear();
                            if (investList == null || investList.size() == 0) {
                                resetState();
                            } else {
                                mInvestList.addAll(investList);
                                mLlContent.setVisibility(View.VISIBLE);
                                mLlEmpty.setVisibility(View.GONE);
                                sortInvestList();
                            }
                        } else {
                            // Later pages close the load-more spinner and append. A null page
                            // appends nothing, but the list is still re-sorted.
                            mAdapter.loadMoreComplete();
                            if (investList != null) {
                                mInvestList.addAll(investList);
                            }
                            sortInvestList();
                        }

                        // A page shorter than PAGE_SIZE, for example 7 items or null, means there
                        // is no further page, so load-more is ended. A full page of 10 leaves it
                        // open.
                        if (investList == null || investList.size() < PAGE_SIZE) {
                            mAdapter.loadMoreEnd(true);
                        }
                    }

                    @Override
                    protected void handleHttpStatus(HttpStatus status) {

                        // Errors show the server message. Only a failed first page switches to the
                        // empty view, so pages already loaded stay visible.
                        ToastUtil.show(status.getMessage());
                        if (mPageNumber == 1) {
                            resetState();
                        }
                    }

                    @Override
                    public void onCompleted() {

                        super.onCompleted();
                        // Stops the pull-to-refresh header and records the current time as its
                        // last update.
                        if (mSmartRefreshLayout.isRefreshing()) {
                            mSmartRefreshLayout.finishRefresh();
                            header.setLastUpdateTime(new Date());
                        }
                        // If load-more is still in its loading state here, onSuccess did not
                        // complete it, so it is marked as failed.
                        if (mAdapter.isLoading()) {
                            mAdapter.loadMoreFail();
                        }
                    }

                });
    }

    private void resetState() {

        // Hides the list and shows the empty view with its tip text. This is used when page 1 is
        // empty or fails.
        mLlContent.setVisibility(View.GONE);
        mLlEmpty.setVisibility(View.VISIBLE);
        mTvEmptyTips.setText("无已结束的出借记录");
    }

    private void sortInvestList() {

        // With no items there is nothing to sort or hand to the adapter, which also covers the
        // default radio check made before any data arrives.
        if (mInvestList.size() == 0) {
            return;
        }

        // 先排序再加载
        if (((RadioButton) mRgDateSort.getChildAt(0)).isChecked()) {  // 申请时间
            // 比较筛选
            Collections.sort(mInvestList, new Comparator<InvestListBean>() {

                @Override
                public int compare(InvestListBean o1, InvestListBean o2) {

                    // Both apply dates are parsed as yyyy-MM-dd. If the first is earlier the
                    // comparator returns 1, so the sort is newest first: applyT1 = 1000 and
                    // applyT2 = 2000 give -1000 < 0, return 1, and o2 is placed first.
                    long applyT1 = DateUtil.toMillis(o1.getApplyDate(),
                            new SimpleDateFormat("yyyy-MM-dd"));
                    long applyT2 = DateUtil.toMillis(o2.getApplyDate(),
                            new SimpleDateFormat("yyyy-MM-dd"));
                    if (applyT1 - applyT2 < 0) {
                        return 1;
                    } else if (applyT1 == applyT2) {
                        return 0;
                    } else {
                        return -1;
                    }
                }

            });
        } else if (((RadioButton) mRgDateSort.getChildAt(1)).isChecked()) {   // 结束时间
            // 比较筛选
            Collections.sort(mInvestList, new Comparator<InvestListBean>() {

                @Override
                public int compare(InvestListBean o1, InvestListBean o2) {

                    // Same newest-first rule as the apply-date sort, but applied to the parsed
                    // exit dates.
                    long exitD1 = DateUtil.toMillis(o1.getExitDate(),
                            new SimpleDateFormat("yyyy-MM-dd"));
                    long exitD2 = DateUtil.toMillis(o2.getExitDate(),
                            new SimpleDateFormat("yyyy-MM-dd"));
                    if (exitD1 - exitD2 < 0) {
                        return 1;
                    } else if (exitD1 == exitD2) {
                        return 0;
                    } else {
                        return -1;
                    }
                }

            });
        }
        // Page 1 hands mInvestList to the adapter as new data. Later pages only notify a data
        // change after appending and sorting.
        if (mPageNumber == 1) {
            // 第一页直接添加这些数据
            mAdapter.setNewData(mInvestList);
        } else {
            //非第一页加载后通知页面更新
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Subscribes to RefreshMyInvestmentListEvent on the RxBus, bound to the fragment lifecycle
     * through bindToLifecycle. Each event reloads page 1 with init false.
     */
    private void registerRefreshEvent() {
        // 收到刷新事件时从第一页重新加载
        RxBus.getInstance()
                .toObservable(RefreshMyInvestmentListEvent.class)
                .compose(bindToLifecycle())
                .subscribe(new rx.functions.Action1<RefreshMyInvestmentListEvent>() {
                    @Override
                    public void call(RefreshMyInvestmentListEvent o) {
                        handleRefreshEvent(o);
                    }

                    private void handleRefreshEvent(RefreshMyInvestmentListEvent refreshMyInvestmentListEvent) {
                        LogUtil.tag("TAG").e("开始刷新列表数据");
                        // 需要从第一页开始刷新
                        mPageNumber = 1;
                        requestList(AppPrefs.getInstance().getCurrentAccount().getUserId(), false);
                    }
                });
    }
}
