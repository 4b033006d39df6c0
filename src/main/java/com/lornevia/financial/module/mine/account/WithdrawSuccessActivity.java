/*
 * Shows the confirmation screen that WithdrawActivity opens after a successful withdrawal. It
 * offers two actions: going home, which starts HomeActivity with a homePage extra set to true, or
 * starting another withdrawal in a fresh WithdrawActivity. Either way this screen finishes itself
 * so it leaves the back stack, and the toolbar arrow simply closes it.
 */
package com.lornevia.financial.module.mine.account;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.home.HomeActivity;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.StatusBarUtil;

public class WithdrawSuccessActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_success;
    }

    @Override
    protected void initViews() {
        mToolbar.setNavigationIcon(R.drawable.ic_back_black);
        setupToolbar(mToolbar, true, "");
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0);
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

    @OnClick({R.id.btn_home, R.id.btn_withdraw})
    void onClick(View view) {
        // Repeated fast clicks are ignored before any navigation starts.
        if (AppUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_home:
                Intent intent = new Intent(this, HomeActivity.class);
                intent.putExtra("homePage", true);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_withdraw:
                // WithdrawActivity finished itself on success, so a new instance is started with
                // an empty form.
                startActivity(new Intent(WithdrawSuccessActivity.this, WithdrawActivity.class));
                finish();
                break;
        }
    }
}
