/*
 * Shows a paged, pull-to-refresh list of the user's investments fetched with investStatusType 2,
 * sortable newest-first by apply date or close date, with an empty view when the first page is
 * empty. Initial lazy load, pull-to-refresh, the RxBus refresh event and load-more each set
 * pageNumber and call requestInvestList. Its subscriber merges the rows into investList, and
 * sortInvestList reorders them and pushes them to the adapter. pageNumber is the shared state
 * these paths depend on: 1 means replace the rows, anything else means append. Several casts
 * require the host context to be a LoanRecordActivity.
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
 * 已结清
 */
@Deprecated
public class MyInvestmentListInterestEndFragment extends BaseLazyLoadFragment {
    /**
     * Sent as the request page size; also used to derive the next page number and to detect the
     * last page.
     */
    private static final int pageSize = 10;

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

    private MyInvestAdapter investAdapter;
    /**
     * Backs the adapter and is indexed directly by item clicks, so its order must match the rows
     * on screen.
     */
    private ArrayList<MyInvestmentEntity.DataBean.InvestListBean> investList = new ArrayList<>();
    /**
     * 1 marks a replace load; onSuccess, handleHttpStatus and sortInvestList each branch on it.
     */
    private int pageNumber = 1;

    /**
     * Kept in a field so onCompleted can stamp the last refresh time on it.
     */
    private ClassicsHeader classicsHeader;

