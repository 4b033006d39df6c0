/*
 * Shows the screen after a recharge succeeds and offers two next steps. Recharging again opens
 * RechargeActivity, and investing opens HomeActivity with the boolean extra "invest" set to true.
 * Each choice logs an event first and finishes this screen, while the toolbar home button and the
 * back key only finish it. No presenter is created, and initData and initArgs do nothing.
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

public class RechargeSuccessActivity extends BaseActivity {

	@BindView(R.id.toolbar)
	Toolbar mToolbar;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_recharge_success;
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
			closePage();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key so super's handling does not run; closePage finishes the activity
		// instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closePage();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@OnClick({R.id.btn_recharge, R.id.btn_invest})
	void onClick(View view) {
		// Skips the click when AppUtils.isFastClick reports it as too fast, on top of the
		// binding's own debouncing.
		if (AppUtils.isFastClick())
			return;

		switch (view.getId()) {
			case R.id.btn_recharge:
				EventTracker.trackEvent(this, "RECHARGE_SUCCESS_CONTINUEBTN", "充值成功继续充值按钮");
				Intent intent = new Intent(this, RechargeActivity.class);
				startActivity(intent);
				// Finishing here keeps the success screen off the back stack, so going back from
				// the new screen does not return to it.
				finish();
				break;
			case R.id.btn_invest:
				EventTracker.trackEvent(this, "RECHARGE_SUCCESS_GOINVESTBTN", "充值成功去投资按钮");
				Intent investIntent = new Intent(this, HomeActivity.class);
				investIntent.putExtra("invest", true);
				startActivity(investIntent);
				finish();
				break;
		}
	}


	private void closePage() {
		finish();
	}
}
