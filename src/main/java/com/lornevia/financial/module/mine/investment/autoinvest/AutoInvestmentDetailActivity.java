/*
 * Shows one investment's details and the actions on it. initData parses the "lendId" extra into a
 * list item and asks LendDetailsPresenter for details. showLendDetails then fills the title,
 * status label, amount, yield range and interest date, and decides which bottom controls are
 * visible. Taps go through onClick, either to other screens or to presenter calls. A successful
 * quit submission reaches showBaseResult, which opens CommonResultActivity and closes this screen.
 * The switch path calls checkTransferAmount first, and showTransferAmount opens
 * AutoSwitchInvestActivity. A ReservationTransferSuccessEvent reloads the details.
 */
package com.lornevia.financial.module.mine.investment.autoinvest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import rx.functions.Action1;

import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.entity.CanReservationTransferAmountEntity;
import com.lornevia.financial.entity.LendDetailsEntity;
import com.lornevia.financial.entity.MyInvestmentEntity;
import com.lornevia.financial.entity.event.ReservationTransferSuccessEvent;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.mine.presenter.LendDetailsPresenter;
import com.lornevia.financial.module.mine.view.ReservationLendView;
import com.lornevia.financial.module.mine.investment.bill.LoanBillComplianceActivity;
import com.lornevia.financial.module.mine.investment.debts.ComplianceRightsDetailActivity;
import com.lornevia.financial.module.mine.investment.dynamic.LoanDynamicActivity;
import com.lornevia.financial.module.mine.investment.reservations.ReservedDetailsActivity;
import com.lornevia.financial.util.AmountFormatUtils;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.EventTracker;
import com.lornevia.financial.util.SpanUtil;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.widget.dialog.AlertDialog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 投资详情
 */
