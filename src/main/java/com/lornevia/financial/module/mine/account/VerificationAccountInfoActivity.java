/*
 * Shows the signed-in user's verified identity and bank account details and lets them confirm.
 * initViews starts a background thread that reads the bank city list from assets into areaList.
 * initData shows a stored bank name and requests the user info for the current account's user id.
 * On success, the reply is kept in userInfo, its id number and real name are written back to the
 * stored account, and the fields are filled in, with the account city code looked up in areaList
 * to show a city name. The confirm button opens VerificationAccountInfoFailActivity and closes
 * this page.
 */
package com.lornevia.financial.module.mine.account;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.account.UserAccount;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.entity.BankCityEntity;
import com.lornevia.financial.entity.UserInfoEntity;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;

public class VerificationAccountInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.fake_status_bar)
    View mFakeStatusBar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_name)
    TextView mTvName;
    @BindView(R.id.tv_id_card_no)
    TextView mTvIdCardNo;
    @BindView(R.id.tv_bank_card_no)
    TextView mTvBankCardNo;
    @BindView(R.id.tv_bank_name)
    TextView mTvBankName;
    @BindView(R.id.tv_bank_location)
    TextView mTvBankLocation;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_bottom_bank_info)
    TextView mTvBottomBankInfo;

    /**
     * Set from the user info reply and read by updateCurrentAccount and showAccountInfo. It is
     * null until that reply arrives, so both methods may run only after it is set.
     */
    private UserInfoEntity.DataBean userInfo;

    private static final String TAG = "VerificationAccountInfoActivity";

    /**
     * Filled by the thread that loadBankCities starts, and searched in showAccountInfo. Entries not
     * yet added when the reply is handled are not matched.
     */
    ArrayList<BankCityEntity.AreaBean> areaList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verification_account_info;
    }

    @Override
    protected void initViews() {

        mToolbar.setNavigationIcon(R.drawable.ic_back_black);
        setupToolbar(mToolbar, true, "");

        loadBankCities();
    }

    @Override
    protected void initData() {
        // This text comes from the "cbBankName" preference, not from the user info reply.
        mTvBottomBankInfo.setText(AppPrefs.getInstance().getString("cbBankName"));

        // Passes the current account's user id as the customerUid argument; the page is filled in
        // from the reply in onSuccess.
        isActivityOnTop(AppPrefs.getInstance().getCurrentAccount().getUserId());

    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0);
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
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @OnClick(R.id.btn_confirm)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Confirm always opens VerificationAccountInfoFailActivity, and finish takes this
                // page off the back stack, so going back from there does not return here.
                startActivity(new Intent(this, VerificationAccountInfoFailActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    // Loads the bank city list from the assets on a background thread
    private void loadBankCities() {
        // Reading and parsing the asset run off the main thread. The results are written to
        // areaList, which showAccountInfo reads on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuffer sb = new StringBuffer();

                    InputStream is = getAssets().open("bank_cities.json");
                    // The buffer is sized from available(), and the loop keeps reading until read
                    // returns -1, appending each chunk decoded as UTF-8.
                    byte[] buff = new byte[is.available()];
                    int len = -1;
                    while ((len = is.read(buff)) != -1) {
                        String textString = new String(buff, 0, len, Charset.forName("UTF-8"));
                        sb.append(textString);
                    }
                    is.close();

                    Gson gson = new Gson();
                    // The JSON is a top-level array of BankCityEntity; the TypeToken supplies the
                    // generic list type to Gson.
                    ArrayList<BankCityEntity> lists = gson.fromJson(sb.toString(), new TypeToken<ArrayList<BankCityEntity>>() {
                    }.getType());

                    // Flattens the area lists of all entries into one areaList; an entry with a
                    // null or empty area list adds nothing.
                    for (int i = 0; i < lists.size(); i++) {
                        ArrayList<BankCityEntity.AreaBean> beanData = new ArrayList<>();
                        if (lists.get(i).getArea() != null && lists.get(i).getArea().size() > 0) {
                            for (int j = 0; j < lists.get(i).getArea().size(); j++) {
                                BankCityEntity.AreaBean areaBean = lists.get(i).getArea().get(j);
                                areaList.add(areaBean);
                            }
                        }
                    }

                } catch (Exception e) {
                    // Any read or parse failure is only printed, so areaList keeps whatever was
                    // added before the failure, possibly nothing.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void isActivityOnTop(String customerUid) {

        RetrofitHelper.getInstance().fetchUserInfo(customerUid, this, new BaseSubscriber<UserInfoEntity>(this, true) {
            @Override
            protected void onSuccess(UserInfoEntity response) {
                // Store the reply first, because both calls that follow read userInfo.
                userInfo = response.getData();

                updateCurrentAccount();

                showAccountInfo();
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                ToastUtil.show(status.getMessage());
            }
        });
    }

    private void showAccountInfo() {
        // The phone number comes from the stored account rather than the reply and is shown
        // through AppUtils.maskBankCardNo.
        mTvPhone.setText(AppUtils.maskBankCardNo(AppPrefs.getInstance().getCurrentAccount().getPhone()));

        // Each field is set only when its reply value is non-empty; otherwise the layout's own
        // text stays. The name also turns grey when it is filled.
        if (!TextUtils.isEmpty(userInfo.getRealName())) {
            mTvName.setText(userInfo.getRealName());
            mTvName.setTextColor(Color.parseColor("#666666"));
        }

        String idno = userInfo.getIdNo();
        if (!TextUtils.isEmpty(idno)) {
            mTvIdCardNo.setText(idno);
        }

        if (!TextUtils.isEmpty(userInfo.getOpenBankCardNo())) {
            mTvBankCardNo.setText(userInfo.getOpenBankCardNo());
        }

        if (!TextUtils.isEmpty(userInfo.getBankCode())) {
            // AppUtils.getBankName turns the bank code into the displayed bank name.
            String bankName = AppUtils.getBankName(userInfo.getBankCode());
            mTvBankName.setText(bankName);
        }

        mTvPhone.setText(AppUtils.maskBankCardNo(AppPrefs.getInstance().getCurrentAccount().getPhone()));

        String openAccountCityNo = userInfo.getOpenAccountCityNo();
        if (!TextUtils.isEmpty(openAccountCityNo)) {
            // Linear search by code that applies every match, so with duplicate codes the last
            // match wins. If nothing matches, the location text is left unchanged.
            for (int i = 0; i < areaList.size(); i++) {
                if (TextUtils.equals(openAccountCityNo, areaList.get(i).getCode())) {
                    mTvBankLocation.setText(areaList.get(i).getName());
                }
            }
        }

    }

    /**
     * Copies the reply's id number and real name onto the stored current account and saves it back
     * with setCurrentAccount.
     */
    private void updateCurrentAccount() {
        UserAccount currentAccount = AppPrefs.getInstance().getCurrentAccount();
        currentAccount.setIdNo(userInfo.getIdNo());
        currentAccount.setName(userInfo.getRealName());
        AppPrefs.getInstance().setCurrentAccount(currentAccount);
    }
}
