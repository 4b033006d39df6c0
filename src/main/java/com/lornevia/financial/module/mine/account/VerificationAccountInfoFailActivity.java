/*
 * Shows the verification failure page with a toolbar and a confirm button. The confirm button and
 * the toolbar's home arrow both call exitPage, which only finishes the activity. The page reads no
 * arguments, loads no data and has no presenter.
 */
package com.lornevia.financial.module.mine.account;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.util.StatusBarUtil;

public class VerificationAccountInfoFailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verification_account_info_fail;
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
        // No presenter is used on this page.
        return null;
    }

    @Override
    protected void initArgs() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // The home arrow goes through the same exitPage path as confirm.
                exitPage();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @OnClick(R.id.btn_confirm)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                exitPage();
                break;
            default:
                break;
        }
    }

    /**
     * The one exit path for both controls. It only finishes the activity, so leaving shows
     * whatever page lies beneath it.
     */
    private void exitPage() {
        finish();
    }
}