public class AutoInvestmentDetailActivity extends BaseActivity implements ReservationLendView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_subtitle)
    TextView mTvSubtitle;
    @BindView(R.id.tv_dynamic_title)
    TextView mTvDynamicTitle;
    @BindView(R.id.tv_invest_amount)
    TextView mTvInvestAmount;
    @BindView(R.id.tv_year_rate)
    TextView mTvYearRate;
    @BindView(R.id.tv_interest_date)
    TextView mTvInterestDate;
    @BindView(R.id.ll_bottom_btn)
    LinearLayout mLlBottomBtn;
    @BindView(R.id.ll_switch_invest_detail)
    LinearLayout mLlSwitchInvestDetail;

    /**
     * Holds the raw extra string. initData also parses it as JSON into investListItem, and the
     * unchanged string is passed on as "lendId" to the dynamic, bill and debt screens.
     */
    private String lendId; // 标的ID
    /**
     * Stays null until the first showLendDetails. onClick relies on that null to ignore taps that
     * come before the details arrive.
     */
    private LendDetailsEntity.DataBean.InvestDetails investDetail; // 标的详情
    /**
     * Supplies the request keys for requestLendDetails and the source invest number used by
     * submitSwitchInvest and openReservedDetails.
     */
    private MyInvestmentEntity.DataBean.InvestListBean investListItem;


    @Override
    protected BasePresenter createPresenter() {
        // Delegates to onRefresh, which builds a new LendDetailsPresenter. Every presenter call in
        // this class casts back to that type.
        return this.onRefresh();
    }

    protected LendDetailsPresenter onRefresh() {
        return new LendDetailsPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auto_investment_detail;
    }

    /* 初始化所有控件 */
    @Override
    protected void initViews() {
        mToolbar.setNavigationIcon(R.drawable.ic_back_black);
        setupToolbar(mToolbar, true, "");
        // 监听预约转投成功事件
        this.subscribeTransferEvent();
    }

    /* 初始化接口请求所需要的数据 */
    @Override
    protected void initData() {
        // 获取出借ID
        this.lendId = getIntent().getStringExtra("lendId");
        // The "lendId" extra must be an InvestListBean in JSON form. requestLendDetails runs next
        // and dereferences investListItem right away.
        investListItem = new Gson().fromJson(lendId, MyInvestmentEntity.DataBean.InvestListBean.class);
        this.requestLendDetails();
    }


    /* 关联视图 */
    @Override
    protected void initArgs() {
        ((LendDetailsPresenter) presenter).attachView(this);
    }

    /**
     * 状态栏颜色跟着主题变化
     */
    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // After the base setup, recolours the status bar with colorPrimary.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0);
    }

    /**
     * 预约转投成功后隐藏底部按钮并重新请求详情
     */
    private void subscribeTransferEvent() {
        // The same event type is also observed by AutoSwitchInvestActivity, which closes itself
        // when it arrives, so the user returns to this reloaded screen.
        RxBus.getInstance().toObservable(ReservationTransferSuccessEvent.class).compose(bindToLifecycle()).subscribe(new Action1<ReservationTransferSuccessEvent>() {
            @Override
            public void call(ReservationTransferSuccessEvent event) {
                onReservationTransferSuccess(event);
            }

            public void onReservationTransferSuccess(ReservationTransferSuccessEvent event) {
                // The bottom buttons are hidden before the reload. updateBottomButtons then sets
                // them again from the fresh details.
                mLlBottomBtn.setVisibility(View.GONE);
                requestLendDetails();
            }
        });
    }

    /**
     * 请求出借详情
     */
    private void requestLendDetails() {
        // Every key comes from the list item passed in, not from investDetail, so this can run
        // before any details exist. The server key "status" takes the invest status.
        Map<String, Object> options = new HashMap<>();
        options.put("investId", investListItem.getInvestId());
        options.put("investNo", investListItem.getInvestNo());
        options.put("investSource", investListItem.getInvestSource());
        options.put("source", investListItem.getSource());
        options.put("status", investListItem.getInvestStatus());
        ((LendDetailsPresenter) presenter).loadLendDetails(this, AppPrefs.getInstance().getCurrentAccount().getUserId(), options);
    }

    @Override
    public void showLendDetails(LendDetailsEntity data) {
        // Replaced on every load, including reloads after a transfer event. The three display
        // steps below read only this field.
        this.investDetail = data.getData().getInvestDetail();
        this.showTitleAndStatus();
        this.showInvestInfo();
        updateBottomButtons();
    }

    @Override
    public void showTransferAmount(CanReservationTransferAmountEntity data) {
        // Result of the checkTransferAmount call started in submitSwitchInvest. The principal,
        // rate and interest date are passed as the CharSequence already shown here, spans
        // included, so the next screen shows them as they look on this one.
        Intent intent = new Intent(this, AutoSwitchInvestActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("investNo", investDetail.getInvestNo());
        bundle.putString("sourceCloseTime", investDetail.getCloseDate());
        bundle.putCharSequence("investPrincipal", mTvInvestAmount.getText());
        bundle.putCharSequence("yearRate", mTvYearRate.getText());
        bundle.putCharSequence("interestDate", mTvInterestDate.getText());
        // The priinst value goes under "interest". AutoSwitchInvestActivity later forwards it as
        // "investAmount".
        bundle.putDouble("interest", data.getData().getPriinst());
        bundle.putString("planNo", investDetail.getPlanNo());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void showBaseResult(BaseEntity baseEntity) {
        // Result of the submitTransfer call from the quit dialog. startCommonResult also finishes
        // this activity.
        startCommonResult("受理成功", "退出申请受理成功！", "", "查看详情", "autoInvestQuit");

    }

    @Override
    public void showMessage(String message) {
        super.showMessage(message);
        ToastUtil.show(message);
    }

    /**
     * The second text goes under the "content" key. Every caller in this class passes an empty
     * subContent.
     */
    private void startCommonResult(String title, String title1, String subContent, String btnText, String from) {
        Intent intent = new Intent(this, CommonResultActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", title1);
        intent.putExtra("btnText", btnText);
        intent.putExtra("subContent", subContent);
        intent.putExtra("from", from);
        startActivity(intent);
        // Closing here means that leaving the result screen does not return to a detail page that
        // may be out of date.
        finish();
    }

    /**
     * 标题及出借状态
     */
    private void showTitleAndStatus() {
        // 设置标题
        mTvTitle.setText(investDetail.getProductName());
        // 设置副标题(出借编号)
        mTvSubtitle.setText("（出借编号：" + investDetail.getInvestNo() + "）");
        // 设置动态按钮标题
        String text = "";
        // Maps status codes to labels. Any other code, such as "1" or "4", leaves the label empty.
        // For "5" the label depends on redeemType: "1" gives 债权转让中 and any other value gives 退出中.
        switch (investDetail.getInvestStatus()) {
            case "2":
                text = "计息中";
                break;
            case "3":
                text = "退出中";
                break;
            case "5":
                text = TextUtils.equals("1", investDetail.getRedeemType()) ? "债权转让中" : "退出中";
                break;
            case "6":
                text = "转投中";
                break;
        }
        mTvDynamicTitle.setText(text);
    }

    /**
     * 出借信息
     */
    private void showInvestInfo() {
        // 设置投资金额
        mTvInvestAmount.setText(AmountFormatUtils.formatSmart(investDetail.getAmount()));
        // 设置预期年化
        mTvYearRate.setText(new SpanUtil()
                .append(AppUtils.formatAmount(investDetail.getMinYield()))
                .append("~")
                .append(AppUtils.formatAmount(investDetail.getMaxYield()))
                .append("%").setFontSize(14, true).create()
        );
        // 设置起息日期
        mTvInterestDate.setText(investDetail.getInterestStartDate());
    }

    /**
     * 是否显示切换投资信息
     */
    private void updateBottomButtons() {
        // Auto-invest products show the bottom buttons, which hold quit and switch. Other products
        // hide them, and also show the reservation-detail row when the status is "6". This method
        // never hides that row once it is shown.
        if (investDetail.isAutoInvestProduct()) { // 自动出借
            mLlBottomBtn.setVisibility(View.VISIBLE);
        } else {
            mLlBottomBtn.setVisibility(View.GONE);
            if (TextUtils.equals("6", investDetail.getInvestStatus())) {
                mLlSwitchInvestDetail.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 退出当前页面
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 监听所有点击事件
     */
    @OnClick({R.id.tv_dynamic_title, R.id.ll_loan_protocol, R.id.ll_invest_bill, R.id.ll_debt_details, R.id.tv_quit, R.id.tv_switch_invest, R.id.ll_switch_invest_detail})
    public void onClick(View view) {
        // Taps are dropped while investDetail is still null, which is before the first
        // showLendDetails.
        if (AppUtils.isFastClick() || investDetail == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_dynamic_title: // 项目动态
                openLoanDynamic();
                break;
            case R.id.ll_loan_protocol: // 出借协议
                EventTracker.trackEvent(this, "MY_INVEST_SERVICE_AGREEMENT", "出借服务协议");
                // The agreement list from the details is opened, and the message is passed along
                // with it.
                AppUtils.openAgreement(this, investDetail.getAgreementList(), "请登录官网www.company.example查看投资协议。");
                break;
            case R.id.ll_invest_bill: // 投资账单
                openInvestBill();
                break;
            case R.id.ll_debt_details: // 债权明细
                openDebtDetails();
                break;
            case R.id.tv_quit: // 发起退出申请
                showQuitDialog();
                break;
            case R.id.tv_switch_invest: // 自动切换
                submitSwitchInvest();
                break;
            case R.id.ll_switch_invest_detail:
                openReservedDetails();
                break;
        }
    }

    /* 项目动态 */
    private void openLoanDynamic() {
        Intent intent = new Intent(this, LoanDynamicActivity.class);
        intent.putExtra("lendId", lendId);
        // The dynamic screen gets both the raw lendId string and the full details serialized back
        // to JSON.
        intent.putExtra("investDetails", new Gson().toJson(investDetail));
        startActivity(intent);
    }

    /* 投资账单 */
    private void openInvestBill() {
        EventTracker.trackEvent(this, "MINE_INVEST_BILLS_EVENT", "投资账单");
        Intent intent = new Intent(this, LoanBillComplianceActivity.class);
        intent.putExtra("lendId", lendId);
        startActivity(intent);
    }

    /* 债权明细 */
    private void openDebtDetails() {
        EventTracker.trackEvent(this, "MINE_INVEST_CREDITO_EVENT", "债权明细");
        Intent intent = new Intent(this, ComplianceRightsDetailActivity.class);
        intent.putExtra("lendId", lendId);
        startActivity(intent);
    }

    /**
     * 退出弹框
     */
    private void showQuitDialog() {
        // Only the positive button sends a request. The result comes back through showBaseResult,
        // or through showMessage on error.
        new AlertDialog(this)
                .setMessage("示例平台将协助您办理债权转让事宜，具体债转时间由市场决定。")
                .setNegativeText("取消")
                .setPositiveText("退出")
                .setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> params = new HashMap<>();
                        // redeemType "1" asks for a debt transfer. This is the same value
                        // showTitleAndStatus checks to label status 5.
                        params.put("investNo", investDetail.getInvestNo());
                        // The invest number is sent twice, as its own argument and inside params.
                        params.put("redeemType", "1");
                        ((LendDetailsPresenter) presenter).submitTransfer(AutoInvestmentDetailActivity.this, AppPrefs.getInstance().getCurrentAccount().getUserId(), investDetail.getInvestNo(), params);
                    }
                }).show();
    }

    /**
     * 提交切换投资
     */
    private void submitSwitchInvest() {
        // The source invest number comes from the list item passed in, not from the loaded
        // details.
        Map<String, Object> options = new HashMap<>(); // 接口的所有需要参数
        options.put("sourceInvestNo", investListItem.getInvestNo());
        ((LendDetailsPresenter) presenter).checkTransferAmount(AppPrefs.getInstance().getCurrentAccount().getUserId(), options, AutoInvestmentDetailActivity.this);
    }

    /**
     * 预约详情
     */
    private void openReservedDetails() {
        Intent intent = new Intent(this, ReservedDetailsActivity.class);
        intent.putExtra("sourceInvestNo", investListItem.getInvestNo());
        // Tells ReservedDetailsActivity that it was opened from the switch flow.
        intent.putExtra("fromAutoSwitchInvest", true);
        startActivity(intent);
    }
}
