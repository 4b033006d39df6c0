/*
 * Shows one lending record's status line and its event timeline. initViews reads two JSON intent
 * extras with Gson into investItem and investDetails, starts the timeline request keyed by
 * investNo, then turns the raw status code into a display index and builds the state and advice
 * texts from it. requestDynamic picks one of three endpoints by investSource, and every success
 * goes to showDynamicList. That method flattens the server entries into dynamicList and attaches a
 * new adapter. Both parsed objects must be set before requestDynamic runs, because it reads
 * investSource from investItem.
 */
package com.lornevia.financial.module.mine.investment.dynamic;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lornevia.financial.R;
import com.lornevia.financial.adapter.LoanDynamicAdapter;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.entity.InvestmentDynamicEntity;
import com.lornevia.financial.entity.LendDetailsEntity;
import com.lornevia.financial.entity.LoanDynamicEntity;
import com.lornevia.financial.entity.MyInvestmentEntity;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.util.SpanUtil;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.util.DateUtil;
import com.lornevia.financial.util.ToastUtil;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoanDynamicActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.tv_advise)
    TextView mTvAdvise;
    /**
     * Flattened timeline rows handed to the adapter; requestDynamic clears it before each request
     * so rows from an earlier response are not kept.
     */
    private List<InvestmentDynamicEntity> dynamicList = new ArrayList<>();
    private LoanDynamicAdapter adapter;
    /**
     * Parsed from the "lendId" extra, which holds a JSON list item rather than a plain id; it
     * supplies investSource and the queue, remain and close day counts.
     */
    private MyInvestmentEntity.DataBean.InvestListBean investItem;
    /**
     * Parsed from the "investDetails" extra; it supplies investNo, the status and product codes,
     * redeemType and the interest start and exit dates.
     */
    private LendDetailsEntity.DataBean.InvestDetails investDetails;

    @Override
    protected int getLayoutId() {
        // The page name is set here because the base class asks for the layout id first.
        setPageName("出借动态");
        return R.layout.activity_loan_dynamic;
    }

    @Override
    protected void initArgs() {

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
        String investItemStr = getIntent().getStringExtra("lendId");
        Gson gson = new Gson();
        investItem = gson.fromJson(investItemStr, MyInvestmentEntity.DataBean.InvestListBean.class);
        String investDetailsStr = getIntent().getStringExtra("investDetails");
        investDetails = gson.fromJson(investDetailsStr, LendDetailsEntity.DataBean.InvestDetails.class);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        Map<String, Object> map = new HashMap<>();
        // The request body carries only the investment number; the user id goes as a separate
        // argument.
        map.put("investNo", investDetails.getInvestNo());
        String customerUid = AppPrefs.getInstance().getCurrentAccount().getCustomerUid();
        // The request is only started here and its response arrives later, so the status text
        // below is built without waiting for it.
        requestDynamic(customerUid, map);
        String investStatus = investDetails.getInvestStatus();
        CharSequence stateStr = "";
        CharSequence adviseStr = "";
        // With an empty or null status code, neither text view is changed and both keep their
        // layout defaults.
        if (!TextUtils.isEmpty(investStatus)) {
            String proType = investDetails.getProType();
            // The "NCP" source uses its own status code table and texts; every other source shares
            // the second table below.
            if (TextUtils.equals("NCP", investItem.getInvestSource())) {
                // 将接口返回的状态码转换为展示用的状态序号
                switch (investStatus) {
                    // Codes are not mapped in order: for example "4" becomes index 5 and "5"
                    // becomes 3, while "12" and "31" exist only in this table. Any unlisted code
                    // becomes "-1", which no case below matches, so stateStr stays empty.
                    case "1":
                        investStatus = "0";
                        break;
                    case "2":
                        investStatus = "1";
                        break;
                    case "3":
                        investStatus = "2";
                        break;
                    case "4":
                        investStatus = "5";
                        break;
                    case "5":
                        investStatus = "3";
                        break;
                    case "6":
                        investStatus = "4";
                        break;
                    case "7":
                        investStatus = "6";
                        break;
                    case "12":
                        investStatus = "7";
                        break;
                    case "31":
                        investStatus = "8";
                        break;
                    default:
                        investStatus = "-1";
                        break;
                }
                // Indices 5 and 6 share one text here. Index 7 uses a fixed day count instead of a
                // value from the record.
                switch (investStatus) {
                    case "0":
                        // Each day number is appended as its own segment, and the red colour call
                        // comes right after it.
                        stateStr = new SpanUtil().append("申请出借成功，预计于").append(investItem.getQueueDays())
                                .setForegroundColor(ContextCompat.getColor(LoanDynamicActivity.this, R.color.colorRed)).append("天后开始计息").create();
                        break;
                    case "1":
                        stateStr = new SpanUtil().append("计息中（剩余").append(investItem.getRemainDays()).setForegroundColor(ContextCompat.getColor(LoanDynamicActivity.this, R.color.colorRed)).append("天）").create();
                        break;
                    case "2":
                        stateStr = "退出中";
                        break;
                    case "3":
                        // Only redeemType "1" reads as a debt transfer in progress; any other
                        // value, including null, falls back to the exiting text.
                        if (TextUtils.equals("1", investDetails.getRedeemType())) {
                            stateStr = "债权转让中";
                        } else {
                            stateStr = "退出中";
                        }
                        break;
                    case "4":
                        stateStr = "转投中";
                        break;
                    case "5":
                    case "6":
                        stateStr = "出借结束";
                        break;
                    case "7":
                        stateStr = new SpanUtil().append("已到期，将于").append("3").setForegroundColor(ContextCompat.getColor(LoanDynamicActivity.this, R.color.colorRed)).append("天内完成结算支付").create();
                        break;
                    case "8":
                        stateStr = "申请取消";
                        break;
                }
            } else {
                // 将接口返回的状态码转换为展示用的状态序号
                switch (investStatus) {
                    // Unlike the NCP table, "4" keeps index 4 and "6" maps to 5; for example, a
                    // raw "6" becomes index 5 and shows the switching text.
                    case "1":
                        investStatus = "0";
                        break;
                    case "2":
                        investStatus = "1";
                        break;
                    case "3":
                        investStatus = "2";
                        break;
                    case "4":
                        investStatus = "4";
                        break;
                    case "5":
                        investStatus = "3";
                        break;
                    case "6":
                        investStatus = "5";
                        break;
                    case "7":
                        investStatus = "6";
                        break;
                    default:
                        investStatus = "-1";
                        break;
                }
                switch (investStatus) {
                    case "0":
                        // proType "1" or "2" shows the queue text with the seven-day average wait,
                        // while "3" shows a fixed one-day start. Any other proType leaves stateStr
                        // empty for this index.
                        if (TextUtils.equals("1", proType) || (TextUtils.equals("2", proType))) {
                            stateStr = new SpanUtil().append("排队等待匹配中，近七日平均等待：").append(investItem.getQueueDays())
                                    .setForegroundColor(ContextCompat.getColor(LoanDynamicActivity.this, R.color.colorRed)).append("天").create();
                        } else if (TextUtils.equals("3", proType)) {
                            stateStr = new SpanUtil().append("申请出借成功，预计于").append("1")
                                    .setForegroundColor(ContextCompat.getColor(LoanDynamicActivity.this, R.color.colorRed)).append("天后开始计息").create();
                        }
                        break;
                    case "1":
                        // Fixed-term products show both the lock period and the remaining days;
                        // proType "4" or "5" count the days invested so far instead.
                        if (TextUtils.equals("1", proType) || TextUtils.equals("2", proType) || TextUtils.equals("3", proType)) {
                            stateStr = new SpanUtil().append("计息中（锁定出借期").append(investItem.getCloseDays()).setForegroundColor(ContextCompat.getColor(LoanDynamicActivity.this, R.color.colorRed))
                                    .append("天，剩余").append(investItem.getRemainDays()).setForegroundColor(ContextCompat.getColor(LoanDynamicActivity.this, R.color.colorRed)).append("天）").create();
                        } else if (TextUtils.equals("4", proType) || TextUtils.equals("5", proType)) {
                            // 从起息日到今天的天数
                            int allDays = DateUtil.daysBetween(investDetails.getInterestStartDate(), DateUtil.formatNow(new SimpleDateFormat("yyyy-MM-dd")));
                            // When the interest start date is later than today, daysBetween gives
                            // a negative count, which is shown as zero. For example, -2 becomes 0.
                            if (allDays < 0) {
                                allDays = 0;
                            }
                            stateStr = new SpanUtil().append("计息中（已投资").append(allDays + "").setForegroundColor(ContextCompat.getColor(LoanDynamicActivity.this, R.color.colorRed)).append("天，可随时申请退出）").create();
                        }
                        break;
                    case "2":
                        stateStr = "退出中";
                        break;
                    case "3":
                        if (TextUtils.equals("1", investDetails.getRedeemType())) {
                            stateStr = "债权转让中";
                        } else {
                            stateStr = "退出中";
                        }
                        break;
                    case "4":
                        if (TextUtils.equals("1", proType) || TextUtils.equals("2", proType) || TextUtils.equals("3", proType)) {
                            stateStr = new SpanUtil().append("出借结束（锁定出借期").append(investItem.getCloseDays()).setForegroundColor(ContextCompat.getColor(LoanDynamicActivity.this, R.color.colorRed))
                                    .append("天）。")
                                    .create();
                        } else if (TextUtils.equals("4", proType) || TextUtils.equals("5", proType)) {
                            // Ended flexible products measure from interest start to the exit date
                            // rather than to today, and are clamped the same way.
                            int allDays = DateUtil.daysBetween(investDetails.getInterestStartDate(), investDetails.getExitDate());
                            if (allDays < 0) {
                                allDays = 0;
                            }
                            stateStr = new SpanUtil().append("出借结束（共投资了").append(allDays + "").setForegroundColor(ContextCompat.getColor(LoanDynamicActivity.this, R.color.colorRed))
                                    .append("天），资金已退出到可用余额。")
                                    .create();
                        }
                        break;
                    case "5":
                        stateStr = "转投中";
                        break;
                    case "6":
                        if (TextUtils.equals("1", proType) || TextUtils.equals("2", proType) || TextUtils.equals("3", proType)) {
                            stateStr = new SpanUtil().append("出借结束（锁定出借期").append(investItem.getCloseDays()).setForegroundColor(ContextCompat.getColor(LoanDynamicActivity.this, R.color.colorRed)).append("天），")
                                    .create();
                            // Only index 6 sets advice text, so it is the only case where the
                            // advice view stays visible.
                            adviseStr = "资金已转投到其他出借计划（出借编号为" + investDetails.getInvestNo() + "）。";
                        } else if (TextUtils.equals("4", proType) || TextUtils.equals("5", proType)) {
                            int allDays = DateUtil.daysBetween(investDetails.getInterestStartDate(), investDetails.getExitDate());
                            if (allDays < 0) {
                                allDays = 0;
                            }
                            stateStr = new SpanUtil().append("出借结束（共投资了").append(allDays + "").setForegroundColor(ContextCompat.getColor(LoanDynamicActivity.this, R.color.colorRed)).append("天），").create();
                            adviseStr = "资金已转投到其他出借计划（出借编号为" + investDetails.getInvestNo() + "）。";
                        }
                        break;
                }
            }
            mTvState.setText(stateStr);
            // An empty advice hides the view entirely, so no blank line takes up layout space.
            if (TextUtils.isEmpty(adviseStr)) {
                mTvAdvise.setVisibility(View.GONE);
            } else {
                mTvAdvise.setText(adviseStr);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnVal = true;
        // The toolbar back arrow enabled in initViews arrives as android.R.id.home and closes the
        // screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            returnVal = super.onOptionsItemSelected(item);
        }
        return returnVal;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        // The screen does its network call directly through RetrofitHelper, so it has no
        // presenter.
        return null;
    }

    private void requestDynamic(String customerUid, Map<String, Object> map) {
        dynamicList.clear();
        // Only "FTS", "APS" and "NCP" trigger a request. For any other source nothing is fetched
        // and the list stays without an adapter.
        if (TextUtils.equals("FTS", investItem.getInvestSource())) {
            RetrofitHelper.getInstance().fetchLoanDynamics(customerUid, map, this, new BaseSubscriber<LoanDynamicEntity>(LoanDynamicActivity.this, true) {
                @Override
                protected void onSuccess(LoanDynamicEntity loanDynamicEntity) {
                    showDynamicList(loanDynamicEntity);
                }

                @Override
                protected void handleHttpStatus(HttpStatus status) {
                    // Server-side error statuses are shown as a toast with the server's message,
                    // and the list is left unchanged.
                    ToastUtil.show(status.getMessage());
                }
            });
        } else if (TextUtils.equals("APS", investItem.getInvestSource())) {
            RetrofitHelper.getInstance().fetchLoanDynamicsDetail(customerUid, map, this, new BaseSubscriber<LoanDynamicEntity>(LoanDynamicActivity.this, true) {
                @Override
                protected void onSuccess(LoanDynamicEntity loanDynamicEntity) {
                    showDynamicList(loanDynamicEntity);
                }

                @Override
                protected void handleHttpStatus(HttpStatus status) {
                    ToastUtil.show(status.getMessage());
                }
            });
        } else if (TextUtils.equals("NCP", investItem.getInvestSource())) {
            // This endpoint is keyed by the account's userId rather than the customerUid passed
            // in.
            RetrofitHelper.getInstance().fetchLoanDynamicsSummary(AppPrefs.getInstance().getCurrentAccount().getUserId(), map, this, new BaseSubscriber<LoanDynamicEntity>(LoanDynamicActivity.this, true) {
                @Override
                protected void onSuccess(LoanDynamicEntity loanDynamicEntity) {
                    showDynamicList(loanDynamicEntity);
                }

                @Override
                protected void handleHttpStatus(HttpStatus status) {
                    ToastUtil.show(status.getMessage());
                }
            });
        }
    }

    private void showDynamicList(LoanDynamicEntity loanDynamicEntity) {
        // The code reads getData() and the list without null checks, so the response must contain
        // both.
        List<LoanDynamicEntity.DataBean.DynamiclistBean> list = loanDynamicEntity.getData().getDynamiclist();
        // An empty list attaches no adapter, so the RecyclerView stays blank.
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                // Worked example: entries A, B and C, where C has preStatusInfo [p1, p2], give
                // rows A, B, C (flagged true), then p1 and p2 with empty times. Only the last
                // entry is marked current.
                if (i == list.size() - 1) {
                    // 最后一条为当前状态，其后追加之前的状态说明
                    dynamicList.add(new InvestmentDynamicEntity(list.get(i).getRealStatusInfo(), list.get(i).getOccurredTime(), true));
                    for (String str : list.get(i).getPreStatusInfo()) {
                        dynamicList.add(new InvestmentDynamicEntity(str, "", false));
                    }
                } else {
                    dynamicList.add(new InvestmentDynamicEntity(list.get(i).getRealStatusInfo(), list.get(i).getOccurredTime(), false));
                }
            }
            // A new adapter is built on every successful response instead of the existing one
            // being notified.
            adapter = new LoanDynamicAdapter(R.layout.item_loan_dynamic, dynamicList);
            mRecyclerView.setAdapter(adapter);
        }
    }

}
