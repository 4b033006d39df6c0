/*
 * Drives a form for opening a bank-custody account: the user enters a name, ID number and bank
 * card, picks the account city, agrees to the protocols, and a valid form is posted to the server.
 * Two asset JSON files are parsed on background threads into a province/area list for the city
 * picker and a card-BIN map that names the bank once six digits are typed. BINs missing from the
 * map are checked remotely, and a successful remote check both adds the BIN to the map and sets
 * cardSupported. Submitting requires cardSupported, so the button either submits at once or runs
 * the remote check first and submits from its success callback. A question icon expands an
 * explanation panel out of its own bounds, and the panel collapses back on tap or Back.
 */
package com.lornevia.financial.module.mine.account;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.account.UserAccount;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.entity.BankCardEntity;
import com.lornevia.financial.entity.BankCityEntity;
import com.lornevia.financial.entity.CardInfoEntity;
import com.lornevia.financial.entity.OpenAccountEntity;
import com.lornevia.financial.entity.OpenAccountProtocolEntity;
import com.lornevia.financial.entity.ProtocolEntity;
import com.lornevia.financial.entity.event.FinishOpenAccountEvent;
import com.lornevia.financial.entity.event.ModifyUserInfoEvent;
import com.lornevia.financial.entity.event.RefreshHomeStatusEvent;
import com.lornevia.financial.entity.event.RefreshUserInfoEvent;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.web.WebActivity;
import com.lornevia.financial.util.SpanUtil;
import com.lornevia.financial.util.EventTracker;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.DensityUtil;
import com.lornevia.financial.util.LuhnUtils;
import com.lornevia.financial.util.PhoneUtil;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.widget.statusbar.StatusBarHelper;
import com.lornevia.financial.widget.dialog.AlertDialog;
import com.lornevia.financial.widget.dialog.ChangeMobileDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import rx.functions.Action1;

