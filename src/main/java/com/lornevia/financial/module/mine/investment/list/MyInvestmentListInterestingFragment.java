/*
 * Shows a paged, pull-to-refresh list of the user's investments, fetched with investStatusType 1,
 * that can be sorted by apply date or by remaining days through a two-button radio group.
 * lazyLoad, pull-to-refresh, a RefreshMyInvestmentListEvent on RxBus and the adapter's load-more
 * hook all set pageNumber and then call requestList. The callbacks of requestList read pageNumber
 * to decide whether to replace or append rows in investList, then call sortAndRefresh to reorder
 * the list and update the adapter. The host context must be a LoanRecordActivity, which receives
 * the tab-title counts and is finished when the invest button is tapped.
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
import com.lornevia.financial.adapter.MyInvestInAdapter;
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

@Deprecated
public class MyInvestmentListInterestingFragment extends BaseLazyLoadFragment {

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
     * The 1-based page to request next. The response callbacks read this field when they run, not
     * the value it had when the request was sent, so 1 means replace the list and any other value
     * means append.
     */
    private int pageNumber = 1;
    private static final int PAGE_SIZE = 10;
    private MyInvestInAdapter investAdapter;
    private ClassicsHeader refreshHeader;
    /**
     * Holds rows across pages. It is handed to the adapter at construction and again through
     * setNewData, and sortAndRefresh sorts it in place.
     */
    private ArrayList<MyInvestmentEntity.DataBean.InvestListBean> investList = new ArrayList<>();

    public static MyInvestmentListInterestingFragment newInstance() {
        MyInvestmentListInterestingFragment fragment = new MyInvestmentListInterestingFragment();
        fragment.setPageName("我的投资");
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_investment_list;
    }

    @Override
    protected void initViews() {
        // Registered first, so from here on each refresh event reloads from page 1.
        registerRefreshEvent();
        refreshHeader = new ClassicsHeader(getContext());
        refreshHeader.setSpinnerStyle(SpinnerStyle.Translate);
        mSmartRefreshLayout.setRefreshHeader(refreshHeader);
        // The header is 60 dp converted to pixels, and it can be dragged to 1.5 times that height.
        mSmartRefreshLayout.setHeaderHeightPx(DensityUtil.dp2px(context, 60.0F));
        mSmartRefreshLayout.setHeaderMaxDragRate(1.5f);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1, so onSuccess clears investList before adding
                // the new rows.
                pageNumber = 1;
                //刷新
                requestList(AppPrefs.getInstance().getCurrentAccount().getUserId(), false);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        investAdapter = new MyInvestInAdapter(R.layout.item_my_invest_in, investList);
        mRecyclerView.setAdapter(investAdapter);
        investAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Indexes investList directly, because the adapter was built on this same list and
                // is re-fed it.
                openDetail(investList.get(position));
            }
        });
        investAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The next page comes from the loaded row count: 20 rows gives 20 / 10 = 2, and
                // then page 3 is requested.
                pageNumber = investAdapter.getData().size() / PAGE_SIZE;
                pageNumber++;
                requestList(AppPrefs.getInstance().getCurrentAccount().getUserId(), false);
            }
        }, mRecyclerView);
        // The listener is attached before the first button is checked below. This makes apply-date
        // the default order, and sortAndRefresh runs but returns at once while the list is still
        // empty.
        mRgDateSort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Re-sorts the rows already loaded. Changing the order sends no request.
                sortAndRefresh();
            }
        });
        ((RadioButton) (mRgDateSort.getChildAt(0))).setChecked(true);
    }

    /**
     * 打开详情
     */
    private void openDetail(MyInvestmentEntity.DataBean.InvestListBean bean) {
        EventTracker.trackEvent(context, "MYINVEST_PRODUCT_CLICK_EVENT", bean.getProductName());
        Intent intent;
        // jumpNewPage on the bean chooses between the auto-invest detail screen and the regular
        // detail screen.
        if (bean.jumpNewPage()) {
            intent = new Intent(context, AutoInvestmentDetailActivity.class);
        } else {
            intent = new Intent(context, MyInvestmentDetailActivity.class);
        }
        Gson gson = new Gson();
        // The whole bean travels as JSON under the extra key "lendId", and the receiving screen
        // reads it from that key.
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
        // The first lazy load is the only call that passes showLoading true. Refreshes and
        // load-more pass false.
        requestList(AppPrefs.getInstance().getCurrentAccount().getUserId(), true);
    }

    @OnClick(R.id.btn_invest)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_invest:
                // Opens HomeActivity with the "invest" flag, then finishes the host. The cast
                // throws ClassCastException if the host is not a LoanRecordActivity.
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
     * Requests one page of 10 rows with investStatusType 1, while the no-interest list sends 0.
     * The callbacks route the results by pageNumber.
     */
    private void requestList(String userId, boolean showLoading) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNumber", pageNumber);
        map.put("pageSize", PAGE_SIZE);
        map.put("investStatusType", 1);
        RetrofitHelper.getInstance().fetchMyInvestments(userId, map, (LoanRecordActivity) context, new BaseSubscriber<MyInvestmentEntity>(context, showLoading) {
            @Override
            protected void onSuccess(MyInvestmentEntity entity) {
                LogUtil.tag("TAG").e("转投成功后刷新数据成功");
                // This local shadows the field of the same name, which is why the field is reached
                // below through MyInvestmentListInterestingFragment.this. The local may be null.
                List<MyInvestmentEntity.DataBean.InvestListBean> investList = entity.getData().getInvestList();
                ((LoanRecordActivity) context).updateTabTitles(entity.getData().getUntreatedCount(), entity.getData().getHoldCount(), entity.getData().getRetiredCount());
                // Each successful page also pushes the untreated, hold and retired counts to the
                // host's tab titles. A first page replaces every row, or shows the empty panel
                // when the page is null or empty.
                if (pageNumber == 1) {
                    MyInvestmentListInterestingFragment.this.investList.clear();
                    if (investList == null || investList.size() == 0) {
                        showEmpty();
                    } else {
                        mLlContent.setVisibility(View.VISIBLE);
                        mLlEmpty.setVisibility(View.GONE);
                        MyInvestmentListInterestingFragment.this.investList.addAll(investList);
                        sortAndRefresh();
                    }
                } else {
                    // A later page stops the load-more spinner, appends its rows, and re-sorts the
                    // whole combined list, so new rows can land anywhere in the current order.
                    investAdapter.loadMoreComplete();
                    if (investList != null) {
                        MyInvestmentListInterestingFragment.this.investList.addAll(investList);
                    }
                    sortAndRefresh();
                }
                // Fewer than 10 rows means there is no further page, so 7 rows, or a null list,
                // calls loadMoreEnd(true).
                if (investList == null || investList.size() < PAGE_SIZE) {
                    investAdapter.loadMoreEnd(true);
                }
            }

            @Override
            protected void handleHttpStatus(HttpStatus httpStatus) {
                ToastUtil.show(httpStatus.getMessage());
                // A failed first page shows the empty view; a later page keeps the rows already
                // shown.
                if (pageNumber == 1) {
                    showEmpty();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Runs after a success or an error. The header's last update time is stamped only
                // when a pull-to-refresh was in progress.
                if (mSmartRefreshLayout.isRefreshing()) {
                    mSmartRefreshLayout.finishRefresh();
                    refreshHeader.setLastUpdateTime(new Date());
                }
                //加载更多
                if (investAdapter.isLoading()) {
                    // Any load-more still flagged as loading at completion is marked as failed.
                    investAdapter.loadMoreFail();
                }
            }
        });
    }

    private void showEmpty() {
        mLlContent.setVisibility(View.GONE);
        mLlEmpty.setVisibility(View.VISIBLE);
        mTvEmptyTips.setText("无计息中的出借记录");
    }

    /**
     * 按时间或者剩余时间排序
     */
    private void sortAndRefresh() {
        // With no rows there is nothing to sort, and the adapter is left untouched.
        if (investList.size() == 0) {
            return;
        }
        // The checked button picks the order: child 0 sorts by apply date and child 1 by remaining
        // days. If neither is checked, the rows keep the order they arrived in.
        if (((RadioButton) (mRgDateSort.getChildAt(0))).isChecked()) {
            Collections.sort(investList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareByApplyDate((MyInvestmentEntity.DataBean.InvestListBean) o1, (MyInvestmentEntity.DataBean.InvestListBean) o2);
                }

                // Parses applyDate with the pattern yyyy-MM-dd and returns 1 when the first date
                // is earlier, so later dates sort first.
                public int compareByApplyDate(MyInvestmentEntity.DataBean.InvestListBean param1, MyInvestmentEntity.DataBean.InvestListBean param2) {
                    long value01 = DateUtil.toMillis(param1.getApplyDate(), new SimpleDateFormat("yyyy-MM-dd"));
                    long value02 = DateUtil.toMillis(param2.getApplyDate(), new SimpleDateFormat("yyyy-MM-dd"));
                    if (value01 - value02 < 0) {
                        return 1;
                    } else if (value01 == value02) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
        } else if (((RadioButton) (mRgDateSort.getChildAt(1))).isChecked()) {
            Collections.sort(investList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareByRemainDays((MyInvestmentEntity.DataBean.InvestListBean) o1, (MyInvestmentEntity.DataBean.InvestListBean) o2);
                }

                // Parses remaining days as doubles and returns -1 when the first value is smaller,
                // so shorter terms come first. For example, 3 against 10 gives -1, placing 3
                // ahead.
                public int compareByRemainDays(MyInvestmentEntity.DataBean.InvestListBean param1, MyInvestmentEntity.DataBean.InvestListBean param2) {
                    double value01 = AppUtils.parseDoubleSafe(param1.getRemainDays());
                    double value02 = AppUtils.parseDoubleSafe(param2.getRemainDays());
                    if (value01 - value02 > 0) {
                        return 1;
                    } else if (value01 == value02) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
        }
        // On page 1 the whole list goes to the adapter through setNewData. On later pages the
        // adapter is only notified, because the rows were appended to the list it was given.
        if (pageNumber == 1) {
            investAdapter.setNewData(investList);
        } else {
            investAdapter.notifyDataSetChanged();
        }

    }

    /**
     * The subscription is bound to the fragment lifecycle through bindLifecycle. Each event resets
     * to page 1 and requests with showLoading false.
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
