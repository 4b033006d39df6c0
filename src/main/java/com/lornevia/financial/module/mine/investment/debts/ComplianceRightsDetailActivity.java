/*
 * Shows the rights (debt) breakdown of one investment as a paged list with an overview header
 * above it. The investment arrives as JSON in an intent extra. loadRightsList fetches one page and
 * fills the header. Pull-to-refresh and load-more both go through it; they differ only in the page
 * number they set first, and onSuccess uses that number to decide between replacing and appending.
 * Tapping an item's name fetches borrower details once per position, caches them, and shows them
 * in a full-screen dialog. Tapping the view button opens the item's agreements.
 */
package com.lornevia.financial.module.mine.investment.debts;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.adapter.RightsListNCPAdapter;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.entity.AgreementDetailEntity;
import com.lornevia.financial.entity.BorrowerInfoEntity;
import com.lornevia.financial.entity.ComplianceRightsEntity;
import com.lornevia.financial.entity.MyInvestmentEntity;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.util.AmountFormatUtils;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.DensityUtil;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.SpanUtil;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.widget.DividerItemDecoration;
import com.lornevia.financial.widget.dialog.FullScreenAlertDialog;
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

public class ComplianceRightsDetailActivity extends BaseActivity {

	/**
	 * Sent as pageSize with each request. Also the threshold: a page with fewer items ends
	 * load-more. The next page number is derived from it and the loaded count.
	 */
	private static final int PAGE_SIZE = 20;
	private static final String TAG = "ComplianceRightsDetailActivity";
	@BindView(R.id.toolbar)
	Toolbar mToolbar;
	@BindView(R.id.tv_contract)
	TextView mTvContract;
	@BindView(R.id.smartRefreshLayout)
	SmartRefreshLayout mSmartRefreshLayout;
	@BindView(R.id.recyclerView)
	RecyclerView mRecyclerView;
	/**
	 * The header is inflated in code, so it and the three views below are found by hand in
	 * initViews rather than bound by annotation. They must exist before the first response
	 * arrives.
	 */
	private View mHeaderView;
	// 合规概览
	TextView mTvUpdateTime;
	TextView mTvInitialLoanAmount;
	TextView mTvCurrentLoanAmount;

	private ClassicsHeader mHeader;
	private MyInvestmentEntity.DataBean.InvestListBean mInvest;
	private List<ComplianceRightsEntity.DataBean.RightsListBean> mRightsList = new ArrayList<>();
	private RightsListNCPAdapter mAdapter;
	/**
	 * 1-based page sent with the next request. Refresh and load-more set it, and onSuccess reads
	 * it to choose between replacing and appending.
	 */
	private int mPageNumber = 1;
	/**
	 * Borrower details keyed by the item's position in the adapter data. Only successful responses
	 * are stored, so a failed lookup is retried on the next tap.
	 */
	private Map<Integer, BorrowerInfoEntity.DataBean> mBorrowerCache = new HashMap<>();

