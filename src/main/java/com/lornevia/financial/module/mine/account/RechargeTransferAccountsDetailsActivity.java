/*
 * Displays one recharge transfer record passed in as a JSON string under the intent extra
 * "details". initData parses it with Gson into RechargeDetailsEntity, keeps its data part and
 * copies seven of its values into the bound text views, formatting only the amount. The toolbar's
 * home button closes the screen, and no presenter is created.
 */
package com.lornevia.financial.module.mine.account;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import com.lornevia.financial.R;
import com.lornevia.financial.entity.RechargeDetailsEntity;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.util.AmountFormatUtils;
import com.lornevia.financial.util.MoneyUtils;
import com.lornevia.financial.util.StatusBarUtil;
import com.google.gson.Gson;

public class RechargeTransferAccountsDetailsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_recharge_code)
    TextView mTvRechargeCode;
    @BindView(R.id.tv_recharge_amount)
    TextView mTvRechargeAmount;
    @BindView(R.id.tv_recharge_build_time)
    TextView mTvbuildTime;
    @BindView(R.id.tv_recharge_recorded_name)
    TextView mTvRecordedName;
    @BindView(R.id.tv_recharge_recorded_bank)
    TextView mTvRecordedBank;
    @BindView(R.id.tv_recharge_recorded_card_no)
    TextView mTvRecordedCardNo;
    @BindView(R.id.tv_recharge_payment_info)
    TextView mTvPaymentInfo;

    /**
     * Set only in initData and read there.
     */
    private RechargeDetailsEntity.DataBean details;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_transfer_accounts_details;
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
    }

    @Override
    protected void initData() {
        // The extra must be present: Gson returns null for a null string, and the following
        // getData call would then throw.
        String stringExtra = getIntent().getStringExtra("details");
        RechargeDetailsEntity detailsEntity = new Gson().fromJson(stringExtra, RechargeDetailsEntity.class);
        details = detailsEntity.getData();
        mTvRechargeCode.setText(details.getChgCd());//充值单号
        // transferAmount must be a numeric string or parseDouble throws; the parsed value goes to
        // MoneyUtils.divide2 with 100.0 and 4 before formatting, and "元" is appended after.
        mTvRechargeAmount.setText(AmountFormatUtils.formatMoney(MoneyUtils.divide2(
                Double.parseDouble(details.getTransferAmount()), 100.0, 4)) + "元");//充值金额
        mTvbuildTime.setText(details.getChgDt());//创建时间
        mTvRecordedName.setText(details.getFyAccNm());//开户名称
        mTvRecordedBank.setText(details.getFyBank());//开户银行
        mTvRecordedCardNo.setText(details.getFyAccNo());//银行卡号
        mTvPaymentInfo.setText(details.getFyBankBranch());//支付行信息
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
        if (item.getItemId() == android.R.id.home) {
            // The toolbar back arrow finishes the screen; other menu items fall through to super.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