    public static MyInvestmentListInterestEndFragment newInstance() {
        MyInvestmentListInterestEndFragment fragment = new MyInvestmentListInterestEndFragment();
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
        // Subscribes to refresh events before the list is set up; the subscription ends with the
        // fragment's lifecycle.
        registerRefreshEvent();

        classicsHeader = new ClassicsHeader(getContext());
        classicsHeader.setSpinnerStyle(SpinnerStyle.Translate);
        mSmartRefreshLayout.setRefreshHeader(classicsHeader);
        // Header is 60dp tall and can be dragged to 1.5 times that height.
        mSmartRefreshLayout.setHeaderHeightPx(DensityUtil.dp2px(context, 60.0f));
        mSmartRefreshLayout.setHeaderMaxDragRate(1.5f);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the response replace the list instead of appending to
                // it.
                pageNumber = 1;
                requestInvestList(AppPrefs.getInstance().getCurrentAccount().getUserId(), false);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        investAdapter = new MyInvestAdapter(R.layout.item_my_invest, investList, "2");
        mRecyclerView.setAdapter(investAdapter);

        investAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                // The click position indexes investList, so this relies on the list and adapter
                // rows staying in the same order.
                openInvestDetail(investList.get(position));
            }

        });

        investAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Integer division of rows loaded so far: with 20 rows this gives 20 / 10 = 2, so
                // page 3 is requested; with 15 rows, 15 / 10 = 1 gives page 2.
                pageNumber = (investAdapter.getData().size()) / pageSize;
                pageNumber++;
                requestInvestList(AppPrefs.getInstance().getCurrentAccount().getUserId(), false);
            }
        }, mRecyclerView);
        // Checking the first radio button at the end of initViews fires this listener, making
        // apply-date sort the default; the list is still empty then, so nothing is sorted yet.
        mRgDateSort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                sortInvestList();
            }
        });
        ((RadioButton) mRgDateSort.getChildAt(0)).setChecked(true);
    }

    private void openInvestDetail(MyInvestmentEntity.DataBean.InvestListBean investListBean) {
        // Tracks the click with the product name as the label.
        EventTracker.trackEvent(context, "MYINVEST_PRODUCT_CLICK_EVENT", investListBean.getProductName());
        Intent intent = new Intent(context, MyInvestmentDetailActivity.class);
        // The whole bean goes as JSON under the key "lendId", so the detail screen must parse it
        // back from that extra.
        intent.putExtra("lendId", new Gson().toJson(investListBean));
        startActivity(intent);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void lazyLoad() {
        // The first load uses pageNumber's initial value 1 and is the only path that shows the
        // loading indicator.
        requestInvestList(AppPrefs.getInstance().getCurrentAccount().getUserId(), true);
    }

    @OnClick(R.id.btn_invest)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_invest:
                // Opens HomeActivity with the invest flag, then finishes the host, which must be a
                // LoanRecordActivity or the cast throws.
                Intent intent = new Intent(context, HomeActivity.class);
                intent.putExtra("invest", true);
                startActivity(intent);
                ((LoanRecordActivity)context).finish();
                break;
        }
    }


    /**
     * Requests the page in pageNumber for the given user. The host activity is cast to
     * LoanRecordActivity and passed to the fetch call, and every callback reads pageNumber when
     * the response arrives, not when the request was sent.
     */
    private void requestInvestList(String userId, boolean showLoading) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNumber", pageNumber);
        params.put("pageSize", pageSize);
        params.put("investStatusType", 2);
        RetrofitHelper.getInstance().fetchMyInvestments(userId, params, (LoanRecordActivity) context, new BaseSubscriber<MyInvestmentEntity>(context, showLoading) {
            @Override
            protected void onSuccess(MyInvestmentEntity myInvestmentEntity) {
                // Every success also refreshes the host's tab titles with the three counts
                // returned by the server.
                LogUtil.tag("TAG").e("转投成功后刷新数据成功");
                ((LoanRecordActivity) context).updateTabTitles(myInvestmentEntity.getData().getUntreatedCount(),
                        myInvestmentEntity.getData().getHoldCount(), myInvestmentEntity.getData().getRetiredCount());
                List<MyInvestmentEntity.DataBean.InvestListBean> list = myInvestmentEntity.getData().getInvestList();
                // Page 1 clears the old rows first; an empty or null result switches to the empty
                // view and leaves the adapter as it was.
                if (pageNumber == 1) {
                    investList.clear();
                    if (list == null || list.size() == 0) {
                        resetState();
                    } else {
                        mLlContent.setVisibility(View.VISIBLE);
                        mLlEmpty.setVisibility(View.GONE);
                        investList.addAll(list);
                        sortInvestList();
                    }
                } else {
                    // Later pages close the load-more footer before appending; a null list appends
                    // nothing but still re-sorts.
                    investAdapter.loadMoreComplete();
                    if (list != null) {
                        investList.addAll(list);
                    }
                    sortInvestList();
                }
                // A short page ends paging: 7 rows with a page size of 10 turn load-more off. A
                // full page of exactly 10 keeps it on, so the next request may return nothing and
                // end it then.
                if (list == null || list.size() < pageSize) {
                    investAdapter.loadMoreEnd(true);
                }
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                ToastUtil.show(status.getMessage());
                // An error status on the first page switches to the empty view; a later page keeps
                // the rows already shown.
                if (pageNumber == 1) {
                    resetState();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Stops the pull-to-refresh spinner only if one is showing, and records the time
                // of this refresh.
                if (mSmartRefreshLayout.isRefreshing()) {
                    mSmartRefreshLayout.finishRefresh();
                    classicsHeader.setLastUpdateTime(new Date());
                }
                // A load-more footer still in the loading state at completion is moved to the
                // failed state.
                if (investAdapter.isLoading()) {
                    investAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Only swaps visibility and sets the tip; the adapter keeps whatever rows it had.
     */
    private void resetState() {
        mLlContent.setVisibility(View.GONE);
        mLlEmpty.setVisibility(View.VISIBLE);
        mTvEmptyTips.setText("无已结束的出借记录");
    }

    private void sortInvestList() {
        // With no rows this does nothing at all, including not updating the adapter.
        if (investList.size() != 0) {
            // Child 0 selects apply-date order and child 1 close-date order; if neither is
            // checked, the rows keep server order but are still pushed to the adapter.
            if (((RadioButton) mRgDateSort.getChildAt(0)).isChecked()) {
                Collections.sort(investList, new Comparator<MyInvestmentEntity.DataBean.InvestListBean>() {
                    @Override
                    public int compare(MyInvestmentEntity.DataBean.InvestListBean o1, MyInvestmentEntity.DataBean.InvestListBean o2) {
                        return this.compareByApplyDate(o1, o2);
                    }

                    public int compareByApplyDate(MyInvestmentEntity.DataBean.InvestListBean o1, MyInvestmentEntity.DataBean.InvestListBean o2) {
                        long date1 = DateUtil.toMillis(o1.getApplyDate(), new SimpleDateFormat("yyyy-MM-dd"));
                        long date2 = DateUtil.toMillis(o2.getApplyDate(), new SimpleDateFormat("yyyy-MM-dd"));
                        // Sorts in descending order: if o1's date is earlier, this returns 1 and
                        // o1 is placed after o2, so the newest dates come first; equal dates
                        // return 0.
                        return date1 - date2 < 0 ? 1 : (date1 == date2 ? 0 : -1);
                    }
                });
            } else if (((RadioButton) mRgDateSort.getChildAt(1)).isChecked()) {
                Collections.sort(investList, new Comparator<MyInvestmentEntity.DataBean.InvestListBean>() {
                    @Override
                    public int compare(MyInvestmentEntity.DataBean.InvestListBean o1, MyInvestmentEntity.DataBean.InvestListBean o2) {
                        return this.compareByCloseDate(o1, o2);
                    }

                    public int compareByCloseDate(MyInvestmentEntity.DataBean.InvestListBean o1, MyInvestmentEntity.DataBean.InvestListBean o2) {
                        long date1 = DateUtil.toMillis(o1.getCloseDate(), new SimpleDateFormat("yyyy-MM-dd"));
                        long date2 = DateUtil.toMillis(o2.getCloseDate(), new SimpleDateFormat("yyyy-MM-dd"));
                        // Same descending rule as the apply-date comparator, applied to the close
                        // date.
                        return date1 - date2 < 0 ? 1 : (date1 == date2 ? 0 : -1);
                    }
                });
            }
            // Page 1 hands over the list with setNewData; later pages only notify, because the
            // whole list may have been reordered after the append.
            if (pageNumber == 1)
                investAdapter.setNewData(investList);
            else
                investAdapter.notifyDataSetChanged();
        }
    }

    private void registerRefreshEvent() {
        // The raw Action1 receives Object, so the event is cast back to its type;
        // compose(bindToLifecycle()) ends the subscription with the fragment.
        RxBus.getInstance().toObservable(RefreshMyInvestmentListEvent.class).compose(bindToLifecycle()).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object refreshInterestEndEvent) {
                onRefreshEvent((RefreshMyInvestmentListEvent) refreshInterestEndEvent);
            }

            public void onRefreshEvent(RefreshMyInvestmentListEvent refreshInterestEndEvent) {
                LogUtil.tag("TAG").e("开始刷新列表数据");
                // Same reset as pull-to-refresh: back to page 1 with no loading indicator.
                pageNumber = 1;
                requestInvestList(AppPrefs.getInstance().getCurrentAccount().getUserId(), false);
            }
        });
    }
}
