/*
 * Drives a change-password screen: the submit button runs three validators in order and then hands
 * an oldPwd/newPwd map to AccountPresenter.updateUserInfo. The presenter answers through the
 * HttpStatusView callbacks. onHttpStatus turns two server codes into dialogs that offer the
 * forgot-password screen and toasts any other code. onError and onCheckSuccess both log out, post
 * a LogoutEvent on RxBus and open LoginActivity with a "from" extra of "modifyPwd". One
 * passwordVisible flag, flipped by the eye icon, masks or unmasks the new and confirm fields
 * together.
 */
package com.lornevia.financial.module.login;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.account.UserAccount;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.entity.event.LogoutEvent;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.login.presenter.AccountPresenter;
import com.lornevia.financial.module.login.view.HttpStatusView;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.EventTracker;
import com.lornevia.financial.util.PhoneUtil;
import com.lornevia.financial.util.SpanUtil;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.widget.dialog.AlertDialog;
import com.lornevia.financial.widget.dialog.ImageAlertDialog;

import java.util.HashMap;
import java.util.Map;

public class ModifyPwdActivity extends BaseActivity implements HttpStatusView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.et_old_password)
    EditText mEtOldPassword;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_confirm_password)
    EditText mEtConfirmPassword;
    @BindView(R.id.iv_password_visible)
    ImageView mIvPasswordVisible;

    /**
     * True while the new and confirm fields show plain text. It starts false to match the masked
     * fields, and each eye-icon tap inverts it.
     */
    private boolean passwordVisible = false;

    @Override
    protected BasePresenter createPresenter() {
        // BaseActivity keeps this as presenter, and initArgs and onClick cast it to
        // AccountPresenter, so any override of newPresenter must still return that type.
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        // Besides returning the layout, this records the page name with the base class.
        setPageName("修改登录密码");
        return R.layout.activity_modify_pwd;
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
        // Builds the rule hint from three appended pieces, with setForegroundColor called right
        // after the "6-20" piece so that the length range is coloured.
        CharSequence spanResult = new SpanUtil()
                .append((CharSequence) "密码为")
                .append((CharSequence) "6-20")
                .setForegroundColor(ContextCompat.getColor(this, R.color.colorRedLight))
                .append((CharSequence) "个大小写字母、符号或数字的组合")
                .create();
        mTvHint.setText(spanResult);
    }

    @Override
    protected void initData() {

    }

    protected AccountPresenter newPresenter() {
        return new AccountPresenter();
    }

    /**
     * Attaches this activity as the presenter's view so the presenter can call back the
     * HttpStatusView methods below.
     */
    @Override
    protected void initArgs() {
        ((AccountPresenter) presenter).attachView(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.btn_submit, R.id.iv_password_visible})
    void onClick(View view) {
        // Drops the tap when AppUtils.isFastClick reports it as too soon after a previous one.
        // This guard covers both the submit button and the eye icon.
        if (AppUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_submit:
                EventTracker.trackEvent(this, "MODIFYPWD_EVENT", "修改登录密码确定");
                // && short-circuits, so the checks run old, new, confirm and stop at the first
                // failure, showing only that toast. validateConfirmPassword therefore only sees a
                // new value that has passed validateNewPassword.
                if (validateOldPassword() && validateNewPassword() && validateConfirmPassword()) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("oldPwd", mEtOldPassword.getText().toString());
                    // The confirmation field is sent as newPwd. validateConfirmPassword has just
                    // proven it equal to mEtPassword, so either field gives the same value.
                    params.put("newPwd", mEtConfirmPassword.getText().toString());
                    ((AccountPresenter) presenter).updateUserInfo(params, this);
                }
                break;
            case R.id.iv_password_visible:
                // Flips the flag and swaps the icon to match: ic_visible when the text is shown,
                // ic_invisible when it is masked.
                if (passwordVisible) {
                    passwordVisible = false;
                    mIvPasswordVisible.setImageResource(R.drawable.ic_invisible);
                } else {
                    passwordVisible = true;
                    mIvPasswordVisible.setImageResource(R.drawable.ic_visible);
                }
                // Only the new and confirm fields follow the flag. The old-password field keeps
                // whatever masking its layout gives it.
                setPasswordVisible(mEtPassword, passwordVisible);
                setPasswordVisible(mEtConfirmPassword, passwordVisible);
                break;
        }
    }


    @Override
    public void resetState() {

    }

    @Override
    public void subscribeConnectionChange() {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onError(BaseEntity baseEntity) {
        // baseEntity is not read. The dialog tells the user the password was changed and they must
        // log in again, and nothing further happens until its button is tapped.
        new ImageAlertDialog(this).setContent("密码修改成功，请重新登录。").setPositiveText("去登录").setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The token, customer uid and user id are blanked and the account is saved
                        // back before logOut, so the stored account no longer carries them.
                        UserAccount account = AppPrefs.getInstance().getCurrentAccount();
                        account.setAccessToken("");
                        account.setCustomerUid("");
                        account.setUserId("");
                        AppPrefs.getInstance().setCurrentAccount(account);
                        AppPrefs.getInstance().logOut();
                        RxBus.getInstance().post(new LogoutEvent());
                        Intent intent = new Intent(ModifyPwdActivity.this, LoginActivity.class);
                        intent.putExtra("from", "modifyPwd");
                        startActivity(intent);
                    }
                }).show();
    }

    @Override
    public void onCheckSuccess(BaseEntity baseEntity) {
        // Logs out straight away, with no dialog and without blanking the account's token and ids
        // as the onError path does.
        AppPrefs.getInstance().logOut();
        RxBus.getInstance().post(new LogoutEvent());
        Intent intent = new Intent(ModifyPwdActivity.this, LoginActivity.class);
        intent.putExtra("from", "modifyPwd");
        startActivity(intent);
    }

    @Override
    public void onHttpStatus(HttpStatus httpStatus) {
        // FUS_1009 gets a two-button dialog with the server message. "Forgot password" opens
        // ForgetPwdActivity, and the close button has no listener set here.
        if (TextUtils.equals("FUS_1009", httpStatus.getCode())) {
            new AlertDialog(this)
                    .setMessage(httpStatus.getMessage())
                    .setPositiveText("忘记密码").setNegativeText("关闭").setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ModifyPwdActivity.this, ForgetPwdActivity.class));
                }
            }).show();
        } else if (TextUtils.equals("FUS_1010", httpStatus.getCode())) {
            // FUS_1010 offers the same forgot-password choice, but its other button reloads user
            // info through the presenter instead of only closing.
            new AlertDialog(this)
                    .setMessage(httpStatus.getMessage())
                    .setPositiveText("忘记密码").setNegativeText("重新登录").setNegativeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AccountPresenter) presenter).loadUserInfo(ModifyPwdActivity.this);
                }
            }).setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ModifyPwdActivity.this, ForgetPwdActivity.class));
                }
            }).show();
        } else {
            // Every other code just toasts the server's message.
            ToastUtil.show(httpStatus.getMessage());
        }
    }

    private boolean validateOldPassword() {
        String oldPwd = mEtOldPassword.getText().toString();
        // Only emptiness is checked; the old value is not compared with anything locally.
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtil.show("原密码输入错误");
            return false;
        }
        return true;
    }

    private boolean validateNewPassword() {
        String newPwd = mEtPassword.getText().toString();
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtil.show(getString(R.string.please_enter_a_new_password));
            return false;
        }
        // Length gets its own message before the pattern test, even though the pattern also limits
        // length to 6-20. For example, a 5-character input gets the length toast, not the format
        // one.
        if (mEtPassword.getText().length() < 6 || mEtPassword.getText().length() > 20) {
            ToastUtil.show("密码长度必须6-20位");
            return false;
        }
        // The pattern is anchored at both ends. Its lookaheads reject text made only of uppercase
        // letters, only lowercase letters, only digits, or only symbols and underscores, and
        // \S{6,20} forbids whitespace. For example, "abcdef" and "123456" fail, "abc123" and
        // "Abcdef" pass, and "abc 123" fails on the space.
        if (!PhoneUtil.matches("^(?![A-Z]+$)(?![a-z]+$)(?!\\d+$)(?![\\W_]+$)\\S{6,20}$",
                (CharSequence) mEtPassword.getText().toString())) {
            ToastUtil.show("密码格式错误");
            return false;
        }
        return true;
    }

    private boolean validateConfirmPassword() {
        String newConfirm = mEtConfirmPassword.getText().toString();
        String newPwd = mEtPassword.getText().toString();
        String oldPwd = mEtOldPassword.getText().toString();
        // Mismatch is checked first, so when the two new entries differ the user sees that message
        // even if one of them equals the old password.
        if (!TextUtils.equals(newConfirm, newPwd)) {
            ToastUtil.show("新密码两次输入不一致");
            return false;
        }
        // By this point newConfirm equals newPwd. For example, old "abc123" with both new fields
        // set to "abc123" is rejected here.
        if (TextUtils.equals(oldPwd, newConfirm)) {
            ToastUtil.show("新密码不能和原密码相同");
            return false;
        }
        return true;
    }

    /**
     * HideReturnsTransformationMethod shows characters as typed, and PasswordTransformationMethod
     * masks them. Both come from their shared getInstance.
     */
    private void setPasswordVisible(EditText editText, boolean visible) {
        if (visible) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // 调整光标位置
        editText.setSelection(editText.getText().length());
    }
}
