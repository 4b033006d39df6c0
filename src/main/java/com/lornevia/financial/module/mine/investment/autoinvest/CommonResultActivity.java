/*
 * Shows a result screen whose title, content, optional sub-content and button label come from
 * intent extras. An empty or missing extra leaves the text the layout already has. The button, the
 * toolbar home arrow and the back key all leave through exitPage. When the "from" extra is
 * "autoSwitchInvest" or "autoInvestQuit", exitPage posts ReservationTransferSuccessEvent on the
 * RxBus before finishing, so pages that subscribe to it can close too. The screen needs no
 * presenter.
 */
package com.lornevia.financial.module.mine.investment.autoinvest;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.entity.event.ReservationTransferSuccessEvent;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.util.StatusBarUtil;

/**
 * @desc 通用结果页面
 */

public class CommonResultActivity extends BaseActivity{
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_sub_content)
    TextView mTvSubContent;
    @BindView(R.id.btn_common)
    Button mBtnCommon;
    /**
     * Caller tag from the "from" extra; exitPage uses it to decide whether leaving also posts the
     * success event.
     */
    private String from;
    @Override
    protected BasePresenter createPresenter() {
        // Returns null, so no presenter is created for this screen.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_result;
    }

    @Override
    protected void initViews() {
        mToolbar.setNavigationIcon(R.drawable.ic_back_black);
        // The toolbar gets an empty title because the heading text goes in mTvTitle.
        setupToolbar(mToolbar, true, "");

        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        String subContent = getIntent().getStringExtra("subContent");
        String btnText = getIntent().getStringExtra("btnText");
        from = getIntent().getStringExtra("from");
        // TextUtils.isEmpty is true for both null and "", so only a real value replaces the
        // layout's text.
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            mTvContent.setText(content);
        }
        if (!TextUtils.isEmpty(subContent)) {
            // The sub-content view is made visible only when that extra is present; otherwise its
            // visibility stays as the layout sets it.
            mTvSubContent.setVisibility(View.VISIBLE);
            mTvSubContent.setText(subContent);
        }
        if (!TextUtils.isEmpty(btnText)) {
            mBtnCommon.setText(btnText);
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initArgs() {

    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0);
    }

    @OnClick({R.id.btn_common})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_common://返回
                exitPage();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (item.getItemId() == android.R.id.home) {
            // The toolbar arrow, the button and the back key all go through exitPage, so every
            // exit follows the same rule.
            exitPage();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Returning true marks the back key as handled, so the default back handling does not also
        // run and finish the page without the event.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            exitPage();
            result = true;
        }  else {
            result = super.onKeyDown(keyCode, event);
        }
        return  result;

    }

    private void exitPage() {
        // A switch on a null String throws NullPointerException, so null becomes "" and falls to
        // the default branch.
        if (TextUtils.isEmpty(from)) {
            from = "";
        }
        switch (from) {
            // For example, from = "autoInvestQuit" posts the event and then finishes, while from =
            // null becomes "" and only finishes.
            case "autoSwitchInvest":
            case "autoInvestQuit":
                // The event is posted before finish, so a subscriber such as
                // FlexibleReservationListActivity gets it while this page closes.
                RxBus.getInstance().post(new ReservationTransferSuccessEvent());
                finish();
                break;
            default:
                finish();
        }
    }
}
