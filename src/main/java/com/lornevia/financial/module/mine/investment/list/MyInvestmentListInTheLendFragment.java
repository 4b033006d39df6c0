/*
 * Shows the signed-in user's investments that are still being lent. It fetches them page by page
 * from the server and sorts them on the client by apply date or by remaining days. A load starts
 * from lazyLoad, pull-to-refresh, an RxBus refresh event or the adapter's load-more callback. Each
 * of these sets the shared pageNumber field and then calls loadInvestList, whose callback fills
 * investList, the list handed to the adapter. sortInvestList then reorders that list and pushes it
 * to the adapter, and pageNumber decides whether that is a full reset or only a change
 * notification. The host context must be a LoanRecordXActivity, which also receives the tab
 * counts.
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

import rx.functions.Action1;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.adapter.MyInvestInXAdapter;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.entity.MyInvestmentEntity;
import com.lornevia.financial.entity.event.RefreshMyInvestmentListEvent;
import com.lornevia.financial.module.base.BaseLazyLoadFragment;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.home.HomeActivity;
import com.lornevia.financial.module.mine.investment.autoinvest.AutoInvestmentDetailActivity;
import com.lornevia.financial.module.mine.investment.detail.MyInvestmentDetailActivity;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.DateUtil;
import com.lornevia.financial.util.DensityUtil;
import com.lornevia.financial.util.EventTracker;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.widget.dialog.ExpectedEarningsDialog;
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
 * @description： 我的投资-出借中的投资列表
 */
public class MyInvestmentListInTheLendFragment extends BaseLazyLoadFragment {
    /**
     * Rows asked for per request. A page shorter than this ends load-more, and the load-more path
     * also divides the shown row count by it to get back a page number.
     */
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
     * One-based page for the next request, shared by every load path. sortInvestList and the
     * response handlers read it again to tell a first page from a later one.
     */
    private int pageNumber = 1;
    /**
     * Rows from all pages loaded so far. It is the list given to the adapter, and sorting reorders
     * it in place.
     */
    private ArrayList<MyInvestmentEntity.DataBean.InvestListBean> investList;
    private MyInvestInXAdapter investAdapter;
    private ClassicsHeader refreshHeader;

    public MyInvestmentListInTheLendFragment() {
        investList = new ArrayList<>();
    }

    public static MyInvestmentListInTheLendFragment newInstance() {
        MyInvestmentListInTheLendFragment fragment = new MyInvestmentListInTheLendFragment();
        fragment.setPageName("我的投资");
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_investment_list;
    }

    @Override
    protected void initViews() {
        // 刷新列表事件
        registerRefreshEvent();

        // 刷新控件布局
        refreshHeader = new ClassicsHeader(getContext());
        refreshHeader.setSpinnerStyle(SpinnerStyle.Translate);
        mSmartRefreshLayout.setRefreshHeader(refreshHeader);
        mSmartRefreshLayout.setHeaderHeightPx(DensityUtil.dp2px(context, 60f));//HeadingHeight
        mSmartRefreshLayout.setHeaderMaxDragRate(1.5f);//触发刷新距离 With HeadingHeight 之比

        // 刷新监听
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull resets to the first page so the response clears investList instead of
                // appending to it.
                pageNumber = 1;
                loadInvestList(AppPrefs.getInstance().getCurrentAccount().getUserId(), false);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);

