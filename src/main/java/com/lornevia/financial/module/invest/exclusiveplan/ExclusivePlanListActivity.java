/*
 * Lists the plans offered for the term, payment way and amount chosen on the previous screen, and
 * opens a plan's investment details on tap. createPresenter supplies a CustomPlanPresenter,
 * initArgs attaches this activity as its view, and initData reads the intent extras, builds the
 * request map and asks the presenter to load. The presenter then calls back onCustomPlanListLoaded
 * or showMessage. The adapter shares the planList instance, so results are appended to that list
 * and the adapter is told to redraw. An empty or failed result swaps the list for the empty view.
 */
package com.lornevia.financial.module.invest.exclusiveplan;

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
import com.lornevia.financial.entity.CustomPlanListEntity;
import com.lornevia.financial.entity.SwitchToProductEntity;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.invest.InvestmentDetailsActivity;
import com.lornevia.financial.module.invest.view.CustomPlanListView;
import com.lornevia.financial.module.invest.presenter.CustomPlanPresenter;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按期定制列表
 */
public class ExclusivePlanListActivity extends BaseActivity implements CustomPlanListView {
    private static final String TAG = "ExclusivePlanListActivi";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.tv_tips)
    TextView mTvTips;

    private ExclusivePlanListAdapter adapter;
    /**
     * The adapter holds this same list, so it must be changed in place rather than replaced.
     */
    private List<CustomPlanListEntity.DataBean> planList = new ArrayList<>();
    /**
     * Read from the intent in initData and reused when a plan's details are opened.
     */
    private double investAmount;

    @Override
    protected BasePresenter createPresenter() {
        // initArgs and initData cast the presenter back to CustomPlanPresenter, so whatever
        // onRefresh returns must be one.
        return onRefresh();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_exclusive_plan_list;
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
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        List<SwitchToProductEntity.DataBean.LsProductBean> ll = new ArrayList<>();
        ll.add(new SwitchToProductEntity.DataBean.LsProductBean());
        ll.add(new SwitchToProductEntity.DataBean.LsProductBean());
        adapter = new ExclusivePlanListAdapter(R.layout.item_exclusive_plan, planList);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ExclusivePlanListActivity.this, InvestmentDetailsActivity.class);
                intent.putExtra("contractPrefix", planList.get(position).getContractPrefix());
                intent.putExtra("fromExclusivePlan", true);
                // The cast drops the fraction, so an amount of 1500.75 is passed on as 1500.
                intent.putExtra("investAmount", (long) investAmount);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        String userId = AppPrefs.getInstance().getCurrentAccount().getUserId();
        Map<String, Object> params = new HashMap<>();

        // The defaults of 1, 1 and 0 apply when the caller set no such extra.
        int investDeadLine = getIntent().getIntExtra("investDeadLine", 1);
        int investWay = getIntent().getIntExtra("investWay", 1);
        investAmount = getIntent().getDoubleExtra("investAmount", 0);

        params.put("investDeadLine", investDeadLine);
        params.put("destProType", investWay);
        params.put("subscribeChannel", 2);
        // The amount is multiplied by 100 before sending, so 1500.0 becomes 150000.0, still as a
        // double.
        params.put("subscribeAmount", investAmount * 100); //申购金额

        params.put("investWay ", "");
        params.put("sourceInvestNo ", "");

        ((CustomPlanPresenter) presenter).loadCustomPlans(userId, params, this);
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
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onCustomPlanListLoaded(CustomPlanListEntity entity) {
        List<CustomPlanListEntity.DataBean> data = entity.getData();
        if (data != null && data.size() > 0) {
            // This appends rather than replaces, so a second call adds the new rows after the old
            // ones.
            planList.addAll(data);
            adapter.notifyDataSetChanged();
        } else {
            showEmptyView();
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(message);
        // Any presenter message also hides the list, so an error leaves the screen on the empty
        // view.
        showEmptyView();
    }

    private void showEmptyView() {
        // The tip text is hidden too, leaving only the empty layout visible.
        mRecyclerView.setVisibility(View.GONE);
        mTvTips.setVisibility(View.GONE);
        mLlEmpty.setVisibility(View.VISIBLE);
    }
}