	@Override
	protected int getLayoutId() {
		setPageName("债权明细");
		return R.layout.activity_compliance_rights_detail;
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
		// The "lendId" extra holds the whole investment serialized as JSON, not just an id. It
		// must be present, because the next line dereferences the parsed object.
		mInvest = new Gson().fromJson(lendId, MyInvestmentEntity.DataBean.InvestListBean.class);

		mTvContract.setText("（出借编号：" + mInvest.getInvestNo() + "）");

		// 下拉刷新
		mHeader = new ClassicsHeader(this);
		mHeader.setSpinnerStyle(SpinnerStyle.Translate);
		mSmartRefreshLayout.setRefreshHeader(mHeader);
		mSmartRefreshLayout.setHeaderHeightPx(DensityUtil.dp2px(this, 60.0f));
		mSmartRefreshLayout.setHeaderMaxDragRate(1.5f);
		mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// Restarting at page 1 makes onSuccess replace the list instead of appending to
				// it.
				mPageNumber = 1;
				loadRightsList(AppPrefs.getInstance().getCurrentAccount().getUserId());
			}
		});

		// 分割线

		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setNestedScrollingEnabled(false);
		mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1, DensityUtil.dp2px(this, 0.5f), R.color.colorToolbarDivider));
		mAdapter = new RightsListNCPAdapter(R.layout.item_rights_list_ncp, mRightsList);
		mHeaderView = LayoutInflater.from(this).inflate(R.layout.item_compliance_rights_header, null);
		mTvUpdateTime = (TextView) mHeaderView.findViewById(R.id.tv_time);
		mTvInitialLoanAmount = (TextView) mHeaderView.findViewById(R.id.tv_initial_loan_amount);
		mTvCurrentLoanAmount = (TextView) mHeaderView.findViewById(R.id.tv_current_loan_amount);
		// The header carries the overview amounts, which onSuccess overwrites on every successful
		// page load.
		mAdapter.addHeaderView(mHeaderView);
		mRecyclerView.setAdapter(mAdapter);

		mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				switch (view.getId()) {
					case R.id.tv_loan_name: // 借款人信息若干
						showBorrowerInfo(position);
						break;
					case R.id.tv_view: // 点击查看按钮, 显示协议列表
						// The position indexes the adapter's data. The item's agreement list is
						// handed to openAgreement together with a message string for the case
						// where there are no agreements.
						List<AgreementDetailEntity> agreementList = ((ComplianceRightsEntity.DataBean.RightsListBean) mAdapter.getData().get(position)).getAgreementList();
						AppUtils.openAgreement(ComplianceRightsDetailActivity.this, agreementList, "暂无协议");
						break;
				}
			}
		});

		mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				LogUtil.tag(TAG).debug("size = " + mAdapter.getData().size());
				// Integer division gives the number of full pages already loaded, and the
				// increment makes it the next page. For example, 40 loaded items give 40 / 20 = 2,
				// so page 3 is requested.
				mPageNumber = mAdapter.getData().size() / PAGE_SIZE;
				mPageNumber++;
				loadRightsList(AppPrefs.getInstance().getCurrentAccount().getUserId());
			}
		}, mRecyclerView);

		// Initial load of page 1, with mPageNumber still at its starting value.
		loadRightsList(AppPrefs.getInstance().getCurrentAccount().getUserId());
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
		// The toolbar's home button closes the screen. Every other item is left to the superclass.
		boolean consume = false;
		if (item.getItemId() == android.R.id.home) {
			finish();
			consume = true;
		} else consume = super.onOptionsItemSelected(item);
		return consume;
	}

	private void loadRightsList(String userId) {
		Map<String, Object> params = new HashMap<>();
		params.put("investNo", mInvest.getInvestNo());
		params.put("pageNumber", mPageNumber); // 页码,从1开始
		params.put("pageSize", PAGE_SIZE);

		RetrofitHelper.getInstance().fetchComplianceRights(userId, params, this, new BaseSubscriber<ComplianceRightsEntity>(this, true) {

			@Override
			protected void onSuccess(ComplianceRightsEntity entity) {
				// A result of "0000" marks success. Any other result only shows the server's
				// message, and the list stays unchanged.
				if (TextUtils.equals("0000", entity.getResult())) {
					// 头部赋值
					mTvUpdateTime.setText("（更新时间：" + entity.getData().getNowDay() + "）");
					mTvInitialLoanAmount.setText(AmountFormatUtils.formatDoubleCompact(entity.getData().getInvest().getInvestAmount()));
					mTvCurrentLoanAmount.setText(AmountFormatUtils.formatDoubleCompact(entity.getData().getInvest().getLoanAmount()));

					// 列表
					List<ComplianceRightsEntity.DataBean.RightsListBean> rightsListData = entity.getData().getRightsList();
					// Page 1, from the initial load or a refresh, replaces the adapter data. An
					// empty first page only shows a toast.
					if (mPageNumber == 1) {
						mRightsList.clear();
						if (rightsListData == null || rightsListData.size() == 0) {
							ToastUtil.show("暂无数据");
						} else
							mAdapter.setNewData(rightsListData);
					} else {
						// Later pages first close the pending load-more state and then append. A
						// null page appends nothing.
						mAdapter.loadMoreComplete();
						if (rightsListData != null)
							mAdapter.addData(rightsListData);
					}
					// A missing or short page means there is nothing further. For example, 13
					// items (fewer than 20) end load-more, so the footer stops requesting.
					if (rightsListData == null || rightsListData.size() < PAGE_SIZE) {
						mAdapter.loadMoreEnd(true); // 滑动到底部后,设置是否隐藏加载更多布局的正常结束状态
					}
				} else {
					ToastUtil.show(entity.getMessage());
				}
			}

			@Override
			protected void handleHttpStatus(HttpStatus status) {
				ToastUtil.show(status.getMessage());
			}

			@Override
			public void onCompleted() {
				super.onCompleted();
				if (mSmartRefreshLayout.isRefreshing()) {
					mSmartRefreshLayout.finishRefresh();
					mHeader.setLastUpdateTime(new Date());
				}
				if (mAdapter.isLoading())
					mAdapter.loadMoreFail();
			}
		});
	}


	/**
	 * A cached entry is shown directly. Otherwise the item's crfUid, loan contract number and
	 * rights number are sent, and a successful non-null result is cached before the dialog is
	 * shown.
	 */
	private void showBorrowerInfo(int position) {
		if (mBorrowerCache.get(position) != null) {
			showBorrowerDialog(mBorrowerCache.get(position));
		} else {
			final ComplianceRightsEntity.DataBean.RightsListBean rightsList = ((ComplianceRightsEntity.DataBean.RightsListBean) mAdapter.getData().get(position));
			Map<String, Object> params = new HashMap<>();
			params.put("crfUid", rightsList.getCrfUid());
			params.put("loanContractNo", rightsList.getLoanContractNo());
			params.put("rightNo", rightsList.getRightsNo());
			RetrofitHelper.getInstance().fetchBorrowerInfo(params, this, new BaseSubscriber<BorrowerInfoEntity>(this, true) {
				@Override
				protected void onSuccess(BorrowerInfoEntity entity) {
					if (TextUtils.equals("0000", entity.getResult())) {
						if (entity.getData() != null) {
							mBorrowerCache.put(position, entity.getData());
							showBorrowerDialog(entity.getData());
						}
					} else {
						ToastUtil.show(entity.getMessage());
					}
				}

				@Override
				protected void handleHttpStatus(HttpStatus status) {
					ToastUtil.show(status.getMessage());
				}

				@Override
				public void onCompleted() {
					super.onCompleted();
				}
			});
		}
	}

	/**
	 * The dialog title comes from a string resource, and the styled body comes from
	 * buildBorrowerInfo.
	 */
	private void showBorrowerDialog(BorrowerInfoEntity.DataBean borrowerInfo) {
		new FullScreenAlertDialog(this)
				.setTitle(getResources().getString(R.string.borrower_info_title))
				.setContent(buildBorrowerInfo(borrowerInfo))
				.show();
		return;
	}

	private CharSequence buildBorrowerInfo(BorrowerInfoEntity.DataBean borrowerInfo) {

		// Starts with an eight-space run in size 10 and a transparent colour, giving invisible
		// padding. Each non-empty field then adds a resource label in blue, its value and the same
		// transparent padding. TextUtils.isEmpty skips null or empty fields, and the last field
		// gets no trailing padding.
		SpanUtil ssb = new SpanUtil();
		ssb.append("        ").setFontSize(10, true).setForegroundColor(ContextCompat.getColor(this, android.R.color.transparent));

		if (!TextUtils.isEmpty(borrowerInfo.getRepayType())) {
			ssb.appendLine(getResources().getString(R.string.borrower_info_repayType))
					.setForegroundColor(ContextCompat.getColor(this, R.color.color_txt_blue))
					.append(borrowerInfo.getRepayType())
					.append("        ")
					.setFontSize(10, true)
					.setForegroundColor(ContextCompat.getColor(this, android.R.color.transparent));
		}

		if (!TextUtils.isEmpty(borrowerInfo.getInterestDate())) {
			ssb.appendLine(getResources().getString(R.string.borrower_info_interestDate))
					.setForegroundColor(ContextCompat.getColor(this, R.color.color_txt_blue))
					.append(borrowerInfo.getInterestDate())
					.append("        ")
					.setFontSize(10, true)
					.setForegroundColor(ContextCompat.getColor(this, android.R.color.transparent));
		}

		if (!TextUtils.isEmpty(borrowerInfo.getRepaySource())) {
			ssb.appendLine(getResources().getString(R.string.borrower_info_repaySource))
					.setForegroundColor(ContextCompat.getColor(this, R.color.color_txt_blue))
					.append(borrowerInfo.getRepaySource())
					.append("        ")
					.setFontSize(10, true)
					.setForegroundColor(ContextCompat.getColor(this, android.R.color.transparent));
		}

		if (!TextUtils.isEmpty(borrowerInfo.getRepaySecurity())) {
			ssb.appendLine(getResources().getString(R.string.borrower_info_repaySecurity))
					.setForegroundColor(ContextCompat.getColor(this, R.color.color_txt_blue))
					.append(borrowerInfo.getRepaySecurity())
					.append("        ")
					.setFontSize(10, true)
					.setForegroundColor(ContextCompat.getColor(this, android.R.color.transparent));
		}

		if (!TextUtils.isEmpty(borrowerInfo.getRiskLevel())) {
			ssb.appendLine(getResources().getString(R.string.borrower_info_riskLevel))
					.setForegroundColor(ContextCompat.getColor(this, R.color.color_txt_blue))
					.append(borrowerInfo.getRiskLevel())
					.append("        ")
					.setFontSize(10, true)
					.setForegroundColor(ContextCompat.getColor(this, android.R.color.transparent));
		}

		if (!TextUtils.isEmpty(borrowerInfo.getCapitalUseCase())) {
			ssb.appendLine(getResources().getString(R.string.borrower_info_capitalUseCase))
					.setForegroundColor(ContextCompat.getColor(this, R.color.color_txt_blue))
					.append(borrowerInfo.getCapitalUseCase());
		}

		return ssb.create();
	}
}
