/*
 * Runs the bank-transfer recharge screen: the user enters an amount, requests an SMS verification
 * code and submits, and a successful submission is stored per account and shown on a details
 * screen. initViews wires the amount and code watchers and then builds the tip texts. The amount
 * watcher keeps the amount to at most two decimals without stray leading zeros, and both watchers
 * enable submit only when both fields are filled. The adviser name and phone read in initViews
 * feed both the fast-recharge tip and phoneConsultSpan, so they must be set before
 * loadDataIfNeeded runs. Whenever the page becomes visible, resetState reopens stored transfer
 * details that are under three days old.
 */
package com.lornevia.financial.module.mine.account;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatTextView;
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
import com.lornevia.financial.config.AppConstants;
import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.entity.RechargeDetailsEntity;
import com.lornevia.financial.entity.event.RefreshMessageEvent;
import com.lornevia.financial.module.base.BaseLazyLoadFragment;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.base.BaseView;
import com.lornevia.financial.module.web.WebActivity;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.CountDownHelper;
import com.lornevia.financial.util.DateUtil;
import com.lornevia.financial.util.EventTracker;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.MoneyUtils;
import com.lornevia.financial.util.SpanUtil;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.widget.dialog.AlertDialog;
import com.lornevia.financial.widget.dialog.RechargeInfoDialog;
import com.lornevia.financial.widget.dialog.RechargeTransferDetailsDialog;
import com.google.gson.Gson;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.Map;
import java.text.SimpleDateFormat;

/**
 * Registered as the click listener for the bound views and as the countdown listener, so onClick,
 * onTick and onFinish all run on this instance.
 */
public class RechargeTransferFragment extends BaseLazyLoadFragment implements View.OnClickListener, CountDownHelper.CountDownListener {

    private static final String TAG = "RechargeTransferFragment";
    @BindView(R.id.et_recharge_amount)
    EditText mEtRechargeAmount;
    @BindView(R.id.sv_scrollview)
    NestedScrollView svScrollview;
    @BindView(R.id.tv_bottom_bank_info)
    TextView mTvBottomBankInfo;
    @BindView(R.id.tv_support_bank)
    AppCompatTextView tvSupportBank;

    @BindView(R.id.tv_recharge_tips)
    TextView mTvRechargeTips;
    @BindView(R.id.et_auth_code)
    EditText mEtAuthCode;
    @BindView(R.id.tv_auth_code)
    TextView mTvAuthCode;
    @BindView(R.id.btn_recharge)
    TextView submit;
    @BindView(R.id.tv_fast_recharge_tips)
    TextView tvFastRechargeTips;

    /**
     * Built on the first resetState call that finds valid stored details, then reused for later
     * calls.
     */
    private RechargeTransferDetailsDialog transferDetailsDialog;
    /**
     * Created in initViews with a 60 000 ms span and 1 000 ms tick; started only after a code
     * request succeeds and cancelled in onDestroyView.
     */
    private CountDownHelper countDownTimer;

