/*
 * Shows the email address passed in the "email" intent extra and opens the edit screen from the
 * edit icon. The edit click skips rapid repeats through AppUtils.isFastClick. It then starts
 * ModifyEmailAddressActivity with a "title" extra and finishes this screen, so this screen is
 * closed while the edit screen is open.
 */
package com.lornevia.financial.module.mine.profile;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.StatusBarUtil;

/**
 * 查看与设置邮箱号码
 */
public class EmailAddressActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_email_address)
    TextView mTvEmailAddress;


    @Override
    protected int getLayoutId() {
        setPageName("邮箱地址");
        return R.layout.activity_email_address;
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
        // If the "email" extra is absent, getStringExtra returns null and the TextView shows empty
        // text.
        mTvEmailAddress.setText(getIntent().getStringExtra("email"));
    }

    @Override
    protected void initArgs() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @OnClick({R.id.iv_edit})
    void onClick(View v) {
        // A tap that AppUtils.isFastClick reports as too quick is ignored, so no second edit
        // screen is started.
        if (!AppUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.iv_edit: {
                    Intent intent = new Intent(this, ModifyEmailAddressActivity.class);
                    // The edit screen shows this title and also uses it as its page name.
                    intent.putExtra("title", "修改邮箱地址");
                    startActivity(intent);
                    // This screen is finished right after the start call, so it is not kept on the
                    // back stack behind the edit screen.
                    finish();
                    break;
                }
                default:
                    break;
            }
        }
    }

}
