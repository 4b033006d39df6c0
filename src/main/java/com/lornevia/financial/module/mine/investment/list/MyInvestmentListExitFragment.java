/*
 * Lists one status of lending records, requested page by page with investStatusType 4, in a
 * pull-to-refresh list that loads more rows on scroll and sorts by apply date or remaining days.
 * Loads start from lazyLoad, a pull-down refresh, a scroll to the end or a
 * RefreshMyInvestmentListEvent on the bus, and every one of them goes through loadInvestList. Its
 * success callback merges the page into investList, pushes the counts into the host's tab titles
 * and calls sortInvestList to refresh the adapter. pageNumber is the shared switch: 1 replaces the
 * list and any higher value appends. The host must be LoanRecordXActivity, because the code casts
 * its context to that class.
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
import com.lornevia.financial.util.DateUtil;
import com.lornevia.financial.util.DensityUtil;
import com.lornevia.financial.util.EventTracker;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.AppUtils;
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
 * Desc:我的投资列表页面—退出中
 */
public class MyInvestmentListExitFragment extends BaseLazyLoadFragment {


    /**
     * Sent as the request page size, used to compute the next page number, and compared with each
     * reply's length to detect the last page.
     */
    private static final int PAGE_SIZE = 10;
    @BindView(R.id.rg_date_sort)
    RadioGroup mRgDateSort;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.tv_empty_tips)
    TextView mTvEmptyTips;

    private MyInvestInXAdapter adapter;
    private ClassicsHeader refreshHeader;


    /**
     * 1-based page to request next; a refresh and the bus event reset it to 1, and a load-more
     * recomputes it from the rows already held.
     */
    private int pageNumber = 1;
    /**
     * Backing list shared with the adapter, which receives it in its constructor and again through
     * setNewData; sortInvestList reorders it in place.
     */
    private ArrayList<MyInvestmentEntity.DataBean.InvestListBean> investList = new ArrayList<>();

    public static MyInvestmentListExitFragment newInstance() {
        MyInvestmentListExitFragment fragment = new MyInvestmentListExitFragment();
        fragment.setPageName("我的投资");
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_investment_list;
    }

    @Override
    protected void initViews() {
        // 订阅刷新列表的事件
        subscribeRefreshEvent();
        refreshHeader = new ClassicsHeader(getContext());
        refreshHeader.setSpinnerStyle(SpinnerStyle.Translate);
        mSmartRefreshLayout.setRefreshHeader(refreshHeader);
        // 60dp becomes the header height in pixels, and a drag rate of 1.5 lets the header be
        // pulled to 1.5 times that height.
        mSmartRefreshLayout.setHeaderHeightPx(DensityUtil.dp2px(context, 60));
        mSmartRefreshLayout.setHeaderMaxDragRate(1.5f);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the success callback clear and replace the list
                // instead of appending to it.
                pageNumber = 1;
                loadInvestList(AppPrefs.getInstance().getCurrentAccount().getUserId(), false);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        adapter = new MyInvestInXAdapter(R.layout.item_my_invest_in_x, investList,"1");
        mRecyclerView.setAdapter(adapter);
        //查看投资详情
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row is read from the adapter's data, which is investList, at the
                // clicked position.
                MyInvestmentEntity.DataBean.InvestListBean bean = MyInvestmentListExitFragment.this.adapter.getData().get(position);
                openDetail(bean);
            }
        });
        //预期收益
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A click on any child view opens the expected-earnings dialog; the row's position
                // is not used.
                ExpectedEarningsDialog expectedEarningsDialog = new ExpectedEarningsDialog(context);
                expectedEarningsDialog.show();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The next page comes from the rows already loaded: 20 rows / 10 = 2, then +1
                // requests page 3. Passing mRecyclerView gives the adapter the list to watch for
                // reaching the end.
                pageNumber = MyInvestmentListExitFragment.this.adapter.getData().size() / PAGE_SIZE;
                pageNumber++;
                loadInvestList(AppPrefs.getInstance().getCurrentAccount().getUserId(), false);
            }
        }, mRecyclerView);

        mRgDateSort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Either radio button changing re-sorts the rows already loaded, with no new
                // request.
                sortInvestList();
            }
        });
        // 默认成交日期排序
        ((RadioButton) mRgDateSort.getChildAt(0)).setChecked(true);
    }

    /**
     * Logs the product name, chooses between two detail screens by the bean's jumpNewPage flag,
     * and starts that screen.
     */
    private void openDetail(MyInvestmentEntity.DataBean.InvestListBean bean) {
        EventTracker.trackEvent(context, "MYINVEST_PRODUCT_CLICK_EVENT", bean.getProductName());
        Intent intent;
        if (bean.jumpNewPage()) {
            intent = new Intent(context, AutoInvestmentDetailActivity.class);
        } else {
            intent = new Intent(context, MyInvestmentDetailActivity.class);
        }
        // The "lendId" extra holds the whole bean as Gson JSON, not just an id, so the receiving
        // screens must parse it back.
        intent.putExtra("lendId", new Gson().toJson(bean));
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
        // The first visible load is the only one that asks for the loading indicator; refresh,
        // load-more and bus reloads pass false.
        loadInvestList(AppPrefs.getInstance().getCurrentAccount().getUserId(), true);
    }

    @OnClick({
            R.id.btn_invest
    })
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_invest:
                // Opens the home screen with the "invest" flag and then finishes the host, which
                // must be LoanRecordXActivity for the cast to succeed.
                Intent intent = new Intent(context, HomeActivity.class);
                intent.putExtra("invest", true);
                startActivity(intent);
                ((LoanRecordXActivity) context).finish();
                break;
            default:
                break;
        }
    }

    private void loadInvestList(String userId, boolean showLoading) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNumber", pageNumber);
        map.put("pageSize", PAGE_SIZE);
        map.put("investStatusType", 4);
        // The host activity is passed to the request through the same cast, and showLoading goes
        // to the subscriber to control the loading indicator.
        RetrofitHelper.getInstance().fetchMyInvestments(userId, map, (LoanRecordXActivity) context, new BaseSubscriber<MyInvestmentEntity>(context, showLoading) {
            @Override
            protected void onSuccess(MyInvestmentEntity entity) {

                LogUtil.tag("TAG").e("转投成功后刷新数据成功");

                // This local list shadows the field, so the field is always reached through
                // MyInvestmentListExitFragment.this.
                List<MyInvestmentEntity.DataBean.InvestListBean> investList = entity.getData().getInvestList();
                //更新Tab标题
                ((LoanRecordXActivity) MyInvestmentListExitFragment.this.context).updateTabTitles(entity.getData().getInterestCount(), entity.getData().getProcessCount(), entity.getData().getRetiredCount());
                // Page 1 clears the rows held so far, so a refresh replaces them; an empty or
                // missing page then shows the empty state instead of the list.
                if (pageNumber == 1) {
                    MyInvestmentListExitFragment.this.investList.clear();
                    if (investList == null || investList.size() == 0) {
                        showEmptyState();
                    } else {
                        MyInvestmentListExitFragment.this.investList.addAll(investList);
                        mLlEmpty.setVisibility(View.GONE);
                        mLlContent.setVisibility(View.VISIBLE);
                        sortInvestList();
                    }
                } else {
                    // Later pages end the load-more spinner first, and a null page appends nothing
                    // but still re-sorts.
                    adapter.loadMoreComplete();
                    if (investList != null) {
                        MyInvestmentListExitFragment.this.investList.addAll(investList);
                    }
                    sortInvestList();
                }
                // A page shorter than PAGE_SIZE, or none, means no further page: 7 rows stop
                // further load-more requests, while exactly 10 allow another.
                if (investList == null || investList.size() < PAGE_SIZE) {
                    adapter.loadMoreEnd(true);
                }
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                // Only a page-1 failure shows the empty state, so rows already shown stay visible
                // when a load-more fails.
                ToastUtil.show(status.getMessage());
                if (pageNumber == 1) {
                    showEmptyState();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                //如果刷新中，结束刷新
                if (mSmartRefreshLayout.isRefreshing()) {
                    mSmartRefreshLayout.finishRefresh();
                    refreshHeader.setLastUpdateTime(new Date());
                }
                //如果上拉加载中
                if (adapter.isLoading()) {
                    // isLoading is still true here only if onSuccess did not reach
                    // loadMoreComplete, so the load-more is marked as failed.
                    adapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Hides the list and shows the empty panel with a fixed tip text.
     */
    private void showEmptyState() {
        mLlContent.setVisibility(View.GONE);
        mLlEmpty.setVisibility(View.VISIBLE);
        mTvEmptyTips.setText("无退出中的出借记录");
    }


    /**
     * 排序
     */
    private void sortInvestList() {
        // With no rows there is nothing to sort, and the adapter is left unchanged.
        if (investList.size() == 0) {
            return;
        }
        if (((RadioButton) mRgDateSort.getChildAt(0)).isChecked()) {
            // 成交时间
            Collections.sort(investList, new Comparator() {
                public int compare(Object o, Object o1) {
                    return compareByApplyDate((MyInvestmentEntity.DataBean.InvestListBean)o, (MyInvestmentEntity.DataBean.InvestListBean)o1);
                }

                public int compareByApplyDate(MyInvestmentEntity.DataBean.InvestListBean bean, MyInvestmentEntity.DataBean.InvestListBean otherBean) {
                    // Both apply dates are parsed as yyyy-MM-dd into milliseconds, with a new
                    // formatter for each comparison.
                    long leftPmlCount = DateUtil.toMillis(bean.getApplyDate(), new SimpleDateFormat("yyyy-MM-dd"));
                    long rightPmlCount = DateUtil.toMillis(otherBean.getApplyDate(), new SimpleDateFormat("yyyy-MM-dd"));
                    // Returns 1 when the left date is earlier, so later apply dates sort first.
                    return leftPmlCount - rightPmlCount < 0 ? 1 : leftPmlCount == rightPmlCount ? 0 : -1;
                }
            });
        } else if (((RadioButton) mRgDateSort.getChildAt(1)).isChecked()) {
            // 剩余天数
            Collections.sort(investList, new Comparator() {
                public int compare(Object o, Object o1) {
                    return compareByRemainDays((MyInvestmentEntity.DataBean.InvestListBean) o, (MyInvestmentEntity.DataBean.InvestListBean) o1);
                }

                public int compareByRemainDays(MyInvestmentEntity.DataBean.InvestListBean bean, MyInvestmentEntity.DataBean.InvestListBean otherBean) {
                    // parseDoubleSafe turns each remainDays text into a number before comparing.
                    double leftPmlCount = AppUtils.parseDoubleSafe(bean.getRemainDays());
                    double rightPmlCount = AppUtils.parseDoubleSafe(otherBean.getRemainDays());
                    // Ascending order: 3 against 10 gives -7, which is neither positive nor equal,
                    // so it returns -1 and 3 days sorts first.
                    return leftPmlCount - rightPmlCount > 0 ? 1 : leftPmlCount == rightPmlCount ? 0 : -1;
                }
            });
        }
        // On page 1 the list is handed to the adapter again; on later pages the adapter already
        // holds this same list, so notifying it is enough. The refresh also runs when neither
        // button is checked and the rows stay in server order.
        if (pageNumber == 1) {
            adapter.setNewData(investList);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * 订阅刷新列表的事件, 收到后从第一页重新加载
     */
    private void subscribeRefreshEvent() {
        // Each event reloads page 1 without the loading indicator; bindLifecycle ties the
        // subscription to this fragment's lifecycle.
        RxBus.getInstance().toObservable(RefreshMyInvestmentListEvent.class)
                .compose(bindLifecycle())
                .subscribe(new rx.functions.Action1<RefreshMyInvestmentListEvent>() {
                    @Override
                    public void call(RefreshMyInvestmentListEvent event) {
                        LogUtil.tag("TAG").e("开始刷新列表数据");
                        pageNumber = 1;
                        loadInvestList(AppPrefs.getInstance().getCurrentAccount().getUserId(), false);
                    }
                });
    }


}
