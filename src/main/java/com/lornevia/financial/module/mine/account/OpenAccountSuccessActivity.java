/*
 * A success screen with recharge and home buttons; each starts an activity and then finishes this
 * one. Leaving by the up arrow or the hardware back key goes through navigateToMine. That starts
 * HomeActivity with the mine flag and finishes, rather than returning to the screen beneath. The
 * recharge button also records a tracking event before it starts RechargeActivity.
 */
package com.lornevia.financial.module.mine.account;

import android.content.Intent;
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
import com.lornevia.financial.module.home.HomeActivity;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.EventTracker;
import com.lornevia.financial.util.StatusBarUtil;

public class OpenAccountSuccessActivity extends BaseActivity {

  @BindView(R.id.toolbar) Toolbar mToolbar;

  @Override protected int getLayoutId() {
    return R.layout.activity_open_account_success;
  }

  @Override public void initStatusBar() {
    super.initStatusBar();
    StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0);
  }

  @Override protected void initViews() {
    mToolbar.setNavigationIcon(R.drawable.ic_back_black);
    setupToolbar(mToolbar, true, "");
  }

  @Override protected void initArgs() {

  }

  @Override protected void initData() {

  }

  @Override protected BasePresenter createPresenter() {
    return null;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      navigateToMine();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Returning true consumes the back key, so the default back behavior never runs; other keys
    // fall through to super.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      navigateToMine();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @OnClick({ R.id.btn_home, R.id.btn_recharge }) void onClick(View v) {
    //防止双击
    if (AppUtils.isFastClick()) return;

    switch (v.getId()) {
      case R.id.btn_recharge:
        EventTracker.trackEvent(this, "OPEN_ACCOUNT_RECHARGE_EVENT", "开户成功去充值按钮");
        // No pageStyle extra is passed, so RechargeActivity starts on tab 0.
        startActivity(new Intent(this, RechargeActivity.class));
        finish();
        break;
      case R.id.btn_home:
        Intent intent = new Intent(this, HomeActivity.class);
        // Home is launched with homePage set to true, while navigateToMine sets mine instead; that
        // flag is the only difference between the two launches.
        intent.putExtra("homePage", true);
        startActivity(intent);
        finish();
        break;
      default:
        break;
    }
  }

  //导航回我的页面
  private void navigateToMine() {
    Intent intent = new Intent(this, HomeActivity.class);
    intent.putExtra("mine", true);
    startActivity(intent);
    finish();
  }
}
