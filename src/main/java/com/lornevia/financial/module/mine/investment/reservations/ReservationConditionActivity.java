/*
 * Screen where the user sets the conditions for reinvesting one investment, then opens
 * ReservationListActivity with them. The user picks a way (principal, or principal plus interest),
 * a term and a settlement type. Display data come from intent extras: the investment as JSON
 * parsed by Gson, amounts in hundredths, dates and an earnings string. Term labels come from
 * cached period options, or else from a presenter load that calls back showHomeCommonData.
 * Checkbox and radio listeners write investWay, investDeadLine and destProType, where zero means
 * unchosen, and submitReservation checks them in that order. An explanation panel opens and closes
 * through presenter animations, and a ReservationTransferSuccessEvent on RxBus closes the screen.
 */
package com.lornevia.financial.module.mine.investment.reservations;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.app.CrfApplication;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.entity.HomeEntity;
import com.lornevia.financial.entity.LendDetailsEntity;
import com.lornevia.financial.entity.event.ReservationTransferSuccessEvent;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.mine.presenter.HomePresenter;
import com.lornevia.financial.module.mine.view.HomeCommonView;
import com.lornevia.financial.util.AmountFormatUtils;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.SpanUtil;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.util.ToastUtil;
import com.google.gson.Gson;

import java.util.List;

import rx.functions.Action1;

public class ReservationConditionActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, HomeCommonView {
    private static final String TAG = "ReservationConditionActivity";
    @BindView(R.id.reservation_condition_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.reservation_condition_principal)
    TextView mPrincipal;
    @BindView(R.id.reservation_condition_rate_of_return)
    TextView mRateOfReturn;
    @BindView(R.id.reservation_condition_projected_earnings)
    TextView mProjectedEarnings;
    @BindView(R.id.reservation_condition_start_date)
    TextView mStartDate;
    @BindView(R.id.reservation_condition_end_date)
    TextView mEndDate;
    @BindView(R.id.reservation_rg1_checkbox1)
    CheckBox mRg1CheckBox1;
    @BindView(R.id.reservation_rg1_checkbox2)
    CheckBox mRg1CheckBox2;
    @BindView(R.id.reservation_condition_rg2)
    RadioGroup rg2;
    @BindView(R.id.reservation_condition_rg3)
    RadioGroup rg3;
    @BindView(R.id.reservation_question)
    ImageView mImgQuestion;
    @BindView(R.id.reservation_transfer_mode_explain)
    ImageView mImgExplain;
    @BindView(R.id.reservation_explain_l)
    LinearLayout mLinearExplain;
    @BindView(R.id.transfer_explain_title)
    TextView mTvExplainTitle;
    @BindView(R.id.transfer_explain_content)
    TextView mTvExplainContent;
    /**
     * "0" means no settlement type has been chosen yet. The rg3 listener sets "2" or "1", and
     * submitReservation refuses "0".
     */
    private String destProType = "0";
    private int investWay = 0;//转投方式 0 请选择 1本金转投   2 本息转投
    /**
     * Stays 0 until an rg2 button is picked. The first, second and third buttons map to 1, 2 and
     * 3.
     */
    private int investDeadLine = 0;//期限
    /**
     * Parsed from the "invest_details" extra. showPrincipalAndRate, showRateOfReturn and
     * submitReservation read it directly, so they rely on that extra parsing to an object.
     */
    private LendDetailsEntity.DataBean.InvestDetails investDetails = null;
    /**
     * Read from the "is_compliance_product" extra, and true when the extra is absent.
     */
    private boolean isCompliance;
    /**
     * Also chooses the anchor in getExplainAnchorView, so the panel collapses back toward the same
     * icon that opened it.
     */
    private int explainMode = 0; //0 转投说明  1 转投方式说明

