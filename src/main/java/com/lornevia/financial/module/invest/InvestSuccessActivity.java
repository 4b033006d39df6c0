/*
 * Confirmation screen shown after an investment succeeds, with two exits that both close it. The
 * detail button opens the loan record list, while the back key and toolbar arrow return to
 * HomeActivity with the invest flag set.
 */
package com.lornevia.financial.module.invest;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.home.HomeActivity;
import com.lornevia.financial.module.mine.investment.list.LoanRecordXActivity;
import com.lornevia.financial.util.StatusBarUtil;

/**
 * 描述：项目投资成功界面
 */

public class InvestSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView title;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected int getLayoutId() {
        setPageName("投资成功");
        return R.layout.activity_invest_success;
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
        title.setText("投资成功");
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is needed; the screen has no data to load.
        return null;
    }

    @Override
    protected void initArgs() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and is routed the same way as the
        // back key.
        if (item.getItemId() == android.R.id.home) {
            goToInvestTab();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed so the default finish never runs; the user always lands on
            // HomeActivity.
            goToInvestTab();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick({R.id.btn_detail})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_detail:
                Intent intent = new Intent(InvestSuccessActivity.this, LoanRecordXActivity.class);
                // Status 0 is passed to LoanRecordXActivity, and this screen finishes so back from
                // the record list does not return here.
                intent.putExtra("status", 0);
                startActivity(intent);
                finish();
                break;
        }
    }


    private void goToInvestTab() {
        // Opens HomeActivity with invest set to true and finishes, so the success screen is not
        // left on the back stack.
        Intent intent = new Intent(InvestSuccessActivity.this, HomeActivity.class);
        intent.putExtra("invest", true);
        startActivity(intent);
        finish();
    }
}
