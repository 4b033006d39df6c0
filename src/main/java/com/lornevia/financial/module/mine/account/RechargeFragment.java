package com.lornevia.financial.module.mine.account;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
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
import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.entity.SupportBankEntity;
import com.lornevia.financial.entity.event.RefreshAssetsEvent;
import com.lornevia.financial.entity.event.RefreshMessageEvent;
import com.lornevia.financial.module.base.BaseLazyLoadFragment;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.base.BaseView;
import com.lornevia.financial.module.web.WebActivity;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.CountDownHelper;
import com.lornevia.financial.util.EventTracker;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.MoneyUtils;
import com.lornevia.financial.util.SpanUtil;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.widget.dialog.AlertDialog;
import com.lornevia.financial.widget.dialog.RechargeInfoDialog;
import com.google.gson.Gson;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快捷支付充值页面
 */

public class RechargeFragment extends BaseLazyLoadFragment implements View.OnClickListener, CountDownHelper.CountDownListener {

    private static final String TAG = "RechargeFragment";
    @BindView(R.id.sv_scrollview)
    NestedScrollView mSvScrollView;
    @BindView(R.id.et_recharge_amount)
    EditText mEtRechargeAmount;
    @BindView(R.id.tv_recharge_tips)
    TextView mTvRechargeTips;
    @BindView(R.id.et_auth_code)
    EditText mEtAuthCode;
    @BindView(R.id.tv_auth_code)
    TextView mTvAuthCode;
    @BindView(R.id.btn_recharge)
    TextView submit;
    @BindView(R.id.tv_card_tips)
    TextView mTvCardTips;
    @BindView(R.id.tv_recharge_record)
    TextView mTvRecord;
    @BindView(R.id.tv_bottom_bank_info)
    TextView mTvBottomBankInfo;
    /**
     * Created in initViews and cancelled in onDestroyView. Its onTick and onFinish callbacks
     * rewrite the code button while the countdown runs.
     */
    private CountDownHelper countDownTimer;

