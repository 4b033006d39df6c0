/*
 * Shows a result screen with a back-arrow toolbar and one detail button. The button reads the
 * "lendId" extra as a JSON investment bean and sets its invest status to "5". It then sends the
 * re-serialized bean, under the same key, to MyInvestmentDetailActivity and closes this screen.
 * The screen has no presenter and no data to load.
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
import com.lornevia.financial.util.StatusBarUtil;
import com.google.gson.Gson;

public class QuitSuccessActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected BasePresenter createPresenter() {
        // A null presenter means the base class gets no presenter for this screen.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quit_success;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0);
    }

    @Override
    protected void initArgs() {

    }

    @Override
    protected void initViews() {
        mToolbar.setNavigationIcon(R.drawable.ic_back_black);
        // Passes an empty title, so the toolbar shows only the back icon.
        setupToolbar(mToolbar, true, "");
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow closes this screen directly.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @OnClick(R.id.btn_detail)
    void onClick(View view) {
        // Taps that AppUtils.isFastClick reports as too quick are ignored, so one burst of taps
        // cannot start the detail screen twice.
        if (!AppUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.btn_detail:
                    Intent intent = new Intent(QuitSuccessActivity.this, MyInvestmentDetailActivity.class);
                    String lendId = getIntent().getStringExtra("lendId");
                    MyInvestmentEntity.DataBean.InvestListBean listBean = new Gson().fromJson(lendId, MyInvestmentEntity.DataBean.InvestListBean.class);
                    // Overwrites the status before re-serializing, so the detail screen receives
                    // the changed bean under the same "lendId" key it would otherwise get.
                    listBean.setInvestStatus("5");
                    intent.putExtra("lendId", new Gson().toJson(listBean));
                    startActivity(intent);
                    // Finishing after the launch means that pressing back on the detail screen
                    // does not return here.
                    finish();
                    break;
            }
        }
    }
}
