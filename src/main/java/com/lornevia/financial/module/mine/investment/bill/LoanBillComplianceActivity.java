/*
 * Shows the compliance bills of one investment as ViewPager pages: an optional final-bill page
 * first, then one page per listed billing cycle. A picker jumps between the pages, and a remark
 * line is filled from the month tips. initViews parses the investment JSON from "lendId" and calls
 * loadBills, while initData loads the tips on a separate request. Every page receives the whole
 * response data as JSON under "data", and list pages also receive their list index under
 * "position". cycleDates grows in page order, so picker row i is pager page i.
 */
package com.lornevia.financial.module.mine.investment.bill;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.lornevia.financial.entity.ComplianceBillEntity;
import com.lornevia.financial.entity.HomeEntity;
import com.lornevia.financial.entity.MyInvestmentEntity;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.util.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoanBillComplianceActivity extends BaseActivity {

    private static final String TAG = "LoanBillComplianceActivity";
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
    @BindView(R.id.sv_content)
    ScrollView mSvContent;
    @BindView(R.id.tv_remark)
    TextView mTvRemark;

    private MyInvestmentEntity.DataBean.InvestListBean investBean;
    /**
     * Holds the data of the last successful bill response; the list loop reads bill entries from
     * it.
     */
    protected ComplianceBillEntity.DataBean billData;
    /**
     * Picker labels kept parallel to the pages; onRefresh clears it before reloading so dates are
     * not added twice.
     */
    private List<String> cycleDates = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        setAnalyticsEnabled(true);
        setPageName("出借账单合规NCP");
        return R.layout.activity_loan_bill_compliance;
    }

    @Override
    public void initStatusBar() {
        // The base status bar setup runs first, and the bar is then painted in colorPrimary.
        super.initStatusBar();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0);
    }

    @Override
    protected void initArgs() {
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        mToolbar.setNavigationIcon(R.drawable.ic_back_black);
        setupToolbar(mToolbar, true, "");
        // The "lendId" extra carries the whole investment serialised as JSON, parsed back into an
        // InvestListBean.
        String bean = getIntent().getStringExtra("lendId");
        investBean = new Gson().fromJson(bean, MyInvestmentEntity.DataBean.InvestListBean.class);
        mTvContract.setText("（出借编号：" + investBean.getInvestNo() + "）");
        final Map<String, Object> params = new HashMap<>();
        params.put("investNo", investBean.getInvestNo());
        loadBills();
        // The remark stays invisible but keeps its space until a successful load with at least one
        // page makes it visible.
        mTvRemark.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData() {
        // The month tips are fetched independently of the bills, so either request can finish
        // first.
        loadMonthTips();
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
        if (!AppUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.tv_more:
                    showBillPicker();
                    break;
            }
        }
    }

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
        builder.setPicker(cycleDates);
        builder.show();

    }

    /**
     * Requests the bills by investNo for the current account's user; onRefresh also uses this
     * method.
     */
    private void loadBills() {
        final String userId = AppPrefs.getInstance().getCurrentAccount().getUserId();
        Map<String, Object> params = new HashMap<>();
        params.put("investNo", investBean.getInvestNo());
        RetrofitHelper.getInstance().fetchComplianceBills(userId, params, this,
                new BaseSubscriber<ComplianceBillEntity>(this, true) {
                    @Override
                    protected void onSuccess(ComplianceBillEntity billEntity) {
                        // Because && binds tighter than ||, this passes when the result is "0000"
                        // and there is either a final bill or a non-empty bill list. For example,
                        // no final bill and a list of 3 passes, while no final bill and an empty
                        // list shows the empty view.
                        if (billEntity != null && TextUtils.equals("0000", billEntity.getResult()) && (billEntity.getData().getFinalBillInfo() != null || billEntity.getData().getListBillInfo() != null && billEntity.getData().getListBillInfo().size() > 0)) {
                            mTvRemark.setVisibility(View.VISIBLE);
                            List<Fragment> fragments = new ArrayList<>();
                            Gson gson = new Gson();
                            billData = billEntity.getData();
                            // The final bill, when present, always becomes the first page and the
                            // first picker row.
                            if (billEntity.getData().getFinalBillInfo() != null) {
                                Bundle bundle1 = new Bundle();
                                // The expire fragment is given the entire response data, not only
                                // the final bill.
                                bundle1.putString("data", gson.toJson(billEntity.getData()));
                                fragments.add(LoanBillComplianceExpireFragment.newInstance(bundle1));
                                cycleDates.add(billEntity.getData().getFinalBillInfo().getCycleDate());
                            }
                            if (billEntity.getData().getListBillInfo() != null && billEntity.getData().getListBillInfo().size() > 0) {
                                // Null entries are skipped, but "position" keeps the original list
                                // index. For example, with a final bill and a list [a, null, c],
                                // the pages are expire, a (position 0) and c (position 2), and
                                // cycleDates holds the final, a and c dates.
                                for (int i = 0; i < billData.getListBillInfo().size(); i++) {
                                    if (billData.getListBillInfo().get(i) != null) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("position", i);
                                        bundle.putString("data", gson.toJson(billEntity.getData()));
                                        fragments.add(LoanBillComplianceFragment.newInstance(bundle));
                                        cycleDates.add(billData.getListBillInfo().get(i).getCycleDate());
                                    }
                                }
                            }
                            // Each successful load installs a new adapter built from the new
                            // pages.
                            mViewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager(), fragments));
                        } else {
                            showEmptyView();
                        }
                    }

                    @Override
                    protected void handleHttpStatus(HttpStatus status) {
                        // On an HTTP error the whole content is replaced by the empty view and the
                        // server's message is toasted.
                        showEmptyView();
                        ToastUtil.show(status.getMessage());
                    }
                });
    }

    /**
     * Public so that other code can reload the bills; fast repeat calls are ignored. The pager's
     * child views and the dates are cleared first, and the new pages appear when the request
     * succeeds.
     */
    public void onRefresh() {
        if (!AppUtils.isFastClick()) {
            mViewPager.removeAllViews();
            cycleDates.clear();
            loadBills();
        }
    }

    // 加载月度提示，显示在备注中
    private void loadMonthTips() {
        // Asks the home endpoint for the "month_tips" data.
        RetrofitHelper.getInstance().fetchHome("month_tips", this, new BaseSubscriber<HomeEntity>(this) {
            @Override
            protected void onSuccess(HomeEntity homeEntity) {
                List<HomeEntity.DataBean.HomeCommonDataBean> remark = homeEntity.getData().getMonth_tips();
                // Only the first tip is shown, placed after a label and a line break.
                if (remark != null && remark.size() > 0) {
                    mTvRemark.setText("注：" + "\n" + remark.get(0).getContent());
                }
            }

            // Errors are ignored, and the remark keeps whatever text it already had.
            @Override
            protected void handleHttpStatus(HttpStatus status) {

            }
        });
    }

    /**
     * Hides the whole scroll content, including the remark, rather than only the pager.
     */
    private void showEmptyView() {
        mTvMore.setEnabled(false);
        mLlEmpty.setVisibility(View.VISIBLE);
        mSvContent.setVisibility(View.GONE);
    }

    /**
     * Public so that other code can resize the pager; layout params are reapplied only when the
     * height actually changes. For example, asking for 800 while the pager is already 800 does
     * nothing.
     */
    public void setPagerHeight(int height) {
        ViewGroup.LayoutParams p = mViewPager.getLayoutParams();
        if (p.height != height) {
            p.height = height;
            mViewPager.setLayoutParams(p);
        }
    }

}
