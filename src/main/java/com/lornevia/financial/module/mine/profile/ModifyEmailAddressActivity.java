/*
 * Lets the user enter an email address, checks it, and submits it for the current account. The
 * title shown, and also used as the page name, comes from the "title" intent extra. A send tap
 * that AppUtils.isFastClick accepts records a tracking event, rejects empty or invalid input with
 * a toast, and calls submitEmail. submitEmail sends the trimmed address under the key "email" with
 * the account's customer uid and shows an EmailDialog on success.
 */
package com.lornevia.financial.module.mine.profile;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.EventTracker;
import com.lornevia.financial.util.PhoneUtil;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.widget.dialog.EmailDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改邮箱号码
 */
public class ModifyEmailAddressActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_email)
    EditText mEtEmail;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_email_address;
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
        mTvTitle.setText(getIntent().getStringExtra("title"));
        // The page name is read back from the title view after setText, so a missing "title" extra
        // gives an empty page name.
        setPageName(mTvTitle.getText().toString());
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

    @OnClick({R.id.btn_send_email})
    void onClick(View v) {
        if (!AppUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.btn_send_email: {
                    // The tracking event is recorded before validation, so it counts every
                    // accepted tap, including ones whose input is then rejected.
                    EventTracker.trackEvent(ModifyEmailAddressActivity.this, "EMAIL_ADD_EVENT", "添加邮箱地址");
                    // Trimming makes input made only of whitespace count as empty, for example "
                    // " becomes "" and shows the empty-address toast.
                    String email = mEtEmail.getText().toString().trim();
                    if (TextUtils.isEmpty(email)) {
                        ToastUtil.show("邮箱地址不能为空");
                        return;
                    }
                    if (!PhoneUtil.isValidEmail(email)) {
                        ToastUtil.show("请输入正确的邮箱地址");
                        return;
                    }
                    submitEmail();
                    break;
                }
                default:
                    break;
            }
        }
    }

    private void submitEmail() {
        Map<String, Object> params = new HashMap<>();
        // The field is read and trimmed again here rather than passed in from onClick.
        params.put("email", mEtEmail.getText().toString().trim());
        RetrofitHelper.getInstance().submitForm(AppPrefs.getInstance().getCurrentAccount().getCustomerUid(), params, this, new BaseSubscriber<BaseEntity>(this, true) {
            @Override
            protected void onSuccess(BaseEntity submitProfileResponse) {
                EmailDialog emailDialog = new EmailDialog(ModifyEmailAddressActivity.this);
                // The dialog receives the field's text as typed, without trimming.
                emailDialog.setEmail(mEtEmail.getText().toString());
                emailDialog.show();
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                ToastUtil.show(status.getMessage());
            }
        });
    }
}
