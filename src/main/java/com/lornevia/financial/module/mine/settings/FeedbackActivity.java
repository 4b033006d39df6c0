/*
 * Feedback screen. The submit button sends the trimmed text as the "content" parameter together
 * with the current account's customerUid, then thanks the user and closes. Empty input is rejected
 * locally with a toast. Server errors are shown without closing, so the typed text is kept.
 */
package com.lornevia.financial.module.mine.settings;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈: sends the typed text and closes on success.
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read on each submit; the text is not stored anywhere else, so it is lost when the screen
     * closes.
     */
    private EditText mEtFeedback;

    @Override
    protected int getLayoutId() {
        setPageName("意见反馈");
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_black);
        setupToolbar(toolbar, true, "意见反馈");
        mEtFeedback = (EditText) findViewById(R.id.et_feedback);
        findViewById(R.id.tv_submit).setOnClickListener(this);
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
        // Trimming means input made only of spaces or newlines counts as empty; for example, "  "
        // sends nothing.
        String content = mEtFeedback.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("请输入反馈内容");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        // This request is keyed by customerUid, not the userId the other settings screens send.
        String customerUid = AppPrefs.getInstance().getCurrentAccount().getCustomerUid();
        RetrofitHelper.getInstance().submitPayment(customerUid, params, this, new BaseSubscriber<BaseEntity>(this, true) {
            @Override
            protected void onSuccess(BaseEntity response) {
                ToastUtil.show("感谢您的反馈");
                // The toast is shown before finish(), and because a toast outlives the activity,
                // the thanks stays visible after the screen closes.
                finish();
            }

            @Override
            protected void handleHttpStatus(HttpStatus httpStatus) {
                ToastUtil.show(httpStatus.getMessage());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the screen without sending, and any typed text is dropped.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
