/*
 * Shows the bill periods of one investment as ViewPager pages, one fragment per billing cycle,
 * with a picker that jumps to a chosen cycle. initViews parses the investment passed as JSON in
 * the "lendId" extra and hands its id to loadBills. loadBills picks the FTS or APS endpoint from
 * the invest source. On success it builds one fragment per bill and appends that bill's cycle date
 * to cycleDates in the same loop, so picker row i and pager page i name the same bill. An empty
 * bill list or an HTTP error switches to the empty view and disables the picker trigger.
 */
package com.lornevia.financial.module.mine.investment.bill;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.adapter.HomePagerAdapter;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.entity.LoanBillFTSEntity;
import com.lornevia.financial.entity.LoanBillOfflineEntity;
import com.lornevia.financial.entity.MyInvestmentEntity;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.DensityUtil;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.util.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoanBillActivity extends BaseActivity {
    private static final String TAG = "LoanBillActivity";

    @BindView(R.id.fake_status_bar)
    View mFakeStatusBar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_more)
    TextView mTvMore;
    @BindView(R.id.tv_contract)
    TextView mTvContract;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;

    /**
     * Parsed in initViews; loadBills reads its invest source, so initViews must run before any
     * load.
     */
    private MyInvestmentEntity.DataBean.InvestListBean investBean;
    /**
     * Picker labels kept parallel to the pager pages; appended only in the success callbacks of
     * loadBills.
     */
    private List<String> cycleDates = new ArrayList<>();
    /**
     * Taken from the parsed investment and sent only with the APS (offline) request.
     */
    private String source;

    @Override
    protected int getLayoutId() {
        // Enables analytics and sets the page name at the point where the base class asks for the
        // layout resource.
        setAnalyticsEnabled(true);
        setPageName("投资账单Activity");
        return R.layout.activity_loan_bill;
    }

    @Override
    public void initStatusBar() {
        // The status bar is made transparent so the layout draws beneath it, and the fake status
        // bar view is then sized to take its place.
        StatusBarUtil.setTransparentForImageView(this, null);
        super.initStatusBar();
        // Resizing only happens from KitKat on; if the measured height is zero or less, the view
        // keeps the size from its layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int height = DensityUtil.getStatusBarHeight(this);
            if (height > 0) {
                mFakeStatusBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            }
        }
    }

    @Override
    protected void initArgs() {
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; requests go straight through RetrofitHelper from this activity.
        return null;
    }

    @Override
    protected void initViews() {
        mToolbar.setNavigationIcon(R.drawable.ic_back_black);
        setupToolbar(mToolbar, true, "");
        // The "lendId" extra carries the whole investment serialised as JSON, not just an id, and
        // is parsed back into an InvestListBean.
        String bean = getIntent().getStringExtra("lendId");
        investBean = new Gson().fromJson(bean, MyInvestmentEntity.DataBean.InvestListBean.class);
        source = investBean.getSource();
        LogUtil.tag(TAG).e("Source = "+source);
        mTvContract.setText("（出借编号：" + investBean.getInvestNo() + "）");
        // Every request carries investId; the APS branch adds "source" to this same map before
        // sending.
        Map<String, Object> params = new HashMap<>();
        params.put("investId", investBean.getInvestId());
        // The bills are requested for the user of the current account held in AppPrefs.
        loadBills(AppPrefs.getInstance().getCurrentAccount().getUserId(), params);
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.tv_more)
    void onClick(View view) {
        // Taps that AppUtils treats as too fast are ignored, on top of the debouncing done by the
        // click binding.
        if (!AppUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.tv_more:
                    showBillPicker();
                    break;
            }
        }
    }

    /**
     * The picker's first-column index is used directly as the pager position, which holds because
     * pages and cycleDates are appended in the same order.
     */
    private void showBillPicker() {
        // 账单选择器，选中后切换到对应页
        OptionsPickerView builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                mViewPager.setCurrentItem(options1);
            }
        })
                .setTitleText("选择账单")//标题
                .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimaryTitle))
                .setTitleSize(15)
                .setSubmitColor(ContextCompat.getColor(this, R.color.colorPrimaryTitle))
                .setCancelColor(ContextCompat.getColor(this, R.color.colorPrimaryTitle))
                .setTitleBgColor(ContextCompat.getColor(this, R.color.colorWhite))
                .setSubCalSize(15)
                .setLineSpacingMultiplier(2.0F)
                .setBgColor(Color.WHITE)
                .setDividerColor(ContextCompat.getColor(this, R.color.colorDivider))
                .setTextColorCenter(ContextCompat.getColor(this, R.color.colorSubtitle))
                .setContentTextSize(15)
                .setOutSideCancelable(false)
                .build();
        // The picker shows whatever cycleDates holds when it is opened.
        builder.setPicker(cycleDates);
        builder.show();

    }

    /**
     * Only the exact invest sources "FTS" and "APS" start a request; for any other value, null
     * included, nothing is loaded and the empty view is not shown.
     */
    private void loadBills(String userId, Map<String, Object> params) {
        if (TextUtils.equals("FTS", investBean.getInvestSource())) {
            RetrofitHelper.getInstance().fetchLoanBillFts(userId, params, this, new BaseSubscriber<LoanBillFTSEntity>(this, true) {
                @Override
                protected void onSuccess(LoanBillFTSEntity billEntity) {
                    // Requires a non-null entity with at least one bill; otherwise the empty view
                    // is shown instead of the pager.
                    if (billEntity != null && billEntity.getData().getBillList().size() > 0) {
                        List<Fragment> fragments = new ArrayList<>();
                        for (LoanBillFTSEntity.DataBean.BillListBean item : billEntity.getData().getBillList()) {
                            Bundle bundle = new Bundle();
                            // Each fragment receives only its own bill, re-serialised as JSON
                            // under the key "bill".
                            bundle.putString("bill", new Gson().toJson(item));
                            fragments.add(LoanBillFTSFragment.newInstance(bundle));
                            // For bills with cycle dates A, B and C, the pages are 0, 1 and 2 and
                            // cycleDates is [A, B, C], so choosing B in the picker selects page 1.
                            cycleDates.add(item.getCycleDate());
                        }
                        // The adapter is set once with the complete page list after the loop
                        // finishes.
                        mViewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager(), fragments));
                    } else {
                        showEmptyView();
                    }
                }

                @Override
                protected void handleHttpStatus(HttpStatus status) {
                    showEmptyView();
                    ToastUtil.show(status.getMessage());
                }
            });
        } else if (TextUtils.equals("APS", investBean.getInvestSource())) {
            // Only the offline request is sent with the investment's source.
            params.put("source", source);
            RetrofitHelper.getInstance().fetchLoanBillOffline(userId, params, this, new BaseSubscriber<LoanBillOfflineEntity>(this, true) {
                @Override
                protected void onSuccess(LoanBillOfflineEntity billEntity) {
                    // Same rule as the FTS branch: a non-null entity with at least one bill, or
                    // the empty view.
                    if (billEntity != null && billEntity.getData().getBillList().size() > 0) {
                        List<Fragment> fragments = new ArrayList<>();
                        for (LoanBillOfflineEntity.DataBean.BillListBean item : billEntity.getData().getBillList()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("bill", new Gson().toJson(item));
                            fragments.add(LoanBillOfflineFragment.newInstance(bundle));
                            cycleDates.add(item.getCycleDate());
                        }
                        mViewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager(), fragments));
                    } else {
                        showEmptyView();
                    }
                }

                @Override
                protected void handleHttpStatus(HttpStatus status) {
                    showEmptyView();
                    ToastUtil.show(status.getMessage());
                }
            });
        }
    }

    /**
     * Disables the "more" trigger so the picker cannot be opened when there are no pages, shows
     * the empty layout and removes the pager from layout.
     */
    private void showEmptyView() {
        mTvMore.setEnabled(false);
        mLlEmpty.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.GONE);
    }

}
