/*
 * A screen that only shows a fixed notice under a toolbar with a back arrow. It loads no data and
 * has no presenter. BaseActivity drives it through the overridden hooks, and the toolbar's back
 * arrow closes it.
 */
package com.lornevia.financial.module.web;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.lornevia.financial.R;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;

/**
 * 系统公告: opened when the server answers 503 (maintenance). It only shows the notice; the user
 * goes back when done.
 */
public class AnnouncementActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        setPageName("系统公告");
        return R.layout.activity_announcement;
    }

    @Override
    protected void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_black);
        setupToolbar(toolbar, true, getString(R.string.system_announcement));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created, because the screen makes no requests and only displays its
        // layout.
        return null;
    }

    @Override
    protected void initArgs() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's navigation arrow arrives as android.R.id.home, so finishing here returns
        // to the previous screen. Every other item goes on to the base handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
