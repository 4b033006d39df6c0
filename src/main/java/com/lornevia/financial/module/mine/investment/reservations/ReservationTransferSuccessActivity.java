/*
 * Shows a fixed layout with a toolbar and a confirm button. It has no presenter, loads no data and
 * keeps no state, so leaving the screen is its only behaviour.
 */
package com.lornevia.financial.module.mine.investment.reservations;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.util.StatusBarUtil;

/**
 * Confirmation screen. Toolbar home, the confirm button and the back key all go through closePage,
 * which only finishes.
 */
public class ReservationTransferSuccessActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The toolbar is the only field bound by id; the confirm button is reached through
     * findViewById and the click binding.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_condition_transfer_success;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0);
    }

    @Override
    protected void initViews() {
        mToolbar.setNavigationIcon(R.drawable.ic_back_black);//返回键图片
        setupToolbar(mToolbar, true, "");
        // The confirm button gets this listener here and also gets one through the @OnClick
        // binding; both paths call onClick.
        findViewById(R.id.btn_confirm).setOnClickListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created, and initData and initArgs stay empty to match.
        return null;
    }

    @Override
    protected void initArgs() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            closePage();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.btn_confirm})
    @Override
    public void onClick(View v) {
        // Any id other than btn_confirm falls through to default and does nothing.
        switch (v.getId()) {
            case R.id.btn_confirm:
                closePage();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so it also goes through closePage.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closePage();
            return true;
        }
        // Every key other than back keeps the default handling.
        return super.onKeyDown(keyCode, event);
    }

    private void closePage() {
        finish();
    }

}
