/*
 * Shows debt-transfer listings in pages of 20 fetched directly through RetrofitHelper, since no
 * presenter is built. Pull-to-refresh reloads page 1, and the adapter's load-more requests the
 * next page. pageIndex is shared state: refresh sets it to 1, load-more derives it from the number
 * of rows the adapter holds, and the response handler reads it to choose between replacing and
 * appending rows. Tapping a row opens DebtDetailsActivity with that row's transfer and rights
 * numbers. sortDebts and scrollToTop are public so a host can reorder or reset the list.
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
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.entity.DebtListEntity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.base.BaseLazyLoadFragment;
import com.lornevia.financial.module.base.BaseView;
import com.lornevia.financial.module.invest.presenter.ComplianceInvestPresenter;
import com.lornevia.financial.util.DensityUtil;
import com.lornevia.financial.util.EventTracker;
import com.lornevia.financial.util.ToastUtil;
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
import java.util.Map;

public class NewDebtListXFragment extends BaseLazyLoadFragment
        implements OnRefreshListener {
    /**
     * Used as the request page size, to derive the next page number, and as the short-page
     * threshold that ends load-more.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_empty_view)
    LinearLayout mLlEmptyView;

    private ClassicsHeader classicsHeader;
    private DebtListXAdapter adapter;

    private static final String TAG = "NewDebtListXFragment";

    // 当前页号
    private int pageIndex = 1;

    private List<DebtListEntity.DataBean.DebtEntity> pendingDebts = new ArrayList<>();

    // 展示的债权列表
    private List<DebtListEntity.DataBean.DebtEntity> displayDebts = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
    }

    public static NewDebtListXFragment newInstance() {
        return new NewDebtListXFragment();
    }

    @Override
    protected int getLayoutId() {
        setPageName("债权转让");
        return R.layout.fragment_new_debt_list_x;
    }

    @Override
    protected void initViews() {

        initRefreshLayout();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context,
                1, DensityUtil.dp2px(context, 0.0f), R.color.colorPage));

        // The adapter starts on displayDebts. After that, pages arrive through setNewData and
        // addData, and sortDebts sorts adapter.getData(), so code that reads rows goes through the
        // adapter's data.
        adapter = new DebtListXAdapter(displayDebts);
        mRecyclerView.setAdapter(adapter);

        // item点击
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (NewDebtListXFragment.this.adapter.getData().size() > 0) {
                    EventTracker.trackEvent(context, "DEBT_PRODUCT_EVENT",
                            "债权转让列表 编号："
                                    + NewDebtListXFragment.this.adapter.getData().get(position).getRightsNo());
                    Intent intent = new Intent();
                    intent.setClass(context, DebtDetailsActivity.class);
                    intent.putExtra("transferingNo",
                            NewDebtListXFragment.this.adapter.getData().get(position).getTransferingNo());
                    intent.putExtra("rightsNo",
                            NewDebtListXFragment.this.adapter.getData().get(position).getRightsNo());

                    startActivity(intent);
                }
            }
        });
        // Paging is driven by the adapter. The refresh layout's own load-more is switched off in
        // initRefreshLayout, so only the adapter requests new pages.
        adapter.setEnableLoadMore(true);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Derives the page from the rows already shown. For example, 40 rows gives 40 / 20
                // = 2, then 3 is requested.
                pageIndex = adapter.getData().size() / PAGE_SIZE;
                pageIndex++;
                loadDebtList();
            }
        },mRecyclerView);
    }

    @Override
    protected void initData() {

    }

    /**
     * Returns null, so this fragment has no presenter and loadDebtList calls RetrofitHelper
     * itself.
     */
    protected ComplianceInvestPresenter buildPresenter() {
        return null;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void lazyLoad() {
        loadDebtList();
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
        // Resetting to 1 makes onSuccess replace the adapter's rows instead of appending to them.
        pageIndex = 1;
        loadDebtList();
    }


    /**
     * 展示列表
     */
    private void showRecyclerView() {
        mLlEmptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示空结果页面
     */
    private void showEmptyView() {
        mRecyclerView.setVisibility(View.GONE);
        mLlEmptyView.setVisibility(View.VISIBLE);
    }


    /**
     * 清空所有列表
     */
    private void clearLists() {
        pendingDebts.clear();
        displayDebts.clear();
    }

    /**
     * 刷新组件的初始化
     */
    private void initRefreshLayout() {

        classicsHeader = new ClassicsHeader(getContext());
        classicsHeader.setSpinnerStyle(SpinnerStyle.Translate);
        mSmartRefreshLayout.setRefreshHeader(classicsHeader);
        mSmartRefreshLayout.setEnableLoadmore(false);
        mSmartRefreshLayout.setHeaderHeightPx(DensityUtil.dp2px(context, 60.0f));
        //设置 Header 拉伸倍数
        mSmartRefreshLayout.setHeaderMaxDragRate(1.5f);
        mSmartRefreshLayout.setOnRefreshListener(this);
    }

    public void loadDebtList() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        map.put("pageSize", PAGE_SIZE);
        RetrofitHelper.getInstance()
                .fetchDebtList(map, (BaseView) context, new BaseSubscriber<DebtListEntity>(context, true) {
                    @Override
                    public void onStart() {
                        super.onStart();

                    }

                    @Override
                    protected void onSuccess(DebtListEntity o) {
                        // Page 1 replaces all rows and picks the empty or list view. Later pages
                        // end the load-more spinner and append whatever rows arrived.
                        if (pageIndex == 1) {

                            if (o.getData().getResultList() == null || o.getData().getResultList().size() == 0) {
                                showEmptyView();
                            } else {
                                showRecyclerView();
                            }
                            adapter.setNewData(o.getData().getResultList());

                        } else {
                            adapter.loadMoreComplete();
                            if (o.getData().getResultList() != null) {
                                adapter.addData(o.getData().getResultList());
                            }
                        }
                        // A short or missing page means no more data.
                        if(o.getData().getResultList() == null || o.getData().getResultList().size() < PAGE_SIZE){
                            adapter.loadMoreEnd();
                        }
                        // Caps paging at page 15 even when the last page was full.
                        if(pageIndex >= 15){
                            // 最大加载到300条
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    protected void handleHttpStatus(HttpStatus httpStatus) {
                        ToastUtil.show(httpStatus.getMessage());
                        // Only a failed first page hides the list. A failed later page keeps the
                        // rows already shown.
                        if (pageIndex == 1) {
                            showEmptyView();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Ends a running pull-to-refresh. It then marks load-more failed only
                        // while the adapter still reports loading, which after a successful page
                        // loadMoreComplete or loadMoreEnd has already cleared.
                        if (mSmartRefreshLayout.isRefreshing()) {
                            mSmartRefreshLayout.finishRefresh();
                            classicsHeader.setLastUpdateTime(new Date());
                        }
                        if(adapter.isLoading()){
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Sorts the loaded rows in place: sortType 0 by purchaseAmount, 1 by discountRate; any other
     * value leaves the order alone.
     */
    public void sortDebts(final int sortType, final boolean asc) {
        if (sortType != 0 && sortType != 1) {
            return;
        }
        // Sorts the adapter's own list in place, so the order lasts until a refresh replaces the
        // rows. Pages appended later are added unsorted at the end.
        Collections.sort(adapter.getData(), new Comparator<DebtListEntity.DataBean.DebtEntity>() {
            @Override
            public int compare(DebtListEntity.DataBean.DebtEntity arg0, DebtListEntity.DataBean.DebtEntity arg1) {
                double first = sortType == 0 ? arg0.getPurchaseAmount() : arg0.getDiscountRate();
                double second = sortType == 0 ? arg1.getPurchaseAmount() : arg1.getDiscountRate();
                // Double.compare gives a consistent order for equal and fractional values. Passing
                // asc as false swaps the arguments, so amounts 500 and 1000 put 1000 first.
                return asc ? Double.compare(first, second) : Double.compare(second, first);
            }
        });
        adapter.notifyDataSetChanged();
    }

    public void scrollToTop() {
        // Jumps to the first row without animation, whatever the current sort.
        mRecyclerView.scrollToPosition(0);
    }
}
