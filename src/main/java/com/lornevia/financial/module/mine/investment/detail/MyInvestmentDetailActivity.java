/*
 * Shows one investment record passed in as JSON and lets the user switch it into another plan,
 * exit it, apply for a debt-transfer exit, book a reservation transfer or change how it is handled
 * at maturity. initData parses the intent's "lendId" JSON into investBean, then asks FundPresenter
 * for the auto-renew texts and the lend details. The presenter answers through the CouponView
 * callbacks, and showLendDetails stores investDetails and runs the update methods that fill the
 * header, amounts, dates, buttons and status line. The switch/exit bottom dialog shares fields
 * such as redeemMode, selectedProduct, planNo, giftDetailId and agreementChecked with onClick and
 * onActivityResult. Successful submits post a list refresh on RxBus and leave this screen.
 */
package com.lornevia.financial.module.mine.investment.detail;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.app.CrfApplication;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.callback.VoidCallback;
import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.entity.CanReservationTransferAmountEntity;
import com.lornevia.financial.entity.CouponEntity;
import com.lornevia.financial.entity.CouponListEntity;
import com.lornevia.financial.entity.CouponRuleEntity;
import com.lornevia.financial.entity.InvestDetailsEntity;
import com.lornevia.financial.entity.LendDetailsEntity;
import com.lornevia.financial.entity.MyInvestmentEntity;
import com.lornevia.financial.entity.ProtocolEntity;
import com.lornevia.financial.entity.QueryRedeemEntity;
import com.lornevia.financial.entity.SwitchToProductEntity;
import com.lornevia.financial.entity.ZdxtRateEntity;
import com.lornevia.financial.entity.event.RefreshMyInvestmentListEvent;
import com.lornevia.financial.entity.event.ReservationTransferCancelSuccessEvent;
import com.lornevia.financial.entity.event.ReservationTransferSuccessEvent;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.invest.CouponActivity;
import com.lornevia.financial.module.mine.presenter.FundPresenter;
import com.lornevia.financial.module.mine.investment.bill.LoanBillActivity;
import com.lornevia.financial.module.mine.investment.bill.LoanBillComplianceActivity;
import com.lornevia.financial.module.mine.investment.debts.ComplianceRightsDetailActivity;
import com.lornevia.financial.module.mine.investment.debts.RightsDetailActivity;
import com.lornevia.financial.module.mine.investment.dynamic.LoanDynamicActivity;
import com.lornevia.financial.module.mine.investment.reservations.ReservationConditionActivity;
import com.lornevia.financial.module.mine.investment.reservations.ReservedDetailsActivity;
import com.lornevia.financial.module.mine.view.CouponView;
import com.lornevia.financial.module.web.WebActivity;
import com.lornevia.financial.util.AmountFormatUtils;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.CountDownHelper;
import com.lornevia.financial.util.DateUtil;
import com.lornevia.financial.util.EventTracker;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.MoneyUtils;
import com.lornevia.financial.util.SpanUtil;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.widget.dialog.AlertDialog;
import com.lornevia.financial.widget.dialog.BottomListDialog;
import com.lornevia.financial.widget.dialog.EarlyQuitInfoDialog;
import com.lornevia.financial.widget.dialog.FullScreenAlertDialog;
import com.lornevia.financial.widget.dialog.LendExplainDialog;
import com.lornevia.financial.widget.dialog.ProcessDeadlineAlertDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我要投资详情页
 */

public class MyInvestmentDetailActivity extends BaseActivity implements View.OnClickListener, CouponView, CountDownHelper.CountDownListener {

    /**
     * Log tag used when the reservation-transfer bus events arrive.
     */
    private static final String TAG = "MyInvestmentDetailActivity";

    /**
     * Request codes passed to startActivityForResult; onActivityResult tells the coupon result and
     * the target-product result apart by these values.
     */
    private static final int REQUEST_SELECT_CONTRACT = 101;
    private static final int REQUEST_SWITCH_PRODUCT = 102;
    private static final int REQUEST_COUPON = 103;

    /**
     * Fields from here down that carry no BindView annotation belong to the switch/exit dialog.
     * They stay null until showSwitchExitDialog first inflates the dialog, and they are rebound to
     * fresh views on every opening.
     */
    private EditText etAuthCode;
    private LinearLayout mMergeContentLl;
    private LinearLayout mMergeLl;
    private LinearLayout mForwardDialogSelectProduct;
    private LinearLayout mAgreementLl;
    private ImageView mAgreementIv;
    private TextView mTargetTv;
    /**
     * Contract prefix of the chosen target product, set in onActivityResult; it is sent as
     * "planNo" in the switch request and passed to the coupon picker.
     */
    private String planNo;
    private LinearLayout mSelectCouponLayout;
    private TextView mCouponTv;
    /**
     * Agreement list parsed from preferences in loadAgreementText; each clickable span reads its
     * URL from this list by index when tapped.
     */
    private List<ProtocolEntity> protocols;
    /**
     * Auto-renew agreement list parsed in showZdxtAgreement, read by index from that method's
     * clickable spans.
     */
    private List<ProtocolEntity> ncpProtocols;
    /**
     * Kept as a field so showSubmitResult can dismiss the confirmation once the debt-transfer
     * request returns.
     */
    private EarlyQuitInfoDialog earlyQuitDialog;
    @BindView(R.id.forward_end_date)
    TextView end_date;
    /**
     * The raw JSON string from the intent extra "lendId". It is parsed into investBean and also
     * forwarded unchanged as the "lendId" extra to the bill, rights and dynamic screens.
     */
    private String lendId;
    /**
     * Parsed from lendId in initData and read by almost every request; showLendDetails overwrites
     * its status with the one from the details response.
     */
    private MyInvestmentEntity.DataBean.InvestListBean investBean;
    /**
     * Null until the first showLendDetails; onClick returns early while it is null, so no button
     * does anything before the details arrive.
     */
    private LendDetailsEntity.DataBean.InvestDetails investDetails;
    /**
     * True while the dialog is in exit mode, false in switch mode. It picks the dialog texts, the
     * SMS type sent with the code request and the branch taken on submit.
     */
    private boolean redeemMode;
    @BindView(R.id.iv_early_quit)
    ImageView mIvEarlyQuit;
    @BindView(R.id.ll_auto_invest)
    LinearLayout mLlAutoInvest;
    @BindView(R.id.ll_bottom_btn)
    LinearLayout mLlBottomBtn;
    @BindView(R.id.ll_dynamic)
    LinearLayout mLlDynamic;
    @BindView(R.id.forward_projected_earnings_help_l)
    LinearLayout mLlEarningsHelp;
    @BindView(R.id.ll_question)
    LinearLayout mLlQuestion;
    @BindView(R.id.forward_reservation_transfer_more)
    ImageView mMoreImg;
    @BindView(R.id.forward_reservation_transfer_l)
    LinearLayout mReservationTransferLay;
    @BindView(R.id.forward_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.top_divider)
    View mTopDivider;
    @BindView(R.id.tv_dead_process_way)
    TextView mTvDeadProcessWay;
    @BindView(R.id.forward_projected_earnings_bottom)
    TextView mTvEarningsBottom;
    @BindView(R.id.textView3)
    TextView mTvFirstMenu;
    @BindView(R.id.forward_question_tv)
    TextView mTvForwardQuestion;
    @BindView(R.id.forward_redeem)
    TextView mTvForwardRedeem;
    @BindView(R.id.forward_submit)
    TextView mTvForwardSubmit;
    @BindView(R.id.tv_invest_switch)
    TextView mTvInvestSwitch;
    @BindView(R.id.forward_principal)
    TextView mTvPrincipal;
    @BindView(R.id.forward_rate_of_return)
    TextView mTvRateOfReturn;
    @BindView(R.id.forward_reservation_transfer)
    TextView mTvReservationTransfer;
    @BindView(R.id.tv_zdxt_agreement)
    TextView mTvZdxtAgreement;
    /**
     * Current maturity handling: true for auto-renew, false for debt-transfer exit.
     * updateAutoInvest sets it from isCancelZdxt, and onLoadFailed flips it.
     */
    private boolean autoInvestOn;
    /**
     * Explanation texts for the maturity handling. showRate fills it from the server, and several
     * handlers reload it lazily from the "zdxt_explain_entity" preference when it is null.
     */
    private ZdxtExplainEntity zdxtExplain;
    @BindView(R.id.forward_projected_earnings)
    TextView projected_earnings;
    /**
     * Sixty-second countdown with one-second ticks that locks the send-code link; created in
     * initViews and cancelled on dialog dismiss and in onDestroy.
     */
    private CountDownHelper countDownTimer;
    @BindView(R.id.forward_start_date)
    TextView start_date;
    @BindView(R.id.forward_type_tv)
    TextView status_tv;
    private TextView mDialogTitle;
    @BindView(R.id.forward_title)
    TextView title;
    private TextView mAuthCodeTV;
    private TextView mAgreementTV;
    private TextView mDialogNum;
    private TextView mMoneyPrefix;
    private TextView mSubmitTV;
    private ListView mDialogList;

    /**
     * Numeric form of the details status, set by updateHeader; an empty status gives 0.
     * updateAmountAndDates, updateReservationTransfer and showEarningsHelp branch on it.
     */
    private int investStatus = 0;

    /**
     * Position of the chosen coupon in the coupon picker; -1 means none chosen.
     */
    private int mCouponPosition = -1;
    /**
     * Coupon id sent with the switch request. It starts at 0 and is set to -1 when cleared; any
     * value of 0 or below is sent as an empty string.
     */
    private int giftDetailId = 0;
    /**
     * Coupons loaded on the first switch click. While it is empty, each switch click requests the
     * list again before the dialog opens.
     */
    private List<CouponListEntity.DataBean> coupons = new ArrayList<>();
    private Dialog mDialog = null;
    private boolean agreementChecked = false;
    /**
     * Position of the chosen target product; -1 means none, which blocks both coupon selection and
     * switch submission.
     */
    private int selectedProduct = -1;
    /**
     * Called once the agreement lists have been fetched when the preferences held none. It
     * rebuilds the dialog agreement text only if the dialog has been opened, then the auto-renew
     * agreement text.
     */
    VoidCallback agreementCallback = new VoidCallback() {
        @Override
        public void onComplete() {
            if (mAgreementTV != null) {
                loadAgreementText();
            }
            showZdxtAgreement();
        }
    };

