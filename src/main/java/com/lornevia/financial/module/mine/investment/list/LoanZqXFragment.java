/*
 * Shows the user's purchased debt claims in a pull-to-refresh list, with an empty panel when none
 * come back. The first lazy load, pull-down, load-more and a RefreshMyInvestmentListEvent from
 * RxBus each call loadList with the current account's user id. loadList fetches the whole list and
 * replaces debtList, which backs the adapter. onCompleted then stops any running spinner. Tapping
 * a row opens its detail page in WebActivity; tapping a child view in a row shows an earnings
 * dialog.
 */
package com.lornevia.financial.module.mine.investment.list;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornevia.financial.R;
import com.lornevia.financial.adapter.MyQzXAdapter;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.entity.MyZqEntity;
import com.lornevia.financial.entity.event.RefreshMyInvestmentListEvent;
import com.lornevia.financial.module.base.BaseLazyLoadFragment;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.web.WebActivity;
import com.lornevia.financial.util.UrlParamUtils;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.widget.dialog.ExpectedEarningsDialog;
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

import rx.functions.Action1;

/**
 * 债权列表页
 */
public class LoanZqXFragment extends BaseLazyLoadFragment {

    public static LoanZqXFragment newInstance() {
        LoanZqXFragment fragment = new LoanZqXFragment();
        fragment.setPageName("我的债权");
        return fragment;
    }

    private MyQzXAdapter adapter;
    /**
     * Given to the adapter when it is built, then cleared and refilled on each successful load, so
     * it is the adapter's data.
     */
    private List<MyZqEntity.DebtEntity> debtList = new ArrayList<>();
    private ClassicsHeader refreshHeader;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout; // 下拉刷新组件
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView; // 债权列表
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.tv_empty_tips)
    TextView mTvEmptyTips;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_loan_zq_20190430;
    }

    @Override
    protected void initViews() {
        subscribeRefreshEvent();

        // 设置下拉刷新
        refreshHeader = new ClassicsHeader(getContext());
        // Translate style moves the header down together with the content while pulling.
        refreshHeader.setSpinnerStyle(SpinnerStyle.Translate);
        mSmartRefreshLayout.setRefreshHeader(refreshHeader);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // false marks this as not the first load; only lazyLoad passes true.
                loadList(AppPrefs.getInstance().getCurrentAccount().getUserId(), false);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        adapter = new MyQzXAdapter(R.layout.item_my_zq_x, debtList, "0");

        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row from the adapter's data at the clicked position, which matches
                // debtList after a load.
                openDetailPage((MyZqEntity.DebtEntity) ((LoanZqXFragment.this)
                        .adapter.getData().get(position)));
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child click opens the same dialog, whatever the row or view.
                new ExpectedEarningsDialog(context).show();
            }
        });

        // Load-more reloads the whole list rather than a next page; onSuccess then calls
        // loadMoreEnd, so no further load-more is offered.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadList(AppPrefs.getInstance().getCurrentAccount().getUserId(), false);
            }
        }, mRecyclerView);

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
        // First load, passing isFirst true to BaseSubscriber.
        loadList(AppPrefs.getInstance().getCurrentAccount().getUserId(), true);
    }

    private void openDetailPage(MyZqEntity.DebtEntity entity) {
        // The claim's transferNo picks the record shown by the web page, and UrlParamUtils adds
        // the shared query parameters.
        String url = "https://static.finance-app.example/licai-claims/my/buy/detail/index.html?transferNo=" + entity.getTransferNo() + "&from_native=1" + UrlParamUtils.getCommonParams();
        Intent intent1 = new Intent(context, WebActivity.class);
        intent1.putExtra("url", url);
        startActivity(intent1);
    }

    /**
     * 加载列表数据
     */
    private void loadList(String customerId, boolean isFirst) {
        Map<String, Object> map = new HashMap<>();
        // Requests "purchase" claims; context is cast to LoanRecordXActivity, so the host must be
        // that activity or the cast throws ClassCastException.
        RetrofitHelper.getInstance().getMyDebtList(customerId, "purchase", (LoanRecordXActivity) context, new BaseSubscriber<MyZqEntity>(context, isFirst) {

            @Override
            protected void onSuccess(MyZqEntity myXInvestmentRecord) {
                LogUtil.tag("TAG").e("转投成功后刷新数据成功");
                List<MyZqEntity.DebtEntity> data = myXInvestmentRecord.getData();
                // Cleared before the check, so a null or empty response drops the old rows and
                // shows the empty panel.
                debtList.clear();
                if (data == null || data.size() == 0) {
                    showEmptyView();
                } else {
                    debtList.addAll(data);
                    mLlContent.setVisibility(View.VISIBLE);
                    mLlEmpty.setVisibility(View.GONE);
                    refreshList();
                }
                // Runs after every success, marking that there is no more data to load.
                adapter.loadMoreEnd(false);
            }

            @Override
            protected void handleHttpStatus(HttpStatus httpStatus) {
                // An error status shows the server message and the empty panel; debtList is not
                // changed here.
                ToastUtil.show(httpStatus.getMessage());
                showEmptyView();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Stops the pull-down spinner and stamps the update time only when a pull-down
                // started this load.
                if (mSmartRefreshLayout.isRefreshing()) {
                    mSmartRefreshLayout.finishRefresh();
                    refreshHeader.setLastUpdateTime(new Date());
                }
                // If the adapter's footer is still loading, loadMoreFail resets it.
                if (adapter.isLoading()) {
                    adapter.loadMoreFail();
                }
            }
        });
    }

    private void subscribeRefreshEvent() {
        RxBus.getInstance().toObservable(RefreshMyInvestmentListEvent.class).compose(bindToLifecycle())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onRefreshEvent((RefreshMyInvestmentListEvent) o);
                    }

                    private void onRefreshEvent(RefreshMyInvestmentListEvent event) {
                        LogUtil.tag("TAG").e("开始刷新列表数据");
                        loadList(AppPrefs.getInstance().getCurrentAccount().getUserId(), false);
                    }
                });
    }

    /**
     * 刷新列表
     */
    private void refreshList() {
        // An empty list is skipped; onSuccess calls this only after adding data.
        if (debtList.size() != 0) {
            adapter.setNewData(debtList);
        }
    }

    /**
     * 显示空状态
     */
    private void showEmptyView() {
        // This and the success branch in onSuccess are the only places that switch between the
        // content and empty panels.
        mLlContent.setVisibility(View.GONE);
        mLlEmpty.setVisibility(View.VISIBLE);
    }
}
