/*
 * Shows one filtered tab of investment products. On first lazy load or on pull-to-refresh it asks
 * CompliancePresenter for the whole list in one page, and the result comes back through
 * onComplianceListLoaded. That response is split into three buckets: all products, products of
 * type "2", and the rest. sortAndDisplay picks a bucket by the parent NewInvestmentFragment's pay
 * filter, orders it by the parent's sort state, and copies it into the list the adapter shows. An
 * RxBus RefreshSortStateEvent re-runs that sort without reloading. Server time is stored together
 * with the local clock at load, so later code can estimate the current server time.
 */
package com.lornevia.financial.module.invest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornevia.financial.R;
import com.lornevia.financial.adapter.InvestmentListAdapter;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.entity.ComplianceInvestmentListEntity;
import com.lornevia.financial.entity.event.RefreshSortStateEvent;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.base.BaseLazyLoadFragment;
import com.lornevia.financial.module.invest.view.ComplianceListView;
import com.lornevia.financial.module.invest.presenter.CompliancePresenter;
import com.lornevia.financial.util.AppUtils;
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

@Deprecated
public class InvestmentListFragment extends BaseLazyLoadFragment
        implements ComplianceListView, OnRefreshListener {
    private static final String TAG = "InvestmentListFragment";

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_empty_view)
    LinearLayout mLlEmptyView;

    private ClassicsHeader classicsHeader;
    private InvestmentListAdapter adapter;

    // 所有产品列表
    private List<ComplianceInvestmentListEntity.DataBean.ProductListBean> allProducts = new ArrayList<>();

    // productType 为 "2" 的产品列表
    private List<ComplianceInvestmentListEntity.DataBean.ProductListBean> typeTwoProducts = new ArrayList<>();

    // 其他类型的产品列表
    private List<ComplianceInvestmentListEntity.DataBean.ProductListBean> otherProducts = new ArrayList<>();

    /**
     * This is the list instance handed to the adapter. It is cleared and refilled in place, never
     * replaced, so the adapter keeps reading the same object.
     */
    private List<ComplianceInvestmentListEntity.DataBean.ProductListBean> displayList = new ArrayList<>();

    // 服务器时间
    private long serverTime = System.currentTimeMillis();
    // 获取服务器时间时本地的时间
    private long localLoadTime;
    /**
     * Indexed by the status argument in getLayoutId, so status must be 0 to 3 or the page-name
     * lookup throws ArrayIndexOutOfBoundsException.
     */
    private String[] filterTitles = {"全部", "短期计划≤180天", "中期计划180天~360天", "长期计划>360天"};

    @Override
    protected BasePresenter createPresenter() {
        // The presenter field is cast to CompliancePresenter in several places, so an override of
        // loadDataIfNeeded must keep returning that type.
        return loadDataIfNeeded();
    }

    /**
     * The status put in the arguments names the page through filterTitles and is also sent as
     * productListType on every load.
     */
    public static InvestmentListFragment newInstance(int status) {
        Bundle args = new Bundle();
        args.putInt("status", status);

        InvestmentListFragment fragment = new InvestmentListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        setPageName("合规产品列表-" + filterTitles[getArguments().getInt("status")]);
        return R.layout.fragment_investment_list;
    }

    @Override
    protected void initViews() {
        initRefreshLayout();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(
                new DividerItemDecoration(context, 1, DensityUtil.dp2px(context, 0.5f),
                        R.color.colorToolbarDivider));

        adapter = new InvestmentListAdapter(displayList);
        mRecyclerView.setAdapter(adapter);

        // item点击
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position comes straight from the click and indexes the adapter's data. The size
                // check only guards against an empty list.
                if (InvestmentListFragment.this.adapter.getData().size() > 0) {
                    EventTracker.trackEvent(context, "INVEST_PRODUCT_EVENT",
                            InvestmentListFragment.this.adapter.getData().get(position).getProductName());
                    Intent intent = new Intent();
                    intent.setClass(context, InvestmentDetailsActivity.class);
                    intent.putExtra("contractPrefix",
                            InvestmentListFragment.this.adapter.getData().get(position).getContractPrefix());
                    // Estimates the current server time as the server time at load plus the local
                    // time elapsed since then. For example, server 1,000,000 ms loaded locally at
                    // 500,000 and clicked at 530,000 gives 1,030,000.
                    intent.putExtra("currentTime", serverTime + System.currentTimeMillis() - localLoadTime);
                    startActivity(intent);
                }
            }
        });

        // Inflated with no parent and added as the adapter's footer. Its exclusive-plan text opens
        // the same plan as the rl_exclusive_plan row, but without the fast-click guard used in
        // onClick.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_invest_footer, null);
        view.findViewById(R.id.tv_exclusive_plan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CompliancePresenter) presenter).openExclusivePlan(context);
            }
        });
        adapter.addFooterView(view);
        // Registered after the adapter exists, because each event calls sortAndDisplay, which uses
        // the adapter.
        registerEvents();
    }

    @Override
    protected void initData() {
    }

    protected CompliancePresenter loadDataIfNeeded() {
        return new CompliancePresenter();
    }

    /**
     * Attaches this fragment as the presenter's view, which is the route load results take back to
     * onComplianceListLoaded.
     */
    @Override
    protected void initListeners() {
        // 在initListeners方法中调用BasePresenter的attachView方法
        ((CompliancePresenter) presenter).attachView(this);
    }

    @Override
    protected void lazyLoad() {
        loadProducts();
    }

    private void initRefreshLayout() {
        classicsHeader = new ClassicsHeader(getContext());
        classicsHeader.setSpinnerStyle(SpinnerStyle.Translate);
        mSmartRefreshLayout.setRefreshHeader(classicsHeader);
        //设置触发加载距离
        mSmartRefreshLayout.setHeaderHeightPx(DensityUtil.dp2px(context, 60.0f));
        //设置 Header 拉伸倍数
        mSmartRefreshLayout.setHeaderMaxDragRate(1.5f);
        mSmartRefreshLayout.setOnRefreshListener(this);
    }

    @OnClick(R.id.rl_exclusive_plan)
    protected void onClick() {
        // A second tap within the fast-click window is ignored, so the plan is not opened twice.
        if (AppUtils.isFastClick()) return;

        ((CompliancePresenter) presenter).openExclusivePlan(context);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadProducts();
    }

    @Override
    public void resetState() {

    }

    @Override
    public void subscribeConnectionChange() {
        // Ends the pull-to-refresh only when one is running, so the header's last-update time
        // changes only after an actual refresh.
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
            classicsHeader.setLastUpdateTime(new Date());
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void onComplianceListLoaded(ComplianceInvestmentListEntity response) {
        // A null data object, a null list, or an empty list shows the empty view. In that case the
        // buckets from the previous load are left as they were.
        if (response.getData() != null &&
                response.getData().getProductList() != null &&
                response.getData().getProductList().size() > 0) {
            showListView();
            // Clears every bucket before refilling, so repeated refreshes never duplicate
            // products.
            clearLists();
            allProducts.addAll(response.getData().getProductList());
            for (ComplianceInvestmentListEntity.DataBean.ProductListBean product : allProducts) {
                // TextUtils.equals accepts a null productType, and such products fall into
                // otherProducts.
                if (TextUtils.equals("2", product.getProductType())) {
                    typeTwoProducts.add(product);
                } else {
                    otherProducts.add(product);
                }
            }
            // serverTime and localLoadTime are set together. Every later estimate adds the local
            // time elapsed since localLoadTime to serverTime.
            serverTime = response.getData().getNowTime();
            localLoadTime = System.currentTimeMillis();
            sortAndDisplay();
        } else {
            showEmptyView();
        }

    }

    /**
     * 绑定事件
     */
    private void registerEvents() {
        // Each event re-sorts the products already held, with no network call. If one arrives
        // before any load, the buckets are empty and the empty view is shown.
        RxBus.getInstance().toObservable(RefreshSortStateEvent.class)
                .compose(bindLifecycle())    // 绑定Activity/Fragment的生命周期
                .subscribe(new rx.functions.Action1<RefreshSortStateEvent>() {
                    @Override
                    public void call(RefreshSortStateEvent event) {
                        sortAndDisplay();
                    }
                });
    }

    /**
     * 加载产品列表
     */
    private void loadProducts() {
        // A missing status argument falls back to 0, the first filter.
        int status = getArguments().getInt("status", 0);
        Map<String, Object> map = new HashMap<>();
        map.put("productListType", status);
        map.put("pageNumber", 1);
        // Page 1 with a page size of 9999 asks for everything in one call, so this list has no
        // load-more paging.
        map.put("pageSize", 9999);
        ((CompliancePresenter) presenter).loadComplianceList(context, map);
    }

    /**
     * 排序及显示列表数据
     */
    private void sortAndDisplay() {
        List<ComplianceInvestmentListEntity.DataBean.ProductListBean> temp = new ArrayList<>();
        // Casts the parent fragment to NewInvestmentFragment, so this fragment must be hosted as a
        // child of that fragment or the cast throws.
        int sortState = ((NewInvestmentFragment) getParentFragment()).getSortState();
        int payFilter = ((NewInvestmentFragment) getParentFragment()).getPayFilter();
        // Pay filter 273 shows only type "2" products, 274 shows only the others, and any other
        // value shows all products.
        if (payFilter == 273) {
            temp.addAll(typeTwoProducts);
        } else  if (payFilter == 274) {
            temp.addAll(otherProducts);
        } else {
            temp.addAll(allProducts);
        }
        // Novice-recommended products come first, then recommended ones, and only products equal
        // on both flags are ordered by sortState. For example, a recommended 6% product sorts
        // above a plain 9% product even when sorting by rate descending.
        Collections.sort(temp, new Comparator<ComplianceInvestmentListEntity.DataBean.ProductListBean>() {
            @Override
            public int compare(ComplianceInvestmentListEntity.DataBean.ProductListBean o1,
                               ComplianceInvestmentListEntity.DataBean.ProductListBean o2) {
                int ret = 0;
                if (o1.isNoviceRecommend() && !o2.isNoviceRecommend()) {
                    ret = -1;
                } else if (!o1.isNoviceRecommend() && o2.isNoviceRecommend()) {
                    ret = 1;
                } else if (o1.isRecommend() && !o2.isRecommend()) {
                    ret = -1;
                } else if (!o1.isRecommend() && o2.isRecommend()) {
                    ret = 1;
                } else {
                    // Returns the sign of the difference rather than the difference itself, so
                    // fractional rate gaps such as 0.3 still give a non-zero result.
                    if (sortState == 17) {  // 按年化率升序
                        ret = o1.getyInterestRate() - o2.getyInterestRate() > 0 ? 1
                                : (o1.getyInterestRate() - o2.getyInterestRate() == 0 ? 0 : -1);
                    } else if (sortState == 18) {  // 按年化率降序
                        ret = o2.getyInterestRate() - o1.getyInterestRate() > 0 ? 1
                                : (o2.getyInterestRate() - o1.getyInterestRate() == 0 ? 0 : -1);
                    } else if (sortState == 19) {  // 按剩余天数升序
                        // For example, 30 and 90 remaining days give -60, which puts the 30-day
                        // product first.
                        ret = o1.getRemainDays() - o2.getRemainDays();
                    } else {  // 按剩余天数降序
                        ret = o2.getRemainDays() - o1.getRemainDays();
                    }
                }
                return ret;
            }
        });
        displayList.clear();
        displayList.addAll(temp);
        // Passes the adapter a fresh server-time estimate on every display, including re-sorts
        // triggered by events.
        adapter.syncServerTime(serverTime + System.currentTimeMillis() - localLoadTime);
        adapter.notifyDataSetChanged();
        // The chosen bucket can be empty while others are not. For example, filter 273 with no
        // type "2" products shows the empty view.
        if (temp.size() == 0) {
            showEmptyView();
        } else {
            showListView();
        }
    }

    /**
     * 清除所有列表
     */
    private void clearLists() {
        allProducts.clear();
        displayList.clear();
        typeTwoProducts.clear();
        otherProducts.clear();
    }

    private void showEmptyView() {
        mRecyclerView.setVisibility(View.GONE);
        mLlEmptyView.setVisibility(View.VISIBLE);
    }

    private void showListView() {
        mLlEmptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

}