    /**
     * The presenter comes from onRefresh, and initArgs attaches this activity to it as the view.
     */
    @Override
    protected BasePresenter createPresenter() {
        return onRefresh();
    }

    /**
     * Also sets the page name used by the base activity before the layout id is returned.
     */
    @Override
    protected int getLayoutId() {
        setPageName("出资详情");
        return R.layout.activity_my_investment_detail;
    }

    /**
     * The bus subscriptions are made before any data loads, so reservation events that arrive
     * later reload the details. The countdown is built here and reports to this activity's onTick
     * and onFinish.
     */
    @Override
    protected void initViews() {
        StatusBarUtil.setLightMode(this);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_back_black);
        setupToolbar(mToolbar, true, "");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        subscribeCancelEvent();
        subscribeSuccessEvent();
        countDownTimer = new CountDownHelper(60 * 1000, 1000);
        countDownTimer.setListener(this);
    }

    /**
     * The rate request is made before the details request so that zdxtExplain is likely ready for
     * the auto-renew dialogs; both answers come back through the view callbacks.
     */
    @Override
    protected void initData() {
        lendId = getIntent().getStringExtra("lendId");
        investBean = new Gson().fromJson(lendId, MyInvestmentEntity.DataBean.InvestListBean.class);
        ((FundPresenter) presenter).loadZdxtRate(this);
        requestInvestDetail();
    }

    /**
     * Factory for the presenter returned by createPresenter.
     */
    protected FundPresenter onRefresh() {
        return new FundPresenter();
    }

    /**
     * Attaches this activity so the presenter can call the show methods and onLoadFailed.
     */
    @Override
    protected void initArgs() {
        ((FundPresenter) presenter).attachView(this);
    }

    /**
     * Applies the primary color to the status bar after the base setup.
     */
    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0);
    }

    /**
     * Opens the bottom dialog used both to switch and to exit; callers set redeemMode before
     * calling so applyDialogMode shows the right texts and rows.
     */
    private void showSwitchExitDialog() {
        // A new dialog and view are built on every opening, and all dialog view fields are rebound
        // to them. agreementChecked is cleared to match the new, unticked box; giftDetailId and
        // planNo are fields of the activity and keep their values across openings.
        agreementChecked = false;
        mDialog = new Dialog(this, R.style.Translucent_NoTitle);
        View view = View.inflate(this, R.layout.forward_dialog, null);
        mDialogTitle = (TextView) view.findViewById(R.id.forward_dialog_title);
        etAuthCode = (EditText) view.findViewById(R.id.forward_dialog_auth_code);
        mMoneyPrefix = (TextView) view.findViewById(R.id.forward_dialog_money_prefix);
        mDialogNum = (TextView) view.findViewById(R.id.forward_dialog_num);
        mDialogList = (ListView) view.findViewById(R.id.forward_dialog_list);
        mAuthCodeTV = (TextView) view.findViewById(R.id.forward_dialog_get_auth_code);
        mAgreementIv = (ImageView) view.findViewById(R.id.forward_dialog_agreement_img);
        mMergeContentLl = (LinearLayout) view.findViewById(R.id.forward_dialog_merge_content);
        mMergeLl = (LinearLayout) view.findViewById(R.id.forward_dialog_merge_add);
        mAgreementLl = (LinearLayout) view.findViewById(R.id.forward_dialog_agreement_l);
        mForwardDialogSelectProduct = (LinearLayout) view.findViewById(R.id.forward_dialog_select_invest);
        mSubmitTV = (TextView) view.findViewById(R.id.forward_dialog_submit);
        mSubmitTV.setOnClickListener(this);
        mAgreementTV = (TextView) view.findViewById(R.id.forward_dialog_agreement_content);
        mAuthCodeTV.setOnClickListener(this);
        mTargetTv = (TextView) view.findViewById(R.id.forward_dialog_target_invest_tv);
        mSelectCouponLayout = (LinearLayout) view.findViewById(R.id.forward_dialog_select_coupon);
        mSelectCouponLayout.setOnClickListener(this);
        mCouponTv = (TextView) view.findViewById(R.id.tv_select_coupon);
        // The close button, agreement box and merge row are wired to this activity's onClick,
        // which handles their ids in the same switch as the annotated views.
        view.findViewById(R.id.forward_dialog_close).setOnClickListener(this);
        view.findViewById(R.id.forward_dialog_agreement_box).setOnClickListener(this);
        mMergeLl.setOnClickListener(this);
        mForwardDialogSelectProduct.setClickable(true);
        mForwardDialogSelectProduct.setOnClickListener(this);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);

        // The window is made full width and pinned to the bottom of the screen, with its own open
        // and close animation.
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setWindowAnimations(R.style.InvestDetails);
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);

        // The agreement text needs mAgreementTV, which is bound above. applyDialogMode then applies
        // the current mode and shows the dialog.
        loadAgreementText();
        applyDialogMode();
        mDialog.show();
        // A dialog keeps a single dismiss listener, so this one replaces the one set in
        // applyDialogMode. On dismiss, only the selection is cleared and the countdown stopped. The
        // target label still starts fresh because every opening inflates a new view.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                selectedProduct = -1;
                countDownTimer.cancel();

            }
        });

    }

    /**
     * The presenter reports a failed coupon list with the message "getGiftDetailListFail". In that
     * case no toast is shown and the switch dialog opens anyway with whatever coupons are held, so
     * a later switch click with an empty list asks for the list again.
     */
    @Override
    public void showMessage(String message) {

        super.showMessage(message);
        if (TextUtils.equals("getGiftDetailListFail", message)) {
            showSwitchExitDialog();
        } else {
            ToastUtil.show(message);
        }
    }

    /**
     * Exit mode hides the coupon, agreement, merge and target-product rows; switch mode shows the
     * coupon, agreement and target rows and hides the merge rows. Both show the record's account
     * amount with "元" appended.
     */
    private void applyDialogMode() {

        if (redeemMode) {
            mDialogTitle.setText("退出");
            mMoneyPrefix.setText("退出金额:");
            mSubmitTV.setText("退出");
            if (mMergeContentLl.getVisibility() == View.VISIBLE) {
                mMergeContentLl.setVisibility(View.GONE);
                mMergeLl.setVisibility(View.GONE);
            }
            mSelectCouponLayout.setVisibility(View.GONE);
            mAgreementLl.setVisibility(View.GONE);
            mForwardDialogSelectProduct.setVisibility(View.GONE);
        } else {
            mDialogTitle.setText("转投");
            mMoneyPrefix.setText("可转投金额:");
            mSubmitTV.setText("转投");
            mSelectCouponLayout.setVisibility(View.VISIBLE);
            mAgreementLl.setVisibility(View.VISIBLE);
            mMergeContentLl.setVisibility(View.GONE);
            mMergeLl.setVisibility(View.GONE);
            mForwardDialogSelectProduct.setVisibility(View.VISIBLE);
        }
        // Only the final "元" character gets the black color span; the start index is the length
        // minus 1.
        String amount = AmountFormatUtils.formatMoney(investBean.getAccountAmount()) + "元";
        SpannableString mDialogSpannable = new SpannableString(amount);
        mDialogSpannable.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(this, R.color.txt_black)),
                amount.length() - 1, amount.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mDialogNum.setText(mDialogSpannable);

        mDialog.show();
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                selectedProduct = -1;
                mTargetTv.setText("选择转投目标计划");
            }
        });
    }


    /**
     * Cancels the countdown so it does not tick into views of a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }

    @OnClick({R.id.forward_submit, R.id.forward_redeem, R.id.forward_investment_bill, R.id.forward_agreement,
            R.id.forward_debt_details, R.id.ll_dynamic, R.id.tv_auto_invest_info, R.id.ll_question,
            R.id.iv_early_quit, R.id.forward_reservation_transfer_more, R.id.forward_reservation_transfer_l,
            R.id.forward_projected_earnings_help_l, R.id.tv_invest_switch})
    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped, and nothing responds until the details have loaded.
        if (AppUtils.isFastClick()) return;
        if (investDetails == null) return;
        switch (v.getId()) {
            // When the more arrow is visible the record already has a reservation, so the reserved
            // details screen opens; otherwise a confirmation dialog offers to make one.
            case R.id.forward_reservation_transfer_l:
                if (mMoreImg.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent(MyInvestmentDetailActivity.this, ReservedDetailsActivity.class);
                    intent.putExtra("sourceInvestNo", investBean.getInvestNo());
                    startActivity(intent);
                } else {
                    showReservationDialog();
                }
                break;
            case R.id.forward_projected_earnings_help_l:
                showEarningsHelp();
                break;
            // Compliance products open a different rights screen; both get the raw lendId JSON.
            case R.id.forward_debt_details:
                EventTracker.trackEvent(this, "MINE_INVEST_CREDITO_EVENT", "债权明细");
                Intent intent;
                if (investBean.isComplianceProduct()) {
                    intent = new Intent(MyInvestmentDetailActivity.this, ComplianceRightsDetailActivity.class);
                } else {
                    intent = new Intent(MyInvestmentDetailActivity.this, RightsDetailActivity.class);
                }
                intent.putExtra("lendId", lendId);
                startActivity(intent);
                break;
            case R.id.forward_agreement:
                EventTracker.trackEvent(this, "MY_INVEST_SERVICE_AGREEMENT", "出借服务协议");
                // Opens the agreements from the details response; the string is the message used
                // when there are none to open.
                AppUtils.openAgreement(this, investDetails.getAgreementList(), "请登录官网www.lending-portal.example查看投资协议。");
                break;
            case R.id.forward_investment_bill:
                EventTracker.trackEvent(this, "MINE_INVEST_BILLS_EVENT", "投资账单");
                if (investBean.isComplianceProduct()) {
                    intent = new Intent(MyInvestmentDetailActivity.this, LoanBillComplianceActivity.class);
                } else {
                    intent = new Intent(MyInvestmentDetailActivity.this, LoanBillActivity.class);
                }
                intent.putExtra("lendId", lendId);
                startActivity(intent);
                break;
            // Switch mode is set first. The dialog opens right away when coupons are held;
            // otherwise the coupon list is requested, and showCoupons or the failure message opens
            // the dialog.
            case R.id.forward_submit:
                EventTracker.trackEvent(this, "MINE_INVEST_STIRUP_TRANSFERBTN", "转投触发按钮");
                redeemMode = false;
                if (coupons.size() > 0) {
                    showSwitchExitDialog();
                } else {
                    Map<String, Object> params = new HashMap<>();
                    params.put("status", "1");
                    ((FundPresenter) presenter).loadCouponList(this,
                            AppPrefs.getInstance().getCurrentAccount().getUserId(), params);
                }
                break;
            // Exit needs no coupons, so the dialog opens straight away in exit mode.
            case R.id.forward_redeem:
                EventTracker.trackEvent(this, "MINE_INVEST_STIRUP_LEAVEBTN", "退出触发按钮");
                redeemMode = true;
                showSwitchExitDialog();
                break;
            // The code request passes "6" in exit mode and "5" in switch mode; a successful send
            // starts the countdown in showBaseResult.
            case R.id.forward_dialog_get_auth_code:
                if (redeemMode) {
                    requestAuthCode("6");
                } else {
                    requestAuthCode("5");
                }
                break;
            case R.id.forward_dialog_close:
                mDialog.dismiss();
                break;
            // A target product must be chosen first because the picker is given its planNo. The
            // amount in yuan is multiplied by 100 and rounded, then cast to long, which drops any
            // fraction left, and sent as a string.
            case R.id.forward_dialog_select_coupon:
                if (selectedProduct < 0) {
                    ToastUtil.show("请选择转投目标计划");
                    return;
                }
                Intent dialogIntent = new Intent(this, CouponActivity.class);
                dialogIntent.putExtra("giftDetailId", giftDetailId);
                dialogIntent.putExtra("investAmount", (long) MoneyUtils.round(AppUtils.parseDoubleSafe(investBean.getAccountAmount()) * 100, 2) + "");
                dialogIntent.putExtra("planNo", planNo);
                startActivityForResult(dialogIntent, REQUEST_COUPON);
                break;
            // The current choice is passed so the picker can mark it; the result comes back as
            // REQUEST_SWITCH_PRODUCT.
            case R.id.forward_dialog_select_invest:
                EventTracker.trackEvent(this, "MYINVEST_SELECT_PRODUCT_EVENT", "选择转投目标产品");
                Intent dIntent = new Intent(this, SelectSwitchToProductActivity.class);
                dIntent.putExtra("selectProduct", selectedProduct);
                dIntent.putExtra("amount", investBean.getAccountAmount());
                startActivityForResult(dIntent, REQUEST_SWITCH_PRODUCT);
                break;
            // Both modes require a verification code of at least six characters. Switch mode
            // checks the target product, then the code, then the agreement tick, in that order,
            // before building the request.
            case R.id.forward_dialog_submit:
                String userId = AppPrefs.getInstance().getCurrentAccount().getUserId();
                if (redeemMode) {
                    EventTracker.trackEvent(this, "MINE_INVEST_SURE_LEAVEBTN", "退出确定按钮");
                    if (!TextUtils.isEmpty(etAuthCode.getText().toString()) && etAuthCode.getText().length() >= 6) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("investId", investDetails.getInvestId());
                        map.put("source", investDetails.getSource());
                        map.put("mobilePhone", AppPrefs.getInstance().getCurrentAccount().getPhone());
                        map.put("verifyCode", etAuthCode.getText().toString());
                        map.put("productName", investDetails.getProductName());
                        // The exit request sends the investment amount from the details response,
                        // converted to hundredths and rounded to a whole number.
                        map.put("ransomAmount", Math.round(AppUtils.parseDoubleSafe(investDetails.getInvestAmount()) * 100) + "");
                        ((FundPresenter) presenter).submitRedeem(this, userId, map);

                    } else {
                        ToastUtil.show(getString(R.string.please_enter_the_correct_auth_code));
                    }
                } else {
                    EventTracker.trackEvent(this, "MINE_INVEST_SURE_TRANSFER", "转投确定按钮");
                    if (selectedProduct == -1) {
                        ToastUtil.show("请选择转投目标计划");
                        return;
                    }
                    if (!TextUtils.isEmpty(etAuthCode.getText().toString()) && etAuthCode.getText().length() >= 6) {
                        if (!agreementChecked) {
                            ToastUtil.show("请您阅读并勾选相关协议");
                            return;
                        }
                        Map<String, Object> map = new HashMap<>();
                        // The yuan amount is multiplied by 100 and rounded to the nearest whole
                        // number. So "1000.5" is sent as 100050.
                        long money = Math.round(AppUtils.parseDoubleSafe(investBean.getAccountAmount()) * 100);
                        map.put("amount", money);
                        map.put("investId", investDetails.getInvestId());
                        map.put("planNo", planNo);
                        map.put("source", investDetails.getSource());
                        map.put("mobilePhone", AppPrefs.getInstance().getCurrentAccount().getPhone());
                        map.put("verifyCode", etAuthCode.getText().toString());
                        // Both the starting 0 and the cleared -1 fall here, so the server gets an
                        // empty value whenever no coupon is chosen.
                        if (giftDetailId <= 0) {
                            map.put("giftDetailId", "");
                        } else {
                            map.put("giftDetailId", giftDetailId);
                        }
                        ((FundPresenter) presenter).requestRedeem(this, userId, map);

                    } else {
                        ToastUtil.show(getString(R.string.please_enter_the_correct_auth_code));
                    }
                }
                break;
            // Toggles the tick and swaps the checkbox image; showSwitchExitDialog resets it to
            // unticked on each opening.
            case R.id.forward_dialog_agreement_box:
                agreementChecked = !agreementChecked;
                if (agreementChecked) {
                    mAgreementIv.setImageResource(R.drawable.ic_select_product_checked);
                } else {
                    mAgreementIv.setImageResource(R.drawable.ic_select_product_normal);
                }
                break;
            // Opens contract selection; its result is not read by onActivityResult.
            case R.id.forward_dialog_merge_add:
                startActivityForResult(new Intent(this, SelectForwardContractActivity.class), REQUEST_SELECT_CONTRACT);
                break;
            case R.id.ll_question:
                new LendExplainDialog(this).show();
                break;
            case R.id.ll_dynamic:
                Intent dynamicIntent = new Intent(this, LoanDynamicActivity.class);
                dynamicIntent.putExtra("lendId", lendId);
                dynamicIntent.putExtra("investDetails", new Gson().toJson(investDetails));
                startActivity(dynamicIntent);
                break;
            // The title and content come from zdxtExplain when both are non-empty, else the fixed
            // text below is shown. The preference is read only when no explanation is held yet.
            case R.id.tv_auto_invest_info:
                //自动续投问号
                if (zdxtExplain == null) {
                    String string = AppPrefs.getInstance().getString("zdxt_explain_entity");
                    if (!TextUtils.isEmpty(string)) {
                        zdxtExplain = new Gson().fromJson(string, ZdxtExplainEntity.class);
                        LogUtil.info("自动转投说明2:" + new Gson().toJson(zdxtExplain));
                    }
                } else {
                    LogUtil.info("自动转投说明1:" + new Gson().toJson(zdxtExplain));

                }
                String title;
                String content;
                if (zdxtExplain == null || TextUtils.isEmpty(zdxtExplain.getTitle())
                        || TextUtils.isEmpty(zdxtExplain.getContent2())) {
                    title = "到期处理方式说明";
                    content = "出借计划到期后将有两种处理方式：\n" +
                            "\n" +
                            "1. 自动续投：原计划到期后将自动加入至期望年化收益率为4.80%~5.20%的出借计划。\n" +
                            "\n" +
                            "2. 债转退出：原计划到期后，您可以通过债权转让的方式进行退出，安诺平台将协助您办理债权转让事宜，具体债转时间由市场决定。";
                } else {
                    title = zdxtExplain.getTitle();
                    content = zdxtExplain.getContent2();
                }
                FullScreenAlertDialog fullScreenAlertDialog = new FullScreenAlertDialog(this);
                fullScreenAlertDialog.setTitle(title);
                fullScreenAlertDialog.setContent(content);
                fullScreenAlertDialog.show();
                break;
            // A one-item bottom list; choosing the item asks for the exit quote, which
            // showRedeemInfo then presents for confirmation.
            case R.id.iv_early_quit:
                // 债转退出
                final List<String> dialogItems = new ArrayList<>();
                dialogItems.add("申请债转退出");
                final BottomListDialog dialog = new BottomListDialog(this, dialogItems);
                dialog.setCancelText("关闭");
                dialog.setOnListSelectListener(new BottomListDialog.SelectListener() {
                    @Override
                    public void onSelect(int position) {
                        dialog.dismiss();
                        Map<String, Object> map = new HashMap<>();
                        map.put("investNo", investDetails.getInvestNo());
                        ((FundPresenter) presenter).loadRedeemInfo(MyInvestmentDetailActivity.this,
                                AppPrefs.getInstance().getCurrentAccount().getUserId(), map);
                    }
                });
                dialog.show();
                break;
            // Opens the bottom sheet for choosing how the plan is handled at maturity.
            case R.id.tv_invest_switch:
                showDeadlineModeDialog();
                break;

        }
    }


    /**
     * A check mark shows the current mode. Tapping the current mode only closes the sheet, while
     * tapping the other mode opens a confirmation whose text comes from zdxtExplain, then the
     * stored preference, then a built-in default.
     */
    private void showDeadlineModeDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View inflate = LayoutInflater.from(MyInvestmentDetailActivity.this).inflate(R.layout.dialog_deadline_process_mode, null);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        TextView tv_auto = (TextView) inflate.findViewById(R.id.tv_auto);
        TextView tv_out = (TextView) inflate.findViewById(R.id.tv_out);
        ImageView iv_right_auto = (ImageView) inflate.findViewById(R.id.iv_right_auto);
        ImageView iv_right_out = (ImageView) inflate.findViewById(R.id.iv_right_out);

        if (autoInvestOn) {
            iv_right_auto.setVisibility(View.VISIBLE);
            iv_right_out.setVisibility(View.GONE);

        } else {
            iv_right_auto.setVisibility(View.GONE);
            iv_right_out.setVisibility(View.VISIBLE);
        }

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (autoInvestOn) {
                    //当前状态自动续投 选择到期债转退出
                    CharSequence tipsText;
                    // When the held explanation lacks this text, it is reloaded from the
                    // preference. Gson returns null for a null or empty string, in which case the
                    // default sentence below is used.
                    if (zdxtExplain != null && !TextUtils.isEmpty(zdxtExplain.getDebtExitText())) {
                        tipsText = zdxtExplain.getDebtExitText();
                    } else {
                        String string = AppPrefs.getInstance().getString("zdxt_explain_entity");
                        zdxtExplain = new Gson().fromJson(string, ZdxtExplainEntity.class);
                        if (zdxtExplain != null && !TextUtils.isEmpty(zdxtExplain.getDebtExitText())) {
                            tipsText = zdxtExplain.getDebtExitText();
                        } else {
                            tipsText = "您将选择“债转退出”的到期处理方式，原计划到期后，您可以通过债权转让的方式进行退出，退出时间由市场决定。";
                        }
                    }
                    // When the text contains the quoted mode name, it is split on that name and
                    // rebuilt with the name in red. The limit -1 keeps a trailing empty piece, so
                    // for text ending in the name textArray[1] is "" and still exists.
                    String tipsTextString = tipsText.toString();
                    if (tipsTextString.contains("“债转退出”")) {
                        String[] textArray = tipsTextString.split("“债转退出”", -1);
                        tipsText = new SpanUtil()
                                .append(textArray[0])
                                .append("“债转退出”").setForegroundColor(ContextCompat.getColor(MyInvestmentDetailActivity.this, R.color.txt_red))
                                .append(textArray[1]).create();
                    }
                    showAutoInvestCancelDialog(tipsText);
                }

            }
        });
        // Mirror of the exit branch: only acts when the current mode is debt-transfer exit, and
        // colors the quoted auto-renew name red.
        tv_auto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!autoInvestOn) {
                    // 当前状态债转退出 选择自动续投
                    CharSequence tipsText;
                    if (zdxtExplain != null && !TextUtils.isEmpty(zdxtExplain.getAutoRenewText())) {
                        tipsText = zdxtExplain.getAutoRenewText();
                    } else {
                        String string = AppPrefs.getInstance().getString("zdxt_explain_entity");
                        zdxtExplain = new Gson().fromJson(string, ZdxtExplainEntity.class);
                        if (zdxtExplain != null && !TextUtils.isEmpty(zdxtExplain.getAutoRenewText())) {
                            tipsText = zdxtExplain.getAutoRenewText();

                        } else {
                            tipsText = "您将选择“自动续投”的到期处理方式,原计划到期后将自动加入至期望年化收益率为4.80%~5.20%的出借计划。";
                        }
                    }

                    // Same split-and-color step as the exit branch; limit -1 keeps index 1 present
                    // when the name ends the text.
                    String tipsTextString = tipsText.toString();
                    if (tipsTextString.contains("“自动续投”")) {
                        String[] textArray = tipsTextString.split("“自动续投”", -1);
                        tipsText = new SpanUtil()
                                .append(textArray[0])
                                .append("“自动续投”").setForegroundColor(ContextCompat.getColor(MyInvestmentDetailActivity.this, R.color.txt_red))
                                .append(textArray[1]).create();
                    }
                    showAutoInvestApplyDialog(tipsText);
                }
            }
        });
        dialog.setContentView(inflate);
        dialog.show();
    }

    /**
     * Confirming submits an "apply" request; cancelling leaves the mode unchanged.
     */
    private void showAutoInvestApplyDialog(CharSequence content) {
        ProcessDeadlineAlertDialog processDeadlineAlertDialog = new ProcessDeadlineAlertDialog(this, R.layout.dialog_process_auto)
                .setContent(content, false, 4, 10);
        processDeadlineAlertDialog.setPositiveText("确认").setNegativeText("取消").setPositiveListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitAutoInvest(true);
            }
        }).show();
    }

    /**
     * Sends "apply" to switch to auto-renew and "cancel" to switch to exit, keyed by the record's
     * investNo. The presenter reports through its callbacks; onLoadFailed flips autoInvestOn.
     */
    private void submitAutoInvest(boolean autoInvestOn) {
        Map<String, Object> map = new HashMap<>();
        map.put("investNo", investDetails.getInvestNo());
        if (autoInvestOn) {
            map.put("type", "apply");
        } else {
            map.put("type", "cancel");
        }
        ((FundPresenter) presenter).confirmOrder(this, map);
    }

    /**
     * Confirming submits a "cancel" request.
     */
    private void showAutoInvestCancelDialog(CharSequence content) {
        ProcessDeadlineAlertDialog processDeadlineAlertDialog = new ProcessDeadlineAlertDialog(this, R.layout.dialog_process_auto)
                .setContent((content), false, 4, 10);
        processDeadlineAlertDialog.setPositiveText("确认").setNegativeText("取消").setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAutoInvest(false);
            }
        }).show();
    }


    /**
     * The message comes from zdxtExplain, falling back to string resources, and the positive
     * button label is the title resource. Confirming sends "cancel" when auto-renew is on and
     * "apply" when it is off.
     */
    private void showAutoInvestSwitchDialog() {
        final AlertDialog dialog = new AlertDialog(MyInvestmentDetailActivity.this);
        String title;
        String content;

        if (zdxtExplain == null) {
            String string = AppPrefs.getInstance().getString("zdxt_explain_entity");
            if (!TextUtils.isEmpty(string)) {
                zdxtExplain = new Gson().fromJson(string, ZdxtExplainEntity.class);
                LogUtil.info("自动转投开关2:" + new Gson().toJson(zdxtExplain));
            }
        } else {
            LogUtil.info("自动转投开关1:" + new Gson().toJson(zdxtExplain));

        }
        if (autoInvestOn) {
            title = getResources().getString(R.string.zdxt_switch_open_title);
            if (zdxtExplain == null || TextUtils.isEmpty(zdxtExplain.getAutoRenewText())) {
                content = getResources().getString(R.string.zdxt_switch_open_content);
            } else {
                content = zdxtExplain.getAutoRenewText();
            }
        } else {
            title = getResources().getString(R.string.zdxt_switch_close_title);
            if (zdxtExplain == null || TextUtils.isEmpty(zdxtExplain.getDebtExitText())) {
                content = getResources().getString(R.string.zdxt_switch_close_content);
            } else {
                content = zdxtExplain.getDebtExitText();
            }
        }

        dialog.setTitleText("温馨提示").setMessage(content)
                .setPositiveText(title).setNegativeVisible(true).setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> options = new HashMap<>();
                options.put("investNo", investDetails.getInvestNo());
                if (autoInvestOn) {
                    options.put("type", "cancel");
                } else {
                    options.put("type", "apply");
                }
                ((FundPresenter) presenter).confirmOrder(MyInvestmentDetailActivity.this, options);

            }
        }).show();
    }


    /**
     * 接收转投取消成功事件
     */
    private void subscribeCancelEvent() {
        // bindLifecycle ties the subscription to this activity's lifecycle. On each event the
        // reservation row is hidden and the details are reloaded, and the reload shows the row
        // again if the new data asks for it.
        RxBus.getInstance()
                .toObservable(ReservationTransferCancelSuccessEvent.class)
                .compose(this.<ReservationTransferCancelSuccessEvent>bindLifecycle())
                .subscribe(new rx.functions.Action1<ReservationTransferCancelSuccessEvent>() {

                    @Override
                    public void call(ReservationTransferCancelSuccessEvent refreshEvent) {
                        handleCancelEvent(refreshEvent);
                    }

                    public void handleCancelEvent(ReservationTransferCancelSuccessEvent refreshEvent) {
                        mReservationTransferLay.setVisibility(View.GONE);
                        requestInvestDetail();
                        LogUtil.tag(TAG).e("receive replace event");
                    }
                });
    }

    /**
     * 接收转投成功事件
     */
    private void subscribeSuccessEvent() {
        // Same handling as the cancel event: hide the reservation row and reload the details.
        RxBus.getInstance()
                .toObservable(ReservationTransferSuccessEvent.class)
                .compose(this.<ReservationTransferSuccessEvent>bindLifecycle())
                .subscribe(new rx.functions.Action1<ReservationTransferSuccessEvent>() {

                    @Override
                    public void call(ReservationTransferSuccessEvent refreshEvent) {
                        handleSuccessEvent(refreshEvent);
                    }

                    public void handleSuccessEvent(ReservationTransferSuccessEvent refreshEvent) {

                        mReservationTransferLay.setVisibility(View.GONE);
                        requestInvestDetail();
                        LogUtil.tag(TAG).e("receive replace event");
                    }
                });
    }

    /**
     * 请求出借详情数据
     */
    private void requestInvestDetail() {
        // All keys come from investBean. Its status is replaced by each details response, so later
        // reloads send the latest status.
        Map<String, Object> params = new HashMap<>();
        params.put("investId", investBean.getInvestId());
        params.put("investNo", investBean.getInvestNo());
        params.put("investSource", investBean.getInvestSource());
        params.put("source", investBean.getSource());
        params.put("status", investBean.getInvestStatus());
        ((FundPresenter) presenter).loadLendDetails(this,
                AppPrefs.getInstance().getCurrentAccount().getUserId(), params);
    }

    /**
     * Product type "3" reads a different stored agreement list. With nothing stored, the list is
     * fetched and agreementCallback calls back here. Otherwise the names are joined with "、" after
     * "同意", each one a red link that opens its URL.
     */
    private void loadAgreementText() {
        String agreementStr;
        if (TextUtils.equals(investBean.getProType(), "3")) {
            //信金单协议
            agreementStr = AppPrefs.getInstance().getString(AppPrefs.getInstance().AGREEMENT_XJD);
        } else {
            agreementStr = AppPrefs.getInstance().getString(AppPrefs.getInstance().AGREEMENT_OFFLINE);
        }
        if (TextUtils.isEmpty(agreementStr)) {
            AppPrefs.getInstance().getAgreementUrl(this, this, agreementCallback);
        } else {
            protocols = new Gson().fromJson(agreementStr, new TypeToken<ArrayList<ProtocolEntity>>() {
            }.getType());
            SpanUtil spanUtil = new SpanUtil().append("同意");
            for (int i = 0; i < protocols.size(); i++) {
                if (i != 0) {
                    spanUtil.append("、");
                }
                // A per-iteration copy, since the anonymous span can only capture an effectively
                // final local.
                int index = i;
                spanUtil.append(protocols.get(i).getName()).setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(MyInvestmentDetailActivity.this, WebActivity.class);
                        intent.putExtra("url", protocols.get(index).getUrl());
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ContextCompat.getColor(MyInvestmentDetailActivity.this, R.color.colorRedLight));
                        ds.setUnderlineText(false);
                    }
                });

            }
            // LinkMovementMethod is needed for the click spans to receive taps, and the
            // transparent highlight stops the tapped link from being painted.
            SpannableStringBuilder spannableStringBuilder = spanUtil.create();
            mAgreementTV.setHighlightColor(Color.TRANSPARENT);
            mAgreementTV.setMovementMethod(LinkMovementMethod.getInstance());
            mAgreementTV.setText(spannableStringBuilder);
        }
    }

    /**
     * Fills the dialog list with six empty entries shown through InvestDetailsAdapter, using a
     * dashed divider.
     */
    private void setupDividerList() {
        ArrayList<InvestDetailsEntity> lists = new ArrayList<>();
        lists.add(new InvestDetailsEntity());
        lists.add(new InvestDetailsEntity());
        lists.add(new InvestDetailsEntity());
        lists.add(new InvestDetailsEntity());
        lists.add(new InvestDetailsEntity());
        lists.add(new InvestDetailsEntity());
        mDialogList.setDivider(ContextCompat.getDrawable(this, R.drawable.dashed_merge));
        mDialogList.setAdapter(new InvestDetailsAdapter(this, lists));

    }

    /**
     * 发送短信验证码
     */
    private void requestAuthCode(String bizType) {
        ((FundPresenter) presenter).sendSmsCode(this, bizType);
    }

    @Override
    public void showBaseResult(BaseEntity baseEntity) {
        // Locks the send-code link for the 60-second countdown. onFinish restores it, and
        // dismissing the dialog cancels the countdown.
        mAuthCodeTV.setEnabled(false);
        mAuthCodeTV.setTextColor(Color.parseColor("#BBBBBB"));
        mAuthCodeTV.setBackgroundResource(R.drawable.bg_recharge_auth_code_not_enable);
        countDownTimer.start();
        ToastUtil.show(getString(R.string.please_check_the_message_has_been_sent));
    }

    /**
     * updateHeader sets investStatus, which updateAmountAndDates and updateReservationTransfer
     * read afterwards, so it must run before them. The record's status is copied into investBean
     * first.
     */
    @Override
    public void showLendDetails(LendDetailsEntity entity) {
        investDetails = entity.getData().getInvestDetail();
        investBean.setInvestStatus(investDetails.getInvestStatus());

        updateBottomButtons();

        updateHeader();

        updateAmountAndDates();

        updateReservationTransfer();

        updateAutoInvest();
    }

    /**
     * Only the first tip is used, and its content is itself JSON for ZdxtExplainEntity. The raw
     * string is stored under "zdxt_explain_entity" so later dialogs can rebuild the explanation
     * without this request.
     */
    @Override
    public void showRate(ZdxtRateEntity zdxtRateEntity) {
        if (zdxtRateEntity.getData() != null && zdxtRateEntity.getData().getXtTips() != null
                && zdxtRateEntity.getData().getXtTips().size() > 0
                && !TextUtils.isEmpty(zdxtRateEntity.getData().getXtTips().get(0).getContent())) {
            String content = zdxtRateEntity.getData().getXtTips().get(0).getContent();
            LogUtil.log("showZdxtRate:" + content);
            zdxtExplain = new Gson().fromJson(content, ZdxtExplainEntity.class);
            AppPrefs.getInstance().setString("zdxt_explain_entity", zdxtRateEntity.getData().getXtTips().get(0).getContent());
        }
    }

    /**
     * Compliance products never show the bottom buttons. Types "1" and "2" show them only with
     * status "2", enabled once remainDays is 0 or less, so with remainDays "3" both are greyed
     * out. Type "4" with status "2" always enables them, and every other case hides them.
     */
    private void updateBottomButtons() {
        if (investBean.isComplianceProduct()) {
            //合规化产品隐藏底部按钮
            mLlBottomBtn.setVisibility(View.GONE);
        } else {
            mLlBottomBtn.setVisibility(View.VISIBLE);
            if (TextUtils.equals("1", investDetails.getProType()) ||
                    TextUtils.equals("2", investDetails.getProType())) {
                if (TextUtils.equals("2", investDetails.getInvestStatus())) {
                    if (AppUtils.parseDoubleSafe(investBean.getRemainDays()) > 0) {
                        mTvForwardSubmit.setEnabled(false);
                        mTvForwardSubmit.setBackgroundResource(R.drawable.invest_enabled_false_gradient);
                        mTvForwardRedeem.setEnabled(false);
                        mTvForwardRedeem.setBackgroundColor(Color.parseColor("#EEEEEE"));
                    } else {
                        mTvForwardSubmit.setEnabled(true);
                        mTvForwardSubmit.setBackgroundResource(R.drawable.bg_red_gradient);
                        mTvForwardRedeem.setEnabled(true);
                        mTvForwardRedeem.setBackgroundColor(Color.WHITE);
                    }
                } else {
                    mLlBottomBtn.setVisibility(View.GONE);
                }
            } else if (TextUtils.equals("4", investDetails.getProType())) {
                if (TextUtils.equals("2", investDetails.getInvestStatus())) {
                    mTvForwardSubmit.setEnabled(true);
                    mTvForwardSubmit.setBackgroundResource(R.drawable.bg_red_gradient);
                    mTvForwardRedeem.setEnabled(true);
                    mTvForwardRedeem.setBackgroundColor(Color.WHITE);
                } else {
                    mLlBottomBtn.setVisibility(View.GONE);
                }
            } else {
                mLlBottomBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Integer.parseInt throws on a non-numeric status; an empty status becomes 0. The title puts
     * the product name, black at 15dp, above the investment number in brackets. Statuses that
     * match no case leave the bill and debt rows as they were.
     */
    private void updateHeader(){
        investStatus = Integer.parseInt(TextUtils.isEmpty(investDetails.getInvestStatus()) ? "0" : investDetails.getInvestStatus());
        String proName = investBean.getProductName();
        String investNo = "\n" + "（出借编号：" + investBean.getInvestNo() + "）";

        SpannableString spannableString = new SpannableString(proName + investNo);
        spannableString.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(this, R.color.txt_black)),
                0, proName.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(15, true),
                0, proName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setText(spannableString);


        if (investBean.isComplianceProduct()) {
            //合规化产品特有的显示内容
            mLlQuestion.setVisibility(View.GONE);
            mLlDynamic.setVisibility(View.VISIBLE);
            switch (investStatus) {
                case 1:
                case 11:
                    // These rows have no bound fields, so they are looked up by id on each update.
                    findViewById(R.id.forward_investment_bill).setVisibility(View.GONE);
                    findViewById(R.id.forward_debt_details).setVisibility(View.GONE);
                    break;
                case 2:
                case 3:
                case 5:
                case 6:
                    findViewById(R.id.forward_investment_bill).setVisibility(View.VISIBLE);
                    findViewById(R.id.forward_debt_details).setVisibility(View.VISIBLE);
                    break;
                case 4:
                case 7:
                case 10:
                case 12:
                case 31:
                    findViewById(R.id.forward_investment_bill).setVisibility(View.VISIBLE);
                    findViewById(R.id.forward_debt_details).setVisibility(View.GONE);
                    break;
            }
        } else {
            switch (investStatus) {
                case 1:
                case 11:
                    // In this branch, types "1", "2" and "4" show the question row and other types
                    // show the dynamic row, while the record is in status 1 or 11.
                    if (TextUtils.equals("1", investDetails.getProType()) || TextUtils.equals("2", investDetails.getProType())
                            || TextUtils.equals("4", investDetails.getProType())) {
                        mLlQuestion.setVisibility(View.VISIBLE);
                        mLlDynamic.setVisibility(View.GONE);
                    } else {
                        mLlQuestion.setVisibility(View.GONE);
                        mLlDynamic.setVisibility(View.VISIBLE);
                    }
                    findViewById(R.id.forward_investment_bill).setVisibility(View.GONE);
                    findViewById(R.id.forward_debt_details).setVisibility(View.GONE);
                    break;
                case 4:
                case 7:
                case 10:
                    findViewById(R.id.forward_investment_bill).setVisibility(View.VISIBLE);
                    findViewById(R.id.forward_debt_details).setVisibility(View.GONE);
                    break;
                case 2:
                case 3:
                case 5:
                case 6:
                    findViewById(R.id.forward_investment_bill).setVisibility(View.VISIBLE);
                    findViewById(R.id.forward_debt_details).setVisibility(View.VISIBLE);
                    break;
            }
            // Source "2" with a type other than "4" swaps the first menu label, hides both the
            // dynamic and question rows, and hides the agreement row while the status is 1 or 11.
            String proType = investDetails.getProType();
            if (TextUtils.equals("2", investDetails.getSource()) && !TextUtils.equals("4", proType)) {
                mLlDynamic.setVisibility(View.GONE);
                mLlQuestion.setVisibility(View.GONE);
                mTvFirstMenu.setText("资金退出记录");
                mTopDivider.setVisibility(View.VISIBLE);
                if (TextUtils.equals("1", investDetails.getInvestStatus()) || TextUtils.equals("11", investDetails.getInvestStatus())) {
                    findViewById(R.id.forward_agreement).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.forward_agreement).setVisibility(View.VISIBLE);
                }
            } else {
                mTvFirstMenu.setText("出借人服务协议");
                mTopDivider.setVisibility(View.GONE);
            }
        }
        updateStatusText(investDetails.getProType());
    }

    /**
     * Statuses fall into three groups that pick the earnings label and the start and end date
     * lines; startIndex is the length of the end label so setDateText can grey it. Any other
     * status leaves all strings empty and the earnings help hidden.
     */
    private void updateAmountAndDates() {
        mLlEarningsHelp.setVisibility(View.GONE);

        //设置金额
        String amountStr = AmountFormatUtils.formatSmart(investDetails.getAmount());
        String principal = "\n" + getString(R.string.lend_principal);
        SpannableStringBuilder principalSpannable = new SpanUtil()
                .append(amountStr)
                .setForegroundColor(ContextCompat.getColor(this, R.color.txt_black))
                .setFontSize(20, true)
                .setTypeface(((CrfApplication) getApplicationContext()).typeface)
                .append(principal).create();
        mTvPrincipal.setText(principalSpannable);

        updateRateOfReturn();

        //日期
        String projectedEarnings = "", earnings = "";
        String strStart = "";
        String strEnd = "";
        int startIndex = 0;
        switch (investStatus) {
            case 1:
            case 11:
                mLlEarningsHelp.setVisibility(View.VISIBLE);
                // Pending records show the expected benefit and, for the end line, either the
                // close date or the apply date moved forward by the queue days.
                projectedEarnings = AmountFormatUtils.formatMoney(investDetails.getExpectedBenefitAmount());//预期收益
                earnings = getString(R.string.expire_income);
                strStart = getString(R.string.apply_date) + investDetails.getApplyDate();
                if (investBean.isComplianceProduct()) {
                    // defaultZero keeps Integer.parseInt from failing on an empty queue-days
                    // value, so "" adds 0 days to the apply date.
                    strEnd = "预计计息日期:" + DateUtil.addDays(investDetails.getApplyDate(),
                            Integer.parseInt(defaultZero(investBean.getQueueDays())));//预计计息日期
                    startIndex = "预计计息日期:".length();
                } else {
                    if (TextUtils.equals("2", investDetails.getSource()) && !TextUtils.equals("4", investDetails.getProType())) {
                        strEnd = getString(R.string.end_date) + investDetails.getCloseDate();
                        startIndex = getString(R.string.end_date).length();
                    } else {
                        strEnd = getString(R.string.expect_start_interest_date) +
                                DateUtil.addDays(investDetails.getApplyDate(),
                                        Integer.parseInt(defaultZero(investBean.getQueueDays())));//预计计息日期
                        startIndex = getString(R.string.expect_start_interest_date).length();
                    }
                }
                break;
            case 4:
            case 7:
            case 10:
            case 12:
            case 31:
                // Ended statuses hide the rate and show the accumulated income with the exit date.
                mLlEarningsHelp.setVisibility(View.VISIBLE);
                mTvRateOfReturn.setVisibility(View.GONE);
                earnings = getString(R.string.heap_income);
                projectedEarnings = AmountFormatUtils.formatMoney(investDetails.getExpectedBenefitAmount());
                if (investBean.isComplianceProduct()) {
                    strStart = "起息日期:" + investDetails.getInterestStartDate();
                } else {
                    strStart = getString(R.string.start_interest_date) + investDetails.getInterestStartDate();
                }
                strEnd = getString(R.string.exit_date) + investDetails.getExitDate();//退出日期
                startIndex = getString(R.string.exit_date).length();
                break;
            case 2:
            case 3:
            case 5:
            case 6:
                // Active statuses show the start-interest date and the close date; type "4" on the
                // non-compliance path shows dashes in place of a date.
                mLlEarningsHelp.setVisibility(View.VISIBLE);
                projectedEarnings = AmountFormatUtils.formatMoney(investDetails.getExpectedBenefitAmount());
                earnings = getString(R.string.expire_income);
                if (investBean.isComplianceProduct()) {
                    strStart = "起息日期:" + investDetails.getInterestStartDate();
                } else {
                    strStart = getString(R.string.start_interest_date) + investDetails.getInterestStartDate();
                }
                if (investBean.isComplianceProduct()) {
                    strEnd = "到期日期:" + investDetails.getCloseDate();
                    startIndex = "到期日期:".length();
                } else {
                    if (TextUtils.equals("4", investDetails.getProType())) {
                        strEnd = getString(R.string.end_date) + "- -         ";
                    } else {
                        strEnd = getString(R.string.end_date) + investDetails.getCloseDate();
                    }
                    startIndex = getString(R.string.end_date).length();
                }
                break;
            default:
                break;

        }
        setEarningsText(projectedEarnings, earnings);
        setDateText(strStart, strEnd, startIndex);
    }

    /**
     * Ended statuses hide the reservation text. isAbleForward 1 with isApplyForward 2 shows the
     * reserved label with the arrow, and 2 with 1 shows the reserve label without it. Other pairs
     * leave the row as it was, so the arrow's visibility later decides what a tap does.
     */
    private void updateReservationTransfer() {
        if ((investStatus == 4 || investStatus == 7 || investStatus == 10 || investStatus == 12 || investStatus == 31)) {
            mTvReservationTransfer.setVisibility(View.GONE);
        } else if (investDetails.getIsAbleForward() == 1) {
            if (investDetails.getIsApplyForward() == 2) {
                mReservationTransferLay.setVisibility(View.VISIBLE);
                mTvReservationTransfer.setText("已预约转投");
                mMoreImg.setVisibility(View.VISIBLE);
            }
        } else if (investDetails.getIsAbleForward() == 2) {
            if (investDetails.getIsApplyForward() == 1) {
                mReservationTransferLay.setVisibility(View.VISIBLE);
                mTvReservationTransfer.setText("预约转投");
                mMoreImg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only status "2" can show the row. isApplyForward 2 or isCancelZdxt "3" hides it and returns
     * before the agreement text is built. "1" means auto-renew on and "2" means off; any other
     * value leaves the row and autoInvestOn unchanged.
     */
    private void updateAutoInvest() {
        if (TextUtils.equals("2", investDetails.getInvestStatus())) {
            String isCancelZdxt = investDetails.getIsCancelZdxt();
            if (investDetails.getIsApplyForward() == 2 || TextUtils.equals("3", isCancelZdxt)) {
                mLlAutoInvest.setVisibility(View.GONE);
                return;
            } else {
                if (TextUtils.equals("1", isCancelZdxt)) {
                    mLlAutoInvest.setVisibility(View.VISIBLE);
                    autoInvestOn = true;
                    updateDeadlineText(autoInvestOn);
                } else if (TextUtils.equals("2", isCancelZdxt)) {
                    mLlAutoInvest.setVisibility(View.VISIBLE);
                    autoInvestOn = false;
                    updateDeadlineText(autoInvestOn);
                }
            }
        } else {
            mLlAutoInvest.setVisibility(View.GONE);
        }
        showZdxtAgreement();
    }

    /**
     * 显示自动续投协议
     */
    private void showZdxtAgreement() {
        // Same pattern as loadAgreementText for the auto-renew agreements: fetch when nothing is
        // stored, else join the names with two spaces between the fixed sentences, each name a red
        // link.
        String ncpContent = AppPrefs.getInstance().getString(AppPrefs.getInstance().AGREEMENT_NCP);
        if (TextUtils.isEmpty(ncpContent)) {
            AppPrefs.getInstance().getNcpAgreementUrl(this, this, agreementCallback);
        } else {
            ncpProtocols = new Gson().fromJson(ncpContent, new TypeToken<ArrayList<ProtocolEntity>>() {
            }.getType());
            SpanUtil spanUtil2 = new SpanUtil().append("您确认并同意，除您选择“到期债转退出”外，当前计划到期后将自动加入到自动续投计划，并自动适用如下协议及文件：");
            for (int i = 0; i < ncpProtocols.size(); i++) {
                if (i != 0) {
                    spanUtil2.append("  ");
                }
                // A per-iteration copy for the anonymous span to capture.
                int index = i;
                spanUtil2.append(ncpProtocols.get(i).getName()).setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(MyInvestmentDetailActivity.this, WebActivity.class);
                        intent.putExtra("url", ncpProtocols.get(index).getUrl());
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ContextCompat.getColor(MyInvestmentDetailActivity.this, R.color.txt_red));
                        ds.setUnderlineText(false);
                    }
                });
            }
            spanUtil2.append("您对此充分知悉且无异议。");
            SpannableStringBuilder spannableStringBuilder2 = spanUtil2.create();
            mTvZdxtAgreement.setHighlightColor(Color.TRANSPARENT);
            mTvZdxtAgreement.setMovementMethod(LinkMovementMethod.getInstance());
            mTvZdxtAgreement.setText(spannableStringBuilder2);
        }
    }

    /**
     * Picks the string resource for the given mode.
     */
    private void updateDeadlineText(boolean autoInvestOn) {
        if (autoInvestOn) {
            mTvDeadProcessWay.setText(R.string.deadline_process_auto_invest);
        } else {
            mTvDeadProcessWay.setText(R.string.deadline_process_auto_out);
        }
    }

    /**
     * Maps the status string to an index, then the index to the status text; compliance and other
     * products use different maps, so "4" gives 5 for one and 4 for the other. A null status
     * throws in the string switch, and an unmatched one leaves the text empty.
     */
    private void updateStatusText(String proType) {
        int statusIndex = -1;
        int zeroDays = 0;
        CharSequence status = "";
        if (investBean.isComplianceProduct()) {
            //合规化产品
            switch (investDetails.getInvestStatus()) {
                case "1":
                    statusIndex = 0;
                    break;
                case "2":
                    statusIndex = 1;
                    break;
                case "3":
                    statusIndex = 2;
                    break;
                case "4":
                    statusIndex = 5;
                    break;
                case "5":
                    statusIndex = 3;
                    break;
                case "6":
                    statusIndex = 4;
                    break;
                case "7":
                    statusIndex = 6;
                    break;
                case "12":
                    statusIndex = 7;
                    break;
                case "31":
                    statusIndex = 8;
                    break;
                default:
                    break;
            }
            switch (statusIndex) {
                // Counts from investBean are colored red inside the sentence.
                case 0:
                    status = new SpanUtil().append("申请出借成功，预计于").append(investBean.getQueueDays()).setForegroundColor
                            (
                                    ContextCompat.getColor(this, R.color.colorRed)).append("天后开始计息").create();
                    break;
                case 1:
                    status = new SpanUtil().append("计息中（剩余").append(investBean.getRemainDays()).setForegroundColor
                            (
                                    ContextCompat.getColor(this, R.color.colorRed)).append("天）").create();
                    if (investDetails.canQuit()) {
                        mIvEarlyQuit.setVisibility(View.GONE);
                    } else {
                        mIvEarlyQuit.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    status = "退出中";
                    break;
                case 3:
                    if(TextUtils.equals("1", investDetails.getRedeemType())){
                        status = "债权转让中";
                    } else {
                        status = "退出中";
                    }
                    break;
                case 4:
                    status = "转投中";
                    break;
                case 5:
                case 6:
                    status = "出借结束";
                    break;
                case 7:
                    // The settlement period shown is the fixed text "3".
                    status = new SpanUtil().append("已到期，将于").append("3").setForegroundColor(ContextCompat.getColor(this, R.color.colorRed)).append("天内完成结算支付").create();
                    break;
                case 8:
                    status = "申请取消";
                    break;
                default:
                    break;
            }
        } else {
            switch (investDetails.getInvestStatus()) {
                case "1":
                    statusIndex = 0;
                    break;
                case "2":
                    statusIndex = 1;
                    break;
                case "3":
                    statusIndex = 2;
                    break;
                case "4":
                    statusIndex = 4;
                    break;
                case "5":
                    statusIndex = 3;
                    break;
                case "6":
                    statusIndex = 5;
                    break;
                case "7":
                    statusIndex = 6;
                    break;
                default:
                    break;
            }
            switch (statusIndex) {
                case 0:
                    // Pending text depends on the product type: average queue days for "1"/"2",
                    // days until interest for "3", and nothing for "4"/"5".
                    if (TextUtils.equals("1", proType) || TextUtils.equals("2", proType)) {
                        status = new SpanUtil().append("排队等待匹配中，近七日平均等待：").append(investBean.getQueueDays()).setForegroundColor
                                (
                                        ContextCompat.getColor(this, R.color.colorRed)).append("天").create();
                    } else if (TextUtils.equals("3", proType)) {
                        status = new SpanUtil().append("申请出借成功，预计于").append(investBean.getQueueDays()).setForegroundColor
                                (
                                        ContextCompat.getColor(this, R.color.colorRed)).append("天后开始计息").create();
                    } else if (TextUtils.equals("4", proType) || TextUtils.equals("5", proType)) {
                        status = "";
                    }
                    break;
                case 1:
                    if (TextUtils.equals("1", proType) || TextUtils.equals("2", proType) || TextUtils.equals("3", proType)) {
                        status = new SpanUtil().append("计息中（锁定出借期").append(investBean.getCloseDays()).setForegroundColor
                                (
                                        ContextCompat.getColor(this, R.color.colorRed))
                                .append("天，剩余").append(investBean.getRemainDays()).setForegroundColor
                                (
                                        ContextCompat.getColor(this, R.color.colorRed)).append("天）").create();
                    } else if (TextUtils.equals("4", proType) || TextUtils.equals("5", proType)) {
                        // Days invested run from the interest start date to today's date,
                        // formatted the same way; a negative count shows as 0.
                        int investDays = DateUtil.daysBetween(investDetails.getInterestStartDate(), DateUtil.formatNow(new SimpleDateFormat("yyyy-MM-dd")));
                        investDays = investDays < 0 ? 0 : investDays;
                        status = new SpanUtil().append("计息中（已投资").append(investDays + "").setForegroundColor(ContextCompat.getColor(this, R.color.colorRed)).append("天，可随时申请退出）").create();
                    }
                    break;
                case 2:
                    status = "退出中";
                    break;
                case 3:
                    if(TextUtils.equals("1", investDetails.getRedeemType())){
                        status = "债权转让中";
                    } else {
                        status = "退出中";
                    }
                    break;
                case 4:
                    if (TextUtils.equals("1", proType) || TextUtils.equals("2", proType) || TextUtils.equals("3", proType)) {
                        status = new SpanUtil().append("出借结束（锁定出借期").append(investBean.getCloseDays()).setForegroundColor
                                (
                                        ContextCompat.getColor(this, R.color.colorRed)).append("天）。").create();
                    } else if (TextUtils.equals("4", proType) || TextUtils.equals("5", proType)) {
                        // Days between interest start and exit; a negative count falls back to
                        // zeroDays, which is 0.
                        int investDays = DateUtil.daysBetween(investDetails.getInterestStartDate(), investDetails.getExitDate());
                        investDays = investDays >= 0 ? investDays : zeroDays;
                        status = new SpanUtil().append("出借结束（共投资了").append(investDays + "").setForegroundColor(ContextCompat.getColor(this, R.color.colorRed)).append("天），资金已退出到可用余额。").create();
                    }
                    break;
                case 5:
                    status = "转投中";
                    break;
                case 6:
                    if (TextUtils.equals("1", proType) || TextUtils.equals("2", proType) || TextUtils.equals("3", proType)) {
                        status = new SpanUtil().append("出借结束（锁定出借期").append(investBean.getCloseDays()).setForegroundColor
                                (
                                        ContextCompat.getColor(this, R.color.colorRed)).append("天），资金已转投到其他出借计划（出借编号为" + investBean.getInvestNo() + "）。").create();
                    } else if (TextUtils.equals("4", proType) || TextUtils.equals("5", proType)) {
                        // Same day count as the ended case, followed by the new investment number.
                        int investDays2 = DateUtil.daysBetween(investDetails.getInterestStartDate(), investDetails.getExitDate());
                        investDays2 = investDays2 >= 0 ? investDays2 : zeroDays;
                        status = new SpanUtil().append("出借结束（共投资了").append(investDays2 + "").setForegroundColor(ContextCompat.getColor(this, R.color.colorRed)).append("天），资金已转投到其他出借计划（出借编号为" + investBean.getInvestNo() + "）。").create();
                    }
                    break;
                default:
                    break;
            }
        }
        // The same text feeds both the status line and the question row label.
        status_tv.setText(status);
        mTvForwardQuestion.setText(status);
    }

    /**
     * Ended statuses show the single year rate. Others show min~max, except type "7", which shows
     * min followed by "%+" and max. The "%" appended below then closes either form, so min 5 and
     * max 1 read as "5%+1%" for type "7".
     */
    private void updateRateOfReturn() {
        //设置收益率
        String rate;
        if (investStatus == 4 || investStatus == 7 || investStatus == 10 || investStatus == 12 || investStatus == 31) {
            rate = AppUtils.formatAmountString(investDetails.getYearrate());
        } else {
            rate = AppUtils.formatAmount(investDetails.getMinYield()) + "~" + AppUtils.formatAmount(investDetails.getMaxYield());
            if (TextUtils.equals("7", investDetails.getProType())) {
                rate = AppUtils.formatAmount(investDetails.getMinYield()) + "%+" + AppUtils.formatAmount(investDetails.getMaxYield());
            }
        }
        String rateOfReturn = "\n" + getString(R.string.rate_of_return);
        SpannableStringBuilder rateOfReturnSpannable = new SpanUtil().append(rate).setFontSize(18, true).setForegroundColor(ContextCompat.getColor(this, R.color.colorRed))
                .setTypeface(((CrfApplication) getApplicationContext()).typeface)
                .append("%")
                .setForegroundColor(ContextCompat.getColor(this, R.color.colorRed))
                .setTypeface(((CrfApplication) getApplicationContext()).typeface)
                .append(rateOfReturn).create();
        mTvRateOfReturn.setText(rateOfReturnSpannable);
    }

    /**
     * Maps null or empty to "0" so the value can be parsed as an int.
     */
    private String defaultZero(String value) {
        return TextUtils.isEmpty(value) ? "0" : value;
    }

    /**
     * 显示收益金额及其说明
     */
    private void setEarningsText(String projectedEarnings, String earnings) {
        // The label goes under the amount; the amount is empty for unknown statuses.
        mTvEarningsBottom.setText(earnings);
        projected_earnings.setText(projectedEarnings);
    }

    /**
     * Greys the first five characters of the start line, or the whole line when shorter, and the
     * end line up to startIndex. With "到期日期:" startIndex is 5; with 0 no grey is applied.
     */
    private void setDateText(String strStart, String strEnd, int startIndex) {
        SpannableString startDate_sp = new SpannableString(strStart);
        startDate_sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorSubtitleLight)), 0, Math.min(5, strStart.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        start_date.setText(startDate_sp);
        SpannableString endDate_sp = new SpannableString(strEnd);
        endDate_sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorSubtitleLight)), 0, startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        end_date.setText(endDate_sp);
    }

    /**
     * Closes the dialog if open, tells the list screen to refresh, and opens the success screen
     * with this screen's own extras, so it receives the same lendId JSON.
     */
    @Override
    public void showRedeemResult(BaseEntity entity) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        RxBus.getInstance().post(new RefreshMyInvestmentListEvent());
        Intent intent = new Intent(this, ForwardSuccessActivity.class);
        intent.putExtras(getIntent().getExtras());
        startActivity(intent);
        finish();
    }

    /**
     * Same steps as showRedeemResult but opens the exit success screen.
     */
    @Override
    public void showCancelResult(BaseEntity entity) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        RxBus.getInstance().post(new RefreshMyInvestmentListEvent());
        Intent intent = new Intent(this, QuitSuccessActivity.class);
        intent.putExtras(getIntent().getExtras());
        startActivity(intent);
        finish();
    }

    /**
     * The list replaces any held coupons and the dialog opens in the mode set by the caller.
     */
    @Override
    public void showCoupons(CouponListEntity entity) {
        coupons = entity.getData();
        showSwitchExitDialog();
    }

    /**
     * deadLine is read as epoch milliseconds; an empty value becomes "0", shown as the epoch date,
     * and a non-numeric one makes Long.parseLong throw. Confirming asks for a transfer with
     * redeemType "2" on this record's investNo.
     */
    @Override
    public void showRedeemInfo(QueryRedeemEntity entity) {
        //投资信息动态获取
        String deadLineStr = entity.getData().getDeadLine();
        deadLineStr = TextUtils.isEmpty(deadLineStr) ? "0" : deadLineStr;
        SpannableStringBuilder spannableStringBuilder = new SpanUtil()
                .append("尊敬的客户：\n您出借的").append(investDetails.getProductName()).setForegroundColor(Color.parseColor("#151515"))
                .append("（编号：").append(investDetails.getInvestNo()).setForegroundColor(Color.parseColor("#151515"))
                .append("）截止到今（").append(DateUtil.formatDate(new Date(Long.parseLong(deadLineStr)), new SimpleDateFormat("yyyy-MM-dd"))).setForegroundColor(Color.parseColor("#151515"))
                .append("），总资产为：").append(
                        AmountFormatUtils.formatMoney(entity.getData().getTotalAssets()) + "元"
                ).setForegroundColor(Color.parseColor("#151515"))
                .append("。申请债转退出成功后将收取总资产").append(entity.getData().getServiceCharge() + "%")
                .setForegroundColor(ContextCompat.getColor(this, R.color.colorRed))
                .append("服务费。债权转让成功前，您仍持有债权并继续计算收益。").create();
        earlyQuitDialog = new EarlyQuitInfoDialog(this);
        earlyQuitDialog.setMessage(spannableStringBuilder).setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = new HashMap<>();
                params.put("redeemType", "2");
                ((FundPresenter) presenter).submitTransfer(MyInvestmentDetailActivity.this,
                        AppPrefs.getInstance().getCurrentAccount().getUserId(), investDetails.getInvestNo(), params);
            }
        }).show();
    }

    /**
     * Closes the exit confirmation, shows the server message, refreshes the list and leaves this
     * screen.
     */
    @Override
    public void showSubmitResult(BaseEntity entity) {
        if (earlyQuitDialog != null && earlyQuitDialog.isShowing()) {
            earlyQuitDialog.dismiss();
        }

        ToastUtil.show(entity.getMessage());
        RxBus.getInstance().post(new RefreshMyInvestmentListEvent());
        finish();
    }

    /**
     * Hands the reservation screen the details JSON, the quoted interest and principal, and the
     * texts already rendered here. The projected earnings and their label are joined with "&".
     */
    @Override
    public void showTransferAmount(CanReservationTransferAmountEntity entity) {
        Intent intent = new Intent(this, ReservationConditionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("invest_details", new Gson().toJson(investDetails));
        bundle.putDouble("interest", entity.getData().getPriinst());
        bundle.putDouble("reservation_principal", entity.getData().getPrincipal());
        bundle.putBoolean("is_compliance_product", investBean.isComplianceProduct());
        bundle.putCharSequence("principal", mTvPrincipal.getText());
        bundle.putCharSequence("rate_of_return", mTvRateOfReturn.getText());
        bundle.putCharSequence("projected_earnings", projected_earnings.getText() + "&" + mTvEarningsBottom.getText());
        bundle.putCharSequence("start_date", start_date.getText());
        bundle.putCharSequence("end_date", end_date.getText());
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * Flips the maturity mode and its label back.
     */
    @Override
    public void onLoadFailed() {
        autoInvestOn = !autoInvestOn;
        updateDeadlineText(autoInvestOn);
    }

    /**
     * Shows the remaining whole seconds; 59000 ms shows as "(59s)".
     */
    @Override
    public void onTick(Long aLong) {
        mAuthCodeTV.setText(getString(R.string.get_again) + "(" + aLong / 1000 + "s)");
    }

    /**
     * Restores the send-code link's text, color and background so a new code can be requested.
     */
    @Override
    public void onFinish() {
        mAuthCodeTV.setText(getString(R.string.get_again));
        mAuthCodeTV.setEnabled(true);
        mAuthCodeTV.setTextColor(Color.parseColor("#FBB203"));
        mAuthCodeTV.setBackgroundResource(R.drawable.bg_recharge_auth_code);
    }

    /**
     * A null result, such as leaving the picker without choosing, keeps all previous choices.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_COUPON:
                // A position of -1 clears the coupon and sets giftDetailId to -1, which the submit
                // sends as empty.
                mCouponPosition = data.getIntExtra("selectPosition", -1);
                if (mCouponPosition != -1) {
                    String selectCoupon = data.getStringExtra("selectCoupon");
                    CouponEntity.DataBean dataBean = new Gson().fromJson(selectCoupon, CouponEntity.DataBean.class);
                    giftDetailId = dataBean.getGiftDetailId();
                    mCouponTv.setText(dataBean.getGiftName());
                } else {
                    giftDetailId = -1;
                    mCouponTv.setText("选择返现/加息红包");
                }
                break;
            case REQUEST_SWITCH_PRODUCT:
                // Picking a different target drops the current coupon before the automatic choice
                // below, since a coupon may not suit the new plan.
                if (selectedProduct != data.getIntExtra("selectPosition", -1)) {
                    mCouponPosition = -1;
                    giftDetailId = -1;
                    mCouponTv.setText("选择返现/加息红包");
                }
                selectedProduct = data.getIntExtra("selectPosition", -1);
                if (selectedProduct != -1) {
                    String selectSwitchToProduct = data.getStringExtra("selectProduct");
                    SwitchToProductEntity.DataBean.LsProductBean dataBean = new Gson().fromJson(selectSwitchToProduct, SwitchToProductEntity.DataBean.LsProductBean.class);
                    planNo = dataBean.getContractPrefix();
                    mTargetTv.setText(dataBean.getProductName());

                    //优惠券自动选择
                    int finalDays;
                    int daysOfYear;

                    if(TextUtils.equals("4", dataBean.getType())){
                        finalDays = dataBean.getRemainDays() -1;
                        daysOfYear = 365;
                    } else {
                        finalDays = dataBean.getFreezePeriod();
                        daysOfYear = 360;
                    }

                    // The fourth argument, daysOfYear, arrives in pickBestCoupon under the name
                    // finalDays and is used as the divisor.
                    CouponListEntity.DataBean dataBean1 = pickBestCoupon(coupons, AppUtils.parseDoubleSafe(investBean.getAccountAmount()),
                            finalDays, daysOfYear);

                    if (dataBean1 != null) {
                        giftDetailId = dataBean1.getGiftDetailId();
                        mCouponTv.setText(dataBean1.getGiftName());
                    } else {
                        mCouponPosition = -1;
                        giftDetailId = -1;
                        mCouponTv.setText("选择返现/加息红包");
                    }

                } else {
                    // No target chosen: reset the target label and the coupon.
                    mTargetTv.setText("选择转投目标计划");
                    mCouponPosition = -1;
                    giftDetailId = -1;
                    mCouponTv.setText("选择返现/加息红包");
                }
                break;
        }
    }

    /**
     * Returns the coupon with the highest value for this amount and period, or null when the list
     * is empty or none qualifies. Only values above zero are chosen, and on a tie the earlier
     * coupon stays. A coupon qualifies when the period is at least its rule's days and the amount
     * at least its lower limit.
     */
    private CouponListEntity.DataBean pickBestCoupon(List<CouponListEntity.DataBean> couponEntity,
                                                     double money, int period, int finalDays) {

        double finalProfit = 0;
        CouponListEntity.DataBean dataBean = null;
        for (CouponListEntity.DataBean couponEntity1 : couponEntity) {
            int rewardType = couponEntity1.getGiftType();
            // Each coupon's limits come from its own rule JSON.
            CouponRuleEntity couponRuleEntity = new Gson().fromJson(couponEntity1.getUseRuleItem(), CouponRuleEntity.class);
            double days = couponRuleEntity.getDays();
            double lowerLimitAmount = couponRuleEntity.getLowerLimitAmount();
            double couponAmount = couponRuleEntity.getCouponAmount();
            // Types 1 and 2 are valued by their fixed coupon amount.
            if (rewardType == 1 || rewardType == 2) {
                if (couponAmount > finalProfit && period >= days && money >= lowerLimitAmount) {
                    finalProfit = couponAmount;
                    dataBean = couponEntity1;
                }
            } else if (rewardType == 3) {//加息奖励
                // Rate coupons are valued as rate times amount over 100, times period over year
                // days, capped at maxAmount. With rate "2", 10000, 90 days and 360, that is
                // 2*10000/100*90/360 = 50, and a cap of 30 makes it 30.
                double finalCouponAmount = AppUtils.parseDoubleSafe(couponEntity1.getGiftValue()) * money / 100 * period / finalDays;
                if (finalCouponAmount > couponEntity1.getMaxAmount()) {
                    finalCouponAmount = couponEntity1.getMaxAmount();
                }
                if (finalCouponAmount > finalProfit && period >= days && money >= lowerLimitAmount) {
                    finalProfit = finalCouponAmount;
                    dataBean = couponEntity1;
                }
            }
        }
        return dataBean;
    }


    /*
    * 预约转投对话框
    * */
    private void showReservationDialog() {

        // Confirming checks how much can be reserved; the answer opens the reservation screen
        // through showTransferAmount.
        new AlertDialog(this).setTitleText(getString(R.string.transfer_explain_content)).setTitleGravity(3).setPositiveText("预约").setNegativeText("取消").setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestReservation();
            }
        }).show();
    }

    /*
    *请求预约转投
    * */
    private void requestReservation() {
        // The record is identified by its investment number.
        Map<String, Object> params = new HashMap<>();
        params.put("sourceInvestNo", investBean.getInvestNo());
        ((FundPresenter) presenter).checkTransferAmount(AppPrefs.getInstance().getCurrentAccount().getUserId(), params, this);
    }

    /**
     * 到期预期收益
     */
    private void showEarningsHelp() {
        // Active and pending statuses keep the default title and text; ended statuses switch to
        // the accumulated-income wording, and any other status keeps the default.
        String title = "到期预期收益";
        String content = "该数字为基于历史表现，本金和收益循环复投一年的测算数据，不视为承诺收益。实际收益以最终结算支付为准。";
        switch (investStatus) {
            case 1:
            case 11:
            case 2:
            case 3:
            case 5:
            case 6:
                break;
            case 4:
            case 7:
            case 10:
            case 12:
            case 31:
                title = "累计收益";
                content = "该出借计划的最终结算收益。";
                break;

        }
        new FullScreenAlertDialog(this).setTitle(title).setContent(content).show();

    }

    /**
     * Gson target for the explanation JSON from showRate or the stored preference. getContent2
     * returns the content field, which the info dialog shows as its body.
     */
    public class ZdxtExplainEntity {
        private String title;
        private String content;
        private String otherText;
        private String autoRenewText;
        private String debtExitText;

        public String getAutoRenewText() {
            return autoRenewText;
        }

        public void setAutoRenewText(String autoRenewText) {
            this.autoRenewText = autoRenewText;
        }

        public String getDebtExitText() {
            return debtExitText;
        }

        public void setDebtExitText(String debtExitText) {
            this.debtExitText = debtExitText;
        }

        public String getOtherText() {
            return otherText;
        }

        public void setOtherText(String otherText) {
            this.otherText = otherText;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent2() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Adapter for the dialog list built by setupDividerList, reusing row views through a
     * ViewHolder kept in each view's tag.
     */
    private class InvestDetailsAdapter extends BaseAdapter {

        private Context context;
        private ArrayList<InvestDetailsEntity> items;

        public InvestDetailsAdapter(Context context, ArrayList<InvestDetailsEntity> list) {
            this.context = context;
            this.items = list;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when there is no view to recycle; otherwise the holder
            // stored in its tag is reused.
            ViewHolder mHolder;
            if (convertView == null) {
                mHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.merge_list_item, null);
                mHolder.numberTv = (TextView) convertView.findViewById(R.id.merge_list_item_number);
                mHolder.moneyTv = (TextView) convertView.findViewById(R.id.merge_list_item_money);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            // Each row shows the same number and amount text whatever its item, with the number
            // label greyed up to its length.
            SpannableString numberStr = new SpannableString("出借编号：" + "safasfsdfsgsdgsdgs");

            numberStr.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(MyInvestmentDetailActivity.this, R.color.colorSubtitleLight)),
                    0, "出借编号：".length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mHolder.numberTv.setText(numberStr);
            mHolder.moneyTv.setText("1888");

            return convertView;
        }

        private class ViewHolder {
            private TextView numberTv;
            private TextView moneyTv;
        }
    }
}
