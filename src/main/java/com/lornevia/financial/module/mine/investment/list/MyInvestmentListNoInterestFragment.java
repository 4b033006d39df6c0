/*
 * Shows a paged, pull-to-refresh list of the user's investments, fetched with investStatusType 0,
 * with the sort buttons hidden. lazyLoad, pull-to-refresh, a RefreshMyInvestmentListEvent from
 * RxBus and the adapter's load-more hook set pageNumber and call requestList. The callbacks read
 * pageNumber to choose between replacing the adapter's rows with setNewData and appending them
 * with addData. The host context must be a LoanRecordActivity, which receives the tab-title counts
 * and is finished when the invest button is tapped.
 */
package com.lornevia.financial.module.mine.investment.list;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import rx.functions.Action1;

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
import com.lornevia.financial.util.EventTracker;
import com.lornevia.financial.util.DensityUtil;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.widget.dialog.ExpectedEarningsDialog;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class MyInvestmentListNoInterestFragment extends BaseLazyLoadFragment {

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
     * The 1-based page to request. The callbacks read it when the response arrives: 1 means
     * replace the rows, and any other value means append.
     */
    private int pageNumber = 1;
    private static final int PAGE_SIZE = 10;
    private MyInvestAdapter investAdapter;
    private ClassicsHeader refreshHeader;
    /**
     * Given to the adapter at construction and cleared on a first page. Response rows reach the
     * adapter through setNewData and addData, not through this list.
     */
    private ArrayList<MyInvestmentEntity.DataBean.InvestListBean> investList = new ArrayList<>();

    public static MyInvestmentListNoInterestFragment newInstance() {
        MyInvestmentListNoInterestFragment fragment = new MyInvestmentListNoInterestFragment();
        fragment.setPageName("我的投资");
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_investment_list;
    }

    @Override
    protected void initViews() {
        // Registered first, so a RefreshMyInvestmentListEvent reloads page 1 for as long as the
        // lifecycle binding lasts.
        registerRefreshEvent();
        refreshHeader = new ClassicsHeader(getContext());
        refreshHeader.setSpinnerStyle(SpinnerStyle.Translate);
        mSmartRefreshLayout.setRefreshHeader(refreshHeader);
        mSmartRefreshLayout.setHeaderHeightPx(DensityUtil.dp2px(context, 60.0F));
        mSmartRefreshLayout.setHeaderMaxDragRate(1.5f);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, so the response replaces every row.
                pageNumber = 1;
                //刷新
                requestList(AppPrefs.getInstance().getCurrentAccount().getUserId(), false);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        // The shared layout includes the sort buttons. They are hidden here because this list
        // never re-sorts its rows.
        mRgDateSort.setVisibility(View.GONE);
        investAdapter = new MyInvestAdapter(R.layout.item_my_invest, investList, "0");
        mRecyclerView.setAdapter(investAdapter);
        investAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the adapter's data rather than investList, because onSuccess feeds rows to
                // the adapter directly.
                openDetail((MyInvestmentEntity.DataBean.InvestListBean) investAdapter.getData().get(position));
            }
        });
        investAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A click on any child view of any row opens the same expected-earnings dialog.
                // Neither the position nor the row data is used.
                ExpectedEarningsDialog expectedEarningsDialog = new ExpectedEarningsDialog(context);
                expectedEarningsDialog.show();
            }
        });
        investAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // 30 loaded rows gives 30 / 10 = 3, and then page 4 is requested.
                pageNumber = investAdapter.getData().size() / PAGE_SIZE;
                pageNumber++;
                requestList(AppPrefs.getInstance().getCurrentAccount().getUserId(), false);
            }
        }, mRecyclerView);

    }

    /**
     * 打开详情
     */
    private void openDetail(MyInvestmentEntity.DataBean.InvestListBean bean) {
        EventTracker.trackEvent(context, "MYINVEST_PRODUCT_CLICK_EVENT", bean.getProductName());
        // Always opens the regular detail screen and passes the whole bean as JSON under the extra
        // key "lendId".
        Intent intent = new Intent(context, MyInvestmentDetailActivity.class);
        Gson gson = new Gson();
        String exraString = gson.toJson(bean);
        intent.putExtra("lendId", exraString);
        startActivity(intent);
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
        // The first lazy load is the only request made with showLoading true.
        requestList(AppPrefs.getInstance().getCurrentAccount().getUserId(), true);
    }

    @OnClick(R.id.btn_invest)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_invest:
                // Opens HomeActivity with the "invest" flag and finishes the host. The cast throws
                // ClassCastException if the host is not a LoanRecordActivity.
                Intent intent = new Intent(context, HomeActivity.class);
                intent.putExtra("invest", true);
                startActivity(intent);
                ((LoanRecordActivity) context).finish();
                break;
            default:
                break;

        }
    }

    /**
     * Requests one page of 10 rows with investStatusType 0. Each success also updates the host's
     * tab titles with the untreated, hold and retired counts.
     */
    private void requestList(String userId, boolean showLoading) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNumber", pageNumber);
        map.put("pageSize", PAGE_SIZE);
        map.put("investStatusType", 0);
        RetrofitHelper.getInstance().fetchMyInvestments(userId, map, (LoanRecordActivity) context, new BaseSubscriber<MyInvestmentEntity>(context, showLoading) {
            @Override
            protected void onSuccess(MyInvestmentEntity entity) {
                LogUtil.tag("TAG").e("转投成功后刷新数据成功");
                List<MyInvestmentEntity.DataBean.InvestListBean> investList = entity.getData().getInvestList();
                ((LoanRecordActivity) context).updateTabTitles(entity.getData().getUntreatedCount(), entity.getData().getHoldCount(), entity.getData().getRetiredCount());
                // A first page clears investList, then either shows the empty panel or replaces
                // the adapter rows with the response list.
                if (pageNumber == 1) {
                    MyInvestmentListNoInterestFragment.this.investList.clear();
                    if (investList == null || investList.size() == 0) {
                        showEmpty();
                    } else {
                        mLlContent.setVisibility(View.VISIBLE);
                        mLlEmpty.setVisibility(View.GONE);
                        investAdapter.setNewData(investList);
                    }
                } else {
                    // Later pages stop the load-more spinner and append rows in server order, with
                    // no re-sort.
                    investAdapter.loadMoreComplete();
                    if (investList != null) {
                        investAdapter.addData(investList);
                    }
                }
                // A short page ends paging, so 4 rows, or a null list, calls loadMoreEnd(true).
                if (investList == null || investList.size() < PAGE_SIZE) {
                    investAdapter.loadMoreEnd(true);
                }
            }

            @Override
            protected void handleHttpStatus(HttpStatus httpStatus) {
                ToastUtil.show(httpStatus.getMessage());
                // Only a failed first page switches to the empty panel. Rows from earlier pages
                // stay visible.
                if (pageNumber == 1) {
                    showEmpty();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Runs after a success or an error. A pull-to-refresh in progress is finished and
                // the header time stamped, and a load-more still flagged as loading is marked as
                // failed.
                if (mSmartRefreshLayout.isRefreshing()) {
                    mSmartRefreshLayout.finishRefresh();
                    refreshHeader.setLastUpdateTime(new Date());
                }
                //加载更多
                if (investAdapter.isLoading()) {
                    investAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Hides the list and shows the empty panel with its tip text.
     */
    private void showEmpty() {
        mLlContent.setVisibility(View.GONE);
        mLlEmpty.setVisibility(View.VISIBLE);
        mTvEmptyTips.setText("无未计息的出借记录");
    }


    /**
     * Bound with bindLifecycle, so events stop reaching this fragment when its lifecycle ends.
     * Each event resets to page 1 and requests with showLoading false.
     */
    private void registerRefreshEvent() {
        RxBus.getInstance().toObservable(RefreshMyInvestmentListEvent.class)
                .compose(this.bindLifecycle())
                .subscribe(new Action1<RefreshMyInvestmentListEvent>() {
                    @Override
                    public void call(RefreshMyInvestmentListEvent event) {
                        LogUtil.tag("TAG").e("开始刷新列表数据");
                        pageNumber = 1;
                        //刷新
                        requestList(AppPrefs.getInstance().getCurrentAccount().getUserId(), false);
                    }
                });
    }
}
