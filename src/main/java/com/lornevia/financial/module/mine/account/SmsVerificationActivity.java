/*
 * Confirms a bank-card signing by SMS. Tapping the get-code text asks the server to prepare the
 * signing, keeps the returned token and starts a 60-second countdown that relabels that text and
 * later re-enables it. Tapping the submit button checks the entered code and sends it together
 * with the token for confirmation. On success it posts a RefreshUserInfoEvent and, for pageStyle 0
 * or 1, opens the matching success screen before finishing. smsToken is the state shared between
 * the two requests, and only a successful prepare call sets it.
 */
package com.lornevia.financial.module.mine.account;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.entity.CardPrepareSignedEntity;
import com.lornevia.financial.entity.event.RefreshUserInfoEvent;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.CountDownHelper;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证短信页面
 */

public class SmsVerificationActivity extends BaseActivity implements CountDownHelper.CountDownListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_phone)
    TextView mTvPhone;
    @BindView(R.id.et_auth_code)
    EditText mEtAuthCode;
    @BindView(R.id.tv_get_sms_code)
    TextView mTvGetSmsCode;
    @BindView(R.id.btn_next)
    Button mBtnSubmit;


    /**
     * 页面类型, 0 开户 1 关联银行卡
     */
    private int pageStyle;
    /**
     * Created in initViews with this activity as its listener, so its ticks arrive in onTick and
     * its end in onFinish.
     */
    private CountDownHelper countDownTimer;
    /**
     * Token from the prepare response, sent back with the typed code in confirmCardSign. It stays
     * null until a prepare request succeeds.
     */
    private String smsToken;

    @Override
    protected int getLayoutId() {
        setPageName("银行短信验签页");
        // A missing extra yields 2. That value makes initViews relabel the button and, in
        // submitAuthCode, opens no success screen.
        pageStyle = getIntent().getIntExtra("pageStyle", 2);
        return R.layout.activity_sms_verification;
    }


    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0
        );
    }

    @Override
    protected void initViews() {
        // Any style other than 0 or 1, including the default 2, replaces the layout's button text
        // with the confirm label.
        if (pageStyle != 0 && pageStyle != 1) {
            mBtnSubmit.setText("确认");
        }

        mToolbar.setNavigationIcon(R.drawable.ic_back_black);
        setupToolbar(mToolbar, true, "");
        // The countdown runs 60 * 1000 = 60000 ms in total, with 1000 ms between ticks.
        countDownTimer = new CountDownHelper(60 * 1000, 1000);
        countDownTimer.setListener(this);
    }

    @Override
    protected void initArgs() {

    }

    @Override
    protected void initData() {
        // The phone number is shown through the bank-card masking helper rather than in full.
        mTvPhone.setText(AppUtils.maskBankCardNo(AppPrefs.getInstance().getCurrentAccount().getPhone()));
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void resetState() {

    }

    @Override
    public void subscribeConnectionChange() {

    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(message);
    }

    @OnClick({R.id.tv_get_sms_code, R.id.btn_next})
    void onClick(View view) {
        Map<String, String> params;
        switch (view.getId()) {
            case R.id.tv_get_sms_code:
                requestAuthCode();
                break;
            case R.id.btn_next:
                // When isFastClick reports a fast click, the tap is dropped, so a second submit
                // cannot go out right after the first.
                if (AppUtils.isFastClick()) {
                    return;
                }
                // validateAuthCode only checks the code length, and submitAuthCode repeats the same
                // check before sending.
                if (validateAuthCode()) {
                    params = new HashMap<>();
                    params.put("mobilePhone", mTvPhone.getText().toString());
                    params.put("verifyCode", mEtAuthCode.getText().toString());
                    submitAuthCode();
                }
                break;
            default:
                break;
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

    @Override
    public void onTick(Long millisUntilFinished) {
        // Whole seconds come from integer division. For example, 45300 ms left gives 45, shown as
        // "(45s)" after the get-again text.
        mTvGetSmsCode.setText(getString(R.string.get_again) + "(" + millisUntilFinished / 1000 + "s)");
    }

    @Override
    public void onFinish() {
        // When the countdown ends, the label is reset and the view is re-enabled, undoing the
        // disable applied after a successful prepare request.
        mTvGetSmsCode.setText(getString(R.string.get_again));
        mTvGetSmsCode.setEnabled(true);
        mTvGetSmsCode.setTextColor(Color.parseColor("#FBB203"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled on destruction because its listener is this activity and its
        // callbacks update mTvGetSmsCode.
        countDownTimer.cancel();
    }

    private boolean validateAuthCode() {
        // Rejects empty input or fewer than 4 characters, so "123" fails and "1234" passes. No
        // upper length or digit check is made.
        if (TextUtils.isEmpty(mEtAuthCode.getText().toString()) || mEtAuthCode.getText().length() < 4) {
            ToastUtil.show(getString(R.string.please_enter_the_correct_auth_code));
            return false;
        }
        return true;
    }

    private void requestAuthCode() {
        RetrofitHelper.getInstance().prepareCardSign(this, new BaseSubscriber<CardPrepareSignedEntity>(this, true) {
            @Override
            protected void onSuccess(CardPrepareSignedEntity entity) {
                // The get-code view is disabled only after the server accepts the request, so a
                // failed request leaves it tappable for a retry.
                smsToken = entity.getData();
                mTvGetSmsCode.setEnabled(false);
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


    private void submitAuthCode() {
        String smsCode = mEtAuthCode.getText().toString();
        if (TextUtils.isEmpty(smsCode)||smsCode.length()<4){
            ToastUtil.show(getString(R.string.please_enter_the_correct_auth_code));
            return;
        }
        // Sends the token from the last successful prepare call together with the code as typed.
        RetrofitHelper.getInstance().confirmCardSign(smsToken, smsCode, this, new BaseSubscriber<BaseEntity>(this, true) {
            @Override
            protected void onSuccess(BaseEntity entity) {
                // The event is posted before navigating so that screens listening on RxBus can
                // reload account data.
                RxBus.getInstance().post(new RefreshUserInfoEvent());
                ToastUtil.show("验证成功");
                // Style 0 opens the account-opened screen and style 1 the card-linked screen.
                // Every other style only closes this page.
                if (pageStyle == 0) {
                    startActivity(new Intent(SmsVerificationActivity.this, OpenAccountSuccessActivity.class));
                } else if (pageStyle == 1) {
                    startActivity(new Intent(SmsVerificationActivity.this, AssociatedAccountSuccessActivity.class));
                } else if (pageStyle == 2) {

                } else if (pageStyle == 4) {

                }
                finish();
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
}
