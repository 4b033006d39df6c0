/*
 * Shows the signed-in customer's transfer records split across two tabs, with recharges at
 * position 0 and withdrawals at position 1. initViews reads the starting tab from the "pageType"
 * intent extra, builds the tabs and the list, then fetches all records once for the current
 * account's customer uid. The reply is sorted into rechargeRecords and withdrawRecords.
 * displayedRecords, the list the adapter holds, is refilled from one of them when the reply
 * arrives and whenever the tab changes. Switching tabs never calls the network again; it only
 * copies from the cached lists.
 */
package com.lornevia.financial.module.mine.account;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;

import butterknife.BindView;

import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.adapter.TransferRecordAdapter;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.entity.CommonTabEntity;
import com.lornevia.financial.entity.TransferRecordEntity;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.util.EventTracker;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.util.ToastUtil;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class TransferRecordActivity extends BaseActivity implements OnTabSelectListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.commonTabLayout)
    CommonTabLayout mCommonTabLayout;
    @BindView(R.id.rv_transfer_record)
    RecyclerView mRvTransferRecord;

    /**
     * Starting tab index from the "pageType" extra, defaulting to 0 (recharge). It is passed
     * straight to setCurrentTab, so only 0 or 1 names a real tab.
     */
    private int pageType;

    /**
     * Titles indexed by tab position and used only as the event label in showRecordsByTab. Their
     * order must match the tab entities built in initViews.
     */
    private String[] tabTitles;

    private TransferRecordAdapter recordAdapter;

    /**
     * This is the one list instance given to the adapter, so it is cleared and refilled in place.
     * Assigning a new list here would leave the adapter showing the old one.
     */
    private List<TransferRecordEntity.DataBean.LsRecordBean> displayedRecords = new ArrayList<>();
    private List<TransferRecordEntity.DataBean.LsRecordBean> rechargeRecords = new ArrayList<>();
    private List<TransferRecordEntity.DataBean.LsRecordBean> withdrawRecords = new ArrayList<>();

    @Override
    protected void initArgs() {

    }

    @Override
    protected int getLayoutId() {
        setPageName("转账记录");
        return R.layout.activity_transfer_record;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        pageType = getIntent().getIntExtra("pageType", 0);

        mToolbar.setNavigationIcon(R.drawable.ic_back_black);
        setupToolbar(mToolbar, true, "");

        tabTitles = new String[]{getString(R.string.recharge), getString(R.string.withdraw)};

        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();


        mTabEntities.add(new CommonTabEntity(getString(R.string.recharge)));
        mTabEntities.add(new CommonTabEntity(getString(R.string.withdraw)));
        mCommonTabLayout.setTabData(mTabEntities);
        mCommonTabLayout.setOnTabSelectListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvTransferRecord.setLayoutManager(layoutManager);
        // The adapter keeps a reference to displayedRecords, which is why both refill paths mutate
        // that list and then call notifyDataSetChanged.
        recordAdapter = new TransferRecordAdapter(R.layout.item_transfer_record, displayedRecords);
        mRvTransferRecord.setAdapter(recordAdapter);

        // The tab is selected before any records arrive, so the list starts empty. onSuccess later
        // reads getCurrentTab to choose which cached list to show.
        mCommonTabLayout.setCurrentTab(pageType);

        // Needs a stored current account; its customer uid is the only request argument.
        loadTransferRecords(AppPrefs.getInstance().getCurrentAccount().getCustomerUid());
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onTabSelect(int position) {
        showRecordsByTab(position);
    }

    /**
     * Replaces the visible list with the cached list for the tab and refreshes the adapter.
     * Position 0 takes recharges and any other position takes withdrawals. The tab title is also
     * logged as an event, so position must be a valid index into tabTitles (0 or 1).
     */
    private void showRecordsByTab(int position) {
        EventTracker.trackEvent(this, "RECORD_TAP_SELECTED_EVENT", tabTitles[position]);
        displayedRecords.clear();
        if (position == 0) {
            // 充值
            displayedRecords.addAll(rechargeRecords);
        } else {
            displayedRecords.addAll(withdrawRecords);
        }
        recordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTabReselect(int position) {

    }

    private void loadTransferRecords(String customerUid) {

        RetrofitHelper.getInstance().fetchTransferRecords(customerUid, this, new BaseSubscriber<TransferRecordEntity>(this, true) {
            @Override
            protected void onSuccess(TransferRecordEntity response) {
                // Nothing changes when count is zero or the record list is empty, so the cached
                // lists keep what they held. After the single load in initViews, that means they
                // stay empty.
                if (response.getData().getCount() > 0) {
                    if (response.getData().getLsRecord().size() > 0) {
                        displayedRecords.clear();
                        rechargeRecords.clear();
                        withdrawRecords.clear();

                        // jyType "1" is a recharge, "2" a withdrawal
                        for (TransferRecordEntity.DataBean.LsRecordBean bean : response.getData().getLsRecord()) {
                            if (TextUtils.equals("1", bean.getJyType())) {
                                rechargeRecords.add(bean);
                            } else if (TextUtils.equals("2", bean.getJyType())) {
                                withdrawRecords.add(bean);
                            }
                        }

                        String tag = "TAG";
                        LogUtil.tag(tag).debug("mRechargeData = " + rechargeRecords.size() + ", mWithdrawData = " + withdrawRecords.size());

                        // The visible list is rebuilt for whichever tab is showing when the reply
                        // arrives, so a tab switch made while the request was pending is honoured.
                        if (mCommonTabLayout.getCurrentTab() == 0) {
                            displayedRecords.addAll(rechargeRecords);
                        } else {
                            displayedRecords.addAll(withdrawRecords);
                        }

                        recordAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                // HTTP failures are only shown as a toast; the list keeps its current contents.
                ToastUtil.show(status.getMessage());
            }
        });
    }
}
