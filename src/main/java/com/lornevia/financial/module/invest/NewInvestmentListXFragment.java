/*
 * Shows a pull-to-refresh list of lending plans that can be filtered by term, by product type and
 * by rate order, with a drop-down for each filter. A request through ComplianceInvestPresenter
 * asks for all products of the selected term in one page. onComplianceListLoaded splits each
 * response into per-term all, special and normal buckets, and refreshDisplayList then filters,
 * sorts and hands them to the adapter. When a filter changes, onFilterChanged reuses a cached term
 * bucket if it holds products and requests the term otherwise. Login and logout events,
 * pull-to-refresh and the first lazy load all go back through fetchProducts.
 */
package com.lornevia.financial.module.invest;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornevia.financial.R;
import com.lornevia.financial.adapter.InvestmentListXAdapter;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.callback.BooleanCallback;
import com.lornevia.financial.entity.ComplianceInvestmentListEntity;
import com.lornevia.financial.entity.event.LoginEvent;
import com.lornevia.financial.entity.event.LogoutEvent;
import com.lornevia.financial.module.base.BaseLazyLoadFragment;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.invest.view.ComplianceListViewAlt;
import com.lornevia.financial.module.invest.presenter.ComplianceInvestPresenter;
import com.lornevia.financial.util.DensityUtil;
import com.lornevia.financial.util.EventTracker;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.widget.DividerItemDecoration;
import com.lornevia.financial.widget.dialog.SelectListPopup;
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

import rx.functions.Action1;

/**
 * Spec：出借计划列表页
 */
