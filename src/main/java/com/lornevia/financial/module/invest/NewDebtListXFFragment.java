/*
 * Shows a pull-to-refresh list of finished debt transfers. Four triggers lead to loadDebts:
 * lazyLoad, pull-to-refresh, the adapter's load-more callback and a RefreshDebtListXEvent on
 * RxBus. loadDebts fetches the whole list, replaces the adapter data and ends load-more. Tapping a
 * row with an eligible status opens a web page for that transfer. sortDebts reorders the adapter's
 * current rows in place. initViews must run before any of these, because the callbacks use the
 * views and the adapter it sets up.
 */
package com.lornevia.financial.module.invest;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornevia.financial.R;
import com.lornevia.financial.adapter.DebtListXAdapter;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.entity.DebtListEntity;
import com.lornevia.financial.entity.event.RefreshDebtListXEvent;
import com.lornevia.financial.module.base.BaseLazyLoadFragment;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.base.BaseView;
import com.lornevia.financial.module.invest.presenter.DebtPresenter;
import com.lornevia.financial.module.web.WebActivity;
import com.lornevia.financial.util.DensityUtil;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.util.UrlParamUtils;
import com.lornevia.financial.widget.DividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

public class NewDebtListXFFragment extends BaseLazyLoadFragment implements OnRefreshListener{

