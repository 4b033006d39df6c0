/*
 * Runs the withdrawal form. It shows the stored available balance and the destination card, keeps
 * the amount field to a two-decimal figure no larger than the balance, and previews the arrival
 * amount as the entry minus 1.00. A verification code is requested first; when that request
 * succeeds, countdownTimer starts, and its onTick and onFinish callbacks update and then re-enable
 * the code view. Submitting sends the amount in hundredths, the code and the phone number, and a
 * 0000 result broadcasts refresh events and opens WithdrawSuccessActivity. The balance is read
 * from AppPrefs on each use, and onRefresh fetches it and writes it back when it is absent.
 */
package com.lornevia.financial.module.mine.account;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.account.UserAccount;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.entity.AssetsEntity;
import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.entity.event.RefreshAssetsEvent;
import com.lornevia.financial.entity.event.RefreshMessageEvent;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.util.AmountFormatUtils;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.CountDownHelper;
import com.lornevia.financial.util.EventTracker;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.MoneyUtils;
import com.lornevia.financial.util.SpanUtil;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Receives onTick and onFinish from its own countdownTimer, which initViews registers as the
 * listener.
 */
public class WithdrawActivity extends BaseActivity implements CountDownHelper.CountDownListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tv_card_tips)
    TextView mTvCardTips;
    @BindView(R.id.tv_auth_code)
    TextView mTvAuthCode;
    @BindView(R.id.et_withdraw_amount)
    EditText mEtWithdrawAmount;
    @BindView(R.id.tv_all)
    TextView mTvAll;
    @BindView(R.id.et_auth_code)
    EditText mEtAuthCode;
    @BindView(R.id.tv_arrival_amount)
    TextView mTvArrivalAmount;
    @BindView(R.id.btn_withdraw)
    Button mBtnWithdraw;

    /**
     * Created in initViews but started only after a code request succeeds; onDestroy cancels it so
     * no tick reaches this screen after it is gone.
     */
    private CountDownHelper countDownTimer;

    @Override
    protected int getLayoutId() {
        setPageName("提现");
        return R.layout.activity_withdraw;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0);
    }

    @Override
    protected void initArgs() {

    }

    @Override
    protected void initViews() {
        mToolbar.setNavigationIcon(R.drawable.ic_back_black);
        setupToolbar(mToolbar, true, "");
        // Built with a 60 * 1000 total and a 1000 step; onTick divides the remaining time by 1000
        // to show whole seconds, so 59000 appears as (59s).
        countDownTimer = new CountDownHelper(60 * 1000, 1000);
        countDownTimer.setListener(this);
        // The card tip uses the saved account's card number and bank code, read once when the
        // views are set up.
        UserAccount account = AppPrefs.getInstance().getCurrentAccount();
        showCardTips(account.getBankCardNo(), account.getBankCode());

        mEtWithdrawAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Truncates to two decimal places: for 12.345 the dot is at index 2 and 6 - 1 - 2
                // = 3 digits follow it, so the text becomes 12.34 and the cursor moves to the end.
                // Each setText here fires this watcher again on the new text, which then passes
                // these checks unchanged.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        mEtWithdrawAmount.setText(s);
                        mEtWithdrawAmount.setSelection(s.length());
                    }
                }
                // A lone dot becomes 0., with the cursor placed after it at index 2.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    mEtWithdrawAmount.setText(s);
                    mEtWithdrawAmount.setSelection(2);
                }

                // A leading zero may be followed only by a dot: typing 05 resets the text to 0,
                // while 0.5 is left alone.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        mEtWithdrawAmount.setText(s.subSequence(0, 1));
                        mEtWithdrawAmount.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the entry and previews the arrival amount. An entry above the stored
                // balance is replaced by the balance; otherwise an entry above 1000000 is replaced
                // by 1000000. For example, with a balance of 500, typing 600 becomes
                // formatAmount(500). Any parse failure blanks the preview.
                if (!TextUtils.isEmpty(mEtWithdrawAmount.getText().toString())) {
                    try {

                        double totalAsset = Double.parseDouble(nullToZero(AppPrefs.getInstance().getCurrentAccount().getAvailableBalance()));
                        double draw_money = Double.parseDouble(s.toString());

                        if (draw_money > totalAsset) {
                            mEtWithdrawAmount.setText(AppUtils.formatAmount(totalAsset));
                            mEtWithdrawAmount.setSelection(mEtWithdrawAmount.getText().length());
                        } else if (draw_money > 1000000) {
                            mEtWithdrawAmount.setText("1000000");
                            mEtWithdrawAmount.setSelection(mEtWithdrawAmount.getText().length());
                        }
                        // Re-reads the field rather than s, because the cap above may have
                        // replaced the text. The preview is the entry minus 1.00: 100 shows 99
                        // formatted with 元, while 1 or less gives a non-positive result and an
                        // empty preview.
                        String muhm = MoneyUtils.subtractToPlainString(Double.parseDouble(mEtWithdrawAmount.getText().toString()), 1.00);
                        if (Double.parseDouble(muhm) > 0) {
                            mTvArrivalAmount.setText(AmountFormatUtils.formatMoney(muhm) + "元");
                        } else {
                            mTvArrivalAmount.setText("");
                        }
                    } catch (Exception e) {
                        mTvArrivalAmount.setText("");
                    }
                } else {
                    mTvArrivalAmount.setText("");
                }
            }
        });
    }

    /**
     * Classifies an amount string against the stored balance: 0 is acceptable, 1 is above the
     * available balance, 2 is at or below 1, and 3 is above 1000000. The million check runs last
     * and overrides the others, so 2000000 against a balance of 50 returns 3. An empty string
     * counts as 0, and with no saved account the result is 0.
     */
    private int checkWithdrawAmount(String originMoney) {
        int draw_status = 0;
        if (AppPrefs.getInstance().getCurrentAccount() != null) {
            String currentMoney = nullToZero(AppPrefs.getInstance().getCurrentAccount().getAvailableBalance());
            double draw_money = Double.parseDouble(originMoney.toString().equals("") ? "0" : originMoney);
            if (draw_money > AppUtils.parseDoubleSafe(currentMoney)) { //提现金额大于可用余额
                draw_status = 1;
            } else if (draw_money <= 1) { //提现金额不大于1元
                draw_status = 2;
            }
            if (draw_money > 1000000) { //提现金额超过100万
                draw_status = 3;
            }
        }
        return draw_status;
    }

    @Override
    protected void initData() {
        showAvailableBalance();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.tv_all, R.id.tv_auth_code, R.id.btn_withdraw, R.id.tv_withdraw_record})
    void onClick(View view) {
        // Rapid repeat clicks are dropped before any branch runs, in addition to the debouncing
        // listener that the binding installs.
        if (AppUtils.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.tv_withdraw_record: //提现记录
                EventTracker.trackEvent(this, "ROLLOUT_RECORD_EVENT", "提现记录");
                Intent intent = new Intent(this, TransferRecordActivity.class);
                intent.putExtra("pageType", 1);
                startActivity(intent);
                break;
            case R.id.tv_auth_code:
                EventTracker.trackEvent(this, "ROLLOUT_GETCODE_EVENT", "提现获取验证码");
                // Only status 2 blocks the code request here, so an empty amount or one of 1 or
                // less stops it; the balance check waits until submit.
                if (checkWithdrawAmount(mEtWithdrawAmount.getText().toString()) == 2) {
                    ToastUtil.show("提现金额必须大于1元");
                    return;
                }
                requestAuthCode();
                break;
            case R.id.tv_all: //全部提现
                // Fills the field with the formatted available balance, or with 0.00 when none is
                // stored; the text watcher then recomputes the arrival preview.
                if (!TextUtils.isEmpty(AppPrefs.getInstance().getCurrentAccount().getAvailableBalance())) {
                    mEtWithdrawAmount.setText(AppUtils.formatAmountString(AppPrefs.getInstance().getCurrentAccount().getAvailableBalance()));
                } else {
                    mEtWithdrawAmount.setText("0.00");
                }
                mEtWithdrawAmount.setSelection(mEtWithdrawAmount.getText().length());
                break;
            case R.id.btn_withdraw: //提现
                EventTracker.trackEvent(this, "ROLLOUT_EVENT", "提现页提现按钮");
                if (TextUtils.isEmpty(mEtWithdrawAmount.getText().toString())) {
                    ToastUtil.show("提现金额不能为空");
                    return;
                }

                // Blocks only on status 1, showing the over-balance message; amounts of 1 or less
                // are caught by the parse check that follows.
                int type = checkWithdrawAmount(mEtWithdrawAmount.getText().toString());
                if (checkWithdrawAmount(mEtWithdrawAmount.getText().toString()) == 1) {
                    String message;
                    switch (type) {
                        case 2:
                            message = "提现金额必须大于1元";
                            break;
                        default:
                            message = "提现金额超出可用余额";
                            break;
                    }
                    ToastUtil.show(message);
                    return;
                }
                //检验金额大于1元
                try {
                    // A parse failure lands in the catch and shows an invalid-amount toast instead
                    // of submitting.
                    if (Double.parseDouble(mEtWithdrawAmount.getText().toString()) <= 1) {
                        ToastUtil.show("提现金额必须大于1元");
                        return;
                    }
                } catch (Exception e) {
                    ToastUtil.show("请输入正确的提现金额");
                    return;
                }

                if (TextUtils.isEmpty(mEtAuthCode.getText().toString())) {
                    ToastUtil.show("验证码不能为空");
                    return;
                }

                Map<String, Object> map = new HashMap<>();
                // The amount goes to the server in hundredths as an integer string: 12.34
                // multiplied by 100 gives 1234, and the int cast drops any fraction that remains.
                map.put("amount", (int) MoneyUtils.multiply2(Double.parseDouble(mEtWithdrawAmount.getText().toString()), 100) + "");
                map.put("validateCode", mEtAuthCode.getText().toString());
                map.put("phoneNo", AppPrefs.getInstance().getCurrentAccount().getPhone());

                submitWithdraw(AppPrefs.getInstance().getCurrentAccount().getUserId(), map);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }

    @Override
    public void onTick(Long time) {
        mTvAuthCode.setText(getString(R.string.get_again) + "(" + time / 1000 + "s)");
    }

    @Override
    public void onFinish() {
        // Restores the code view's label, colour and background and re-enables it, undoing what a
        // successful requestAuthCode set.
        mTvAuthCode.setText(getString(R.string.get_again));
        mTvAuthCode.setEnabled(true);
        mTvAuthCode.setTextColor(Color.parseColor("#FBB203"));
        mTvAuthCode.setBackgroundResource(R.drawable.bg_recharge_auth_code);
    }

    /**
     * Stores the fetched total, earnings and available balance in the saved account. It then
     * re-runs showAvailableBalance so the hint and the button reflect the new balance.
     */
    public void onRefresh() {
        RetrofitHelper.getInstance().fetchAssets(AppPrefs.getInstance().getCurrentAccount().getUserId(), this, new BaseSubscriber<AssetsEntity>(this, false) {
            @Override
            protected void onSuccess(final AssetsEntity t) {
                // Updates the saved account in place and writes it back, so later AppPrefs reads
                // and the redraw see the fetched balance.
                UserAccount account = AppPrefs.getInstance().getCurrentAccount();
                account.setTotalAssets(t.getData().getAccountAmount());
                account.setAccumulatedEarnings(t.getData().getProfits());
                account.setAvailableBalance(t.getData().getAvailableBalance());
                AppPrefs.getInstance().setCurrentAccount(account);
                showAvailableBalance();
            }

            @Override
            protected void handleHttpStatus(HttpStatus httpStatus) {
                ToastUtil.show(httpStatus.getMessage());
            }

        });
    }

    /**
     * Shows the bank name with the last four characters of the card number, so a number ending in
     * 6789 shows （6789）. A null or empty number is used without shortening.
     */
    private void showCardTips(String bankCardNo, String bankCode) {
        String cardText = AppUtils.getBankName(bankCode);
        String end = bankCardNo;
        if (!TextUtils.isEmpty(bankCardNo)) {
            end = bankCardNo.substring(bankCardNo.length() - 4, bankCardNo.length());
        }
        mTvCardTips.setText(new SpanUtil()
                .append("您的提现金额将发放至")
                .append(cardText + "卡（" + end + "）")
                .setForegroundColor(ContextCompat.getColor(this, R.color.colorRedLight))
                .create());
    }

    /**
     * Asks the server to send a code to the saved phone number, with fixed intent, type and
     * picCode values. On success the code view is disabled and greyed and the countdown starts. On
     * an HTTP error only the message is shown, and the view stays usable.
     */
    private void requestAuthCode() {
        Map<String, Object> params0 = new HashMap<>();
        params0.put("mobilePhone", AppPrefs.getInstance().getCurrentAccount().getPhone());
        params0.put("intent", "8");
        params0.put("type", "0");
        params0.put("picCode", "");

        RetrofitHelper.getInstance().sendVerifyCodeTo(AppPrefs.getInstance().getCurrentAccount().getUserId(), params0, this, new BaseSubscriber<BaseEntity>(this, true) {
            @Override
            protected void onSuccess(BaseEntity t) {
                mTvAuthCode.setEnabled(false);
                mTvAuthCode.setTextColor(Color.parseColor("#BBBBBB"));
                mTvAuthCode.setBackgroundResource(R.drawable.bg_recharge_auth_code_not_enable);
                countDownTimer.start();
                ToastUtil.show(getString(R.string.please_check_the_message_has_been_sent));
            }

            @Override
            protected void handleHttpStatus(HttpStatus httpStatus) {
                ToastUtil.show(httpStatus.getMessage());
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    /**
     * Only a result of 0000 counts as success. It posts RefreshMessageEvent and RefreshAssetsEvent
     * on RxBus for other subscribers, opens the success screen, and finishes this one so Back does
     * not return to the filled form. Any other result shows the server's message and keeps the
     * form.
     */
    private void submitWithdraw(String userId, Map<String, Object> map) {
        RetrofitHelper.getInstance().verifyPhoneValidateCode(userId, map, this, new BaseSubscriber<BaseEntity>(this, true) {
            @Override
            protected void onSuccess(BaseEntity t) {
                if (TextUtils.equals("0000", t.getResult())) {
                    RxBus.getInstance().post(new RefreshMessageEvent());
                    RxBus.getInstance().post(new RefreshAssetsEvent());
                    startActivity(new Intent(WithdrawActivity.this, WithdrawSuccessActivity.class));
                    finish();
                } else {
                    ToastUtil.show(t.getMessage());
                }
            }

            @Override
            protected void handleHttpStatus(HttpStatus httpStatus) {
                ToastUtil.show(httpStatus.getMessage());
            }
        });
    }

    /**
     * Lets a missing balance parse as 0, where Double.parseDouble(null) would throw.
     */
    private String nullToZero(String value) {
        return value == null ? "0" : value;
    }

    /**
     * Finds the largest dp size, at most 16, at which content fits in layoutWidth pixels. It first
     * measures with setTextSize(16), which is in sp; if that fits, it returns 16 without looping.
     * Otherwise it tries sizes from 16 dp down and stops at the first one whose width is at most
     * layoutWidth. If no size down to 1 fits, the loop ends at 0 and returns 0, which is also what
     * a width of 0 leads to.
     */
    private int calcFitTextSize(String content, float layoutWidth) {
        TextView textView = new TextView(this);
        textView.setTextSize(16);
        float singleWidth = textView.getPaint().measureText(content);
        int fitTextSizeInDp = 16;
        if (singleWidth > layoutWidth) {
            // 从16dp逐级缩小，直到文字宽度不超过可用宽度
            for (; fitTextSizeInDp > 0; fitTextSizeInDp--) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fitTextSizeInDp);
                if (textView.getPaint().measureText(content) <= layoutWidth) {
                    break;
                }
            }
        }
        LogUtil.tag("TAG").e("textSizeInDp = " + fitTextSizeInDp);
        return fitTextSizeInDp;
    }

    /**
     * Draws the parts of the screen that depend on the balance. A null stored balance triggers
     * onRefresh, so this pass shows 0, and the fetched value arrives when onRefresh's success
     * calls this method again. The withdraw button is enabled only when the balance parses to
     * non-zero.
     */
    private void showAvailableBalance() {
        String balance = AppPrefs.getInstance().getCurrentAccount().getAvailableBalance();
        if (null == balance) {
            onRefresh();
            balance = nullToZero(balance);
        }
        if (AppUtils.parseDoubleSafe(balance) == 0) {
            mBtnWithdraw.setEnabled(false);
        } else {
            mBtnWithdraw.setEnabled(true);
        }
        final String finalBalance = balance;
        // Posted to the field so the hint is built after layout, when getWidth returns the real
        // width rather than 0 for sizing the hint text.
        mEtWithdrawAmount.post(new Runnable() {
            @Override
            public void run() {
                String fullText = "可提现余额" + AmountFormatUtils.formatMoney(finalBalance) + "元";
                int width = mEtWithdrawAmount.getWidth();
                mEtWithdrawAmount.setHint(new SpanUtil()
                        .append(fullText)
                        .setFontSize(calcFitTextSize(fullText, width), true)
                        .create());
            }
        });
    }
}
