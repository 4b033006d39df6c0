/*
 * Device screen. It shows this phone's manufacturer and model, plus a bind button that sends the
 * current user id to the server. On success the button reads 已绑定 and is disabled so it cannot be
 * pressed again. On failure the server message is shown and the button stays active.
 */
package com.lornevia.financial.module.mine.settings;

import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.entity.DeviceEntity;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.util.ToastUtil;

/**
 * 设备管理: shows this phone and binds it to the account as its trusted device.
 */
public class DeviceManagementActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept as a field because the success callback changes its text and enabled state.
     */
    private TextView mTvBind;

    @Override
    protected int getLayoutId() {
        setPageName("设备管理");
        return R.layout.activity_device_management;
    }

    @Override
    protected void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_black);
        setupToolbar(toolbar, true, "设备管理");
        ((TextView) findViewById(R.id.tv_device_name)).setText(Build.MANUFACTURER + " " + Build.MODEL);
        // The label above joins manufacturer and model with a space; for example, X and Y give "X
        // Y".
        mTvBind = (TextView) findViewById(R.id.tv_bind_device);
        mTvBind.setOnClickListener(this);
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
    public void onClick(View v) {
        // Reads the current account's user id at the moment of the click.
        String userId = AppPrefs.getInstance().getCurrentAccount().getUserId();
        RetrofitHelper.getInstance().fetchDevices(userId, this, new BaseSubscriber<DeviceEntity>(this, true) {
            @Override
            protected void onSuccess(DeviceEntity response) {
                ToastUtil.show("绑定成功");
                mTvBind.setText("已绑定");
                // Disabling the button after success keeps a second tap from sending another
                // request.
                mTvBind.setEnabled(false);
            }

            @Override
            protected void handleHttpStatus(HttpStatus httpStatus) {
                // Only the message is shown; the button keeps its text and stays enabled so the
                // user can try again.
                ToastUtil.show(httpStatus.getMessage());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
