/*
 * Collects a new bank card number, its opening location and an SMS code in order to replace the
 * user's bound card, and shows the old card and masked identity details beside them. On start it
 * reads two JSON assets on background threads and passes their text to a main-thread Handler,
 * which fills a BIN-to-bank map and a province/area table for the location picker. Every edit of
 * the card number clears cardSupported and looks up the first six digits locally, or asks the
 * server once the number passes the Luhn test. The send-code and submit actions run the same
 * validation chain; while the card is unchecked they call checkCardInfo, whose success callback
 * re-enters them. Sending the code starts a 60-second countdown that disables the button, and
 * submitting opens the feedback screen on success.
 */
package com.lornevia.financial.module.mine.profile;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.account.UserAccount;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.entity.BankCardEntity;
import com.lornevia.financial.entity.BankCityEntity;
import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.entity.CardInfoEntity;
import com.lornevia.financial.entity.event.ReplaceBankCardSuccessEvent;
import com.lornevia.financial.image.RoundedCornersTransform;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.mine.account.SupportBankListActivity;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.CountDownHelper;
import com.lornevia.financial.util.DensityUtil;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.LuhnUtils;
import com.lornevia.financial.util.SpanUtil;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.widget.dialog.FullScreenAlertDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own countdown listener, so onTick and onFinish update the resend-code label while
 * the countdown started in requestSmsCode runs.
 */
public class ReplaceBankCardSubmitInfoActivity extends BaseActivity implements CountDownHelper.CountDownListener {

    @BindView(R.id.replace_bank_card_info_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.replace_bank_card_info_ll_bar)
    View mFakeStatusBar;
    @BindView(R.id.replace_bank_card_tv_call_bank)
    TextView mTvCallBank;

