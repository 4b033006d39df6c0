/*
 * Lists the plans that an existing investment can be moved into, and opens the detail page for the
 * plan the user taps. initViews reads the source investment's number, term, cycle mode and target
 * product type from intent extras, builds the list, and subscribes to
 * ReservationTransferSuccessEvent. initData asks CustomPlanPresenter for plans with those values.
 * The presenter answers through showCustomPlans or onLoadFailed. One planList instance is shared
 * with the adapter, so it is always changed in place. When a transfer success event arrives, for
 * example one posted by CommonResultActivity, the page finishes.
 */
package com.lornevia.financial.module.mine.investment.autoinvest;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.adapter.ExclusivePlanListAdapter;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.entity.CustomPlanListEntity;
import com.lornevia.financial.entity.event.ReservationTransferSuccessEvent;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.invest.InvestmentDetailsActivity;
import com.lornevia.financial.module.mine.presenter.CustomPlanPresenter;
import com.lornevia.financial.module.mine.view.CustomPlanView;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class FlexibleReservationListActivity extends BaseActivity implements CustomPlanView{

    /**
     * Used only as the log tag when the transfer event is received.
     */
    private static final String TAG = "ReservationListActivity";

    @BindView(R.id.reservation_list_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.reservation_list_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.forward_type_tv)
    TextView mTvForwardType;

    /**
     * These four values are set in initViews from extras and used twice: in the plan request and
     * in the extras for the detail page.
     */
    private int investWay;
    private int investDeadLine;
    private String investNo;
    private String destProType;
    /**
     * The adapter is given this same list, so it must be cleared and refilled, never replaced with
     * a new one.
     */
    private List<CustomPlanListEntity.DataBean> planList;
    private ExclusivePlanListAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to onRefresh, which builds a new CustomPlanPresenter; initArgs and
        // requestCustomPlans cast the presenter field back to that type.
        return onRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flexible_reservation_list;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0);
    }

    @Override
    protected void initViews() {
        mToolbar.setNavigationIcon(R.drawable.ic_back_black);
        setupToolbar(mToolbar, true, "");
        investNo = getIntent().getStringExtra("investNo");//投资编号
        // When the extra is absent, both the term and the cycle mode default to 1.
        investDeadLine = getIntent().getIntExtra("investDeadLine", 1);//投资期限
        investWay = getIntent().getIntExtra("investWay", 1);//循环方式
        destProType = getIntent().getStringExtra("destProType");//目标产品类型

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        planList = new ArrayList<>();
        adapter = new ExclusivePlanListAdapter(R.layout.item_exclusive_plan, planList);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                Intent intent = new Intent(FlexibleReservationListActivity.this, InvestmentDetailsActivity.class);
                // position indexes planList, which is the list the adapter draws, so each row maps
                // to its own plan.
                intent.putExtra("contractPrefix", planList.get(position).getContractPrefix());// 合同号前缀
                intent.putExtra("pageStyle", 1); // 目标产品详情页样式标志
                intent.putExtra("investWay", investWay);// 循环方式
                intent.putExtra("investDeadLine", investDeadLine);//投资期限
                intent.putExtra("sourceInvestNo", investNo);//源投资编号
                intent.putExtra("destProType", destProType);//目标产品类型
                // These four values are not stored in fields; each tap reads them from this page's
                // intent and forwards them. Missing extras become 0, null or false.
                intent.putExtra("investAmount", getIntent().getDoubleExtra("investAmount", 0));//投资金额
                intent.putExtra("sourceCloseTime", getIntent().getStringExtra("sourceCloseTime"));
                intent.putExtra("fromAutoSwitchInvest", getIntent().getBooleanExtra("fromAutoSwitchInvest", false));//标记从自动转投资入口跳转
                intent.putExtra("planNo", getIntent().getStringExtra("planNo"));//计划编号
                startActivity(intent);
            }
        });
        // Subscribing while the views are set up lets this page close as soon as a later screen
        // reports a successful transfer.
        subscribeTransferEvent();
    }

    @Override
    protected void initData() {
        requestCustomPlans();
    }

    protected CustomPlanPresenter onRefresh() {
        return new CustomPlanPresenter();
    }

    @Override
    protected void initArgs() {
        ((CustomPlanPresenter) presenter).attachView(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (item.getItemId() == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * 获取专享计划列表
     */
    private void requestCustomPlans() {
        // The user id comes from the current account in AppPrefs and is passed to the presenter
        // with the parameter map.
        String userId = AppPrefs.getInstance().getCurrentAccount().getUserId();
        Map<String, Object> params = new HashMap<>();
        params.put("subscribeChannel", 4);//订阅渠道
        params.put("sourceInvestNo", investNo);//源投资编号
        params.put("destProType", destProType);//目标产品类型
        params.put("investDeadLine", investDeadLine);//投资期限
        params.put("investWay", investWay);
        // sourceCloseTime is read straight from the intent each time a request is built, so it
        // matches what the detail page receives.
        params.put("sourceCloseTime", getIntent().getStringExtra("sourceCloseTime"));
        ((CustomPlanPresenter) presenter).loadCustomPlans(userId, params, this);
    }

    @Override
    public void showCustomPlans(CustomPlanListEntity entity) {
        // clear followed by addAll swaps the contents of the shared list; notifyDataSetChanged
        // then redraws every row. Empty data leaves the list blank without showing the empty
        // layout.
        planList.clear();
        planList.addAll(entity.getData());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFailed() {
        // On failure the list and the header text are hidden and the empty layout is shown.
        // Nothing in this class switches them back.
        mRecyclerView.setVisibility(View.GONE);
        mTvForwardType.setVisibility(View.GONE);
        mLlEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * 收到转投成功事件后关闭页面
     */
    private void subscribeTransferEvent() {
        RxBus.getInstance().toObservable(ReservationTransferSuccessEvent.class)
                .compose(this.<ReservationTransferSuccessEvent>bindLifecycle())
                .subscribe(new Action1<ReservationTransferSuccessEvent>() {
                    @Override
                    public void call(ReservationTransferSuccessEvent replaceEvent) {
                        handleReplaceEvent(replaceEvent);
                    }

                    // Logs the event at error level, then closes this list page.
                    public void handleReplaceEvent(ReservationTransferSuccessEvent replaceEvent) {
                        LogUtil.tag(TAG).e("receive replace event");
                        finish();
                    }
                });
    }
}