public class OpenAccountActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.fake_status_bar)
    View mFakeStatusBar;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_id_card_no)
    EditText mEtIdCardNo;
    @BindView(R.id.et_bank_card_no)
    EditText mEtBankCardNo;
    @BindView(R.id.tv_bank_location)
    TextView mTvBankLocation;
    @BindView(R.id.tv_bank_name)
    TextView mTvBankName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.cb_rule)
    CheckBox mCbRule;
    @BindView(R.id.tv_protocol)
    TextView mTvProtocol;
    @BindView(R.id.ll_bank_info)
    LinearLayout mLlBankInfo;
    @BindView(R.id.tv_call_bank)
    TextView mTvCallBank;
    @BindView(R.id.tv_bottom_bank_info)
    TextView mTvBottomBankInfo;
    @BindView(R.id.phone_question)
    ImageView mImgQuestion;
    @BindView(R.id.transfer_explain_title)
    TextView mTvExplainTitle;
    @BindView(R.id.transfer_explain_content)
    TextView mTvExplainContent;
    @BindView(R.id.open_account_explain_l)
    LinearLayout mLinearExplain;
    @BindView(R.id.fl_phone_divider)
    FrameLayout mFlPhoneDivider;

    /**
     * Code of the area picked in the location picker, sent as openAccountCityNo; it is null when
     * the chosen province has no areas, while the location text still holds the province name.
     */
    private String areaCode;//开户地Code
    /**
     * Set true only by a successful remote card check; cleared whenever the card number changes.
     */
    private boolean cardSupported = false;//银行卡状态

    /**
     * Province list parsed from bank_cities.json on a worker thread; it stays null until parsing
     * finishes, and showLocationPicker does nothing while it is null or empty.
     */
    private ArrayList<BankCityEntity> bankCities;//开户地 json
    /**
     * Second picker column, index-aligned with bankCities: entry i holds province i's areas, or a
     * one-element list holding null when that province has none.
     */
    private ArrayList<ArrayList<BankCityEntity.AreaBean>> areaList = new ArrayList<>();//开户地json
    private ArrayList<BankCardEntity> bankCards;//银行卡json
    /**
     * Maps the first six card digits to a bank entry; it is filled from checkbankcard.json and
     * extended by each successful remote card check, and read by the typing watcher and by
     * submitOpenAccount for the bank code. With duplicate BINs in the file, the later entry wins.
     */
    private Map<String, BankCardEntity> bankCardMap = new HashMap<>();//卡bin对应的银行卡

    /**
     * Reserved phone sent as openMobilePhone; it starts as the stored account's phone and is
     * replaced by the change-mobile dialog or on a return with result code 9.
     */
    private String phone = AppPrefs.getInstance().getCurrentAccount().getPhone();

    private StatusBarHelper statusBarHelper;

    /**
     * Non-null only while an expand or collapse animation runs; both animations' listeners reset
     * it, and onRefresh reports it so taps during an animation are ignored.
     */
    private Animator explainAnimator;
    /**
     * Computed by expandExplain and reused by collapseExplain as the rect the panel shrinks back
     * into.
     */
    private Rect questionRect;     // 动画开始时解析问号 View 位置和大小
    private float animScale;       // 动画开始时图片放大或缩小的比例
    private float savedScale;      // 展开动画开始时的比例, 收起时使用
    private int animDuration = 400;// 动画间隔, 0.4 秒
    /**
     * Both flags are set from View.post callbacks in initViews; until both are true, expand and
     * collapse only toggle visibility instead of reading global rects.
     */
    private boolean containerReady = false;  // 容器视图是否已完成测量
    private boolean questionReady = false;   // 问号视图是否已完成测量

    @Override
    protected int getLayoutId() {
        setPageName("开通存管账户");
        return R.layout.activity_open_account;
    }

    @Override
    public void initStatusBar() {

        statusBarHelper = StatusBarHelper.with(this);
        statusBarHelper.setDarkFont(false, 0f)
                .setStatusBarColor(R.color.colorPrimary)
                .apply();

        statusBarHelper
                .setTranslucent(true, .2f)
                .apply();

        // On KitKat and later the status bar is made translucent, so the placeholder view is
        // resized to the real status-bar height to keep the toolbar below it; a reported height of
        // 0 leaves the layout's own size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = DensityUtil.getStatusBarHeight(this);
            if (statusBarHeight > 0) {
                mFakeStatusBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
            }
        }
    }

    @Override
    protected void initViews() {

        mToolbar.setNavigationIcon(R.drawable.ic_back_black);
        setupToolbar(mToolbar, true, "");

        // Only starts background parsing; the BIN map and picker lists fill in later, so early
        // typing or picker taps can see them empty.
        loadJsonData();

        // Protocol links come from the cached AppPrefs list when it has entries; otherwise they
        // are fetched, and the text keeps its layout content until that request succeeds.
        if (AppPrefs.getInstance().getOpenAccountProtocol() != null
                && AppPrefs.getInstance().getOpenAccountProtocol().size() > 0) {
            showProtocolText(AppPrefs.getInstance().getOpenAccountProtocol());
        } else {
            loadOpenAccountProtocol();
        }
        // The bottom bank text is the AppPrefs string stored under "cbBankName".
        mTvBottomBankInfo.setText(AppPrefs.getInstance().getString("cbBankName"));
        // Drops any inserted chunk made only of digits by returning an empty replacement; null
        // keeps the input. Typing "3" is discarded, but a pasted mix of letters and digits passes
        // whole and is rejected later by the submit regex. A deletion has an empty source, which
        // also matches, and an empty replacement leaves it unchanged.
        mEtName.setFilters(new InputFilter[]{new InputFilter() {


            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (Pattern.matches("^[0-9]*$", source.toString())) {
                    return "";
                }
                return null;
            }
        }});

        // AllCaps turns a trailing x into X before validation, and the length cap stops input at
        // 18 characters, the length the watcher below checks.
        mEtIdCardNo.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(18)});

        mEtIdCardNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Validates only when the 18th character is present and shows a toast for an
                // invalid number; typing is not blocked, and shorter input is left to the submit
                // check.
                if (s.length() == 18) {
                    if (!PhoneUtil.isValidIdCard(s.toString())) {
                        ToastUtil.show("请输入正确的身份证号");
                    }
                }
            }
        });


        // When the card field loses focus holding more than six digits that pass the Luhn check, a
        // silent remote check runs; its success sets cardSupported, so a later button press can
        // submit directly.
        mEtBankCardNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(mEtBankCardNo.getText().toString()) && mEtBankCardNo.getText().toString().length() > 6) {
                        if (LuhnUtils.isValid(mEtBankCardNo.getText().toString())) {
                            queryBankCard(false);
                        }
                    }
                }
            }
        });

        mEtBankCardNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears an earlier remote approval because that approval belonged to the
                // previous number; this forces a new check before submission.
                cardSupported = false;
                if (s.length() >= 6) {
                    // The first six characters are the BIN key; typing "1234567890" looks up
                    // "123456" in the local map.
                    final String bin = s.toString().substring(0, 6);
                    // On a local hit the bank panel shows the name. When the entry has a phone, a
                    // clickable hotline sentence replaces the divider; otherwise the divider shows
                    // alone. No remote check runs on this path, so cardSupported stays false until
                    // the submit button triggers one.
                    if (bankCardMap.get(bin) != null) {
                        mLlBankInfo.setVisibility(View.VISIBLE);
                        mTvBankName.setText(bankCardMap.get(bin).getBank_name());
                        mTvCallBank.setMovementMethod(LinkMovementMethod.getInstance());
                        mTvCallBank.setHighlightColor(ContextCompat.getColor(OpenAccountActivity.this, android.R.color.transparent));
                        if (TextUtils.isEmpty(bankCardMap.get(bin).getPhone())) {
                            mTvCallBank.setVisibility(View.GONE);
                            mFlPhoneDivider.setVisibility(View.VISIBLE);
                        } else {
                            mTvCallBank.setVisibility(View.VISIBLE);
                            mFlPhoneDivider.setVisibility(View.GONE);
                            mTvCallBank.setText(new SpanUtil()
                                    .append("如果不确定开户行所在地，请拨打")
                                    .append(bankCardMap.get(bin).getPhone())
                                    .setClickSpan(new ClickableSpan() {
                                        @Override
                                        public void onClick(View widget) {
                                            // Reads the entry again at click time, removes dashes
                                            // and keeps only the part before "转", so "010-1234转5"
                                            // dials "0101234".
                                            String phone = bankCardMap.get(bin).getPhone();
                                            if (TextUtils.isEmpty(phone)) {
                                                return;
                                            }
                                            String tempPhone = phone.replace("-", "");
                                            if (tempPhone.contains("转")) {
                                                tempPhone = tempPhone.split("转")[0];
                                            }
                                            dialPhone(tempPhone);
                                        }

                                        @Override
                                        public void updateDrawState(TextPaint ds) {
                                            ds.setColor(ContextCompat.getColor(OpenAccountActivity.this, R.color.colorRedLight));
                                            ds.setUnderlineText(false);
                                        }
                                    })
                                    .append("咨询。")
                                    .create());
                        }
                    } else {
                        // For a BIN unknown locally, a number passing Luhn is checked remotely in
                        // silent mode; a success adds its BIN to bankCardMap, so later edits take
                        // the local branch above.
                        if (LuhnUtils.isValid(mEtBankCardNo.getText().toString())) {
                            queryBankCard(false);
                        }
                    }
                } else if (s.length() < 6) {
                    mLlBankInfo.setVisibility(View.GONE);
                    mTvBankName.setText("");
                }
            }
        });

        // The phone is shown through AppUtils.maskBankCardNo, the same masking used for each later
        // phone update on this screen.
        mTvPhone.setText(AppUtils.maskBankCardNo(phone));

        // Lets any FinishOpenAccountEvent posted on RxBus close this screen.
        subscribeFinishEvent();
        // Each flag is set in a posted runnable that runs after the view is attached and laid out;
        // expandExplain and collapseExplain wait for both flags.
        findViewById(R.id.open_account_container).post(new Runnable() {
            @Override
            public void run() {
                setContainerReady(true);
            }
        });
        mImgQuestion.post(new Runnable() {
            @Override
            public void run() {
                setQuestionReady(true);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; each network call goes straight through RetrofitHelper with a
        // BaseSubscriber callback.
        return null;
    }

    @Override
    protected void initArgs() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's home arrow closes the screen; other items go to the base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {

        // Releases the status-bar helper and empties the parsed lists and the BIN map before the
        // base teardown.
        if (statusBarHelper != null) {
            statusBarHelper.release();
        }

        if (bankCities != null) {
            bankCities.clear();
        }

        areaList.clear();

        if (bankCards != null) {
            bankCards.clear();
        }

        bankCardMap.clear();

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 9 reloads the phone from the stored account and re-masks it; any other
        // result keeps the current value.
        if (resultCode == 9) {
            phone = AppPrefs.getInstance().getCurrentAccount().getPhone();
            mTvPhone.setText(AppUtils.maskBankCardNo(phone));
        }
    }

    @OnClick({R.id.ll_rule, R.id.tv_bank_list, R.id.btn_open_account, R.id.tv_edit_phone, R.id.ll_account_location, R.id.iv_question,R.id.open_account_explain_l,R.id.phone_question})
    void onClick(View v) {

        // Returns without acting when AppUtils.isFastClick() reports true, so a quick second tap
        // on the open button does not send a second request.
        if (AppUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {

            case R.id.open_account_explain_l:
                //隐藏问号解析
                hideExplain();
                break;
            // The panel opens only when no expand or collapse animation is running; hideExplain
            // applies the same guard to the close tap.
            case R.id.phone_question:
                if (!onRefresh()) {
                    //显示问号解析
                    showPhoneExplain();
                }
                break;
            case R.id.ll_rule:
                // Tapping anywhere on the rule row toggles the checkbox.
                mCbRule.setChecked(!mCbRule.isChecked());
                break;
            case R.id.tv_bank_list:
                EventTracker.trackEvent(this, "OPEN_ACCOUNT_BANK_LIST_EVENT", "银行列表");
                startActivity(new Intent(this, SupportBankListActivity.class));
                break;
            case R.id.tv_edit_phone:
                EventTracker.trackEvent(this, "OPEN_ACCOUNT_MODIFY_PHONE", "开户修改预留手机号");
                ChangeMobileDialog dialog = new ChangeMobileDialog(this);
                dialog.setOnChangeMobileListener(new ChangeMobileDialog.ChangeMobileListener() {
                    @Override
                    public void onPhoneBound(String p) {
                        // Both callbacks store the new phone for submission. onPhoneAvailable also
                        // shows a dialog that outside taps and Back cannot dismiss, offering to
                        // link the existing account through AssociatedAccountActivity with request
                        // code 9.
                        phone = p;
                        mTvPhone.setText(AppUtils.maskBankCardNo(phone));
                    }

                    @Override
                    public void onPhoneAvailable(String p) {
                        phone = p;
                        mTvPhone.setText(AppUtils.maskBankCardNo(phone));
                        AlertDialog dialog = new AlertDialog(OpenAccountActivity.this);
                        dialog.setCancelable(false);
                        dialog.setTitleText("温馨提示")
                                .setMessage("手机号码" + p + "已开通存管账户，您可通过身份验证关联绑定该账户")
                                .setOutsideCancelable(false)
                                .setPositiveText("去关联")
                                .setPositiveListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(OpenAccountActivity.this, AssociatedAccountActivity.class);
                                        intent.putExtra("phone", p);
                                        startActivityForResult(intent, 9);
                                    }
                                })
                                .show();
                    }
                });
                dialog.show();
                break;
            case R.id.btn_open_account:
                // Each check stops at the first failure with a toast, in this order: name present,
                // name format, ID present, ID valid, card present, card passing Luhn with at least
                // six digits, location chosen, protocol checked.
                EventTracker.trackEvent(this, "OPEN_ACCOUNT_EVENT", "开户按钮");
                if (TextUtils.isEmpty(mEtName.getText().toString())) {
                    ToastUtil.show("请输入真实姓名");
                    return;
                }
                // Accepts either Latin letters only or CJK characters only, with groups optionally
                // joined by "·"; "Tom·Lee" passes, while mixed scripts or a space fail.
                if (!PhoneUtil.matches("((^[a-zA-Z]+(·[a-zA-Z]+)*$))|(^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*$)", mEtName.getText().toString())) {
                    ToastUtil.show("您输入的姓名格式错误");
                    return;
                }
                if (TextUtils.isEmpty(mEtIdCardNo.getText().toString())) {
                    ToastUtil.show("请输入身份证号");
                    return;
                }
                if (!PhoneUtil.isValidIdCard(mEtIdCardNo.getText().toString())) {
                    ToastUtil.show("请输入正确的身份证号");
                    return;
                }

                if (TextUtils.isEmpty(mEtBankCardNo.getText().toString())) {
                    ToastUtil.show("请输入银行卡号");
                    return;
                }
                // At least six digits are required because submitOpenAccount reads the BIN with
                // substring(0, 6).
                if (!LuhnUtils.isValid(mEtBankCardNo.getText().toString()) || mEtBankCardNo.getText().toString().length() < 6) {
                    ToastUtil.show("对不起，银行卡信息有误");
                    return;
                }
                if (TextUtils.isEmpty(mTvBankLocation.getText().toString())) {
                    ToastUtil.show("请选择开户地址");
                    return;
                }

                if (!mCbRule.isChecked()) {
                    ToastUtil.show("请勾选开户协议");
                    return;
                }

                // Without a current remote approval, the card is first checked with clickDialog
                // true and its success callback submits; otherwise the request is sent directly.
                // Either way, submitOpenAccount runs only after a remote check has stored this
                // number's BIN in bankCardMap, so its lookup finds an entry.
                if (!cardSupported) {
                    queryBankCard(true);
                } else {
                    submitOpenAccount(AppPrefs.getInstance().getCurrentAccount().getUserId());
                }

                break;
            case R.id.ll_account_location:
                showLocationPicker();
                break;
            case R.id.iv_question:
                // The help icon's dialog has a positive button that opens the dialer with the
                // support hotline.
                new AlertDialog(this)
                        .setTitleText("如果您使用的是台胞证等证件，开户请联系示例金融客服热线：400-000-0000。")
                        .setPositiveText("呼叫")
                        .setNegativeText("我知道了")
                        .setPositiveListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialPhone("4000000000");
                            }
                        })
                        .show();
                break;
        }

    }

    private void loadJsonData() {

        // First worker: reads bank_cities.json, parses it with Gson and builds areaList with one
        // entry per province in province order; the picker relies on that order to pair its
        // columns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    StringBuffer sb = new StringBuffer();
                    InputStream inputStream = getAssets().open("bank_cities.json");
                    byte[] buffer = new byte[inputStream.available()];
                    int size = 0;
                    while ((size = inputStream.read(buffer)) != -1) {
                        sb.append(new String(buffer, 0, size, Charset.forName("UTF-8")));
                    }
                    inputStream.close();

                    Gson gson = new Gson();
                    ArrayList<BankCityEntity> beans = gson.fromJson(sb.toString(), new TypeToken<ArrayList<BankCityEntity>>() {
                    }.getType());

                    bankCities = beans;

                    for (int i = 0; i < beans.size(); i++) {
                        ArrayList<BankCityEntity.AreaBean> areas = new ArrayList<>();
                        if (beans.get(i).getArea() != null && beans.get(i).getArea().size() > 0) {
                            for (int j = 0; j < beans.get(i).getArea().size(); j++) {
                                areas.add(beans.get(i).getArea().get(j));
                            }
                        } else {
                            // The null placeholder gives a province without areas one
                            // second-column entry; showLocationPicker turns it into an empty area
                            // string and a null areaCode.
                            areas.add(null);
                        }
                        areaList.add(areas);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();

        // Second worker: does the same for checkbankcard.json, keying each entry by its card_bin.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    StringBuffer sb = new StringBuffer();
                    InputStream inputStream = getAssets().open("checkbankcard.json");
                    byte[] buffer = new byte[inputStream.available()];
                    int size = 0;
                    while ((size = inputStream.read(buffer)) != -1) {
                        sb.append(new String(buffer, 0, size, Charset.forName("UTF-8")));
                    }
                    inputStream.close();

                    Gson gson = new Gson();
                    ArrayList<BankCardEntity> beans = gson.fromJson(sb.toString(), new TypeToken<ArrayList<BankCardEntity>>() {
                    }.getType());

                    bankCards = beans;

                    for (BankCardEntity bean : bankCards) {
                        bankCardMap.put(bean.getCard_bin(), bean);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void showLocationPicker() {
        // Nothing opens until the background parse has produced provinces.
        if (bankCities == null || bankCities.size() == 0) {
            return;
        }
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes the province in bankCities and options2 its area in the
                // matching areaList row; province 3 with area 0 gives that province's name
                // followed by its first area's name. options3 is unused because only two lists are
                // set.
                String province = ((BankCityEntity) bankCities.get(options1)).getPickerViewText();
                BankCityEntity.AreaBean areaBean = areaList.get(options1).get(options2);
                // A province without areas has a null entry: the province alone is the location.
                String area = areaBean == null ? "" : areaBean.getPickerViewText();
                String location = province + area;
                mTvBankLocation.setText(location);
                // Submission checks only the location text, so for a province without areas the
                // null code is what goes out as openAccountCityNo.
                areaCode = areaBean == null ? null : areaBean.getCode();
            }
        })
                .setTitleText("")
                .setSubmitColor(ContextCompat.getColor(this, R.color.colorRed))
                .setCancelColor(ContextCompat.getColor(this, R.color.colorPrimaryTitle))
                .setTitleBgColor(ContextCompat.getColor(this, R.color.colorWhite))
                .setSubCalSize(17)
                .setLineSpacingMultiplier(2.0F)
                .setBgColor(Color.parseColor("#D8D8D8"))
                .setDividerColor(ContextCompat.getColor(this, R.color.colorDivider))
                .setTextColorCenter(ContextCompat.getColor(this, R.color.colorPrimaryTitle))
                .setContentTextSize(14)
                .setOutSideCancelable(false)
                .build();

        // The two parallel lists form a two-column province/area picker.
        pvOptions.setPicker(bankCities, areaList);
        pvOptions.show();
    }

    /**
     * 开户协议接口
     */
    private void loadOpenAccountProtocol() {
        // On success, each server protocol bean becomes a ProtocolEntity of name and jump URL. A
        // missing or empty list leaves the protocol text unchanged, and an HTTP error only shows
        // its message.
        RetrofitHelper.getInstance().fetchOpenAccountProtocol(this, new BaseSubscriber<OpenAccountProtocolEntity>(this, true) {
            @Override
            protected void onSuccess(OpenAccountProtocolEntity openAccountProtocolEntity) {
                List<OpenAccountProtocolEntity.DataBean.OpenProtocolBean> open_protocol = openAccountProtocolEntity.getData().getOpen_protocol();
                if (open_protocol != null && open_protocol.size() > 0) {
                    List<ProtocolEntity> protocolList = new ArrayList<ProtocolEntity>();
                    for (OpenAccountProtocolEntity.DataBean.OpenProtocolBean openProtocolBean : open_protocol
                            ) {
                        protocolList.add(new ProtocolEntity(openProtocolBean.getName(), openProtocolBean.getJumpUrl()));
                    }
                    showProtocolText(protocolList);
                }

            }

            @Override
            protected void handleHttpStatus(HttpStatus httpStatus) {
                ToastUtil.show(httpStatus.getMessage());

            }
        });
    }

    /**
     * 设置协议
     *
     * @param list
     */
    private void showProtocolText(List<ProtocolEntity> list) {
        // Builds "我已阅读并同意" followed by each protocol name as a clickable span, joined with "、";
        // protocols A and B give "我已阅读并同意A、B", with no separator after the last.
        SpanUtil spanUtil = new SpanUtil().append("我已阅读并同意");
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                spanUtil.append(list.get(i).getName()).setClickSpan(new UrlClickableSpan(list.get(i).getUrl()));
            } else {
                spanUtil.append(list.get(i).getName()).setClickSpan(new UrlClickableSpan(list.get(i).getUrl())).append("、");
            }
        }
        // LinkMovementMethod lets the spans receive taps, and the transparent highlight hides the
        // press tint.
        mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        mTvProtocol.setHighlightColor(ContextCompat.getColor(this, android.R.color.transparent));
        mTvProtocol.setText(spanUtil.create());
    }

    /**
     * 提交开户信息
     */
    private void submitOpenAccount(String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userName", mEtName.getText().toString());
        params.put("openMobilePhone", phone);
        params.put("idNo", mEtIdCardNo.getText().toString());
        // The bank code comes from the map entry for the card's first six digits, which the remote
        // check stored before this call.
        params.put("openBankCode", bankCardMap.get(mEtBankCardNo.getText().toString().substring(0, 6)).getBank_code());
        params.put("openAccountCityNo", areaCode);
        params.put("openBankCardNo", mEtBankCardNo.getText().toString());
        RetrofitHelper.getInstance().openAccount(userId, params, this, new BaseSubscriber<OpenAccountEntity>(this, true) {
            @Override
            protected void onSuccess(OpenAccountEntity openAccountEntity) {

                // Result "0000" means success: the stored account status becomes "2" and is saved,
                // and three bus events are posted for other screens before navigation.
                if (TextUtils.equals("0000", openAccountEntity.getResult())) {
                    EventTracker.trackEvent(OpenAccountActivity.this, "OPEN_ACCOUNT_EVENT", "开户成功");
                    UserAccount currentAccount = AppPrefs.getInstance().getCurrentAccount();
                    currentAccount.setAccountStatus("2");
                    AppPrefs.getInstance().setCurrentAccount(currentAccount);
                    RxBus.getInstance().post(new ModifyUserInfoEvent("email", ""));
                    RxBus.getInstance().post(new RefreshHomeStatusEvent());
                    RxBus.getInstance().post(new RefreshUserInfoEvent());

                    Intent intent = new Intent();
                    String signed = openAccountEntity.getData().getSigned();
                    // The signed field picks the next screen: empty, or any of "2" to "5", opens
                    // SmsVerificationActivity with pageStyle 1; any other value opens
                    // OpenAccountSuccessActivity. This screen finishes in both cases.
                    if (TextUtils.isEmpty(signed) || TextUtils.equals("2", signed)
                            || TextUtils.equals("3", signed)
                            || TextUtils.equals("4", signed)
                            || TextUtils.equals("5", signed)
                    ) {

                        intent.setClass(OpenAccountActivity.this, SmsVerificationActivity.class);
                        intent.putExtra("pageStyle", 1);
                    } else {
                        intent.setClass(OpenAccountActivity.this, OpenAccountSuccessActivity.class);
                    }

                    startActivity(intent);
                    finish();

                } else {
                    // A non-success result, like an HTTP error below, shows the server message and
                    // logs an open_account_failed event with AppUtils.getFailureReasonPrefix()
                    // before it.
                    ToastUtil.show(openAccountEntity.getMessage());
                    EventTracker.trackEvent(OpenAccountActivity.this, "open_account_failed", "开户失败：" + AppUtils.getFailureReasonPrefix() + openAccountEntity.getMessage());
                }
            }

            @Override
            protected void handleHttpStatus(HttpStatus httpStatus) {
                ToastUtil.show(httpStatus.getMessage());
                EventTracker.trackEvent(OpenAccountActivity.this, "open_account_failed", "开户失败：" + AppUtils.getFailureReasonPrefix() + httpStatus.getMessage());
            }
        });
    }

    /**
     * 验证银行卡
     */
    private void queryBankCard(final boolean clickDialog) {

        // clickDialog marks a check started by the submit button. It is passed to BaseSubscriber,
        // decides whether failures are logged as events, and makes a success submit the form; the
        // focus and typing checks pass false.
        Map<String, Object> params = new HashMap<>();
        // The number is captured when the request is sent, so a reply for an older number can be
        // recognised.
        final String checkedCardNo = mEtBankCardNo.getText().toString();
        params.put("bankCardNo", checkedCardNo);
        RetrofitHelper.getInstance().fetchCardInfo(params, this, new BaseSubscriber<CardInfoEntity>(this, clickDialog) {
            @Override
            protected void onSuccess(CardInfoEntity cardInfoEntity) {
                // If the card field changed while the request was out, the reply is dropped, so an
                // approval never applies to a different number.
                if (!TextUtils.equals(checkedCardNo, mEtBankCardNo.getText().toString())) {
                    return;
                }
                if (TextUtils.equals("0000", cardInfoEntity.getResult())) {
                    // businessSupport "0" approves the card: cardSupported is set and the server's
                    // bank name is shown without the hotline line. A map entry with an empty phone
                    // and cc is stored for this BIN, so submission can read its bank code.
                    if (TextUtils.equals("0", cardInfoEntity.getData().getBusinessSupport())) {
                        cardSupported = true;
                        mLlBankInfo.setVisibility(View.VISIBLE);
                        mTvCallBank.setVisibility(View.GONE);
                        mFlPhoneDivider.setVisibility(View.VISIBLE);
                        mTvBankName.setText(cardInfoEntity.getData().getBankName());
                        String bin = mEtBankCardNo.getText().toString().substring(0, 6);
                        BankCardEntity bankCardEntity = new BankCardEntity();
                        bankCardEntity.setCard_bin(bin);
                        bankCardEntity.setBank_name(cardInfoEntity.getData().getBankName());
                        bankCardEntity.setBank_code(cardInfoEntity.getData().getBankCode());
                        bankCardEntity.setPhone("");
                        bankCardEntity.setCc("");
                        bankCardMap.put(bin, bankCardEntity);
                        if (clickDialog) {
                            submitOpenAccount(AppPrefs.getInstance().getCurrentAccount().getUserId());
                        }
                    } else {
                        // For an unsupported card, approval is cleared and a fixed toast is shown;
                        // checks started by the button also log the failure.
                        cardSupported = false;
                        if (clickDialog) {
                            EventTracker.trackEvent(OpenAccountActivity.this, "open_account_failed", "开户失败_卡bin校验：" + AppUtils.getFailureReasonPrefix() + "对不起，暂不支持您的卡种，请更换银行卡");
                        }
                        ToastUtil.show("对不起，暂不支持您的卡种，请更换银行卡");
                    }

                } else {
                    // A non-"0000" result likewise clears approval and shows the server message.
                    cardSupported = false;
                    if (clickDialog) {
                        EventTracker.trackEvent(OpenAccountActivity.this, "open_account_failed", "开户失败_卡bin校验：" + AppUtils.getFailureReasonPrefix() + cardInfoEntity.getMessage());
                    }
                    ToastUtil.show(cardInfoEntity.getMessage());
                }

            }

            @Override
            protected void handleHttpStatus(HttpStatus httpStatus) {
                if (clickDialog) {
                    EventTracker.trackEvent(OpenAccountActivity.this, "open_account_failed", "开户失败_卡bin校验：" + AppUtils.getFailureReasonPrefix() + httpStatus.getMessage());
                }
                ToastUtil.show(httpStatus.getMessage());
            }
        });


    }

    private void dialPhone(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    private void subscribeFinishEvent() {
        // compose(bindToLifecycle()) from the base activity ties this subscription to the
        // activity's lifecycle.
        RxBus.getInstance().toObservable(FinishOpenAccountEvent.class)
                .compose(bindToLifecycle())
                .subscribe(new Action1<FinishOpenAccountEvent>() {
                    @Override
                    public void call(FinishOpenAccountEvent finishOpenAccountEvent) {
                        finish();
                    }
                });
    }

    /**
     * A tap opens WebActivity with the protocol URL under the "url" extra; the text is drawn in
     * the light red colour without underline.
     */
    private class UrlClickableSpan extends ClickableSpan {

        private String url;

        public UrlClickableSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(OpenAccountActivity.this, WebActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(OpenAccountActivity.this, R.color.colorRedLight));
            ds.setUnderlineText(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the explanation panel is visible, Back collapses it instead of leaving; the key is
        // consumed even when hideExplain skips because an animation is running.
        if (keyCode == KeyEvent.KEYCODE_BACK && mLinearExplain.getVisibility() == View.VISIBLE) {
            hideExplain();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Fills the panel text from string resources, then grows the panel from the question icon to
     * the container bounds.
     */
    private void showPhoneExplain() {
        mTvExplainTitle.setText(getString(R.string.open_account_phone_explain_title));
        mTvExplainContent.setText(getString(R.string.open_account_phone_explain_content));
        expandExplain(mImgQuestion, findViewById(R.id.open_account_container), mLinearExplain);
    }
    private void hideExplain() {
        if (!onRefresh()) {
            collapseExplain(mImgQuestion, mLinearExplain);
        }
    }

    public boolean onRefresh() {
        return explainAnimator != null;
    }


    public void setContainerReady(boolean containerReady) {
        this.containerReady = containerReady;
    }

    public void setQuestionReady(boolean questionReady) {
        this.questionReady = questionReady;
    }
    /**
     * Animates the panel from the question icon's bounds to the container's bounds, fading the
     * icon out.
     */
    public void expandExplain(final View hideView, final View bg, final LinearLayout showView) {
        // Before both views have been laid out, the panel is simply shown with no animation.
        if (!containerReady || !questionReady) {
            showView.setVisibility(View.VISIBLE);
            return;
        }
        // A running animation is cancelled first, which runs its cancel listener before the new
        // animation is stored.
        if (explainAnimator != null) {
            explainAnimator.cancel();
        }
        questionRect = new Rect();
        Rect containerRect = new Rect();
        Point offsetPoint = new Point();
        // Both rects are taken in window coordinates and shifted by the container's global offset,
        // so both are expressed relative to the container.
        hideView.getGlobalVisibleRect(questionRect);
        bg.getGlobalVisibleRect(containerRect, offsetPoint);
        questionRect.offset(-offsetPoint.x, -offsetPoint.y);
        containerRect.offset(-offsetPoint.x, -offsetPoint.y);


        // Widens the icon rect to the container's aspect ratio so that one uniform scale maps one
        // rect onto the other. A 1080×1920 container (ratio 0.5625) and a 60×60 icon (ratio 1)
        // take the else branch: animScale = 60/1080 ≈ 0.0556, and the container scaled by that is
        // 60×106.7, so top and bottom each move out by about 23 pixels, the fraction truncated by
        // the int rect.
        float aspectRatio1 = containerRect.width() / (float) containerRect.height();
        float aspectRatio2 = questionRect.width() / (float) questionRect.height();
        if (aspectRatio1 > aspectRatio2) {
            animScale = questionRect.height() / (float) containerRect.height();
            float insetHoriz = (animScale * containerRect.width() - questionRect.width()) / 2f;
            questionRect.left -= insetHoriz;
            questionRect.right += insetHoriz;
        } else {
            animScale = questionRect.width() / (float) containerRect.width();
            float insetVert = (animScale * containerRect.height() - questionRect.height()) / 2f;
            questionRect.top -= insetVert;
            questionRect.bottom += insetVert;
        }


        // The panel is made visible before animating so that its start state is drawn.
        showView.setVisibility(View.VISIBLE);

        // A 1 ms set puts the pivot at the top-left corner, so scaling grows from the same corner
        // the X/Y animation moves, and makes the panel fully opaque.
        AnimatorSet makeImageTransparent = new AnimatorSet();
        makeImageTransparent
                .setDuration(1)
                .play(ObjectAnimator.ofFloat(showView, "pivotX", 0f))
                .with(ObjectAnimator.ofFloat(showView, "pivotY", 0f))
                .with(ObjectAnimator.ofFloat(showView, View.ALPHA, 1f));
        makeImageTransparent.start();

        // Operation 2: 然后缩放视图.
        AnimatorSet animation = new AnimatorSet();
        // Over animDuration the icon fades out while the panel moves from the widened icon rect's
        // corner to the container's corner and scales from animScale to 1.
        ObjectAnimator imageAlpha = ObjectAnimator.ofFloat(hideView, View.ALPHA, 1f, 0f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(showView, View.X, questionRect.left, containerRect.left);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(showView, View.Y, questionRect.top, containerRect.top);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(showView, View.SCALE_X, animScale, 1f);
        ObjectAnimator alpha_y = ObjectAnimator.ofFloat(showView, View.SCALE_Y, animScale, 1f);
        animation.play(imageAlpha).with(scaleX).with(scaleY).with(alpha).with(alpha_y);
        animation.setDuration(animDuration);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.addListener(new AnimatorListenerAdapter() {
            // On end or cancel, clears any view animation on the panel and releases the animation
            // guard.
            @Override
            public void onAnimationEnd(Animator animator) {
                onLoadFailed();
                explainAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                onLoadFailed();
                explainAnimator = null;
            }
        });
        animation.start();
        explainAnimator = animation;

        // The scale is kept so that collapse shrinks the panel back to the same size.
        savedScale = animScale;
    }

    /**
     * Reverses expand from the current values: the icon fades back in while the panel moves and
     * scales to the rect and scale saved by expandExplain; a running animation is not cancelled
     * first.
     */
    public void collapseExplain(final View hideView, final LinearLayout showView) {
        // Before both views have been laid out, the panel is hidden directly.
        if (!containerReady || !questionReady) {
            showView.setVisibility(View.GONE);
            return;
        }

        AnimatorSet imageAnimator = new AnimatorSet();
        ObjectAnimator imageAlpha = ObjectAnimator.ofFloat(hideView, View.ALPHA, 0f, 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(showView, View.X, questionRect.left);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(showView, View.Y, questionRect.top);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(showView, View.SCALE_X, savedScale);
        ObjectAnimator alpha_y = ObjectAnimator.ofFloat(showView, View.SCALE_Y, savedScale);
        imageAnimator.play(imageAlpha).with(scaleX).with(scaleY).with(alpha).with(alpha_y);
        imageAnimator.setDuration(animDuration);
        imageAnimator.setInterpolator(new DecelerateInterpolator());
        // When collapse ends or is cancelled, the guard is released and onAuthSuccess hides the
        // panel until the next expand.
        imageAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                explainAnimator = null;
                onAuthSuccess();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                explainAnimator = null;
                onAuthSuccess();
            }
        });
        imageAnimator.start();

        explainAnimator = imageAnimator;
    }

    /**
     * Removes any view animation from the panel and hides it; called at the end of collapse.
     */
    public void onAuthSuccess() {
        mLinearExplain.clearAnimation();
        mLinearExplain.setVisibility(View.GONE);

    }
    /**
     * Removes any view animation from the panel and leaves it visible; called at the end of
     * expand.
     */
    public void onLoadFailed() {
        mLinearExplain.clearAnimation();
    }
}
