/*
 * Shows a confirmation screen with a back toolbar and one button that leads to the investment
 * detail page. The investment record arrives as JSON in the "lendId" extra. On a click, the button
 * re-reads that extra, overwrites the record's status, and passes the new JSON to
 * MyInvestmentDetailActivity under the same key. It then closes this screen. No presenter is
 * created, and initArgs and initData do nothing.
 */
package com.lornevia.financial.module.mine.investment.detail;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.entity.MyInvestmentEntity;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.EventTracker;
import com.lornevia.financial.util.StatusBarUtil;
import com.google.gson.Gson;

public class ForwardSuccessActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forward_success;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // Runs after the base setup, so this primary-color status bar replaces any color set in
        // super.initStatusBar.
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
    protected void initViews() {
        mToolbar.setNavigationIcon(R.drawable.ic_back_black);
        setupToolbar(mToolbar, true, "");
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            default:
                boolean handled = false;
                // Only the toolbar's home item is handled here, and it closes the screen; every
                // other item goes to the base class.
                if (item.getItemId() == android.R.id.home) {

                    finish();

                    return true;
                }
                handled = super.onOptionsItemSelected(item);
                return handled;
        }
    }

    @OnClick({R.id.btn_detail})
    void onClick(View view) {
        // Drops the click when AppUtils reports a too-quick repeat, so the detail page is not
        // started twice from one burst of taps.
        if (AppUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_detail:
                EventTracker.trackEvent(this, "MY_INVEST_PRODUCT_DETAIL", "转投申请反馈页面的【查看详情】按钮");
                Intent intent = new Intent(this, MyInvestmentDetailActivity.class);
                String lendJson = getIntent().getStringExtra("lendId");
                MyInvestmentEntity.DataBean.InvestListBean lendBean = new Gson().fromJson(lendJson, MyInvestmentEntity.DataBean.InvestListBean.class);
                // The status is overwritten with "6" before forwarding, so the detail page
                // receives the record with that status rather than the one this screen was started
                // with.
                lendBean.setInvestStatus("6");
                intent.putExtra("lendId", new Gson().toJson(lendBean));
                startActivity(intent);
                // Finishing right after startActivity takes this screen off the back stack, so
                // back from the detail page does not return here.
                finish();
                break;
            default:
                break;
        }
    }
}