    /**
     * Either both are set from the current account or both are null; every check below treats a
     * missing one as no adviser and falls back to the fixed hotline.
     */
    private String serviceName;
    private String servicePhone;
    /**
     * Click handler for the number in the fast-recharge tip. It logs an event, then shows a
     * confirm dialog whose text and dialled number match: the adviser's phone and name when both
     * are known, otherwise the hotline.
     */
    private ClickableSpan phoneConsultSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            EventTracker.trackEvent(context, "TRANSFER_ACCOUNT_RECHARGE_DIAL", "转账充值电话顾问");
            String message;
            if (TextUtils.isEmpty(servicePhone) || TextUtils.isEmpty(serviceName)) {
                message = "400-123-4567";
            } else {
                message = "您的理财顾问：\n" + servicePhone + " " + serviceName;
            }
            new AlertDialog(context).setMessage(message).setPositiveText("呼叫").setNegativeText("取消").setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    if (TextUtils.isEmpty(servicePhone) || TextUtils.isEmpty(serviceName)) {
                        // ACTION_DIAL only opens the dialler with the number filled in, so the
                        // user still places the call and no call permission is needed.
                        intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-123-4567"));
                    } else {
                        intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + servicePhone));
                    }
                    startActivity(intent);
                }
            }).show();
        }

        // Replaces the default link look so the span draws red and underlined; both spans use this
        // style.
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(getContext(), R.color.colorRed));
            ds.setUnderlineText(true);
        }
    };
    /**
     * Same dialog flow as phoneConsultSpan, but always offers the fixed hotline whatever adviser
     * data exists.
     */
    private ClickableSpan adviserSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            EventTracker.trackEvent(context, "TRANSFER_ACCOUNT_RECHARGE_ADVISER", "转账充值电话客服");
            new AlertDialog(context).setMessage("400-123-4567").setPositiveText("呼叫").setNegativeText("取消").setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-123-4567"));
                    startActivity(intent);
                }
            }).show();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(getContext(), R.color.colorRed));
            ds.setUnderlineText(true);
        }
    };

    /**
     * Stores the page index under "page" in the arguments bundle and sets the tracked page name
     * before returning the fragment.
     */
    public static RechargeTransferFragment newInstance(int page) {
        Bundle args = new Bundle();
        RechargeTransferFragment fragment = new RechargeTransferFragment();
        args.putInt("page", page);
        fragment.setArguments(args);
        fragment.setPageName("转账充值");
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recharge_transfer;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        mTvBottomBankInfo.setText(AppPrefs.getInstance().getString("cbBankName"));
        // A LinkMovementMethod is needed for ClickableSpans in this TextView to receive taps; the
        // transparent highlight hides the tap background.
        mTvRechargeTips.setMovementMethod(LinkMovementMethod.getInstance());
        mTvRechargeTips.setHighlightColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        // A 60 000 ms total with 1 000 ms ticks gives about 60 onTick calls before onFinish.
        countDownTimer = new CountDownHelper(60000, 1000);
        countDownTimer.setListener(this);
        mEtRechargeAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trims the fraction to two digits: for "12.345", indexOf(".") is 2 and 6 - 1 - 2
                // = 3 > 2, so the text becomes "12.34". setText re-enters this watcher with the
                // new text, and setSelection keeps the cursor at the end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        mEtRechargeAmount.setText(s);
                        mEtRechargeAmount.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor placed after it at index 2.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    mEtRechargeAmount.setText(s);
                    mEtRechargeAmount.setSelection(2);
                }
                // Strips leading zeros unless the text starts with "0.": "05" parses to 5 with the
                // cursor at index 1; "05.3" has '.' at index 2, so "05" becomes "5", ".3" is
                // re-appended to give "5.3", and the cursor lands after the 5.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        try {
                            String newText = null;
                            String oldValue = null;
                            if (s.length() >= 3) {
                                if (s.toString().charAt(2) == '.') {
                                    oldValue = s.toString().substring(0, s.toString().indexOf("."));
                                    newText = s.toString().substring(s.toString().indexOf("."), s.toString().length());
                                }
                            }
                            // Text that is not a whole number here, such as "005.3" where the dot
                            // sits at index 3, makes Long.valueOf throw; the NumberFormatException
                            // is caught and the text stays as typed.
                            Long longVal = Long.valueOf(oldValue == null ? s.toString() : oldValue);
                            StringBuilder sb = new StringBuilder(longVal.toString());
                            if (oldValue != null) {
                                sb.append(newText);
                            }
                            mEtRechargeAmount.setText(sb.toString());
                            mEtRechargeAmount.setSelection(longVal.toString().length());

                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers call updateSubmitState after every edit, so the submit button
                // tracks the two fields as they change.
                updateSubmitState();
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
                updateSubmitState();
            }
        });
        initTipsView();

        // A missing account or an empty adviser name or phone clears both fields, keeping the pair
        // all-or-nothing.
        UserAccount account = AppPrefs.getInstance().getCurrentAccount();
        if (account == null || TextUtils.isEmpty(account.getFinancialName()) || TextUtils.isEmpty(account.getFinancialPhone())) {
            serviceName = null;
            servicePhone = null;
        } else {
            serviceName = account.getFinancialName();
            servicePhone = account.getFinancialPhone();
        }
        // Must run after serviceName and servicePhone are assigned above, since the displayed
        // number is picked from them.
        loadDataIfNeeded();
    }

    private void loadDataIfNeeded() {
        tvFastRechargeTips.setMovementMethod(LinkMovementMethod.getInstance());
        tvFastRechargeTips.setHighlightColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        String tel;
        // Shows "name phone" for an adviser, otherwise the hotline; tapping it goes through
        // phoneConsultSpan, which makes the same choice again.
        if (TextUtils.isEmpty(servicePhone) || TextUtils.isEmpty(serviceName)) {
            tel = "400-123-4567";
        } else {
            tel = serviceName + " " + servicePhone;
        }
        // Builds the tip as a label, a dial icon, the number with phoneConsultSpan chained right
        // after it, then a closing sentence.
        SpannableStringBuilder builder = new SpanUtil()
                .append("联系专属顾问：")
                .appendImage(R.drawable.ic_dial, 2)
                .append(" ")
                .append(tel)
                .setClickSpan(phoneConsultSpan)
                .append("，可快速协助您完成大额充值。")
                .create();
        tvFastRechargeTips.setText(builder);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.tag(TAG).debug("isVisibleToUser = " + isVisibleToUser);
        // Each switch to this page re-checks for pending transfer details; hiding the page does
        // nothing.
        if (isVisibleToUser) {
            resetState();
        }

    }

    /**
     * Reads the JSON saved by submitRecharge under the current account's phone plus
     * "recharge_transfer_details" and shows it in a dialog. It returns early when nothing is
     * stored, when the data field is null, or when the change time is 3 days or more in the past;
     * 3 * 24 * 3600 * 1000 is 259 200 000 ms, which fits in an int.
     */
    private void resetState() {

        RechargeDetailsEntity details = null;
        String detailStr = AppPrefs.getInstance().getString(AppPrefs.getInstance().getCurrentAccount().getPhone() + "recharge_transfer_details");
        if (!TextUtils.isEmpty(detailStr)) {
            details = new Gson().fromJson(detailStr, RechargeDetailsEntity.class);
            if (details.getData() == null) return;
            // The gap in whole minutes between the stored change time and now; it is only logged.
            long time = (DateUtil.toMillis(details.getData().getChgDt(), new SimpleDateFormat("yyyy-MM-dd hh:mm:ss")) - System.currentTimeMillis()) / 1000 / 60;
            LogUtil.info(time + "---time");
            if (details.getData() == null || System.currentTimeMillis() - DateUtil.toMillis(details.getData().getChgDt(), new SimpleDateFormat("yyyy-MM-dd hh:mm:ss")) >= 3 * 24 * 3600 * 1000) {
                return;
            }
        } else {
            return;
        }
        // The dialog and its listener are created once; later calls reuse it and show it only if
        // it is not already showing.
        if (transferDetailsDialog == null) {
            transferDetailsDialog = new RechargeTransferDetailsDialog(getActivity(), details.getData());
            transferDetailsDialog.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming deletes the stored details, so later visits no longer reopen the
                    // dialog.
                    AppPrefs.getInstance().removeData(AppPrefs.getInstance().getCurrentAccount().getPhone() + "recharge_transfer_details");
                }
            });
        }
        if (!transferDetailsDialog.isShowing()) {
            transferDetailsDialog.show();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser) {

        }
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Enabled only when neither the amount nor the code field is empty; the isEnabled checks skip
     * redundant setEnabled calls. The 5 minimum is checked separately at click time by
     * checkRechargeAmount.
     */
    private void updateSubmitState() {
        String rechargeAmountStr = mEtRechargeAmount.getText().toString();
        if (TextUtils.isEmpty(mEtAuthCode.getText().toString()) || TextUtils.isEmpty(rechargeAmountStr)) {
            if (submit.isEnabled()) {
                submit.setEnabled(false);
            }
        } else {
            if (!submit.isEnabled()) {
                submit.setEnabled(true);
            }
        }
    }

    @Override
    @OnClick({R.id.tv_auth_code, R.id.btn_recharge, R.id.tv_support_bank})
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any branch runs, so a double tap cannot send two
        // code requests or two submissions.
        if (AppUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.tv_card_tips://查看交易说明

                new RechargeInfoDialog(getContext()).show();
                break;
            case R.id.tv_auth_code://获取验证码
                EventTracker.trackEvent(getContext(), "RECHARGE_TRANSFER_GETCODE_EVENT", "转账充值页获取验证码");
                // The amount is validated first, so a code is never requested for an empty or
                // below-5 amount.
                if (checkRechargeAmount()) {
                    requestAuthCode();
                }

                break;
            case R.id.btn_recharge:
                EventTracker.trackEvent(getContext(), "RECHARGE_TRANSFER_EVENT", "转账充值页充值按钮");
                // Submission needs a valid amount and a non-empty code; the empty-code toast
                // returns straight out of onClick.
                if (checkRechargeAmount()) {
                    if (TextUtils.isEmpty(mEtAuthCode.getText().toString())) {
                        ToastUtil.show("验证码不能为空");
                        return;
                    }
                    submitRecharge();
                }
                break;
            case R.id.tv_support_bank:
                startActivity(new Intent(getActivity(), TransferRechargeSupportBankListActivity.class));
                break;
        }
    }


    /**
     * Returns false with a toast for an empty amount or one below 5; for example "4.99" is
     * rejected and "5" passes.
     */
    private boolean checkRechargeAmount() {
        if (TextUtils.isEmpty(mEtRechargeAmount.getText().toString())) {
            ToastUtil.show("请先输入要充值的金额");
            return false;
        } else {
            String amountStr = mEtRechargeAmount.getText().toString();
            if (TextUtils.isEmpty(amountStr)) {
                amountStr = "0";
            }
            // The watcher lets text such as "0." through; it parses to 0.0 and fails the minimum
            // below.
            double amount = Double.parseDouble(amountStr);
            if (amount < 5) {
                ToastUtil.show("充值金额不能低于5元");
                return false;
            }
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so onTick and onFinish do not touch views after they are released.
        countDownTimer.cancel();
    }

    @Override
    public void onTick(Long millisUntilFinished) {
        // Integer division drops the remainder, so 59 400 ms left shows as "(59s)".
        mTvAuthCode.setText(getString(R.string.get_again) + "(" + millisUntilFinished / 1000 + "s)");
    }

    @Override
    public void onFinish() {
        // Restores the enabled text, colour and background that the success path of
        // requestAuthCode greyed out.
        mTvAuthCode.setText(getString(R.string.get_again));
        mTvAuthCode.setEnabled(true);
        mTvAuthCode.setTextColor(Color.parseColor("#FBB203"));
        mTvAuthCode.setBackgroundResource(R.drawable.bg_recharge_auth_code);
    }

    private void requestAuthCode() {
        // Sends the current account's phone with fixed "intent" and "type" values and an empty
        // picture code.
        Map<String, Object> params = new HashMap<>();
        params.put("mobilePhone", AppPrefs.getInstance().getCurrentAccount().getPhone());
        params.put("intent", "11");
        params.put("type", "0");
        params.put("picCode", "");
        // context is cast to BaseView, so the host activity must implement it or the cast fails.
        RetrofitHelper.getInstance().sendVerifyCodeTo(AppPrefs.getInstance().getCurrentAccount().getUserId(), params, (BaseView) context, new BaseSubscriber<BaseEntity>(getContext(), true) {
            @Override
            protected void onSuccess(BaseEntity response) {
                // The button is disabled and greyed only after the server accepts the request.
                // onFinish restores the enabled look.
                mTvAuthCode.setEnabled(false);
                mTvAuthCode.setTextColor(Color.parseColor("#BBBBBB"));
                mTvAuthCode.setBackgroundResource(R.drawable.bg_recharge_auth_code_not_enable);
                // The countdown starts only on success, so a failed request leaves the button
                // clickable for an immediate retry.
                countDownTimer.start();
                ToastUtil.show(getString(R.string.please_check_the_message_has_been_sent));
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

    private void submitRecharge() {
        String userId = AppPrefs.getInstance().getCurrentAccount().getUserId();
        Map<String, Object> params = new HashMap<>();
        // The amount is multiplied by 100 and sent as plain text, so an input of 12.34 is sent as
        // 1234.
        params.put("transferAmount", "" + MoneyUtils.formatPlain(MoneyUtils.multiply2(Double.parseDouble(mEtRechargeAmount.getText().toString()), 100d)));//钱单位转换成分
        params.put("verifyCode", mEtAuthCode.getText().toString());
        // context must be an RxAppCompatActivity here or the cast fails.
        RetrofitHelper.getInstance().recharge(userId, params, (RxAppCompatActivity) context, new BaseSubscriber<RechargeDetailsEntity>(context, true) {
            @Override
            protected void onSuccess(RechargeDetailsEntity response) {
                // Only result "0000" counts as success; any other result toasts the server message
                // and logs a failure event with the reason.
                if (TextUtils.equals("0000", response.getResult())) {
                    EventTracker.trackEvent(getContext(), "RECHARGE_TRANSFER_EVENT", "转账充值成功");
                    RxBus.getInstance().post(new RefreshMessageEvent());
                    // Saves the response under the same phone-based key that resetState reads. It
                    // then passes the same JSON to the details screen and finishes the host
                    // activity, so going back does not return to this form.
                    AppPrefs.getInstance().setString(AppPrefs.getInstance().getCurrentAccount().getPhone() + "recharge_transfer_details", new Gson().toJson(response));
                    Intent intent = new Intent(context, RechargeTransferAccountsDetailsActivity.class);
                    intent.putExtra("details", new Gson().toJson(response));
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    ToastUtil.show(response.getMessage());
                    EventTracker.trackEvent(context, "recharge_transfer_failed", AppUtils.getFailureReasonPrefix() + response.getMessage());
                }
            }


            @Override
            protected void handleHttpStatus(HttpStatus status) {
                ToastUtil.show(status.getMessage());
                EventTracker.trackEvent(getActivity(), "recharge_transfer_failed", AppUtils.getFailureReasonPrefix() + status.getMessage());
            }
        });
    }

    /**
     * Sets the amount hint and the link handling the demo link needs, then builds the tip text.
     */
    private void initTipsView() {
        mEtRechargeAmount.setHint("不能低于5元");
        mTvRechargeTips.setMovementMethod(LinkMovementMethod.getInstance());
        mTvRechargeTips.setHighlightColor(ContextCompat.getColor(context, android.R.color.transparent));
        buildImportantTips();
    }

    /**
     * 创建重要提示
     */
    private void buildImportantTips() {
        String imp1 = "1.请务必使用本人的银行卡（仅限借记卡）往指定的富友企业户打款；";
        String imp2 = "（如；用途、附言、摘要、备注等），如果出现可以填写多种备注信息的情况，请全部完整的填写充值码；";
        String imp5 = "5.若有疑问请联系客服热线：";

        // Builds five numbered tips, with key phrases in red; each setForegroundColor or
        // setClickSpan call is chained right after the phrase it styles, and appendSpace indents
        // the following line.
        SpannableStringBuilder stringBuilder = new SpanUtil().append("重要提示：").append("\n")
                .append(imp1).append("  ").appendSpace(8, true)
                .append("2.请务必").append("将充值码准确的完整的填入备注栏").setForegroundColor(ContextCompat.getColor(getContext(), R.color.colorRed))
                .append(imp2).append("  ").appendSpace(8, true)
                .append("3.充值码").append("有效期3天").setForegroundColor(ContextCompat.getColor(getContext(), R.color.colorRed))
                .append("，每个充值码").append("仅可使用1次").setForegroundColor(ContextCompat.getColor(getContext(), R.color.colorRed))
                .append("；").append("  ").appendSpace(8, true)
                .append("4.您可以选择的转账方式有：柜面（不支持现金）、网银、手机银行，")
                .append("限额请以转账银行提供为准").setForegroundColor(ContextCompat.getColor(getContext(), R.color.colorRed))
                .append(" 。").append("  ").appendSpace(8, true)
                .append(imp5).append("400-123-4567")
                .append("\n")
                .append("  ").appendSpace(20, true)
                .append("以招商银行为例的").append("操作示范").setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        //统计
                        EventTracker.trackEvent(getActivity(), "RECHARGE_TRANSFER_EXAMPLE", "转账充值操作示范");
                        // Opens the demo page in WebActivity, passing
                        // AppConstants.OPERATION_EXAMPLE_URL as the "url" extra.
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("url", AppConstants.OPERATION_EXAMPLE_URL);
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(ContextCompat.getColor(getContext(), R.color.colorRed));
                        ds.setUnderlineText(true);
                    }
                }).append("。")
                .create();
        // The demo link responds only because initTipsView set a LinkMovementMethod on this view.
        mTvRechargeTips.setText(stringBuilder);
    }

}
