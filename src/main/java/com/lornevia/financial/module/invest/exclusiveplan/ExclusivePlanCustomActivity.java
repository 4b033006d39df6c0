/*
 * Screen where a user picks a desired lending period, a settlement method and an amount before
 * opening the exclusive plan list. On start it requests the amount limits config, and it also
 * requests the period list unless AppPrefs already holds one. Both results come back through the
 * ExclusivePlanView callbacks, which relabel the period buttons and replace lowestAmount and
 * investUnit. Each amount edit, each +/- step and each asset refresh event compares the amount
 * with the cached available balance and switches the main button between a view label and a top-up
 * label. A click on the view label validates the input and passes the period code, the settlement
 * code and the amount to ExclusivePlanListActivity.
 */
package com.lornevia.financial.module.invest.exclusiveplan;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.entity.ExclusivePlansConfigEntity;
import com.lornevia.financial.entity.HomeEntity;
import com.lornevia.financial.entity.event.RefreshAssetsEvent;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.invest.presenter.AccountPresenter;
import com.lornevia.financial.module.invest.view.ExclusivePlanView;
import com.lornevia.financial.util.AmountFormatUtils;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.SpanUtil;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.widget.dialog.FullScreenAlertDialog;

import java.util.List;

public class ExclusivePlanCustomActivity extends BaseActivity implements ExclusivePlanView {
    /**
     * Minimum amount and step size used by validateAmount, adjustAmount and the input hint. These
     * defaults stay in force until onExclusivePlansConfigLoaded replaces them with server values.
     */
    private long lowestAmount = 200000;
    private long investUnit = 10000;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_plan_explain)
    ImageView mIvPlanExplain;
    @BindView(R.id.rg_term_mode)
    RadioGroup mRgTermMode;
    @BindView(R.id.rg_pay_mode)
    RadioGroup mRgPayMode;
    @BindView(R.id.et_amount)
    EditText mEtAmount;
    @BindView(R.id.btn_view_list)
    Button mBtnViewList;

    @BindView(R.id.rb_short_plan)
    RadioButton mRbShortPlan;
    @BindView(R.id.rb_middle_plan)
    RadioButton mRbMiddlePlan;
    @BindView(R.id.rb_long_plan)
    RadioButton mRbLongPlan;

    /**
     * The three period buttons, in the order short, middle, long. bindPlanButtons fills them by
     * index, so this order must match the period list from entry 1 onward.
     */
    private RadioButton[] planButtons;

    @Override
    protected AccountPresenter createPresenter() {
        return new AccountPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exclusive_plan_custom;
    }

    @Override
    protected void initViews() {
        // The button text is checked again against the new balance on asset refresh events.
        observeRefreshAssetsEvent();
        mToolbar.setNavigationIcon(R.drawable.ic_back_black);
        setupToolbar(mToolbar, true, "");
        planButtons = new RadioButton[]{mRbShortPlan, mRbMiddlePlan, mRbLongPlan};
        // The cached period list is used when present. When it is null or empty, the list is
        // requested instead and arrives later through onHomeCommonDataLoaded.
        List<HomeEntity.DataBean.HomeCommonDataBean> productCategoryPeriods = AppPrefs.getInstance().getProductCategoryPeriods();
        if (productCategoryPeriods == null || productCategoryPeriods.size() == 0) {
            ((AccountPresenter) presenter).loadHomeConfig("product_category_period", this);
        } else {
            bindPlanButtons(productCategoryPeriods);
        }
        mEtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
                // Re-evaluates the button label after each edit, so it follows the text typed so
                // far.
                updateButtonText();
            }

            @Override
            public void afterTextChanged(Editable s) {
                //当整数的大小超过long型的最大值时会抛出NumberFormatException异常。
                //0开头的数字过滤
                if (s.length() > 1 && s.charAt(0) == '0') {
                    try {
                        Long atLong = Long.valueOf(s.toString());
                        //要把‘0’清理掉
                        mEtAmount.setText(atLong.toString());
                        mEtAmount.setSelection(atLong.toString().length());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        ((AccountPresenter) presenter).loadHomeConfig("exclusive_plan", this);
    }

    @Override
    protected void initArgs() {
        ((AccountPresenter) presenter).attachView(this);
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0);
    }

    /**
     * 资产刷新时更新按钮文字
     */
    private void observeRefreshAssetsEvent() {
        // Each RefreshAssetsEvent posted on RxBus re-runs updateButtonText, so a changed balance
        // can flip the label without any user input.
        RxBus.getInstance().toObservable(RefreshAssetsEvent.class).compose(bindLifecycle()).subscribe(new rx.functions.Action1<RefreshAssetsEvent>() {
            @Override
            public void call(RefreshAssetsEvent refreshAssetsEvent) {
                onRefreshAssets(refreshAssetsEvent);
            }

            public void onRefreshAssets(RefreshAssetsEvent event) {
                updateButtonText();
            }
        });
    }

    /**
     * 显示特供计划说明
     */
    private void showPlanExplainDialog() {
        String tips = AppPrefs.getInstance().getString("exclusivePlanTips");
        // A tip stored under "exclusivePlanTips" takes precedence; an empty or missing value falls
        // back to the built-in text.
        tips = TextUtils.isEmpty(tips) ? "特供计划是示例金融为不同风险偏好的出借人推出的出借工具。可根据您的出借意向，为您筛选符合您风险偏好的出借计划。目前仅对“进取型”风险偏好的用户开放。" : tips;
        new FullScreenAlertDialog(this)
                .setTitle("特供计划")
                .setContent(tips)
                .show();
    }

    /**
     * Entry 0 is skipped, and entry i labels button i-1 with its name followed by its content. For
     * example, a four-entry list fills all three buttons; a shorter list leaves the remaining
     * buttons with their layout text.
     */
    private void bindPlanButtons(List<HomeEntity.DataBean.HomeCommonDataBean> periods) {
        //列表第一项不显示，按钮索引相应减1
        for (int i = 1; i < periods.size(); i++) {
            HomeEntity.DataBean.HomeCommonDataBean period = periods.get(i);
            planButtons[i - 1].setText(period.getName() + period.getContent());
        }
    }

    /**
     * 根据可用余额更新按钮文字
     */
    private void updateButtonText() {
        // The text changes only for a non-empty amount and a logged-in user; otherwise the
        // previous text stays. The amount and the balance are both parsed as doubles.
        if (!TextUtils.isEmpty(mEtAmount.getText().toString())) {
            if (AppPrefs.getInstance().getBoolen(AppPrefs.getInstance().IS_LOGIN)) {
                double availableBalance = AppUtils.parseDoubleSafe(AppPrefs.getInstance().getCurrentAccount().getAvailableBalance());
                // Example: with an available balance of "150000" and an amount of 200000, the
                // label becomes the top-up text. That label then sends the next click to loading
                // user info instead of opening the list.
                if (AppUtils.parseDoubleSafe(mEtAmount.getText().toString()) > availableBalance) {
                    mBtnViewList.setText("余额不足，去充值");
                } else {
                    mBtnViewList.setText("查看特供计划");
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.rl_sub, R.id.rl_add, R.id.iv_plan_explain, R.id.btn_view_list})
    void onClick(View view) {
        switch (view.getId()) {
            //跳转特供计划详情
            case R.id.btn_view_list:
                // Both radio groups need a selection before anything else runs; -1 is what
                // RadioGroup returns when no button is checked.
                if (mRgTermMode.getCheckedRadioButtonId() == -1) {
                    ToastUtil.show("请选择期望出借期限");
                    return;
                }
                if (mRgPayMode.getCheckedRadioButtonId() == -1) {
                    ToastUtil.show("请选择期望结算方式");
                    return;
                }
                // The button's own label acts as its state. Only the view label leads to
                // validation and the list screen; any other label, including the top-up one, asks
                // the presenter to load user info.
                if (TextUtils.equals("查看特供计划", mBtnViewList.getText().toString())) {
                    if (validateAmount()) {
                        Intent intent = new Intent(this, ExclusivePlanListActivity.class);
                        // Each checked radio button holds its numeric code in its view tag; the
                        // code is parsed here and sent as an Intent extra.
                        int investDeadLine = Integer.parseInt(findViewById(mRgTermMode.getCheckedRadioButtonId()).getTag().toString());
                        int investWay = Integer.parseInt(findViewById(mRgPayMode.getCheckedRadioButtonId()).getTag().toString());
                        double investAmount = AppUtils.parseDoubleSafe(mEtAmount.getText().toString());
                        intent.putExtra("investDeadLine", investDeadLine);
                        intent.putExtra("investWay", investWay);
                        intent.putExtra("investAmount", investAmount);
                        startActivity(intent);
                    }
                } else {
                    ((AccountPresenter) presenter).loadUserInfo(this);
                }
                break;

            //计划说明
            case R.id.iv_plan_explain:
                showPlanExplainDialog();
                break;
            case R.id.rl_sub:
                adjustAmount(false);
                break;
            case R.id.rl_add:
                adjustAmount(true);
                break;
        }
    }

    /**
     * The amount must be non-empty, at least lowestAmount,
     * and a whole multiple of investUnit. For example, 205000 is rejected with a unit of 10000 and
     * 210000 passes. An investUnit of 0 makes the remainder NaN, so every amount is then rejected.
     */
    private boolean validateAmount() {
        if (TextUtils.isEmpty(mEtAmount.getText().toString())) {
            ToastUtil.show("请输入出借金额");
            return false;
        }

        double investAmount = AppUtils.parseDoubleSafe(mEtAmount.getText().toString());

        if (investAmount < lowestAmount) {
            ToastUtil.show("起投金额为" + AmountFormatUtils.formatMoney(lowestAmount) + "元");
            return false;
        } else if (investAmount % investUnit != 0) {
            ToastUtil.show("投资金额必须为【" + AmountFormatUtils.formatMoney(investUnit) + "】的整倍数");
            return false;
        }

        return true;
    }

    /**
     * 调整金额
     */
    private void adjustAmount(boolean add) {
        // Steps the amount by investUnit and clamps it at lowestAmount. With the defaults, an
        // empty field counts as 0, and adding gives 10000, which is raised silently to 200000.
        // Subtracting from 205000 gives 195000, which shows the minimum toast and is also reset to
        // 200000.
        String tmpB = mEtAmount.getText().toString();
        double unit = investUnit;
        String tmpA = (TextUtils.isEmpty(tmpB)) ? "0" : tmpB;
        Long s1 = new Long(tmpA);
        if (add) {
            s1 = (long) (s1 + unit);
        } else {
            s1 = (long) (s1 - unit);
        }
        if (s1 < lowestAmount) {
            if (!add) {
                ToastUtil.show("投资金额不能低于" + lowestAmount + "元");
            }
            s1 = lowestAmount;
        }
        updateButtonText();
        String format = "" + s1;
        // setText fires the TextWatcher, which checks the label again against the new amount;
        // clearFocus then takes focus off the field.
        mEtAmount.setText(format);
        mEtAmount.clearFocus();
    }

    @Override
    public void onHomeCommonDataLoaded(List<HomeEntity.DataBean.HomeCommonDataBean> homeCommonData) {
        // Called when the period list requested in initViews arrives.
        bindPlanButtons(homeCommonData);
    }

    @Override
    public void onExclusivePlansConfigLoaded(ExclusivePlansConfigEntity entity) {

        // Server limits replace the defaults used by validateAmount and adjustAmount, and the hint
        // shows the new minimum formatted by AmountFormatUtils.formatLong.
        investUnit = entity.getInvestUnit();
        lowestAmount = entity.getLowestAmount();
        mEtAmount.setHint(new SpanUtil().append(AmountFormatUtils.formatLong(lowestAmount) + "元起投").setFontSize(12, true).create());
    }
}