    @BindView(R.id.replace_bank_card_et_bank_name)
    TextView mTvBankName;
    @BindView(R.id.replace_bank_card_info_name)
    TextView openBankCardName;
    @BindView(R.id.replace_bank_card_info_ID)
    TextView openBankCardID;
    @BindView(R.id.tv_bank_location)
    TextView mTvBankLocation;
    @BindView(R.id.et_bank_card_no)
    EditText mEtBankCardNo;
    @BindView(R.id.bank_card_logo)
    ImageView mIvBankCardLogo;
    @BindView(R.id.tv_bottom_bank_info)
    TextView mTvBottomBankInfo;
    @BindView(R.id.tv_replace_bank_card_name)
    TextView mTvOldBankName;
    @BindView(R.id.tv_replace_bank_card_card_no)
    TextView mTvOldBankNo;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.ll_bank_info)
    LinearLayout mLlBankInfo;
    @BindView(R.id.fl_phone_divider)
    FrameLayout mFlPhoneDivider;
    @BindView(R.id.tv_auth_code)
    TextView mTvAuthCode;
    @BindView(R.id.et_auth_code)
    EditText mEtAuthCode;

    /**
     * Keyed by the first six digits of a card number. Filled from the bank asset in the Handler
     * and extended by checkCardInfo, so requestSmsCode can read the bank code for any BIN the
     * server accepted.
     */
    private Map<String, BankCardEntity> bankCardMap = new HashMap<>();
    /**
     * Created in initViews, started after a code is sent and cancelled in onDestroy.
     */
    private CountDownHelper countDownTimer;

    private static final String TAG = "ReplaceBankCardSubmitInfoActivity";
    /**
     * Province rows for the picker; stays null until the city asset has been parsed, which
     * showAreaPicker checks before opening.
     */
    private ArrayList<BankCityEntity> cities;
    /**
     * Parallel to cities: row i lists the areas of province i, or a single null entry when that
     * province has none.
     */
    private ArrayList<ArrayList<BankCityEntity.AreaBean>> areaOptions = new ArrayList<>();
    /**
     * Set only by the picker callback; null when the chosen province has no areas. Sent as cityId
     * by requestSmsCode.
     */
    private String cityCode;
    /**
     * Created during construction on the main thread, so handleMessage runs there and the maps and
     * lists are written only on the UI thread, even though the assets are read on worker threads.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Bank card asset text, sent by the second thread in loadCityAndBankData.
                case 101:
                    Gson cardGson = new Gson();
                    ArrayList<BankCardEntity> entities = cardGson.fromJson((String) msg.obj,
                            new TypeToken<ArrayList<BankCardEntity>>() {
                            }.getType());
                    // HashMap.put replaces on a repeated BIN, so the last entry in the asset wins.
                    for (BankCardEntity entity : entities) {
                        bankCardMap.put(entity.getCard_bin(), entity);
                    }
                    break;
                // Builds areaOptions in step with cities, so that areaOptions.get(i) lists the
                // areas of province i. This matches the two-column shape setPicker in
                // showAreaPicker expects.
                case 102:
                    Gson cityGson = new Gson();
                    ArrayList<BankCityEntity> gsonCities = cityGson.fromJson((String) msg.obj,
                            new TypeToken<ArrayList<BankCityEntity>>() {
                            }.getType());
                    cities = gsonCities;

                    for (int i = 0; i < gsonCities.size(); i++) {//遍历省份
                        ArrayList<BankCityEntity.AreaBean> zoneList = new ArrayList<>();//该省的城市列表（第二级）

                        // A null placeholder keeps the row non-empty, so the picker's second
                        // column always has an index 0 to select; the callback turns it into a
                        // province-only name.
                        if (gsonCities.get(i).getArea() == null || gsonCities.get(i).getArea().size() <= 0) {
                            zoneList.add(null);
                        } else {
                            for (int j = 0; j < gsonCities.get(i).getArea().size();
                                 j++) {//遍历该省份的所有城市
                                BankCityEntity.AreaBean zoneList_c = gsonCities
                                        .get(i).getArea().get(j);
                                zoneList.add(zoneList_c);
                            }
                        }
                        // Rows are only appended, never cleared. This relies on loadCityAndBankData
                        // being called once, from initViews.
                        areaOptions.add(zoneList);
                    }
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        // Runs during layout setup, so the page name is set before the view exists.
        setPageName("更换银行卡提交图片页");
        return R.layout.activity_replace_bank_card_submit_info;
    }

    @Override
    protected void initArgs() {
    }

    @Override
    protected void initViews() {
        // Passes a 60 000 ms total with 1000 ms steps, giving one tick per second.
        countDownTimer = new CountDownHelper(60 * 1000, 1000);
        countDownTimer.setListener(this);
        final UserAccount userAccount = AppPrefs.getInstance().getCurrentAccount();
        LogUtil.tag(TAG).debug(new Gson().toJson(userAccount));
        // Backslashes become forward slashes before loading, e.g. "a\b.png" turns into "a/b.png".
        String bankPicUrl = getIntent().getStringExtra("bankPicUrl").replace("\\", "/");
        LogUtil.log("bankPicUrl:" + bankPicUrl);
        // Shows the card placeholder until the image loads, rounds the corners by 8 dp and skips
        // the fade animation.
        Glide.with(this)
                .load(bankPicUrl)
                .placeholder(R.drawable.bg_bank_card)
                .dontAnimate()
                .bitmapTransform(new RoundedCornersTransform(this, DensityUtil
                        .dp2px(this, 8.0F), 0))
                .into(mIvBankCardLogo);
        // The old card's bank name is resolved from the account's bank code.
        mTvOldBankName.setText(AppUtils.getBankName(userAccount.getBankCode()));
        mTvOldBankNo.setText(userAccount.getBankCardNo());
        // The registered phone is masked with the same helper used for card numbers.
        mTvPhone.setText(AppUtils
                .maskBankCardNo(AppPrefs.getInstance().getCurrentAccount().getPhone()));
        // Keeps only the last character and puts one star before it for each earlier one: a
        // three-character name shows as two stars plus the third character.
        String accountName = userAccount.getName();
        String substring = accountName
                .substring(accountName.length() - 1, accountName.length());
        String str = "";
        for (int i = 0; i < userAccount.getName().length() - 1; i++) {
            str = str + "*";
        }
        openBankCardName.setText(str + substring);
        openBankCardID.setText(userAccount.getIdNo());

        // Shows a bank name stored earlier under the "cbBankName" preference key.
        mTvBottomBankInfo.setText(AppPrefs.getInstance().getString("cbBankName"));
        // Starts the asynchronous asset load; lookups and the picker work only after the Handler
        // has processed the results.
        loadCityAndBankData();
        mEtBankCardNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change to the number invalidates an earlier server check, so submit and
                // send-code must verify the card again through checkCardInfo.
                cardSupported = false;

                // The first six digits act as the BIN, the key into bankCardMap.
                if (s.length() >= 6) {
                    final String bin = s.toString().substring(0, 6);
                    // Local hit: shows the bank name at once without a server call, but
                    // cardSupported stays false until checkCardInfo confirms it.
                    if (bankCardMap.get(bin) != null) {
                        mLlBankInfo.setVisibility(View.VISIBLE);
                        mTvBankName.setText(
                                bankCardMap.get(bin).getBank_name());
                        // LinkMovementMethod is needed for the ClickableSpan below to receive
                        // taps; the transparent highlight stops a coloured box from showing on
                        // press.
                        mTvCallBank.setMovementMethod(LinkMovementMethod.getInstance());
                        mTvCallBank.setHighlightColor(ContextCompat
                                .getColor(ReplaceBankCardSubmitInfoActivity.this,
                                        android.R.color.transparent));
                        // With no bank phone, the hint line is hidden and the plain divider is
                        // shown in its place.
                        if (TextUtils
                                .isEmpty(bankCardMap.get(bin).getPhone())) {
                            mTvCallBank.setVisibility(View.GONE);
                            mFlPhoneDivider.setVisibility(View.VISIBLE);
                        } else {
                            mTvCallBank.setVisibility(View.VISIBLE);
                            mFlPhoneDivider.setVisibility(View.GONE);
                            mTvCallBank.setText(new SpanUtil().append((CharSequence) "如果不确定开户行所在地，请拨打")
                                    .append((CharSequence) bankCardMap.get(bin).getPhone()).setClickSpan(
                                            new ClickableSpan() {
                                                @Override
                                                public void onClick(View widget) {
                                                    // Reads the phone again when tapped rather than
                                                    // capturing it, using the same BIN captured for this
                                                    // span.
                                                    String phone = bankCardMap
                                                            .get(bin)
                                                            .getPhone();
                                                    if (!TextUtils.isEmpty(phone)) {
                                                        // Removes dashes and drops everything from the first
                                                        // "转" on, e.g. "12-34转5" becomes "1234" before it is
                                                        // passed to the dialer.
                                                        String replace = phone.replace("-", "");
                                                        String tel = null;
                                                        if (replace.contains("转")) {
                                                            tel = replace.split("转")[0];
                                                        } else {
                                                            tel = replace;
                                                        }
                                                        //包装成一个隐式意图
                                                        openDialer(tel);


                                                    }
                                                }

                                                @Override
                                                public void updateDrawState(TextPaint ds) {
                                                    //先用颜色类获取一下颜色,再使用ds画笔设置颜色
                                                    ds.setColor(ContextCompat
                                                            .getColor(ReplaceBankCardSubmitInfoActivity.this,
                                                                    R.color.colorRedLight));
                                                    // Draws the number in the red accent colour without
                                                    // the default link underline.
                                                    ds.setUnderlineText(false);
                                                }
                                            }
                                    )
                                    .append((CharSequence) "咨询。").create()
                            );
                        }
                    } else {
                        // Unknown BIN: the info panel is cleared, and the server check runs only
                        // once the full number passes the Luhn test, so partial numbers cause no
                        // requests.
                        mLlBankInfo.setVisibility(View.GONE);
                        mTvBankName.setText("");
                        if (LuhnUtils.isValid(mEtBankCardNo.getText().toString())) {
                            // Type 0 runs without a progress dialog and only updates the panel and
                            // cardSupported.
                            checkCardInfo(0);
                        }
                    }
                } else if (s.length() < 6) {
                    // Fewer than six digits cannot be looked up, so any bank info shown earlier is
                    // hidden.
                    mLlBankInfo.setVisibility(View.GONE);
                    mTvBankName.setText("");
                }
            }
        });
    }

    @Override
    protected void initData() {
        mToolbar.setNavigationIcon(R.drawable.ic_back_black);
        // Shows the back arrow with an empty title; the arrow reaches onOptionsItemSelected as
        // android.R.id.home.
        setupToolbar(mToolbar, true, "");
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // Tints the status bar white with alpha 0, after the base setup.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; network calls go straight through RetrofitHelper.
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // The toolbar back arrow closes the page.
            case android.R.id.home:
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * One handler routes the five clickable views by id.
     */
    @OnClick({R.id.replace_bank_card_info_explain,
            R.id.replace_bank_card_info_submit,
            R.id.tv_auth_code,
            R.id.ll_account_location,
            R.id.phone_question
    })
    void OnClick(View view) {
        Intent mIntent = null;
        switch (view.getId()) {
            case R.id.replace_bank_card_info_explain:
                mIntent = new Intent(this, SupportBankListActivity.class);
                startActivity(mIntent);
                break;
            case R.id.replace_bank_card_info_submit:
                submitNewCard();

                break;
            case R.id.tv_auth_code:
                requestSmsCode();
                break;
            case R.id.ll_account_location:
                // The keyboard is hidden first so it does not cover the picker.
                AppUtils.hideKeyboard(this);
                showAreaPicker();
                break;
            case R.id.phone_question:
                // Explains that the bank-reserved phone must match the registered one and cannot
                // be edited here.
                new FullScreenAlertDialog(this)
                        .setTitle("银行预留手机号")
                        .setContent((CharSequence) "为保证您的资金账户安全，银行卡预留手机号须与平台注册手机号一致；默认为注册手机号，此处无法修改哦~")
                        .show();
                break;


        }
    }

    /**
     * Opens a two-column province and area picker; when the city asset has not been parsed yet,
     * the tap does nothing.
     */
    private void showAreaPicker() {
        //判断是否初始化成功
        if (cities != null && cities.size() != 0) {
            //条件选择器
            OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    BankCityEntity.AreaBean area = areaOptions.get(options1).get(option2);
                    // Joins the province and area names; for a province-only row, e.g. province
                    // "P" with a null area, the label is just "P" and cityCode becomes null.
                    String zoneName = cities.get(options1).getPickerViewText() + (area == null ? "" : area.getPickerViewText());
                    // This label is also what requestSmsCode sends as branchName, and its being
                    // non-empty is the location check in both actions.
                    mTvBankLocation.setText(zoneName);
                    cityCode = area == null ? null : area.getCode();


                }
            })
                    .setTitleText("")
                    .setSubmitColor(ContextCompat.getColor(this, R.color.colorRed))
                    .setCancelColor(ContextCompat.getColor(this, R.color.colorPrimaryTitle))
                    .setTitleBgColor(ContextCompat.getColor(this, R.color.colorWhite))
                    .setSubCalSize(Gravity.CENTER)
                    .setLineSpacingMultiplier(2.0f)
                    .setBgColor(Color.parseColor("#D8D8D8"))
                    .setDividerColor(ContextCompat.getColor(this, R.color.colorDivider))
                    .setTextColorCenter(ContextCompat.getColor(this, R.color.colorPrimaryTitle))
                    .setContentTextSize(14)
                    .setOutSideCancelable(false)
                    .build();

            // setPicker takes the province list and the parallel area lists; their indexes must
            // match, which the Handler's build order guarantees.
            pvOptions.setPicker(cities, areaOptions);
            // Clicks outside do not dismiss it, because of setOutSideCancelable(false).
            pvOptions.show();
        }

    }

    // Reads the city and bank card JSON assets on background threads
    private void loadCityAndBankData() {
        //地区
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuffer sb = new StringBuffer();
                    // The buffer is sized from available(), and the loop appends each chunk
                    // decoded as UTF-8 until read returns -1.
                    InputStream is = getAssets().open("bank_cities.json");
                    byte[] buffer = new byte[is.available()];
                    int len = -1;
                    while ((len = is.read(buffer)) != -1) {
                        sb.append(new String(buffer, 0, len, Charset.forName("UTF-8")));
                    }
                    is.close();
                    Message msg = new Message();
                    msg.what = 102;
                    msg.obj = sb.toString();
                    // Hands the text to the main-thread Handler as message 102, where it is parsed
                    // into cities and areaOptions.
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    // On failure nothing is posted, so cities stays null and the location picker
                    // never opens.
                    e.printStackTrace();
                }
            }
        }).start();

        //银行信息
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuffer sb = new StringBuffer();
                    // Same read pattern for the bank BIN table, posted as message 101.
                    InputStream is = getAssets().open("checkbankcard.json");
                    byte[] buffer = new byte[is.available()];
                    int len = -1;
                    while ((len = is.read(buffer)) != -1) {
                        sb.append(new String(buffer, 0, len, Charset.forName("UTF-8")));
                    }
                    is.close();
                    Message msg = new Message();
                    msg.what = 101;
                    msg.obj = sb.toString();
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    // On failure bankCardMap stays empty and every BIN falls through to the server
                    // check.
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
     * call.
     */
    private void openDialer(String tel) {
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + tel));
//开启系统拨号器
        startActivity(intent);
    }

    /**
     * True only after the server confirmed the current number; cleared on every edit and when the
     * server rejects the card.
     */
    private boolean cardSupported = false;

    /**
     * type picks what happens after a supported result. 0 comes from the text watcher and does
     * nothing more, 1 resumes submitNewCard, and 2 resumes requestSmsCode. A progress
     * dialog is shown only for 1 and 2.
     */
    private void checkCardInfo(final int type) {
        // Only the card number is sent; the same text is kept to compare against the field when
        // the reply arrives.
        Map<String, Object> params = new HashMap<>();
        final String checkedCardNo = mEtBankCardNo.getText().toString();
        params.put("bankCardNo", checkedCardNo);
        // Background checks from typing (type 0) run silently; the user-triggered types 1 and 2
        // show a blocking dialog.
        boolean showDialog = type == 0 ? false : true;
        RetrofitHelper.getInstance()
                .fetchCardInfo(params, this, new BaseSubscriber<CardInfoEntity>(this, showDialog) {
                    @Override
                    protected void onSuccess(CardInfoEntity _entity) {
                        // A reply for a number the user has since changed is dropped, so a stale
                        // result cannot set cardSupported for a different card.
                        if (!TextUtils.equals(checkedCardNo, mEtBankCardNo.getText().toString())) {
                            return;
                        }
                        // "0000" is treated as a successful call; any other result shows the
                        // server message and leaves cardSupported false.
                        if (TextUtils.equals("0000", _entity.getResult())) {
                            // businessSupport "0" marks the card as supported.
                            if (TextUtils.equals("0", _entity.getData().getBusinessSupport())) {
                                cardSupported = true;
                                // A hidden panel means the BIN was not found locally, so it is
                                // filled from the server reply instead.
                                if (mLlBankInfo.getVisibility() == View.GONE) {
                                    mLlBankInfo.setVisibility(View.VISIBLE);
                                    mTvCallBank.setVisibility(View.GONE);
                                    mFlPhoneDivider.setVisibility(View.VISIBLE);
                                    mTvBankName.setText(_entity.getData().getBankName());
                                    // Caches the server's bank name and code under this BIN, so a
                                    // later edit with the same prefix hits the local map and
                                    // requestSmsCode can read the bank code.
                                    String bin = mEtBankCardNo.getText().toString().substring(0, 6);
                                    BankCardEntity bankCardEntity = new BankCardEntity();
                                    bankCardEntity.setCard_bin(bin);
                                    bankCardEntity.setBank_name(_entity.getData().getBankName());
                                    bankCardEntity.setBank_code(_entity.getData().getBankCode());
                                    bankCardEntity.setPhone("");
                                    bankCardEntity.setCc("");
                                    bankCardMap.put(bin, bankCardEntity);


                                }
                                // cardSupported is already true here, so re-entering submitNewCard
                                // or requestSmsCode goes past their !cardSupported
                                // branch and does not call back into this method.
                                if (type == 1) {
                                    submitNewCard();

                                }
                                if (type == 2) {
                                    requestSmsCode();
                                }
                            } else {
                                // Rejected card: the panel, if it was visible, is hidden and the
                                // call-bank hint is restored for the next lookup.
                                ToastUtil.show("对不起，暂不支持您的卡种，请更换银行卡");
                                cardSupported = false;
                                if (mLlBankInfo.getVisibility() == View.VISIBLE) {
                                    mLlBankInfo.setVisibility(View.GONE);
                                    mTvCallBank.setVisibility(View.VISIBLE);
                                    mFlPhoneDivider.setVisibility(View.GONE);
                                }

                            }
                        } else {
                            ToastUtil.show(_entity.getMessage());

                        }

                    }

                    @Override
                    protected void handleHttpStatus(HttpStatus httpStatus) {
                        // Transport or HTTP errors are only toasted; cardSupported keeps its
                        // value, so the next action checks again.
                        ToastUtil.show(httpStatus.getMessage());

                    }
                });
    }


    /**
     * The checks run in a fixed order: empty number, no location, Luhn failure, fewer than six
     * digits, unverified card, then empty code. Only the first failing one reports.
     */
    private void submitNewCard() {
        if (TextUtils.isEmpty(mEtBankCardNo.getText().toString())) {
            ToastUtil.show("请输入银行卡号");
        } else if (TextUtils.isEmpty(mTvBankLocation.getText().toString())) {
            ToastUtil.show("请选择开户地址");

        } else if (!LuhnUtils.isValid(mEtBankCardNo.getText().toString())) {
            // The Luhn check comes before the length check, so a short invalid number gets this
            // message.
            ToastUtil.show("对不起，银行卡信息有误");

        } else if (mEtBankCardNo.getText().toString().length() < 6) {
            ToastUtil.show("对不起，暂不支持您的卡种，请更换银行卡");
        } else if (!cardSupported) {
            // Hands off to the server check with type 1; submission resumes from its callback only
            // if the card is supported.
            checkCardInfo(1);
        } else if (TextUtils.isEmpty(mEtAuthCode.getText().toString())) {
            // The SMS code is checked only after the card is verified, so a missing code does not
            // trigger a server request.
            ToastUtil.show("验证码不能为空");
        } else {
            // Sends the SMS code. Navigation after a successful submit is done in submitSmsCode's
            // callback.
            submitSmsCode();
            Intent intent = new Intent(this, ReplaceBankCardImgActivity.class);
            intent.putExtra("openBankCardName", openBankCardName.getText().toString());
            intent.putExtra("newBankCardNo", mEtBankCardNo.getText().toString());
            intent.putExtra("newCityId", cityCode);
        }
    }

    private void submitSmsCode() {
        // Marks the replace flow as started and clears the failure flag, both under keys prefixed
        // with the user's phone; these writes happen before the request result is known.
        AppPrefs.getInstance()
                .setBoolen(AppPrefs.getInstance().getCurrentAccount().getPhone()
                        + AppPrefs.getInstance()
                        .REPLACE_BANK_CARD_STATE, true);
        String fail_count =
                AppPrefs.getInstance().getCurrentAccount().getPhone() +
                        "replace_bank_card_fail";
        AppPrefs.getInstance().setBoolen(fail_count, false);
        String userId = AppPrefs.getInstance().getCurrentAccount().getUserId();

        // The typed code is sent with the user id through updateDeviceToken.
        String smsCode = mEtAuthCode.getText().toString();
        RetrofitHelper.getInstance()
                .updateDeviceToken(userId, smsCode, this,
                        new BaseSubscriber<BaseEntity>(this, true) {
                            @Override
                            protected void onSuccess(BaseEntity entity) {
                                // On "0000", listeners are notified, the feedback page gets the
                                // reply as JSON, and this page closes so back does not return to
                                // it.
                                if (TextUtils.equals("0000", entity.getResult())) {
                                    RxBus.getInstance().post(new ReplaceBankCardSuccessEvent());
                                    Intent intent = new Intent(ReplaceBankCardSubmitInfoActivity
                                            .this,
                                            ReplaceBankCardFeedBackActivity.class);
                                    intent.putExtra("data", new Gson().toJson(entity));
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // Other results only show the server message, so the user can
                                    // correct the code and submit again.
                                    ToastUtil.show(entity.getMessage());


                                }
                            }

                            @Override
                            protected void handleHttpStatus(HttpStatus httpStatus) {
                                // HTTP failures are toasted; the prefs written above stay as they
                                // were set.
                                ToastUtil.show(httpStatus.getMessage());

                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                            }
                        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no more ticks reach this page's views after it is destroyed.
        countDownTimer.cancel();

    }

    /**
     * Runs the same card and location checks as submitNewCard, but needs no SMS code. This call is
     * what asks the server to send the code, along with the new card details.
     */
    private void requestSmsCode() {
        // Same check order as submitNewCard, minus the code check; an unverified card goes to
        // checkCardInfo with type 2.
        if (TextUtils.isEmpty(mEtBankCardNo.getText().toString())) {
            ToastUtil.show("请输入银行卡号");
        } else if (TextUtils.isEmpty(mTvBankLocation.getText().toString())) {
            ToastUtil.show("请选择开户地址");

        } else if (!LuhnUtils.isValid(mEtBankCardNo.getText().toString())) {
            ToastUtil.show("对不起，银行卡信息有误");

        } else if (mEtBankCardNo.getText().toString().length() < 6) {
            ToastUtil.show("对不起，暂不支持您的卡种，请更换银行卡");
        } else if (!cardSupported) {
            checkCardInfo(2);
        } else {
            // Sets the same phone-keyed flags as submitSmsCode before asking for a code.
            AppPrefs.getInstance()
                    .setBoolen(AppPrefs.getInstance().getCurrentAccount().getPhone()
                            + AppPrefs.getInstance()
                            .REPLACE_BANK_CARD_STATE, true);
            String fail_count =
                    AppPrefs.getInstance().getCurrentAccount().getPhone() +
                            "replace_bank_card_fail";
            AppPrefs.getInstance().setBoolen(fail_count, false);
            // Safe to take six characters here, because the length check above has already passed.
            String bin = mEtBankCardNo.getText().toString().substring(0, 6);

            Map<String, Object> params = new HashMap<>();
            params.put("bankCardNo", mEtBankCardNo.getText().toString());
            // The map has an entry for this BIN, either from the asset or cached by checkCardInfo
            // when it confirmed the card.
            params.put("bankCode", bankCardMap.get(bin).getBank_code());
            params.put("branchName", mTvBankLocation.getText().toString());
            // cityCode is null when the chosen province had no areas, and is sent that way.
            params.put("cityId", cityCode);
            String userId = AppPrefs.getInstance().getCurrentAccount().getUserId();

            RetrofitHelper.getInstance()
                    .updateBankCard(userId, params, this,
                            new BaseSubscriber<BaseEntity>(this, true) {
                                @Override
                                protected void onSuccess(BaseEntity entity) {
                                    // On success the button stays disabled, with grey text and the
                                    // disabled background, until onFinish restores it.
                                    if (TextUtils.equals("0000", entity.getResult())) {
                                        // Locks the button and starts the countdown only when the
                                        // server accepted the request, so a failed request can be
                                        // retried at once.
                                        mTvAuthCode.setEnabled(false);
                                        mTvAuthCode.setTextColor(Color.parseColor("#BBBBBB"));
                                        mTvAuthCode.setBackgroundResource(R.drawable
                                                .bg_recharge_auth_code_not_enable);
                                        countDownTimer.start();
                                        ToastUtil.show(getString(R.string.please_check_the_message_has_been_sent));

                                    } else {
                                        // A non-"0000" result also posts
                                        // ReplaceBankCardSuccessEvent before showing the server
                                        // message.
                                        RxBus.getInstance().post(new ReplaceBankCardSuccessEvent());
                                        ToastUtil.show(entity.getMessage());


                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    // Errors post the same event after the base error handling.
                                    RxBus.getInstance().post(new ReplaceBankCardSuccessEvent());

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

    }


    @Override
    public void onTick(Long millisUntilFinished) {
        // Shows whole seconds left using integer division: 59 999 ms displays as "(59s)".
        mTvAuthCode.setText(getString(R.string.get_again) + "(" + millisUntilFinished / 1000 + "s)");
    }

    @Override
    public void onFinish() {
        // Restores the plain label, the enabled state, the red text and the active background,
        // undoing what the successful send in requestSmsCode set.
        mTvAuthCode.setText(getString(R.string.get_again));
        mTvAuthCode.setEnabled(true);
        mTvAuthCode.setTextColor(Color.parseColor("#FB4D3A"));
        mTvAuthCode.setBackgroundResource(R.drawable.bg_recharge_auth_code);
    }
}