    private   DebtListXAdapter mAdapter;
    private List<DebtListEntity.DataBean.DebtEntity> mAllData = new ArrayList<>();
    /**
     * The list handed to the adapter at creation; later loads pass the response list to setNewData
     * instead.
     */
    private List<DebtListEntity.DataBean.DebtEntity> mDebtList = new ArrayList<>();
    private static final String TAG = "NewDebtListXFragment";
    private ClassicsHeader mClassicsHeader;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_empty_view)
    LinearLayout mLlEmptyView;

    /**
     * Delegates to createDebtPresenter, which returns null here, so this fragment runs without a
     * presenter unless a subclass overrides that hook.
     */
    @Override
    protected BasePresenter createPresenter() {
        return createDebtPresenter();
    }

    public static NewDebtListXFFragment newInstance() {
        return new NewDebtListXFFragment();
    }

    @Override
    protected int getLayoutId() {
        // The page name is set as a side effect whenever the base class asks for the layout.
        setPageName("转让计划");
        return R.layout.fragment_new_debt_list_x;
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
    }

    @Override
    protected void initViews() {
        initRefreshLayout();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The divider height is dp2px of 0, so rows are separated by no visible gap.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayout.VERTICAL
                , DensityUtil.dp2px(context, 0.0f), R.color.colorPage));
        mAdapter=new DebtListXAdapter(mDebtList);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the statuses "apply", "monthlyCash" and "transferSuccess" open the detail
                // page; taps on rows with any other status do nothing. The size check guards the
                // lookup by position.
                if(mAdapter.getData().size()>0&&
                        (((DebtListEntity.DataBean.DebtEntity) mAdapter.getData().get(position)).getStatus().equals("apply")||((DebtListEntity.DataBean.DebtEntity) mAdapter.getData().get(position)).getStatus().equals("monthlyCash")||((DebtListEntity.DataBean.DebtEntity) mAdapter.getData().get(position)).getStatus().equals("transferSuccess"))){
                    // The page URL carries the row's transferNo, from_native=1 and the shared
                    // parameters from UrlParamUtils.getCommonParams.
                    String url="https://static.example/licai-claims/buy/index.html?transferNo="+((DebtListEntity.DataBean.DebtEntity) mAdapter.getData().get(position)).getTransferNo()+
                            "&from_native="+1+UrlParamUtils.getCommonParams();
                    Intent intent=new Intent(context, WebActivity.class);
                    intent.putExtra("url",url);
                    startActivity(intent);
                }
            }
        });
        // The adapter's load-more runs the same full fetch. Every successful load calls
        // loadMoreEnd, so no further pages are requested after a response arrives.
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadDebts();
            }
        },mRecyclerView);

        // Subscribed once per initViews, so an external RefreshDebtListXEvent also reloads the
        // list.
        subscribeRefreshEvent();
    }


    @Override
    protected void initListeners() {

    }

    /**
     * Hook for subclasses; returning null leaves the fragment without a presenter.
     */
    protected DebtPresenter createDebtPresenter(){
        return null;
    }

    @Override
    protected void initData() {
    }


    @Override
    protected void lazyLoad() {
        // The first fetch uses the same path as refresh, so the first load and later reloads
        // behave identically.
        loadDebts();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh refetches the whole list; onCompleted stops the header spinner.
        loadDebts();
    }

    /**
     * showList and showEmpty always leave exactly one of the list and the empty view visible.
     */
    private void showList() {
        mLlEmptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    private void showEmpty() {
        mRecyclerView.setVisibility(View.GONE);
        mLlEmptyView.setVisibility(View.VISIBLE);
    }

    private void clearData() {
        mAllData.clear();
        mDebtList.clear();
    }

    private void initRefreshLayout(){
        mClassicsHeader = new ClassicsHeader(getContext());
        mClassicsHeader.setSpinnerStyle(SpinnerStyle.Translate);
        mSmartRefreshLayout.setRefreshHeader(mClassicsHeader);
        // The refresh layout's own footer is disabled because paging is driven by the adapter's
        // load-more.
        mSmartRefreshLayout.setEnableLoadmore(false);
        // The header is 60dp tall and can be dragged to 1.5 times that height.
        mSmartRefreshLayout.setHeaderHeightPx(DensityUtil.dp2px(context,60.0f));
        mSmartRefreshLayout.setHeaderMaxDragRate(1.5f);
        mSmartRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Sends an empty parameter map. The host context is cast to BaseView, so the fragment must sit
     * in an activity that implements BaseView, or this throws ClassCastException.
     */
    public void loadDebts() {
        HashMap<String, Object> params = new HashMap<>();
        RetrofitHelper.getInstance().fetchDebtList(params, (BaseView) context,new BaseSubscriber<DebtListEntity>(context,true) {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(DebtListEntity data) {
               // Only getFinishData is shown; a null or empty result switches to the empty view
               // before the adapter receives it.
               List<DebtListEntity.DataBean.DebtEntity> list=data.getFinishData();
                if (list == null || list.size() == 0) {
                    showEmpty();
                } else {
                    showList();
                }
                mAdapter.setNewData(list);
                mAdapter.loadMoreEnd();
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                ToastUtil.show(status.getMessage());
                showEmpty();
            }

            // Runs after success or failure. It stops the refresh animation and stamps the header
            // time only when a refresh is in progress. A load-more still pending is marked failed
            // so the footer does not stay in its loading state.
            @Override
            public void onCompleted() {
                super.onCompleted();
                if (mSmartRefreshLayout.isRefreshing()) {
                    mSmartRefreshLayout.finishRefresh();
                    mClassicsHeader.setLastUpdateTime(new Date());
                }
                if (mAdapter.isLoading()) {
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    public  void scrollToTop() {
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * Sorts the adapter's live list in place. sortType 0 sorts by purchaseAmount and 1 by
     * discountRate; any other value leaves the list unchanged. Ties return 0, and Collections.sort
     * is stable, so equal rows keep their order. For example, amounts [300, 100, 200] become [100,
     * 200, 300] when asc is true and [300, 200, 100] when it is false.
     */
    public void sortDebts(int sortType,boolean asc) {
        List<DebtListEntity.DataBean.DebtEntity> list = mAdapter.getData();
        if (sortType == 0) { // 转让价格
            if (asc) { // 升序
                Collections.sort(list, new Comparator<DebtListEntity.DataBean.DebtEntity>() {
                    @Override
                    public int compare(DebtListEntity.DataBean.DebtEntity arg0, DebtListEntity.DataBean.DebtEntity arg1) {
                        if (arg0.getPurchaseAmount()<arg1.getPurchaseAmount()) {
                            return -1;
                        } else if (arg0.getPurchaseAmount()>arg1.getPurchaseAmount()) {
                            return 1;
                        } else { // 相等
                            return 0;
                        }
                    }
                });
            }else { // 降序
                Collections.sort(list, new Comparator<DebtListEntity.DataBean.DebtEntity>() {
                    @Override
                    public int compare(DebtListEntity.DataBean.DebtEntity arg0, DebtListEntity.DataBean.DebtEntity arg1) {
                        if (arg0.getPurchaseAmount()>arg1.getPurchaseAmount()) {
                            return -1;
                        } else if (arg0.getPurchaseAmount()<arg1.getPurchaseAmount()) {
                            return 1;
                        } else { // 相等
                            return 0;
                        }
                    }
                });
            }
            // Reattaching the adapter makes the RecyclerView rebind every row from the reordered
            // list; without it, visible rows would keep their old order.
            mRecyclerView.setAdapter(mAdapter);
        }else if (sortType == 1) { // 折扣率
            if (asc) { // 升序
                Collections.sort(list, new Comparator<DebtListEntity.DataBean.DebtEntity>() {
                    @Override
                    public int compare(DebtListEntity.DataBean.DebtEntity arg0, DebtListEntity.DataBean.DebtEntity arg1) {
                        if (arg0.getDiscountRate()<arg1.getDiscountRate()) {
                            return -1;
                        } else if (arg0.getDiscountRate()>arg1.getDiscountRate()) {
                            return 1;
                        } else { // 相等
                            return 0;
                        }
                    }
                });
            }else { // 降序
                Collections.sort(list, new Comparator<DebtListEntity.DataBean.DebtEntity>() {
                    @Override
                    public int compare(DebtListEntity.DataBean.DebtEntity arg0, DebtListEntity.DataBean.DebtEntity arg1) {
                        if (arg0.getDiscountRate()>arg1.getDiscountRate()) {
                            return -1;
                        } else if (arg0.getDiscountRate()<arg1.getDiscountRate()) {
                            return 1;
                        } else { // 相等
                            return 0;
                        }
                    }
                });
            }
            // Same redraw step for the discount-rate sort.
            mRecyclerView.setAdapter(mAdapter);
        }

    }

    /**
     * compose(bindToLifecycle()) ties the subscription to the fragment's lifecycle, so events are
     * not delivered to it after that lifecycle ends.
     */
    private void subscribeRefreshEvent() {
        RxBus.getInstance().toObservable(RefreshDebtListXEvent.class)
                .compose(bindToLifecycle())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object event) {
                        // The raw Action1 receives Object; toObservable filters by type, so this
                        // cast matches what arrives.
                        onRefreshEvent((RefreshDebtListXEvent) event);
                    }

                    public void onRefreshEvent(RefreshDebtListXEvent event) {
                        loadDebts();
                    }
                });
    }
}