public class NewInvestmentListXFragment extends BaseLazyLoadFragment implements View.OnClickListener, ComplianceListViewAlt, OnRefreshListener {
    private static final String TAG = "NewInvestmentListXFragment";
    @BindView(R.id.title_divider)
    View mVDivider;
    @BindView(R.id.mark)
    View mVMark;
    @BindView(R.id.tv_title_left)
    TextView mTvLeft;
    @BindView(R.id.tv_title_right)
    TextView mTvRight;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_empty_view)
    LinearLayout mLlEmptyView;
    @BindView(R.id.ll_empty_special_plan)
    LinearLayout mLlEmptySpecialPlan;

    /**
     * Adapter built over mDisplayProducts; refreshDisplayList later gives it a fresh sorted list
     * through setNewData.
     */
    private InvestmentListXAdapter mAdapter;
    /**
     * Header row inflated once in initViews; it is removed and re-added on each non-empty load so
     * it appears only once.
     */
    private View mHeaderView;
    private ClassicsHeader mRefreshHeader;
    /**
     * Rebuilt on every showFilterDropDown call; only the latest popup is kept here.
     */
    private SelectListPopup mFilterPopup;

    /**
     * Told true when a filter drop-down opens and false when it closes; when null, the dim mask is
     * not animated at all.
     */
    private BooleanCallback mFilterListener;

    // 当前时间
    private long mServerTime = System.currentTimeMillis();
    // 当前列表加载完毕时间戳
    private long mLastLoadTime;
    // 按钮双击
    private long mLastClickTime;

    // 排序
    protected static final int SORT_RATE_ASC = 17;
    protected static final int SORT_RATE_DESC = 18;
    /**
     * Read by the comparator in refreshDisplayList after the recommendation keys; the default puts
     * higher rates first.
     */
    private int mSortType = SORT_RATE_DESC;

    // 产品类型
    protected static final int TYPE_ALL = 272;
    protected static final int TYPE_SPECIAL = 273;
    protected static final int TYPE_NORMAL = 274;
    /**
     * Chooses which bucket refreshDisplayList shows: the special one, the normal one, or the full
     * list for TYPE_ALL.
     */
    private int mProductType = TYPE_ALL;

    // 期限筛选项
    private int mTermIndex = 0;
    // 最近一次请求的期限
    private int mRequestTermIndex = 0;

    // 所有数据源
    private List<ComplianceInvestmentListEntity.DataBean.ProductListBean> mAllTerm0 = new ArrayList<>();
    private List<ComplianceInvestmentListEntity.DataBean.ProductListBean> mSpecialTerm0 = new ArrayList<>();
    private List<ComplianceInvestmentListEntity.DataBean.ProductListBean> mNormalTerm0 = new ArrayList<>();
    private List<ComplianceInvestmentListEntity.DataBean.ProductListBean> mAllTerm1 = new ArrayList<>();
    private List<ComplianceInvestmentListEntity.DataBean.ProductListBean> mSpecialTerm1 = new ArrayList<>();
    private List<ComplianceInvestmentListEntity.DataBean.ProductListBean> mNormalTerm1 = new ArrayList<>();
    private List<ComplianceInvestmentListEntity.DataBean.ProductListBean> mAllTerm2 = new ArrayList<>();
    private List<ComplianceInvestmentListEntity.DataBean.ProductListBean> mSpecialTerm2 = new ArrayList<>();
    private List<ComplianceInvestmentListEntity.DataBean.ProductListBean> mNormalTerm2 = new ArrayList<>();
    private List<ComplianceInvestmentListEntity.DataBean.ProductListBean> mAllTerm3 = new ArrayList<>();
    private List<ComplianceInvestmentListEntity.DataBean.ProductListBean> mSpecialTerm3 = new ArrayList<>();
    private List<ComplianceInvestmentListEntity.DataBean.ProductListBean> mNormalTerm3 = new ArrayList<>();

    // 最终显示列表
    private List<ComplianceInvestmentListEntity.DataBean.ProductListBean> mDisplayProducts = new ArrayList<>();
    // 过滤器标签
    private List<String> mSortLabels = new ArrayList<>();
    private List<String> mTermLabels = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        // Builds the presenter through loadDataIfNeeded; initListeners later casts it back to
        // attach this fragment as its view.
        return loadDataIfNeeded();
    }

    /**
     * Returns this so that newInstance can set the listener in one chain.
     */
    public NewInvestmentListXFragment setFilterListener(BooleanCallback listener) {
        mFilterListener = listener;
        return this;
    }

    public static NewInvestmentListXFragment newInstance(BooleanCallback callback) {
        return new NewInvestmentListXFragment().setFilterListener(callback);
    }

    @Override
    protected int getLayoutId() {
        // Sets the page name as a side effect before handing back the layout.
        setPageName("出借计划");
        return R.layout.fragment_new_investment_list_x;
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
    }

    @Override
    protected void initViews() {
        // The refresh header must exist before any refresh finishes, because
        // subscribeConnectionChange stamps its update time.
        initRefreshLayout();

        mLlEmptySpecialPlan.setVisibility(View.VISIBLE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A 0 dp divider in the page color, so rows are not visibly separated.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context,
                LinearLayoutManager.VERTICAL, DensityUtil.dp2px(context, 0f),
                R.color.colorPage));
        mAdapter = new InvestmentListXAdapter(mDisplayProducts);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a click arriving while the adapter holds no data.
                if (mAdapter.getData().size() > 0) {
                    // 产品列表之每个产品的点击事件
                    EventTracker.trackEvent(context, "INVEST_PRODUCT_EVENT", "产品列表 编号：" + mAdapter.getData().get(position).getContractPrefix());
                    Intent intent = new Intent();
                    intent.setClass(context, InvestmentDetailsActivity.class);
                    intent.putExtra("contractPrefix", mAdapter.getData().get(position).getContractPrefix());
                    // Estimated server time: for example, with nowTime 1,000,000 ms, a load at
                    // device time 5,000 and a click at 8,000, this sends 1,003,000.
                    intent.putExtra("currentTime", (mServerTime + System.currentTimeMillis() - mLastLoadTime));
                    startActivity(intent);
                }
            }
        });

        mHeaderView = View.inflate(getContext(), R.layout.layout_header_special_plan, null);
        LinearLayout mLlSpecialPlan = (LinearLayout) mHeaderView.findViewById(R.id.special_plan_l);
        // The header's special-plan row is handled by onClick under the special_plan_l case.
        mLlSpecialPlan.setOnClickListener(this);

        // Left drop-down: index 0 and 2 both give all products with the highest rate first, 1 the
        // lowest rate first, 3 the normal bucket and 4 the special bucket.
        mSortLabels.add("不限");
        mSortLabels.add("收益率 ↑");
        mSortLabels.add("收益率 ↓");
        mSortLabels.add("到期付息");
        mSortLabels.add("按月付息");

        // Right drop-down: the selected index is used as the term index 0 to 3.
        mTermLabels.add("不限");
        mTermLabels.add("短期");
        mTermLabels.add("中期");
        mTermLabels.add("长期");
    }

    @Override
    protected void initData() {
        // Both subscriptions refetch the current term, so the list is rebuilt after a login or a
        // logout.
        registerLoginEvent();
        registerLogoutEvent();
    }

    protected ComplianceInvestPresenter loadDataIfNeeded() {
        return new ComplianceInvestPresenter();
    }

    @Override
    protected void initListeners() {
        ((ComplianceInvestPresenter) presenter).attachView(this);
    }

    @Override
    protected void lazyLoad() {
        // The first visible load of the fragment requests the currently selected term.
        fetchProducts();
    }

    @OnClick({R.id.tv_title_left, R.id.tv_title_right, R.id.ll_empty_special_plan})
    @Override
    public void onClick(View view) {
        // Click debounce: a click at 1,400 ms after an accepted one at 1,000 ms is logged and
        // dropped, while one at 2,100 ms is handled and resets the timer.
        if (System.currentTimeMillis() - mLastClickTime < 1_000) {
            LogUtil.tag("TAG").debug("fast click");
        } else {
            mLastClickTime = System.currentTimeMillis();
            switch (view.getId()) {
                case R.id.tv_title_left:
                    mTvLeft.setTextColor(ContextCompat.getColor(getContext(), R.color.colorRed));
                    // Set before the drop-down is shown, because showFilterDropDown, its selection
                    // handler and hideMask all branch on which title opened it.
                    mIsLeftFilter = true;
                    showFilterDropDown(mSortLabels);
                    break;
                case R.id.tv_title_right:
                    mTvRight.setTextColor(ContextCompat.getColor(getContext(), R.color.colorRed));
                    mIsLeftFilter = false;
                    showFilterDropDown(mTermLabels);
                    break;
                case R.id.special_plan_l:
                    // 产品列表特供计划
                    EventTracker.trackEvent(context, "INVEST_LIST_SPECIAL_PLAN_EVENT", "产品列表特供计划");
                    ((ComplianceInvestPresenter) presenter).showSpecialPlanExplain((AppCompatActivity) getActivity());
                    break;
                case R.id.ll_empty_special_plan:
                    // 产品列表特供计划
                    EventTracker.trackEvent(context, "INVEST_LIST_SPECIAL_PLAN_EVENT", "产品列表特供计划");
                    ((ComplianceInvestPresenter) presenter).showSpecialPlanExplain((AppCompatActivity) getActivity());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void resetState() {
    }

    @Override
    public void subscribeConnectionChange() {
        // Ends a running pull-to-refresh and records the time on the header; it does nothing when
        // no refresh is running.
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
            mRefreshHeader.setLastUpdateTime(new Date());
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void onComplianceListLoaded(ComplianceInvestmentListEntity complianceInvestmentListEntity) {
        // A response requested for a term other than the one now selected is not used.
        if (mRequestTermIndex != mTermIndex) {
            return;
        }
        // A null data object, a null list or an empty list all lead to the empty view, and the
        // cached buckets are left as they were.
        if (complianceInvestmentListEntity.getData() != null && complianceInvestmentListEntity.getData().getProductList() != null
                && complianceInvestmentListEntity.getData().getProductList().size() > 0) {
            showRecyclerView();
            // Only the current term's buckets are cleared, so caches of other terms stay available
            // to onFilterChanged.
            clearAllLists();
            // 增加投资计划列表头部
            mAdapter.addHeaderView(mHeaderView);
            // The response is filed under mTermIndex, which matches the term it was requested for.
            if (mTermIndex == 0) {
                mAllTerm0.addAll(complianceInvestmentListEntity.getData().getProductList());
                for (ComplianceInvestmentListEntity.DataBean.ProductListBean productListBean : mAllTerm0) {
                    // Products whose type string equals "2" go to the special bucket and all
                    // others, including a null type, go to the normal bucket.
                    if (TextUtils.equals("2", productListBean.getProductType())) {
                        mSpecialTerm0.add(productListBean);
                    } else {
                        mNormalTerm0.add(productListBean);
                    }
                }
            } else if (mTermIndex == 1) {
                mAllTerm1.addAll(complianceInvestmentListEntity.getData().getProductList());
                for (ComplianceInvestmentListEntity.DataBean.ProductListBean productListBean : mAllTerm1) {
                    if (TextUtils.equals("2", productListBean.getProductType())) {
                        mSpecialTerm1.add(productListBean);
                    } else {
                        mNormalTerm1.add(productListBean);
                    }
                }
            } else if (mTermIndex == 2) {
                mAllTerm2.addAll(complianceInvestmentListEntity.getData().getProductList());
                for (ComplianceInvestmentListEntity.DataBean.ProductListBean productListBean : mAllTerm2) {
                    if (TextUtils.equals("2", productListBean.getProductType())) {
                        mSpecialTerm2.add(productListBean);
                    } else {
                        mNormalTerm2.add(productListBean);
                    }
                }
            } else {
                mAllTerm3.addAll(complianceInvestmentListEntity.getData().getProductList());
                for (ComplianceInvestmentListEntity.DataBean.ProductListBean productListBean : mAllTerm3) {
                    if (TextUtils.equals("2", productListBean.getProductType())) {
                        mSpecialTerm3.add(productListBean);
                    } else {
                        mNormalTerm3.add(productListBean);
                    }
                }
            }

            // A zero or negative nowTime keeps the previous server time.
            if (complianceInvestmentListEntity.getData().getNowTime() > 0) {
                mServerTime = complianceInvestmentListEntity.getData().getNowTime();
            }

            mLastLoadTime = System.currentTimeMillis();

            // Builds the shown list from the freshly filled buckets using the current type and
            // sort filters.
            refreshDisplayList();
        } else {
            // 列表为空
            showEmptyView();
        }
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
        // Pull-to-refresh refetches only the selected term; other terms keep their cached buckets.
        fetchProducts();
    }

    // 封装请求
    private void fetchProducts() {
        Map<String, Object> params = new HashMap<>();
        // 此处期望从服务端一次性拿到全部数据，后续排序等均从客户端进行处理
        mRequestTermIndex = mTermIndex;
        params.put("productListType", mTermIndex);
        params.put("pageNumber", 1);
        // Page 1 with 9999 items asks for the whole list in a single request, since filtering and
        // sorting are done here.
        params.put("pageSize", 9999);
        ((ComplianceInvestPresenter) presenter).loadComplianceList(context, params);
    }

    private void showEmptyView() {
        // Hides the list and its header row and shows the empty layout instead.
        mRecyclerView.setVisibility(View.GONE);
        mLlEmptyView.setVisibility(View.VISIBLE);
    }

    private void clearAllLists() {
        // Removing the header here lets onComplianceListLoaded add it back exactly once.
        mAdapter.removeAllHeaderView();
        // The shown list is cleared too, so no product from the previous response remains while
        // the buckets are refilled.
        mDisplayProducts.clear();
        switch (mTermIndex) {
            case 0:
                mAllTerm0.clear();
                mSpecialTerm0.clear();
                mNormalTerm0.clear();
                break;
            case 1:
                mAllTerm1.clear();
                mSpecialTerm1.clear();
                mNormalTerm1.clear();
                break;
            case 2:
                mAllTerm2.clear();
                mSpecialTerm2.clear();
                mNormalTerm2.clear();
                break;
            case 3:
                mAllTerm3.clear();
                mSpecialTerm3.clear();
                mNormalTerm3.clear();
                break;
            default:
                break;
        }
    }

    private void showRecyclerView() {
        mLlEmptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    private void initRefreshLayout() {
        mRefreshHeader = new ClassicsHeader(getContext());
        mRefreshHeader.setSpinnerStyle(SpinnerStyle.Translate);
        mSmartRefreshLayout.setRefreshHeader(mRefreshHeader);
        mSmartRefreshLayout.setHeaderHeightPx(DensityUtil.dp2px(context, 60f));
        mSmartRefreshLayout.setHeaderMaxDragRate(1.5f);
        mSmartRefreshLayout.setOnRefreshListener(this);
    }

    private void refreshDisplayList() {
        // Works on copies of the selected term's buckets, so sorting never reorders the cached
        // lists.
        List<ComplianceInvestmentListEntity.DataBean.ProductListBean> displayList = new ArrayList<>();
        List<ComplianceInvestmentListEntity.DataBean.ProductListBean> list_temp_special = new ArrayList<>();
        List<ComplianceInvestmentListEntity.DataBean.ProductListBean> list_temp_normal = new ArrayList<>();
        List<ComplianceInvestmentListEntity.DataBean.ProductListBean> list_temp_all = new ArrayList<>();
        switch (mTermIndex) {
            case 0:
                list_temp_special.addAll(mSpecialTerm0);
                list_temp_normal.addAll(mNormalTerm0);
                list_temp_all.addAll(mAllTerm0);
                break;
            case 1:
                list_temp_special.addAll(mSpecialTerm1);
                list_temp_normal.addAll(mNormalTerm1);
                list_temp_all.addAll(mAllTerm1);
                break;
            case 2:
                list_temp_special.addAll(mSpecialTerm2);
                list_temp_normal.addAll(mNormalTerm2);
                list_temp_all.addAll(mAllTerm2);
                break;
            case 3:
                list_temp_special.addAll(mSpecialTerm3);
                list_temp_normal.addAll(mNormalTerm3);
                list_temp_all.addAll(mAllTerm3);
                break;
            default:
                break;
        }

        // TYPE_ALL and any other value fall through to the full term list.
        if (mProductType == TYPE_SPECIAL) {
            displayList.addAll(list_temp_special);
        } else if (mProductType == TYPE_NORMAL) {
            displayList.addAll(list_temp_normal);
        } else {
            displayList.addAll(list_temp_all);
        }
        Collections.sort(displayList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                // The raw Comparator receives Objects; they are cast back to product beans for
                // comparison.
                return compareBeans((ComplianceInvestmentListEntity.DataBean.ProductListBean) o1,
                        (ComplianceInvestmentListEntity.DataBean.ProductListBean) o2);
            }

            // 依次按新手排序值、新手推荐、推荐，最后按收益率排序
            public int compareBeans(ComplianceInvestmentListEntity.DataBean.ProductListBean bean1, ComplianceInvestmentListEntity.DataBean.ProductListBean bean2) {
                // Lower newBieSort comes first; when those are equal, a novice-recommended product
                // comes first, then a recommended one, and the rate order decides last.
                if (bean1.getNewBieSort() - bean2.getNewBieSort() > 0) {
                    return 1;
                } else if (bean1.getNewBieSort() - bean2.getNewBieSort() < 0) {
                    return -1;
                } else if (bean1.isNoviceRecommend() && !bean2.isNoviceRecommend()) {
                    return -1;
                } else if (!bean1.isNoviceRecommend() && bean2.isNoviceRecommend()) {
                    return 1;
                } else if (bean1.isRecommend() && !bean2.isRecommend()) {
                    return -1;
                } else if (!bean1.isRecommend() && bean2.isRecommend()) {
                    return 1;
                } else if (mSortType == SORT_RATE_ASC) {
                    // Ascending rate: 8.0 against 9.5 gives -1, so 8.0 is placed first.
                    return bean1.getyInterestRate() - bean2.getyInterestRate() > 0 ? 1 : bean1.getyInterestRate() - bean2.getyInterestRate() == 0 ? 0 : -1;
                } else {
                    // Descending rate: with bean1 at 8.0 and bean2 at 9.5, 9.5 minus 8.0 is
                    // positive, so 1 is returned and 9.5 is placed first.
                    return bean2.getyInterestRate() - bean1.getyInterestRate() > 0 ? 1 : bean2.getyInterestRate() - bean1.getyInterestRate() == 0 ? 0 : -1;
                }
            }
        });
        mAdapter.openLoadAnimation();
        mDisplayProducts.clear();
        mDisplayProducts.addAll(displayList);
        // The adapter receives displayList itself, while mDisplayProducts holds the same items in
        // a separate list.
        mAdapter.setNewData(displayList);
        // A term can have products while the chosen type bucket is empty; that case shows the
        // empty view.
        if (displayList.size() == 0) {
            showEmptyView();
        } else {
            showRecyclerView();
        }
    }

    private boolean mIsLeftFilter;
    private int mLeftSelectedIndex = 0;
    private int mRightSelectedIndex = 0;

    private void showFilterDropDown(List<String> labels) {
        showMask();

        // Pre-selects the row last picked in the same drop-down; both drop-downs start at index 0.
        int selectIndex = mIsLeftFilter ? mLeftSelectedIndex : mRightSelectedIndex;
        // Show dropdown
        mFilterPopup = new SelectListPopup(getActivity(), labels,
                selectIndex, new SelectListPopup.ItemSelectListener() {
            @Override
            public void onItemSelected(int index, String s) {
                // mIsLeftFilter was set by onClick before this popup was built, so it tells which
                // drop-down produced the index.
                if (mIsLeftFilter) {
                    // 处理排序、产品类型变化
                    switch (index) {
                        case 0:
                            mProductType = TYPE_ALL;
                            mSortType = SORT_RATE_DESC;
                            break;
                        case 1:
                            mProductType = TYPE_ALL;
                            mSortType = SORT_RATE_ASC;
                            break;
                        case 2:
                            mProductType = TYPE_ALL;
                            mSortType = SORT_RATE_DESC;
                            break;
                        case 3:
                            mProductType = TYPE_NORMAL;
                            mSortType = SORT_RATE_DESC;
                            break;
                        case 4:
                            mProductType = TYPE_SPECIAL;
                            mSortType = SORT_RATE_DESC;
                            break;
                        default:
                            break;
                    }
                    mLeftSelectedIndex = index;
                } else {
                    // 产品列表期限统计
                    EventTracker.trackEvent(context, "INVEST_LIST_TERM_EVENT", "期限：" + mTermLabels.get(index));
                    // 处理产品期限类型变化
                    mTermIndex = index;
                    mRightSelectedIndex = index;
                }

                // Runs after either drop-down, so a sort or type change on a cached term is
                // applied without a request.
                onFilterChanged();
            }

            @Override
            public void onDismiss5() {
                // Closing the popup, whether or not an item was picked, restores the title color
                // and fades the mask out.
                hideMask();
            }
        });

        // Anchored to the title divider so the list opens just below the filter titles.
        mFilterPopup.showAsDropDown(mVDivider);
    }

    private void onFilterChanged() {
        // A term whose bucket is empty, because it was never loaded or its last response was
        // empty, is requested again; otherwise the cache is rebuilt locally.
        boolean lazyLoad = false;
        switch (mTermIndex) {
            case 0:
                if (mAllTerm0.size() == 0) {
                    lazyLoad = true;
                } else {
                    lazyLoad = false;
                }
                break;
            case 1:
                if (mAllTerm1.size() == 0) {
                    lazyLoad = true;
                } else {
                    lazyLoad = false;
                }
                break;
            case 2:
                if (mAllTerm2.size() == 0) {
                    lazyLoad = true;
                } else {
                    lazyLoad = false;
                }
                break;
            case 3:
                if (mAllTerm3.size() == 0) {
                    lazyLoad = true;
                } else {
                    lazyLoad = false;
                }
                break;
            default:
                break;
        }
        if (lazyLoad) {
            fetchProducts();
        } else {
            // The cached term is filtered and sorted again with the current type and sort
            // settings.
            refreshDisplayList();
        }
    }


    // Animation for mask
    private void showMask() {
        // The listener is told true before the fade begins, and the mask is only animated when a
        // listener is set.
        if (mFilterListener != null) {
            mFilterListener.onResult(true);

            // Fades the mask from transparent to opaque over 200 ms and marks it visible when the
            // fade ends.
            ObjectAnimator animator = ObjectAnimator.ofFloat(mVMark, "alpha", 0, 1);
            animator.setDuration(200);
            animator.start();
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mVMark.clearAnimation();
                    mVMark.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private void hideMask() {
        // Restores the color of whichever title turned red when its drop-down opened.
        if (mIsLeftFilter) {
            mTvLeft.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_black));
        } else {
            mTvRight.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_black));
        }
        if (mFilterListener != null) {
            mFilterListener.onResult(false);

            // Fades the mask out over 200 ms and removes it from layout when the fade ends, so it
            // no longer covers the list.
            ObjectAnimator animator = ObjectAnimator.ofFloat(mVMark, "alpha", 1, 0);
            animator.setDuration(200);
            animator.start();
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mVMark.clearAnimation();
                    mVMark.setVisibility(View.GONE);
                }
            });
        }
    }

    private void registerLoginEvent() {
        LogUtil.log("registerLoginEvent: ");
        RxBus.getInstance()
                .toObservable(LoginEvent.class)
                .compose(bindLifecycle())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object obj) {
                        handleLoginEvent((LoginEvent) obj);
                    }

                    public void handleLoginEvent(LoginEvent loginEvent) {
                        // Refetches the selected term after a login.
                        fetchProducts();
                    }
                });
    }

    private void registerLogoutEvent() {
        RxBus.getInstance()
                .toObservable(LogoutEvent.class)
                .compose(bindLifecycle())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object obj) {
                        handleLogoutEvent((LogoutEvent) obj);
                    }

                    public void handleLogoutEvent(LogoutEvent logoutEvent) {
                        // Refetches the selected term after a logout.
                        fetchProducts();
                    }
                });
    }
}