    /**
     * Used by both tips variants for the large-recharge guide text. The guide URL is read from
     * preferences at click time, not when the span is built.
     */
    private ClickableSpan largeRechargeSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            EventTracker.trackEvent(context, "LARGE_RECHARGE_GUIDE_EVENT", "大额充值指南");
            // 打开大额充值指南页面
            Intent intent = new Intent(getContext(), WebActivity.class);
            intent.putExtra("url", AppPrefs.getInstance().getString("largeRechargeGuideUrl"));
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(getContext(), R.color.colorRed));
            ds.setUnderlineText(true);
        }
    };
    /**
     * Tapping the hotline text first shows a confirm dialog, and the dialer opens only from its
     * positive button.
     */
    private ClickableSpan hotlineSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            EventTracker.trackEvent(context, "FAST_RECHARGE_DIAL", "快捷充值电话客服");
            new AlertDialog(context).setMessage("400-000-0000")
                    .setPositiveText("呼叫")
                    .setNegativeText("取消")
                    .setPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000"));
                            startActivity(intent);
                        }
                    })
                    .show();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(getContext(), R.color.colorRed));
            ds.setUnderlineText(true);
        }
    };
    /**
     * Stays null until loadSupportBanks answers, and stays null for good if the account has no
     * card info. While it is null, checkRechargeQuota returns 0, so neither a minimum nor a
     * maximum is enforced.
     */
    private SupportBankEntity.DataBean.SupportbanksBean selectedBank;

    /**
     * Stores the page index in the arguments bundle and sets the page name before the fragment is
     * attached.
     */
    public static RechargeFragment newInstance(int page) {
        Bundle args = new Bundle();
        RechargeFragment fragment = new RechargeFragment();
        args.putInt("page", page);
        fragment.setArguments(args);
        fragment.setPageName("快捷充值");
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recharge;
    }

    @Override
    protected void initViews() {
        // Underlines the record link through its paint flags instead of through a span.
        mTvRecord.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvRecord.getPaint().setAntiAlias(true);
        mTvBottomBankInfo.setText(AppPrefs.getInstance().getString("cbBankName"));
        // LinkMovementMethod is what lets the ClickableSpans in the tips receive taps. The
        // transparent highlight hides the pressed background that would otherwise flash over the
        // span.
        mTvRechargeTips.setMovementMethod(LinkMovementMethod.getInstance());
        mTvRechargeTips.setHighlightColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        // Total of 60 seconds, ticking once per second.
        countDownTimer = new CountDownHelper(60 * 1000, 1000);
        countDownTimer.setListener(this);
        mEtRechargeAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps the amount at two decimal places. For example, "12.345" has its dot at
                // index 2 and length 6, so 6-1-2=3 > 2 and it is cut to "12.34". setText re-enters
                // this watcher, but the shortened text passes unchanged.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        mEtRechargeAmount.setText(s);
                        mEtRechargeAmount.setSelection(s.length());
                    }
                }
                // The trimmed text alone being "." becomes "0.", with the cursor placed after the
                // dot at position 2.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    mEtRechargeAmount.setText(s);
                    mEtRechargeAmount.setSelection(2);
                }

                // Strips leading zeros whenever the second character is not a dot. "05" parses as
                // Long 5 and becomes "5". "00.5" has its dot at index 2, so the integer part "00"
                // becomes "0", the tail ".5" is re-appended, and the cursor lands after the
                // integer part. Text that Long.valueOf cannot parse, such as "001.5", throws
                // NumberFormatException here and is left as typed.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        try {
                            String num = null;
                            String dotNum = null;
                            if (s.length() >= 3) {
                                if (s.toString().charAt(2) == '.') {
                                    num = s.toString().substring(0, s.toString().indexOf("."));
                                    dotNum = s.toString().substring(s.toString().indexOf("."), s.toString().length());// 截取小数点及之后的内容
                                }
                            }
                            Long number = Long.valueOf(num != null ? num : s.toString());
                            String text = number.toString();
                            if (num != null) {
                                text += dotNum;
                            }
                            mEtRechargeAmount.setText(text);
                            mEtRechargeAmount.setSelection(number.toString().length());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluates the submit button after every edit of the amount. The code field's
                // watcher below does the same.
                loadDataIfNeeded();
            }

        });
        mEtAuthCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                loadDataIfNeeded();
            }
        });
        // Card tips and the bank-list request happen only when both the card number and the bank
        // code are stored.
        final UserAccount account = AppPrefs.getInstance().getCurrentAccount();
        if (!TextUtils.isEmpty(account.getBankCardNo()) && !TextUtils.isEmpty(account.getBankCode())) {
            showCardTips(account.getBankCardNo(), account.getBankCode());
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.tag("RechargeFragment").e("isVisibleToUser = " + isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser) {

        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    @Override
    protected void initListeners() {

    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Only toggles the submit button. It is disabled when either the code or the amount is empty
     * and enabled otherwise, and it is touched only when its state actually changes.
     */
    private void loadDataIfNeeded() {
        String amount = mEtRechargeAmount.getText().toString();
        if (TextUtils.isEmpty(mEtAuthCode.getText().toString()) || TextUtils.isEmpty(amount)) {
            if (submit.isEnabled()) {
                submit.setEnabled(false);
            }
        } else {
            if (!submit.isEnabled()) {
                submit.setEnabled(true);
            }
        }
    }

    /**
     * Returns 0 when the amount is allowed, 1 when it exceeds the first app quota entry (the
     * single-transaction limit), and 2 when it is below the minimum. The minimum check runs last,
     * so it wins if both apply. An empty amount is treated as 0. For example, with a minimum of
     * "5" and the amount "3", 3 < 5 gives 2.
     */
    private int checkRechargeQuota(String amount) {
        int status = 0;
        if (selectedBank != null) {
            double value = Double.parseDouble(amount.toString().equals("") ? "0" : amount);
            if (selectedBank.getQuotaMap() != null && !TextUtils.isEmpty(selectedBank.getQuotaMap().getAppSignWithholdQuata().get(0))) {
                if (value > Double.parseDouble(selectedBank.getQuotaMap().getAppSignWithholdQuata().get(0))) {
                    status = 1;
                }
            }
            if (value < Double.parseDouble(selectedBank.getMinimum())) {
                status = 2;
            }
        }
        return status;
    }

    @Override
    @OnClick({R.id.tv_auth_code, R.id.btn_recharge, R.id.tv_recharge_record, R.id.tv_limit_explain, R.id.tv_card_tips})
    public void onClick(View v) {
        // Repeated taps within the fast-click window are dropped for every button handled here.
        if (AppUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_card_tips:
                new RechargeInfoDialog(getContext()).show();
                break;
            case R.id.tv_recharge_record:
                EventTracker.trackEvent(getContext(), "RECHARGE_RECORD_EVENT", "充值记录按钮");
                startActivity(new Intent(getContext(), TransferRecordActivity.class));
                break;
            case R.id.tv_auth_code:
                EventTracker.trackEvent(getContext(), "RECHARGE_GETCODE_EVENT", "充值页获取验证码");
                // Both the code request and the submit first require a non-empty amount within the
                // selected bank's limits.
                if (resetState()) {
                    requestAuthCode();
                }
                break;
            case R.id.btn_recharge:
                EventTracker.trackEvent(getContext(), "RECHARGE_EVENT", "充值页充值按钮");
                if (resetState()) {
                    if (TextUtils.isEmpty(mEtAuthCode.getText().toString())) {
                        ToastUtil.show("验证码不能为空");
                        return;
                    }
                    // By this point the amount is valid, the code is non-empty, and an amount
                    // validation has just passed.
                    recharge();
                }
                break;
            case R.id.tv_limit_explain:
                startActivity(new Intent(context, SupportBankListActivity.class));
                break;
        }
    }

    /**
     * Returns true only for a non-empty amount that checkRechargeQuota accepts. Otherwise it
     * toasts the reason and returns false. The quota check runs a second time to choose between
     * the over-limit message and the under-minimum message.
     */
    private boolean resetState() {
        if (TextUtils.isEmpty(mEtRechargeAmount.getText().toString())) {
            ToastUtil.show("请先输入要充值的金额");
            return false;
        } else if (checkRechargeQuota(mEtRechargeAmount.getText().toString()) > 0) {
            ToastUtil.show(checkRechargeQuota(mEtRechargeAmount.getText().toString()) == 1 ? "APP端的单笔充值金额最大为" + selectedBank.getQuotaMap().getAppSignWithholdQuata().get(0) + "元，更大金额的充值请见大额充值指南。" : "充值金额不能低于" + selectedBank.getMinimum() + "元");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so that no further ticks write to the views after they are torn
        // down.
        countDownTimer.cancel();
    }

    @Override
    public void onTick(Long millisUntilFinished) {
        // Integer division truncates the seconds, so 42,600 ms shows as "(42s)".
        mTvAuthCode.setText(getString(R.string.get_again) + "(" + millisUntilFinished / 1000 + "s)");
    }

    @Override
    public void onFinish() {
        // Returns the code button to its enabled look so a new code can be requested.
        mTvAuthCode.setText(getString(R.string.get_again));
        mTvAuthCode.setEnabled(true);
        mTvAuthCode.setTextColor(Color.parseColor("#FBB203"));
        mTvAuthCode.setBackgroundResource(R.drawable.bg_recharge_auth_code);
    }

    /**
     * 显示卡片信息
     *
     * @param cardNo   银行卡号
     * @param bankCode 银行编码
     */
    private void showCardTips(String cardNo, String bankCode) {
        String bankName = AppUtils.getBankName(bankCode);
        // Takes the last four digits of the card number, which requires at least four characters.
        String subNo = cardNo.substring(cardNo.length() - 4, cardNo.length());
        mTvCardTips.setText(new SpanUtil().append((CharSequence) "您将使用 ")
                .append((CharSequence) (bankName + "卡（" + subNo + "）"))
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.colorRed))
                .append((CharSequence) "进行充值，请确保卡上有足够余额。  ")
                .appendImage(R.drawable.ic_info, 2)
                .create());
        // Called after the card text is set, so the tips and the limits follow the user's own
        // bank.
        loadSupportBanks(bankCode);
    }

    private void loadSupportBanks(final String userBankCode) {
        RetrofitHelper.getInstance()
                .fetchSupportBanks((RxAppCompatActivity) getActivity(), new BaseSubscriber<SupportBankEntity>(getContext(), true) {
                    @Override
                    protected void onSuccess(SupportBankEntity supportBankEntity) {
                        LogUtil.log(new Gson().toJson(supportBankEntity));
                        // A missing or empty list falls back to the default tips. Otherwise the
                        // bank whose code equals the user's bank code is selected and its limits
                        // are shown.
                        List<SupportBankEntity.DataBean.SupportbanksBean> supportbanks = supportBankEntity.getData().getSupportbanks();
                        if (supportbanks == null || supportbanks.size() == 0) {
                            showDefaultRechargeTips();
                            return;
                        }
                        for (SupportBankEntity.DataBean.SupportbanksBean bank : supportbanks) {
                            if (TextUtils.equals(userBankCode, bank.getBankCode())) {
                                selectedBank = bank;
                                showBankRechargeTips();
                                return;
                            }
                            showDefaultRechargeTips();
                        }
                    }

                    @Override
                    protected void handleHttpStatus(HttpStatus status) {
                        // Any HTTP error also falls back to the default tips, so a minimum of 5
                        // still applies.
                        showDefaultRechargeTips();
                    }
                });
    }

    private void showDefaultRechargeTips() {
        selectedBank = new SupportBankEntity.DataBean.SupportbanksBean();
        selectedBank.setMinimum("5");
        mTvRechargeTips.setText(new SpanUtil()
                .appendLine((CharSequence) "充值说明：")
                .append((CharSequence) "1.最低充值金额不能低于")
                .append((CharSequence) "5").setForegroundColor(ContextCompat.getColor(getContext(), R.color.colorRed))
                .append((CharSequence) "元，如因金额较大充值失败，请在PC端使用网银进行充值，具体请查看")
                .append((CharSequence) "大额充值指南").setClickSpan(largeRechargeSpan)
                .appendLine((CharSequence) "。")
                .appendLine((CharSequence) "  ")
                .setFontSize(8, true)
                .appendLine((CharSequence) "2.充值手续费由示例金融承担。")
                .appendLine((CharSequence) "  ")
                .setFontSize(8, true)
                .append((CharSequence) "3.若有疑问请联系客服热线：")
                .appendImage(R.drawable.ic_dial, 2)
                .append((CharSequence) " ")
                .append((CharSequence) "400-000-0000").setClickSpan(hotlineSpan)
                .append((CharSequence) "。")
                .create());
    }

    /**
     * 显示充值额度提示
     */
    private void showBankRechargeTips() {
        // Reads three quota entries by index: 0 for the single transaction, 1 for the day and 2
        // for the month. Each entry is shown through formatQuota.
        SpannableStringBuilder ssb = new SpanUtil()
                .appendLine((CharSequence) "充值说明：")
                .append((CharSequence) "1.最低充值金额不能低于")
                .append((CharSequence) selectedBank.getMinimum()).setForegroundColor(ContextCompat.getColor(getContext(), R.color.colorRed))
                .append((CharSequence) ("元，" + selectedBank.getBankName()))
                .append((CharSequence) "的最高充值限额：单笔")
                .append((CharSequence) formatQuota(selectedBank.getQuotaMap().getAppSignWithholdQuata().get(0))).setForegroundColor(ContextCompat.getColor(getContext(), R.color.colorRed))
                .append((CharSequence) "，单日")
                .append((CharSequence) formatQuota(selectedBank.getQuotaMap().getAppSignWithholdQuata().get(1))).setForegroundColor(ContextCompat.getColor(getContext(), R.color.colorRed))
                .append((CharSequence) "，单月")
                .append((CharSequence) formatQuota(selectedBank.getQuotaMap().getAppSignWithholdQuata().get(2))).setForegroundColor(ContextCompat.getColor(getContext(), R.color.colorRed))
                .append((CharSequence) "，更大金额请查看")
                .append((CharSequence) "大额充值指南").setClickSpan(largeRechargeSpan)
                .appendLine((CharSequence) "。")
                .appendLine((CharSequence) "  ")
                .setFontSize(8, true)
                .appendLine((CharSequence) "2.充值手续费由示例金融承担。")
                .appendLine((CharSequence) "  ")
                .setFontSize(8, true)
                .append((CharSequence) "3.若有疑问请联系客服热线：")
                .appendImage(R.drawable.ic_dial, 2)
                .append((CharSequence) " ")
                .append((CharSequence) "400-000-0000").setClickSpan(hotlineSpan)
                .append((CharSequence) "。")
                .create();
        mTvRechargeTips.setText(ssb);
    }

    /**
     * On success, the code button is disabled and greyed and the 60-second countdown starts. On an
     * HTTP error, only the message is toasted and the button stays usable.
     */
    private void requestAuthCode() {
        Map<String, Object> query = new HashMap<>();
        query.put("mobilePhone", AppPrefs.getInstance().getCurrentAccount().getPhone());
        query.put("intent", "7");
        query.put("type", "0");
        query.put("picCode", "");
        RetrofitHelper.getInstance().sendVerifyCode(query, (BaseView) context, new BaseSubscriber<BaseEntity>(getContext(), true) {
            @Override
            protected void onSuccess(BaseEntity baseEntity) {
                mTvAuthCode.setEnabled(false);
                mTvAuthCode.setTextColor(Color.parseColor("#BBBBBB"));
                mTvAuthCode.setBackgroundResource(R.drawable.bg_recharge_auth_code_not_enable);
                countDownTimer.start();
                ToastUtil.show(RechargeFragment.this.getString(R.string.please_check_the_message_has_been_sent));
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                ToastUtil.show(status.getMessage());
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }


    private void recharge() {
        Map<String, Object> query = new HashMap<>();
        // The typed amount is scaled by 100 through MoneyUtils.multiply2 and cast to int, then
        // sent as a string.
        query.put("amount", ((int) MoneyUtils.multiply2(Double.parseDouble(mEtRechargeAmount.getText().toString()), 100)) + "");
        query.put("validateCode", mEtAuthCode.getText().toString());
        query.put("phoneNo", AppPrefs.getInstance().getCurrentAccount().getPhone());
        doRecharge(AppPrefs.getInstance().getCurrentAccount().getUserId(), query);
    }

    private void doRecharge(String userId, Map<String, Object> query) {
        RetrofitHelper.getInstance().verifyValidateCode(userId, query, (RxAppCompatActivity) getActivity(), new BaseSubscriber<BaseEntity>(getContext(), true) {
            @Override
            protected void onSuccess(BaseEntity baseEntity) {
                // Only the result "0000" counts as success. It posts message and asset refresh
                // events on RxBus, opens the success screen and finishes the host activity. Any
                // other result toasts the server message and records it as a failure event.
                if (TextUtils.equals("0000", baseEntity.getResult())) {
                    EventTracker.trackEvent(RechargeFragment.this.getContext(), "RECHARGE_EVENT", "充值成功");
                    RxBus.getInstance().post(new RefreshMessageEvent());
                    RxBus.getInstance().post(new RefreshAssetsEvent());
                    startActivity(new Intent(RechargeFragment.this.getContext(), RechargeSuccessActivity.class));
                    getActivity().finish();
                } else {
                    ToastUtil.show(baseEntity.getMessage());
                    EventTracker.trackEvent(RechargeFragment.this.context, "recharge_failed", AppUtils.getFailureReasonPrefix() + baseEntity.getMessage());
                }
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                ToastUtil.show(status.getMessage());
                // Network or status failures are toasted and recorded with the same failure event
                // name as a rejected result.
                EventTracker.trackEvent(RechargeFragment.this.context, "recharge_failed", AppUtils.getFailureReasonPrefix() + status.getMessage());
            }
        });
    }

    /**
     * Turns a quota string into display text. "-1" becomes "-". Values of 10000 or more are shown
     * in whole units of 万, truncated, so "50000" gives "5万" and "15000" gives "1万". Smaller values
     * are returned unchanged. Non-integer input throws NumberFormatException from parseInt.
     */
    private String formatQuota(String quota) {
        if (TextUtils.equals("-1", quota)) {
            return "-";
        }
        int i = Integer.parseInt(quota);
        if (i >= 10000) {
            return i / 10000 + "万";
        }
        return quota;
    }
}