        // The adapter is built over investList, so the first-page path can hand the same list back
        // through setNewData.
        investAdapter = new MyInvestInXAdapter(R.layout.item_my_invest_in_x, investList, "0");
        mRecyclerView.setAdapter(investAdapter);
        investAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyInvestmentEntity.DataBean.InvestListBean item = investAdapter.getData().get(position);
                // 债权详情
                openDetail(item);
            }
        });
        investAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A click on any child view in a row opens the same earnings dialog; the row and
                // position are not used.
                new ExpectedEarningsDialog(context).show();
            }
        });

        investAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The next page is derived from how many rows are held: with 20 rows, 20 / 10 = 2,
                // then the increment requests page 3. Integer division drops a partial page, so 15
                // rows also gives 1 + 1 = 2.
                pageNumber = investAdapter.getData().size() / PAGE_SIZE;
                pageNumber++;
                loadInvestList(AppPrefs.getInstance().getCurrentAccount().getUserId(), false);
            }
        }, mRecyclerView);

        // Switching the sort order re-sorts only the rows already loaded; no request is made.
        mRgDateSort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                sortInvestList();
            }
        });
        ((RadioButton) mRgDateSort.getChildAt(0)).setChecked(true);
    }

    /**
     * Opens one of two detail screens, chosen by the item's jumpNewPage flag. The "lendId" extra
     * holds Gson JSON of the whole bean, not only an id.
     */
    private void openDetail(MyInvestmentEntity.DataBean.InvestListBean item) {
        Intent intent;
        EventTracker.trackEvent(context, "MYINVEST_PRODUCT_CLICK_EVENT", item.getProductName()); // MyInvest产品名点击
        if (item.jumpNewPage()) {
            intent = new Intent(context, AutoInvestmentDetailActivity.class);
        } else {
            intent = new Intent(context, MyInvestmentDetailActivity.class);
        }
        Gson gson = new Gson();
        String json = gson.toJson(item);
        intent.putExtra("lendId", json);
        startActivity(intent);
    }

    @Override
    protected void initData() {
        // 空实现
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initListeners() {
        // 空实现
    }

    @Override
    protected void lazyLoad() {
        // This first visible load is the only one that asks the subscriber to show a loading
        // indicator; refreshes and later pages pass false.
        loadInvestList(AppPrefs.getInstance().getCurrentAccount().getUserId(), true);
    }

    @OnClick({R.id.btn_invest})
    void onClick(View view) {
        // Sends the user to HomeActivity with the "invest" extra set, then finishes the host,
        // which must be a LoanRecordXActivity or the cast throws ClassCastException.
        switch (view.getId()) {
            case R.id.btn_invest:
                Intent intent = new Intent(context, HomeActivity.class);
                // 通知 home界面跳转到✨出借
                intent.putExtra("invest", true);
                startActivity(intent);

                ((LoanRecordXActivity)context).finish();
                break;
        }
    }

    /**
     * Requests the page in pageNumber, with the fixed page size and status filter for the given
     * user, and also passes the host activity to the request. Callers must set pageNumber before
     * calling, because the callbacks read it to choose between replacing and appending.
     */
    private void loadInvestList(String userId, final boolean showLoading) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNumber", pageNumber); // 从1开始
        params.put("pageSize", PAGE_SIZE);
        params.put("investStatusType", 3);

        RetrofitHelper.getInstance().fetchMyInvestments(userId, params, (LoanRecordXActivity) context, new BaseSubscriber<MyInvestmentEntity>(context, showLoading) {
            @Override
            protected void onSuccess(MyInvestmentEntity entity) {
                LogUtil.tag("TAG").e("转投成功后刷新数据成功");
                // The host's tab counts are updated on every successful response, whatever the
                // page.
                List<MyInvestmentEntity.DataBean.InvestListBean> list = entity.getData().getInvestList();
                ((LoanRecordXActivity) context).updateTabTitles(
                            entity.getData().getInterestCount(),
                            entity.getData().getProcessCount(),
                            entity.getData().getRetiredCount()
                    );
                // A first page replaces all rows. An empty or null first page leaves investList
                // empty and shows the empty view.
                if (pageNumber == 1) {
                    investList.clear();
                    if (list == null || list.size() == 0) {
                        resetState();
                    } else {
                        investList.addAll(list);
                        mLlContent.setVisibility(View.VISIBLE);
                        mLlEmpty.setVisibility(View.GONE);
                        sortInvestList();
                    }
                } else {
                    // A later page first closes the adapter's load-more state and then appends. A
                    // null page adds nothing but still re-sorts.
                    investAdapter.loadMoreComplete();
                    if (list != null) {
                        investList.addAll(list);
                    }
                    sortInvestList();
                }

                // Fewer than PAGE_SIZE rows marks the end: 7 rows on a page of 10 stops further
                // load-more requests, while a full page of 10 keeps it enabled. A null list counts
                // as the end too.
                if (list == null || list.size() < PAGE_SIZE) {
                    investAdapter.loadMoreEnd(true);
                }
            }

            @Override
            protected void handleHttpStatus(HttpStatus httpStatus) {
                ToastUtil.show(httpStatus.getMessage());
                // An HTTP error status on the first page shows the same empty view and text as an
                // empty first page; a later page keeps the rows already shown.
                if (pageNumber == 1) {
                    resetState();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Runs after each completed request. The refresh spinner is stopped only if a pull
                // started it, and only then is the header's time stamped.
                if (mSmartRefreshLayout.isRefreshing()) {
                    mSmartRefreshLayout.finishRefresh();
                    refreshHeader.setLastUpdateTime(new Date());
                }

                // A load-more still marked as loading at this point, such as after an HTTP error,
                // is flagged as failed so it does not stay in the loading state.
                if (investAdapter.isLoading()) {
                    investAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Hides the list and shows the empty view with its fixed text; investList itself is not
     * cleared here.
     */
    private void resetState() {
        mLlContent.setVisibility(View.GONE);
        mLlEmpty.setVisibility(View.VISIBLE);
        mTvEmptyTips.setText("无出借中的出借记录");
    }

    private void sortInvestList() {
        // With no rows there is nothing to sort or publish, so a radio change before data arrives
        // does nothing.
        if (investList.size() == 0) {
            return;
        }
        // 若按照日期排序
        if (((RadioButton) mRgDateSort.getChildAt(0)).isChecked()) {
            Collections.sort(investList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    MyInvestmentEntity.DataBean.InvestListBean bean1 = (MyInvestmentEntity.DataBean.InvestListBean) o1;
                    MyInvestmentEntity.DataBean.InvestListBean bean2 = (MyInvestmentEntity.DataBean.InvestListBean) o2;
                    long time1 = DateUtil.toMillis(bean1.getApplyDate(), new SimpleDateFormat("yyyy-MM-dd"));
                    long time2 = DateUtil.toMillis(bean2.getApplyDate(), new SimpleDateFormat("yyyy-MM-dd"));
                    // Sorts newest apply date first, parsing the dates as yyyy-MM-dd. For times
                    // 100 and 200, 100 - 200 < 0 returns 1, so the item at 200 sorts first.
                    return time1 - time2 < 0 ? 1 : time1 == time2 ? 0 : -1; // 申请日期较新的排在前面
                }
            });
        } else if (((RadioButton) mRgDateSort.getChildAt(1)).isChecked()) {
            // 若按照剩余天数排序
            Collections.sort(investList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    MyInvestmentEntity.DataBean.InvestListBean bean1 = (MyInvestmentEntity.DataBean.InvestListBean) o1;
                    MyInvestmentEntity.DataBean.InvestListBean bean2 = (MyInvestmentEntity.DataBean.InvestListBean) o2;
                    double remainDays_First = AppUtils.parseDoubleSafe(bean1.getRemainDays());
                    double remainDays_Second = AppUtils.parseDoubleSafe(bean2.getRemainDays());
                    // Sorts fewest remaining days first, parsing the days as double. For 5 against
                    // 12, 5 - 12 = -7 returns -1, so the item with 5 days comes first.
                    return remainDays_First - remainDays_Second > 0 ? 1 : (remainDays_First == remainDays_Second ? 0 : -1); // 剩余天数少的排在前面
                }
            });
        }

        // After a first page the adapter gets the list as new data. After later pages it is only
        // notified, since rows were appended and reordered within the same list.
        if (pageNumber == 1) {
            investAdapter.setNewData(investList);
        } else {
            investAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reloads the first page whenever a RefreshMyInvestmentListEvent is posted, without a loading
     * indicator. The subscription is composed with this fragment's bindLifecycle.
     */
    private void registerRefreshEvent() {
        // 刷新投资列表事件
        RxBus.getInstance().toObservable(RefreshMyInvestmentListEvent.class)
                .compose(this.bindLifecycle())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        LogUtil.tag("TAG").e("开始刷新列表数据");
                        pageNumber = 1;
                        loadInvestList(AppPrefs.getInstance().getCurrentAccount().getUserId(), false);
                    }
                });
    }
}