    @Override
    protected BasePresenter createPresenter() {
        // The presenter is always a HomePresenter from onRefresh. That is why the rest of the
        // class can cast presenter to HomePresenter.
        return onRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reservation_condition;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0);
    }

    @Override
    protected void initViews() {
        // Subscribed during view setup. The subscription itself is bound to the activity lifecycle
        // in subscribeTransferEvent.
        subscribeTransferEvent();
        StatusBarUtil.setLightMode(this);
        setSupportActionBar(mToolbar);//将toolBar与actionBar绑定
        mToolbar.setNavigationIcon(R.drawable.ic_back_black);
        // An empty title leaves only the back icon on the toolbar.
        setupToolbar(mToolbar, true, "");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setInterestAndPrincipalTexts();
        // Both checkboxes share one handler, which keeps exactly one of them checked once either
        // has been checked.
        mRg1CheckBox1.setOnCheckedChangeListener(this);
        mRg1CheckBox2.setOnCheckedChangeListener(this);

        rg2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checked id not listed here leaves investDeadLine unchanged.
                switch (checkedId) {
                    case R.id.reservation_rg2_radiobtn1:
                        investDeadLine = 1;
                        break;
                    case R.id.reservation_rg2_radiobtn2:
                        investDeadLine = 2;
                        break;
                    case R.id.reservation_rg2_radiobtn3:
                        investDeadLine = 3;
                        break;
                    default:
                        break;
                }
            }
        });

        rg3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The first button maps to "2" and the second to "1", the reverse of their order
                // in the group.
                switch (checkedId) {
                    case R.id.reservation_rg3_radiobtn1:
                        destProType = "2";
                        break;
                    case R.id.reservation_rg3_radiobtn2:
                        destProType = "1";
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        showInvestDetails();
    }

    /**
     * Only creates the presenter that createPresenter returns; it loads nothing.
     */
    protected HomePresenter onRefresh() {
        return new HomePresenter();
    }

    @Override
    protected void initArgs() {
        ((HomePresenter) presenter).attachView(this);
    }


    /**
     * Makes the two checkboxes act as a pair that cannot be emptied. Checking box1 sets investWay
     * to 2 and unchecks box2. That uncheck re-enters here for box2 with isChecked false, and since
     * box1 is checked nothing else happens. Tapping the checked box1 to clear it finds box2
     * unchecked and re-checks box1, so investWay stays 2.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.reservation_rg1_checkbox1://本息
                if (isChecked) {
                    investWay = 2;
                    mRg1CheckBox2.setChecked(false);
                } else {
                    if (!mRg1CheckBox2.isChecked()) {
                        mRg1CheckBox1.setChecked(true);
                    }
                }
                break;
            case R.id.reservation_rg1_checkbox2://本金
                if (isChecked) {
                    investWay = 1;
                    mRg1CheckBox1.setChecked(false);
                } else {
                    if (!mRg1CheckBox1.isChecked()) {
                        mRg1CheckBox2.setChecked(true);
                    }
                }
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.transfer_explain_close, R.id.reservation_query, R.id.reservation_question, R.id.reservation_transfer_mode_explain_l, R.id.reservation_explain_l})
    @Override
    public void onClick(View v) {
        // The close button and the panel itself both collapse the panel. The two info targets set
        // explainMode first, because showExplain reads it for both text and anchor. Other ids are
        // ignored.
        switch (v.getId()) {
            case R.id.transfer_explain_close:
            case R.id.reservation_explain_l://收起转投说明布局
                toggleExplainLayout();
                break;
            case R.id.reservation_query://查询
                submitReservation();
                break;
            case R.id.reservation_question://提问
                explainMode = 0;
                showExplain();
                break;
            case R.id.reservation_transfer_mode_explain_l://转投方式说明
                explainMode = 1;
                showExplain();
                break;
            default:
        }
    }

    /**
     * Fills the term options, reads the investment and display extras, then posts the two
     * presenter flags.
     */
    private void showInvestDetails() {
        List<HomeEntity.DataBean.HomeCommonDataBean> periods = AppPrefs.getInstance().getProductCategoryPeriods();
        // Cached periods are used only if there is one more entry than rg2 buttons, because
        // fillRadioOptions skips entry 0. With three buttons, at least four entries are needed.
        // Otherwise the options are loaded under "product_category_period" and filled in
        // showHomeCommonData.
        if (periods != null && periods.size() >= rg2.getChildCount() + 1) {
            fillRadioOptions(periods);
        } else {
            ((HomePresenter) presenter).loadHomeData("product_category_period", this);
        }
        String investDetailsJson = getIntent().getStringExtra("invest_details");
        investDetails = new Gson().fromJson(investDetailsJson, LendDetailsEntity.DataBean.InvestDetails.class);
        isCompliance = getIntent().getBooleanExtra("is_compliance_product", true);
        //展示数据
        showPrincipalAndRate();
        // The "projected_earnings" extra must be present, since toString is called on it. It is
        // split on "&": for "12.50&note", "12.50" is shown large and red, with "note" on the next
        // line.
        String projectIncome = getIntent().getCharSequenceExtra("projected_earnings").toString();
        String[] multiline = projectIncome.split("&");
        SpanUtil spanUtil = new SpanUtil();
        spanUtil.append(multiline[0]).setForegroundColor(ContextCompat.getColor(this, R.color.colorRed)).setFontSize(18, true).setTypeface(((CrfApplication) getApplicationContext()).typeface);
        // Without an "&" the array has one element, so only the styled first part is shown.
        if (multiline.length > 1)
            spanUtil.append("\n" + multiline[1]);
        mProjectedEarnings.setText(spanUtil.create());
        mStartDate.setText(getIntent().getCharSequenceExtra("start_date"));
        mEndDate.setText(getIntent().getCharSequenceExtra("end_date"));
        // Only proType "2" changes the form. The transfer-mode choice is hidden, and box2 is
        // checked and locked. The check fires onCheckedChanged, which sets investWay to 1. Any
        // other type leaves the choice to the user.
        if (investDetails != null && !TextUtils.equals("1", investDetails.getProType())) {
            if (TextUtils.equals("2", investDetails.getProType())) {
                findViewById(R.id.reservation_transfer_mode_container).setVisibility(View.GONE);
                mRg1CheckBox2.setChecked(true);
                mRg1CheckBox2.setEnabled(false);
            }
        }

        // Each flag is posted through a view, so it is set on a later pass of the main thread
        // queue, after this setup has returned.
        findViewById(R.id.reservation_container).post(new Runnable() {
            @Override
            public void run() {
                ((HomePresenter) presenter).setTransitionEnabled(true);
            }
        });

        mImgQuestion.post(new Runnable() {
            @Override
            public void run() {
                ((HomePresenter) presenter).setTransitionReady(true);
            }
        });

    }

    /**
     * Formats the investment amount as a large black number, with the principal caption on a line
     * below.
     */
    private void showPrincipalAndRate() {
        String principal = AmountFormatUtils.formatSmart(investDetails.getAmount());
        SpannableStringBuilder principalRender = new SpanUtil().append(principal)
                .setForegroundColor(ContextCompat.getColor(this, R.color.txt_black))
                .setFontSize(20, true)
                .setTypeface(((CrfApplication) getApplicationContext()).typeface)
                .append("\n" + getString(R.string.lend_principal))
                .create();
        mPrincipal.setText(principalRender);
        showRateOfReturn();
    }

    private void showRateOfReturn() {
        // An empty status counts as "0". A non-numeric status makes parseInt throw.
        String investStatus = TextUtils.isEmpty(investDetails.getInvestStatus()) ? "0" : investDetails.getInvestStatus();
        int status = Integer.parseInt(investStatus);
        String rateOfReturn;
        // Statuses 4, 7, 10, 12 and 31 show the single yearrate. All others show a min~max range.
        // For proType "7" the range is min%+max. If formatAmount gives 6 and 2, the final text
        // reads "6%+2%" once the "%" below is appended.
        if (status == 4 || status == 7 || status == 10 || status == 12 || status == 31) {
            rateOfReturn = AppUtils.formatAmountString(investDetails.getYearrate());
        } else {
            rateOfReturn = AppUtils.formatAmount(investDetails.getMinYield()) + "~" + AppUtils.formatAmount(investDetails.getMaxYield());
            if (TextUtils.equals("7", investDetails.getProType()))
                rateOfReturn = AppUtils.formatAmount(investDetails.getMinYield()) + "%+" + AppUtils.formatAmount(investDetails.getMaxYield());
        }
        // The "%" is styled red like the number, and the rate caption follows on a new line.
        SpannableStringBuilder rateSSB = new SpanUtil().append(rateOfReturn)
                .setFontSize(18, true)
                .setForegroundColor(ContextCompat.getColor(this, R.color.colorRed))
                .setTypeface(((CrfApplication) getApplicationContext()).typeface)
                .append("%")
                .setForegroundColor(ContextCompat.getColor(this, R.color.colorRed))
                .setTypeface(((CrfApplication) getApplicationContext()).typeface)
                .append("\n" + getString(R.string.rate_of_return))
                .create();
        mRateOfReturn.setText(rateSSB);
    }

    /**
     * The "interest" and "reservation_principal" extras are in hundredths and are divided by 100
     * for display. For example, 12345.0 becomes "123.45" before formatSmart. A missing extra shows
     * 0.
     */
    private void setInterestAndPrincipalTexts() {
        SpannableStringBuilder interestRender = new SpanUtil()
                .append("本息转投 (预计")
                .append(AmountFormatUtils.formatSmart(getIntent().getDoubleExtra("interest", 0.00) / 100 + ""))
                .setForegroundColor(ContextCompat.getColor(this, R.color.txt_red))
                .append("元)")
                .create();
        mRg1CheckBox1.setText(interestRender);

        SpannableStringBuilder principalRender = new SpanUtil()
                .append("本金转投 (")
                .append(AmountFormatUtils.formatSmart(getIntent().getDoubleExtra("reservation_principal", 0.00) / 100 + ""))
                .setForegroundColor(ContextCompat.getColor(this, R.color.txt_red))
                .append("元)")
                .create();
        mRg1CheckBox2.setText(principalRender);
    }

    private String normalizeCycle(String cycle) {
        return TextUtils.isEmpty(cycle) ? "0" : cycle;
    }

    /**
     * Labels rg2 button i with entry i+1's name plus content. The list needs at least
     * getChildCount()+1 entries, or get throws.
     */
    private void fillRadioOptions(List<HomeEntity.DataBean.HomeCommonDataBean> data) {
        for (int i = 0; i < rg2.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) rg2.getChildAt(i);
            HomeEntity.DataBean.HomeCommonDataBean option = data.get(i + 1);//跳过第一项，从第2项开始
            radioButton.setText(option.getName() + option.getContent());
        }
    }

    @Override
    public void showHomeCommonData(List<HomeEntity.DataBean.HomeCommonDataBean> data) {
        // Called back with the periods requested by loadHomeData in showInvestDetails.
        fillRadioOptions(data);
    }

    @Override
    public void onLoadFailed() {
        // Stops any animation still running on the explanation panel.
        mLinearExplain.clearAnimation();
    }

    @Override
    public void onAuthSuccess() {
        // Besides stopping the animation, hides the panel outright.
        mLinearExplain.clearAnimation();
        mLinearExplain.setVisibility(View.GONE);
    }

    /**
     * Checks way, term and settlement in that order. The first unchosen one shows a toast and
     * stops. investAmount is the raw extra in hundredths, not the divided display value: interest
     * for way 2, principal otherwise.
     */
    private void submitReservation() {
        if (investWay == 0) {
            ToastUtil.show("请选择转投方式");
            return;
        }
        if (investDeadLine == 0) {
            ToastUtil.show("请选择期望出借期限");
            return;
        }
        if (TextUtils.equals("0", destProType)) {
            ToastUtil.show("请选择期望结算方式");
            return;
        }

        LogUtil.log("condition1------:" + investWay);
        Intent intent = new Intent(ReservationConditionActivity.this, ReservationListActivity.class);
        Bundle bundle = new Bundle();
        if (investWay == 2) {
            bundle.putDouble("investAmount", getIntent().getDoubleExtra("interest", 0.00));
        } else {
            bundle.putDouble("investAmount", getIntent().getDoubleExtra("reservation_principal", 0.00));
        }
        bundle.putString("sourceCloseTime", investDetails.getCloseDate());
        bundle.putString("investNo", investDetails.getInvestNo());
        bundle.putInt("investWay", investWay);
        bundle.putInt("investDeadLine", investDeadLine);
        bundle.putString("destProType", destProType);
        bundle.putString("planNo", investDetails.getPlanNo());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Title and content follow explainMode. The panel then expands from the matching icon inside
     * the reservation container.
     */
    private void showExplain() {
        if (explainMode == 0) {
            mTvExplainTitle.setText(getString(R.string.transfer_explain_title));
            mTvExplainContent.setText(getString(R.string.transfer_explain_content));
        } else {
            mTvExplainTitle.setText(getString(R.string.transfer_way_explain_title));
            mTvExplainContent.setText(getString(R.string.transfer_way_explain_content));
        }
        ((HomePresenter) presenter).animateExpand(getExplainAnchorView(),
                findViewById(R.id.reservation_container),
                mLinearExplain);
    }

    private View getExplainAnchorView() {
        return explainMode == 0 ? mImgQuestion : mImgExplain;
    }

    /**
     * Ignored while the presenter is animating, so repeated taps cannot start an overlapping
     * collapse.
     */
    private void toggleExplainLayout() {
        if (((HomePresenter) presenter).isAnimating()) {
            return;
        }
        ((HomePresenter) presenter).animateCollapse(getExplainAnchorView(), mLinearExplain);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the panel is showing, back collapses it and consumes the key instead of leaving the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && mLinearExplain.getVisibility() == View.VISIBLE) {
            toggleExplainLayout();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void subscribeTransferEvent() {
        // bindToLifecycle ends the subscription with the activity, so a later event cannot finish
        // a screen that is already gone.
        RxBus.getInstance().toObservable(ReservationTransferSuccessEvent.class)
                .compose(bindToLifecycle())
                .subscribe(new Action1<ReservationTransferSuccessEvent>() {
                    @Override
                    public void call(ReservationTransferSuccessEvent event) {
                        LogUtil.tag(TAG).e("receive replace event");
                        ReservationConditionActivity.this.finish();
                    }
                });
    }
}
