/*
 * Shows the rights detail of one investment, picking the request by the investment's investSource.
 * "FTS" hides the term views and the debt-list header and loads only a list. "APS" also fills the
 * update time, total rights and idle amount. Each response builds a new adapter whose item click
 * opens the matching borrower-detail activity with the tapped item as JSON. Any other source value
 * sends no request.
 */
package com.lornevia.financial.module.mine.investment.debts;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.adapter.RightsListFTSAdapter;
import com.lornevia.financial.adapter.RightsListOfflineAdapter;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.entity.MyInvestmentEntity;
import com.lornevia.financial.entity.RightsDetailFTSEntity;
import com.lornevia.financial.entity.RightsDetailOfflineEntity;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.util.AmountFormatUtils;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.util.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RightsDetailActivity extends BaseActivity {

	private static final String TAG = "RightsDetailActivity";
	@BindView(R.id.toolbar)
	Toolbar mToolbar;
	@BindView(R.id.tv_contract)
	TextView mTvContract;
	@BindView(R.id.tv_time)
	TextView mTvTime;
	@BindView(R.id.tv_total_rights)
	TextView mTvTotalRights;
	@BindView(R.id.tv_idle_amount)
	TextView mTvIdleRights;
	@BindView(R.id.tv_total_term)
	TextView mTvTotalTerm;
	@BindView(R.id.tv_remaining_term)
	TextView mTvRemainingTerm;
	@BindView(R.id.ll_debt_list)
	LinearLayout mLlDebtList;
	@BindView(R.id.recyclerView)
	RecyclerView mRecyclerView;

	private MyInvestmentEntity.DataBean.InvestListBean mInvest;
	/**
	 * Read from getSource and sent only with the APS request. Branching uses getInvestSource
	 * instead.
	 */
	private String mSource;
	private RightsListFTSAdapter mFtsAdapter;
	private RightsListOfflineAdapter mOfflineAdapter;
	/**
	 * Owned here and handed to the adapters. Each response clears and refills the list, so click
	 * handlers index the same list that is displayed.
	 */
	private List<RightsDetailFTSEntity.DataBean.DebtListBean> mFtsDebtList = new ArrayList<>();
	private List<RightsDetailOfflineEntity.DataBean.DebtListBean> mOfflineDebtList = new ArrayList<>();


	@Override
	protected int getLayoutId() {
		setPageName("债权明细");
		return R.layout.activity_rights_detail;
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
		String lendId = getIntent().getStringExtra("lendId");
		// The "lendId" extra must hold the whole investment as JSON. The lines below dereference
		// the parsed object.
		mInvest = new Gson().fromJson(lendId, MyInvestmentEntity.DataBean.InvestListBean.class);
		mSource = mInvest.getSource(); //来源
		LogUtil.tag(TAG).e("Source = " + mSource);

		mTvContract.setText("（出借编号：" + mInvest.getInvestNo() + "）");

		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setNestedScrollingEnabled(false);

		// Both branches start from this map holding investId. The APS branch adds source to it.
		Map<String, Object> params = new HashMap<>();
		params.put("investId", mInvest.getInvestId());
		loadDebtList(AppPrefs.getInstance().getCurrentAccount().getUserId(), params);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected BasePresenter createPresenter() {
		return null;
	}

	@Override
	protected void initArgs() {

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consume = false;
		if (item.getItemId() == android.R.id.home) {
			finish();
			consume = true;
		} else consume = super.onOptionsItemSelected(item);
		return consume;
	}

	private void loadDebtList(String userId, Map<String, Object> params) {
		if (TextUtils.equals("FTS", mInvest.getInvestSource())) {
			//隐藏views
			mTvTotalTerm.setVisibility(View.GONE);
			mTvRemainingTerm.setVisibility(View.GONE);
			mLlDebtList.setVisibility(View.GONE);

			RetrofitHelper.getInstance().fetchRightsDetailFts(userId, params, this, new BaseSubscriber<RightsDetailFTSEntity>(this, true) {
				@Override
				protected void onSuccess(RightsDetailFTSEntity entity) {

					mFtsDebtList.clear();
					mFtsDebtList.addAll(entity.getData().getDebtList());
					mFtsAdapter = new RightsListFTSAdapter(R.layout.item_rights_list_fts, mFtsDebtList);
					mRecyclerView.setAdapter(mFtsAdapter);
					mFtsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
						@Override
						public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
							Intent intent = new Intent(RightsDetailActivity.this, BorrowerDetailFTSActivity.class);
							// The tapped item is serialized under "rightsDetail" for the
							// borrower-detail screen to parse.
							intent.putExtra("rightsDetail", new Gson().toJson(mFtsDebtList.get(position)));
							startActivity(intent);
						}
					});


				}

				@Override
				protected void handleHttpStatus(HttpStatus status) {
					ToastUtil.show(status.getMessage());
				}
			});
		} else if (TextUtils.equals("APS", mInvest.getInvestSource())) { // 线下
			// Writing investId again overwrites the value already in the map with the same one.
			// source is the only new key.
			params.put("investId", mInvest.getInvestId());
			params.put("source", mSource); // 来源
			RetrofitHelper.getInstance().fetchRightsDetailOffline(userId, params, this, new BaseSubscriber<RightsDetailOfflineEntity>(this, true) {
				@Override
				protected void onSuccess(RightsDetailOfflineEntity entity) {

					//头部
					mTvTime.setText("（更新时间：" + entity.getData().getDebtMakeDate() + "）");
					// Amounts are formatted compactly with the yuan suffix appended. The same
					// format applies to the idle amount below.
					mTvTotalRights.setText(AmountFormatUtils.formatDoubleCompact(entity.getData().getDebtAmount()) + "元");
					mTvIdleRights.setText(AmountFormatUtils.formatDoubleCompact(entity.getData().getIdleAmount()) + "元");

					//列表
					mOfflineDebtList.clear();
					mOfflineDebtList.addAll(entity.getData().getDebtList()); // 线下
					mOfflineAdapter = new RightsListOfflineAdapter(R.layout.item_rights_list_offline, mOfflineDebtList);
					mRecyclerView.setAdapter(mOfflineAdapter);
					mOfflineAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
						@Override
						public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
							Intent intent = new Intent(RightsDetailActivity.this, BorrowerDetailOfflineActivity.class);
							intent.putExtra("rightsDetail", new Gson().toJson(mOfflineDebtList.get(position)));
							startActivity(intent);
						}
					});
				}

				@Override
				protected void handleHttpStatus(HttpStatus status) {
					ToastUtil.show(status.getMessage());
				}
			});
		}
	}

}
