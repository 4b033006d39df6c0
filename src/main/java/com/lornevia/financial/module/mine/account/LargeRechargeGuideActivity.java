/*
 * A static guide screen that binds a toolbar and the step-two label, colors part of that label,
 * and finishes when the up arrow is pressed. It has no presenter, arguments or data loading.
 */
package com.lornevia.financial.module.mine.account;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import com.lornevia.financial.R;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.util.SpanUtil;
import com.lornevia.financial.util.StatusBarUtil;

public class LargeRechargeGuideActivity extends BaseActivity {

  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.tv_step_two) TextView mTvStepTwo;

  @Override protected int getLayoutId() {
    // The page name is set as a side effect of getLayoutId, before the layout id is returned.
    setPageName("大额充值指南");
    return R.layout.activity_large_recharge_guide;
  }

  @Override public void initStatusBar() {
    super.initStatusBar();
    StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0);
  }

  @Override protected void initViews() {
    mToolbar.setNavigationIcon(R.drawable.ic_back_black);
    setupToolbar(mToolbar, true, "");
    // Builds the step-two text from three appended pieces. setForegroundColor is chained straight
    // after the middle piece, the password hint, and the closing sentence is appended after it.
    mTvStepTwo.setText(new SpanUtil().append("输入登录密码（您的初始登录密码为").append("身份证后6位")
        .setForegroundColor(ContextCompat.getColor(this, R.color.colorRed)).append("，请登录后修改并记住新密码").create());
  }

  @Override protected void initArgs() {

  }

  @Override protected void initData() {

  }

  @Override protected BasePresenter createPresenter() {
    return null;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
