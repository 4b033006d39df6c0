/*
 * A screen with a toolbar and two buttons: one starts RechargeActivity, the other starts
 * HomeActivity with the homePage flag. Each button finishes this activity after starting the next
 * one, while the toolbar's up arrow only finishes. It has no presenter and loads no arguments or
 * data.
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
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.home.HomeActivity;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.StatusBarUtil;

public class AssociatedAccountSuccessActivity extends BaseActivity {

  @BindView(R.id.toolbar) Toolbar mToolbar;

  @Override protected int getLayoutId() {
    return R.layout.activity_associated_account_success;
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
    // The up arrow just finishes, returning to whatever activity lies beneath.
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Returns early when AppUtils.isFastClick reports a rapid repeat, a second guard on top of the
   * binding's debouncing listener.
   */
  @OnClick({ R.id.btn_recharge, R.id.btn_home }) void onClick(View v) {
    //防止双击
    if (AppUtils.isFastClick()) return;
    switch (v.getId()) {
      case R.id.btn_recharge:
        // No pageStyle extra is passed, so RechargeActivity reads its default of 0 and opens on
        // its first tab.
        startActivity(new Intent(this, RechargeActivity.class));
        finish();
        break;
      case R.id.btn_home:
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("homePage", true);
        startActivity(intent);
        finish();
        break;
      default:
        break;
    }
  }
}
