/*
 * Shows the user's shipping address, or an add-address entry when the intent carries no "address"
 * extra. Either row opens AddShippingAddressActivity and closes this screen. For the life of the
 * activity it also listens on RxBus for ModifyUserInfoEvent, and for events of type "address" it
 * replaces the shown name and address text.
 */
package com.lornevia.financial.module.mine.profile;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import rx.functions.Action1;

import com.lornevia.financial.R;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.entity.AddressEntity;
import com.lornevia.financial.entity.event.ModifyUserInfoEvent;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.StatusBarUtil;

public class ShippingAddressActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ll_add_address)
    LinearLayout mLlAddAddress;
    @BindView(R.id.ll_modify_address)
    LinearLayout mLlModifyAddress;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_address)
    TextView mTvAddress;

    @Override
    protected int getLayoutId() {
        // The page name is set as a side effect when the base class asks for the layout.
        setPageName("收货地址");
        return R.layout.activity_shipping_address;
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
        // The subscription is made before the views are filled, and bindLifecycle limits it to
        // this activity's lifecycle.
        subscribeModifyUserInfoEvent();
        // A missing extra means add mode, and a present one means modify mode showing that
        // address.
        AddressEntity.DataBean.LsAddressBean address = (AddressEntity.DataBean.LsAddressBean) getIntent().getSerializableExtra("address");
        if (address == null) {
            mLlAddAddress.setVisibility(View.VISIBLE);
            mLlModifyAddress.setVisibility(View.GONE);
        } else {
            mLlAddAddress.setVisibility(View.GONE);
            mLlModifyAddress.setVisibility(View.VISIBLE);
            mTvName.setText(address.getContactName());
            // The parts are joined with no separators. For example, province "A", city "B",
            // district "C" and address "D" show as "ABCD".
            mTvAddress.setText(address.getProvinceName() + address.getCityName() + address.getDistrictName() + address.getAddress());
        }
    }

    @Override
    protected void initData() {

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
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.ll_add_address, R.id.ll_modify_address})
    void onClick(View view) {
        // Rapid repeated taps are dropped before either row is handled.
        if (AppUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.ll_add_address:
                // Add mode starts the next screen with no extras and closes this one.
                startActivity(new Intent(this, AddShippingAddressActivity.class));
                finish();
                break;
            case R.id.ll_modify_address:
                Intent intent = new Intent(this, AddShippingAddressActivity.class);
                // Modify mode forwards all of this screen's extras, including "address". getExtras
                // has a value here because this row is visible only when that extra was present.
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
                finish();
                break;
        }
    }

    private void subscribeModifyUserInfoEvent() {
        // The raw Action1 delivers an Object. The cast in call always holds, because the
        // observable is filtered to ModifyUserInfoEvent.
        RxBus.getInstance().toObservable(ModifyUserInfoEvent.class).compose(bindLifecycle()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleModifyUserInfo((ModifyUserInfoEvent) o);
            }

            public void handleModifyUserInfo(ModifyUserInfoEvent event) {
                // Only "address" is handled. Other types, such as the "email" event posted by
                // RiskAssessmentActivity, fall through and change nothing.
                switch (event.getType()) {
                    case "address"://修改收货地址
                        mTvName.setText(event.getContactName());
                        // The event value replaces the whole address line as given and is not
                        // rebuilt from parts as in initViews.
                        mTvAddress.setText(event.getValue());
                        break;
                }
            }
        });
    }
}
