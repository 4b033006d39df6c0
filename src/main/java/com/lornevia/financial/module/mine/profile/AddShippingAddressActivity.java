/*
 * Lets the user enter a new shipping address, or edit one passed in the launching intent under the
 * "address" extra, and sends it to the server. initViews starts a background thread that parses
 * the bundled province/city/district JSON into three parallel nested lists, then fills the form
 * from the passed address if there is one. The area picker reads those lists, writes the chosen
 * names into the area text and stores the matching codes in provinceCode, cityCode and
 * districtCode. Save checks the fields one at a time and builds a parameter map from them and the
 * codes, then calls the create or the update request depending on whether an address was passed.
 * On success it posts a ModifyUserInfoEvent on RxBus and finishes; the back key and the cancel
 * button both ask for confirmation before closing.
 */
package com.lornevia.financial.module.mine.profile;

import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.entity.AddressEntity;
import com.lornevia.financial.entity.AreaEntity;
import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.entity.event.ModifyUserInfoEvent;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.DensityUtil;
import com.lornevia.financial.util.EventTracker;
import com.lornevia.financial.util.PhoneUtil;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.widget.dialog.AlertDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 管理收货地址
 */
public class AddShippingAddressActivity extends BaseActivity {

    @BindView(R.id.fake_status_bar)
    View mFakeStatusBar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_contact)
    EditText mEtContact;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_address)
    EditText mEtAddress;
    @BindView(R.id.et_postal_code)
    EditText mEtPostalCode;
    @BindView(R.id.tv_select_area)
    TextView mTvSelectArea;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Provinces, the first picker column; the loader thread replaces this list, so it stays empty
     * until parsing succeeds, and showAreaPicker checks for that.
     */
    private ArrayList<AreaEntity> areaList = new ArrayList<>();
    /**
     * cityList.get(i) holds the cities of province i; a province without cities gets a one-element
     * list holding null, so the indexes stay aligned with areaList.
     */
    private ArrayList<ArrayList<AreaEntity.CityBean>> cityList = new ArrayList<>();
    /**
     * districtList.get(i).get(j) holds the districts of city j in province i, padded with a single
     * null in the same way, giving the three-level shape passed to setPicker.
     */
    private ArrayList<ArrayList<ArrayList<AreaEntity.CityBean.DistrictBean>>> districtList = new ArrayList<>();

    //选中的地址，若不为空，则代表修改地址
    private AddressEntity.DataBean.LsAddressBean selectedAddress;
    /**
     * Codes sent to the server; they stay empty until an address is passed in or an area is
     * picked, and picking a shorter path resets the lower levels to empty.
     */
    private String provinceCode = "";
    private String cityCode = "";
    private String districtCode = "";

    @Override
    protected int getLayoutId() {
        // Default page name; initViews replaces it with the final title once it knows whether this
        // is a create or an edit.
        setPageName("新增收货地址");
        return R.layout.activity_add_shipping_address;
    }

    @Override
    public void initStatusBar() {
        // Makes the status bar transparent; on API 19+ the placeholder view is then sized to the
        // real status bar height so the content starts below it. A height of 0 or less keeps the
        // layout's own size.
        StatusBarUtil.setTransparentForImageView(this, null);
        super.initStatusBar();
        if (Build.VERSION.SDK_INT >= 19) {
            int statusBarHeight = DensityUtil.getStatusBarHeight(this);
            if (statusBarHeight > 0) {
                mFakeStatusBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
            }
        }
    }

    @Override
    protected void initArgs() {
    }

    @Override
    protected void initViews() {
        // Starts the asynchronous area parse first; until it finishes, tapping the area row does
        // nothing.
        loadAreaData();
        // A non-null address switches the screen to edit mode; its codes are copied so that saving
        // without re-picking resends the same area.
        selectedAddress = (AddressEntity.DataBean.LsAddressBean) getIntent().getSerializableExtra("address");
        if (selectedAddress != null) {
            mTvTitle.setText("修改收货地址");
            mEtContact.setText(selectedAddress.getContactName());
            mEtPhone.setText(selectedAddress.getMobilePhone());
            // Names are joined with no separator, the same format the picker produces.
            mTvSelectArea.setText(selectedAddress.getProvinceName() + selectedAddress.getCityName() + selectedAddress.getDistrictName());
            mTvSelectArea.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryTitle));
            mEtAddress.setText(selectedAddress.getAddress());
            mEtPostalCode.setText(selectedAddress.getPostCode());
            provinceCode = selectedAddress.getProvinceCode();
            cityCode = selectedAddress.getCityCode();
            districtCode = selectedAddress.getDistrictCode();
        } else {
            mTvTitle.setText("新增收货地址");
        }
        setPageName(mTvTitle.getText().toString());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Skipping super.onKeyDown for back keeps the default back handling from closing the
        // screen, so the page closes only through the dialog's confirm button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDiscardEditDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showDiscardEditDialog() {
        // setDialogCancelable(false) makes the user choose a button, and only the positive button
        // has a listener, which calls finish().
        new AlertDialog(this).setMessage("确定要放弃此次编辑吗？").setPositiveText("确定").setNegativeText("取消").setDialogCancelable(false).setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        // Drops the parsed area data with the screen.
        areaList.clear();
        cityList.clear();
        districtList.clear();
        super.onDestroy();
    }

    @OnClick({R.id.ll_select_area, R.id.tv_save, R.id.tv_cancel})
    void onClick(View view) {
        // One fast-click guard covers all three buttons.
        if (AppUtils.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.ll_select_area:
                // Hides the keyboard so it does not cover the picker.
                AppUtils.hideKeyboard(this);
                showAreaPicker();
                break;
            case R.id.tv_save:
                // Tracked before validation, so every save tap is counted, including rejected
                // ones.
                EventTracker.trackEvent(this, "ADDRESS_SAVE_EVENT", "保存收货地址");
                //保存
                if (TextUtils.isEmpty(mEtContact.getText().toString())) {
                    ToastUtil.show("联系人不能为空");
                    return;
                }
                if (TextUtils.isEmpty(mEtPhone.getText().toString())) {
                    ToastUtil.show("手机号不能为空");
                    return;
                }
                if (!PhoneUtil.isValidPhone(mEtPhone.getText().toString())) {
                    ToastUtil.show("请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(mTvSelectArea.getText().toString())) {
                    ToastUtil.show("请选择地区");
                    return;
                }
                if (TextUtils.isEmpty(mEtAddress.getText().toString())) {
                    ToastUtil.show("详细地址不能为空");
                    return;
                }
                if (TextUtils.isEmpty(mEtPostalCode.getText().toString())) {
                    ToastUtil.show("邮政编码不能为空");
                    return;
                }
                // The four text fields plus the three codes; a code left empty by the picker is
                // sent as an empty string.
                Map<String, Object> map = new HashMap<>();
                map.put("contactName", mEtContact.getText().toString());
                map.put("mobilePhone", mEtPhone.getText().toString());
                map.put("address", mEtAddress.getText().toString());
                map.put("postCode", mEtPostalCode.getText().toString());
                map.put("provinceCode", provinceCode);
                map.put("cityCode", cityCode);
                map.put("districtCode", districtCode);

                // No passed address means create; otherwise update the passed address by its id.
                if (selectedAddress == null) {
                    saveAddress(map);
                } else {
                    updateAddress(selectedAddress.getId(), map);
                }
                break;
            case R.id.tv_cancel:
                showDiscardEditDialog();
                break;
        }
    }

    /**
     * 在后台线程读取并解析本地省市区数据
     */
    private void loadAreaData() {
        // Reads the whole asset on a plain thread, decodes it as UTF-8, parses it with Gson into a
        // list of AreaEntity and builds the padded city and district lists. Any exception is only
        // printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuffer sbAreaJson = new StringBuffer();
                    InputStream inputStream = getAssets().open("crf_cities.json");
                    // The buffer is sized from available(), and each chunk read is decoded and
                    // appended in turn.
                    byte[] b = new byte[inputStream.available()];
                    int len = -1;
                    while ((len = inputStream.read(b)) != -1) {
                        String str = new String(b, 0, len, Charset.forName("UTF-8"));
                        sbAreaJson.append(str);
                    }
                    inputStream.close();
                    Gson gson = new Gson();
                    ArrayList<AreaEntity> l = gson.fromJson(sbAreaJson.toString(), new TypeToken<ArrayList<AreaEntity>>() {
                    }.getType());
                    // Assigned before the loops fill cityList and districtList.
                    areaList = l;
                    for (int i = 0; i < l.size(); i++) {
                        ArrayList<AreaEntity.CityBean> cityBeanList = new ArrayList<>();
                        ArrayList<ArrayList<AreaEntity.CityBean.DistrictBean>> provinceList = new ArrayList<>();
                        // Example: a province with no cities adds [null] to cityList and [[null]]
                        // to districtList, so picker position (i, 0, 0) still exists.
                        if (l.get(i).getCity() == null || l.get(i).getCity().size() <= 0) {
                            cityBeanList.add(null);
                            ArrayList<AreaEntity.CityBean.DistrictBean> districtBeanArrayList = new ArrayList<>();
                            districtBeanArrayList.add(null);
                            provinceList.add(districtBeanArrayList);
                        } else {
                            for (int j = 0; j < l.get(i).getCity().size(); j++) {
                                cityBeanList.add(l.get(i).getCity().get(j));
                                ArrayList<AreaEntity.CityBean.DistrictBean> districtBeanArrayList = new ArrayList<>();
                                // A city with no districts gets [null] at its district position.
                                if (l.get(i).getCity().get(j).getDistrict() == null || l.get(i).getCity().get(j).getDistrict().size() == 0) {
                                    districtBeanArrayList.add(null);
                                } else {
                                    for (int j1 = 0; j1 < l.get(i).getCity().get(j).getDistrict().size(); j1++) {
                                        districtBeanArrayList.add(l.get(i).getCity().get(j).getDistrict().get(j1));
                                    }
                                }
                                provinceList.add(districtBeanArrayList);
                            }
                        }
                        cityList.add(cityBeanList);
                        districtList.add(provinceList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 显示地区选择器
     */
    private void showAreaPicker() {
        // Returns silently if parsing has not finished or failed.
        if (areaList.size() == 0) {
            return;
        }
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String address = areaList.get(options1).getPickerViewText();
                provinceCode = areaList.get(options1).getCode();
                // Example: province index 2 has no cities, so cityList.get(2) is [null] and get(0)
                // is null; the text becomes the province name alone and cityCode and districtCode
                // become "".
                if (cityList.get(options1) != null && cityList.get(options1).size() > 0 && cityList.get(options1).get(options2) != null) {
                    address += cityList.get(options1).get(options2).getPickerViewText();
                    cityCode = cityList.get(options1).get(options2).getCode();
                    // The district level uses the same null check; a missing district keeps the
                    // city but clears districtCode.
                    if (districtList.get(options1).get(options2) != null && districtList.get(options1).get(options2).size() > 0 && districtList.get(options1).get(options2).get(options3) != null) {
                        address += districtList.get(options1).get(options2).get(options3).getPickerViewText();
                        districtCode = districtList.get(options1).get(options2).get(options3).getCode();
                    } else {
                        districtCode = "";
                    }
                } else {
                    cityCode = "";
                    districtCode = "";
                }
                mTvSelectArea.setText(address);
                mTvSelectArea.setTextColor(ContextCompat.getColor(AddShippingAddressActivity.this, R.color.colorPrimaryTitle));
                // Overwrites the postal code field with the province's postCode, or empties it
                // when there is none, replacing anything the user typed.
                mEtPostalCode.setText(TextUtils.isEmpty(areaList.get(options1).getPostCode()) ? "" : areaList.get(options1).getPostCode());
            }
        }).setTitleText("").setSubmitColor(ContextCompat.getColor(this, R.color.colorRed)).setCancelColor(ContextCompat.getColor(this, R.color.colorPrimaryTitle)).setTitleBgColor(ContextCompat.getColor(this, R.color.colorWhite)).setSubCalSize(17).setLineSpacingMultiplier(2.0F).setBgColor(Color.parseColor("#D8D8D8")).setDividerColor(ContextCompat.getColor(this, R.color.colorDivider)).setTextColorCenter(ContextCompat.getColor(this, R.color.colorPrimaryTitle)).setContentTextSize(16).setOutSideCancelable(false).build();

        // The three parallel lists become the linked columns: the second column shows
        // cityList.get(options1) and the third shows districtList.get(options1).get(options2).
        pvOptions.setPicker(areaList, cityList, districtList);
        pvOptions.show();
    }

    /**
     * 新增收货地址
     */
    private void saveAddress(Map<String, Object> params) {
        // Creates the address for the current account's customer uid. On success it shows the
        // server message, posts the area plus detail text as the new address and closes; an HTTP
        // status error only shows its message, so the form stays open for another try.
        RetrofitHelper.getInstance().submitContactInfo(AppPrefs.getInstance().getCurrentAccount().getCustomerUid(), params, this, new BaseSubscriber<BaseEntity>(this, true) {
            @Override
            protected void onSuccess(BaseEntity entity) {
                ToastUtil.show(entity.getMessage());
                RxBus.getInstance().post(new ModifyUserInfoEvent("address", mTvSelectArea.getText().toString() + mEtAddress.getText().toString()));
                finish();
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                ToastUtil.show(status.getMessage());
            }
        });
    }

    /**
     * 修改收货地址
     */
    private void updateAddress(int id, Map<String, Object> params) {
        // Same flow as saveAddress, but it sends the address id, and the posted event also carries
        // the contact name.
        RetrofitHelper.getInstance().submitContactInfoWithType(AppPrefs.getInstance().getCurrentAccount().getCustomerUid(), id, params, this, new BaseSubscriber<BaseEntity>(this, true) {
            @Override
            protected void onSuccess(BaseEntity entity) {
                ToastUtil.show(entity.getMessage());
                ModifyUserInfoEvent event = new ModifyUserInfoEvent("address", mTvSelectArea.getText().toString() + mEtAddress.getText().toString());
                event.setContactName(mEtContact.getText().toString());
                RxBus.getInstance().post(event);
                finish();
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                ToastUtil.show(status.getMessage());
            }
        });
    }
}
