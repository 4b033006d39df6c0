/*
 * About screen. initViews shows the installed version name and makes the platform row open the
 * introduction page in WebActivity. There is no data to load and no presenter, and the toolbar's
 * home button closes the screen.
 */
package com.lornevia.financial.module.mine.settings;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.lornevia.financial.R;
import com.lornevia.financial.config.AppConstants;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.web.WebActivity;
import com.lornevia.financial.util.AppInfoUtil;

/**
 * 关于我们: the app version, and the platform introduction page.
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        setPageName("关于我们");
        return R.layout.activity_about_us;
    }

    @Override
    protected void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_black);
        setupToolbar(toolbar, true, "关于我们");
        ((TextView) findViewById(R.id.tv_version)).setText("当前版本 V" + AppInfoUtil.getVersionName());
        // The label above shows the version name with a prefix, so 2.1.0 appears as 当前版本 V2.1.0.
        findViewById(R.id.ll_about_platform).setOnClickListener(this);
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
        // Only one view registers this listener, so every click opens the same page; the URL is
        // passed under the "url" extra key.
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", AppConstants.ABOUT_CRF_URL);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's back arrow; returning true here stops the base class
        // from handling it again.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
