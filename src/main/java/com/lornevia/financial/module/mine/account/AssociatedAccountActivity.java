/*
 * Lets a user whose phone number already has an existing account link to it by entering a real
 * name and an ID number. initViews takes the phone from the "phone" intent extra or from the
 * stored current account, shows it in the prompt and installs the input filters. The auth button
 * validates both fields and confirms them in a dialog, and only then sends them with that phone to
 * openAccountWithUser. A "0000" result updates the stored account status, posts RxBus events and
 * routes to a success page or to SMS verification. Two known failure codes open explanatory
 * dialogs, whether they come in the response body or as an HTTP status, and the question icon
 * offers the hotline through the system dialer.
 */
package com.lornevia.financial.module.mine.account;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.account.UserAccount;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.entity.OpenAccountEntity;
import com.lornevia.financial.entity.event.FinishOpenAccountEvent;
import com.lornevia.financial.entity.event.ModifyUserInfoEvent;
import com.lornevia.financial.entity.event.RefreshHomeStatusEvent;
import com.lornevia.financial.entity.event.RefreshUserInfoEvent;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.EventTracker;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.PhoneUtil;
import com.lornevia.financial.util.SpanUtil;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.widget.dialog.AlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 关联账户页面
 */

public class AssociatedAccountActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks{

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_id_no)
    EditText mEtIdNo;
    @BindView(R.id.tv_bind_account)
    TextView mTvBindAccount;

    /**
     * Phone number the account is looked up by. It is set once in initViews and reused in the
     * request params and in the failure dialog texts.
     */
    private String phoneNumber;
    private static final int REQUEST_CODE = 17;
    private String dialNumber = "";

    @Override
    protected int getLayoutId() {
        setPageName("关联上海银行存管账户");
        return R.layout.activity_associated_account;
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
        setupToolbar(mToolbar, true, "");
        // A missing or empty extra falls back to the phone of the account stored in AppPrefs, so
        // the page works whether or not the caller passes one.
        phoneNumber = getIntent().getStringExtra("phone");
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = AppPrefs.getInstance().getCurrentAccount().getPhone();
        }
        // Builds the prompt as one styled string with the phone number inserted between the two
        // fixed texts.
        mTvBindAccount.setText(new SpanUtil()
                .append("手机号码")
                .append(phoneNumber)
                .setForegroundColor(ContextCompat.getColor(this, R.color.colorRedLight))
                .append("已开通存管账户，您可通过身份验证关联绑定该账户：")
                .create());

        //设置不能输入全数字的名字
        mEtName.setFilters(new InputFilter[]{new InputFilter() {
            // Drops any inserted chunk made only of digits by returning an empty replacement,
            // while null keeps the input as typed. The check applies to each inserted chunk, not
            // the whole field: typing "5" is rejected, but pasting "a1" is kept because it is not
            // all digits. A deletion has an empty source, which also matches, and "" keeps it a
            // deletion.
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String regex = "^[0-9]*$";
                if (Pattern.matches(regex, source.toString())) {
                    return "";
                }
                return null;
            }
        }});
        // AllCaps turns a trailing letter x into X, and LengthFilter caps the field at 18
        // characters, the length at which the watcher below validates.
        mEtIdNo.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(18)});
        mEtIdNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Validation waits until all 18 characters are present, so partial input never
                // triggers the toast; shorter values are only rejected on submit.
                if (s.length() == 18) {
                    boolean isIdNo = PhoneUtil.isValidIdCard(s.toString());
                    if (!isIdNo) {
                        ToastUtil.show("请输入正确的身份证号");
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击返回键销毁页面
        boolean isHandled = true;
        // Back always leaves with result code 9 and finishes, the same as the toolbar home button
        // in onOptionsItemSelected. Any other key goes to the base handler.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                setResult(9);
                finish();
                break;
            default:
                isHandled = super.onKeyDown(keyCode, event);
                break;
        }
        return isHandled;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled = true;
        switch (item.getItemId()) {
            // The toolbar up arrow mirrors the back key: result code 9, then finish.
            case android.R.id.home:
                setResult(9);
                finish();
                break;
            default:
                isHandled = super.onOptionsItemSelected(item);
                break;
        }
        return isHandled;
    }

    @OnClick({R.id.btn_auth, R.id.iv_question})
    void onClick(View view) {
        // Clicks that AppUtils.isFastClick reports as too quick are ignored entirely, so a double
        // tap cannot open two confirmation dialogs.
        if (!AppUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.btn_auth:
                    EventTracker.trackEvent(this, "ASSOCIATED_ACCOUNT_EVENT", "开户验证并关联");
                    // Checks run in order and stop at the first failure, each showing one toast:
                    // empty name, then name format, then empty ID, then ID validity.
                    if (TextUtils.isEmpty(mEtName.getText().toString())) {
                        ToastUtil.show("真实姓名不能为空");
                    } else if (!PhoneUtil.matches("((^[a-zA-Z]+(·[a-zA-Z]+)*$))|(^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*$)", mEtName.getText().toString())) {
                        ToastUtil.show("您输入的姓名格式错误");
                    } else if (TextUtils.isEmpty(mEtIdNo.getText().toString())) {
                        ToastUtil.show("身份证号不能为空");
                    } else if (!PhoneUtil.isValidIdCard(mEtIdNo.getText().toString())) {
                        ToastUtil.show("请输入正确的身份证号");
                    } else {
                        //开始关联账户
                        final Map<String, Object> params = new HashMap<>();
                        // The map is filled when the button is pressed and captured by the dialog
                        // listener. The request therefore sends these values even if the fields
                        // change while the dialog is open.
                        params.put("userName", mEtName.getText().toString());
                        params.put("idNo", mEtIdNo.getText().toString());
                        params.put("phoneNo", phoneNumber);
                        new AlertDialog(this).setTitleText("信息确认")
                                .setMessage("您填写的信息是：\n姓名:" + mEtName.getText().toString() + "\n身份证号:" + mEtIdNo.getText().toString())
                                .setNegativeText("取消")
                                .setPositiveText("确认验证")
                                .setPositiveListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Nothing is sent until the user confirms, and the user id
                                        // is read from the stored account at that moment.
                                        associateAccount(AppPrefs.getInstance().getCurrentAccount().getUserId(), params);
                                    }
                                }).show();
                   }
                    break;
                case R.id.iv_question:
                    // The positive button opens the dialer with the hotline number filled in,
                    // which needs no call permission.
                    new AlertDialog(this)
                            .setTitleText("如果您使用的是台胞证等证件，开户请联系示例平台客服热线：400-000-0000。")
                            .setPositiveText("呼叫")
                            .setNegativeText("我知道了")
                            .setPositiveListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialPhone("4000000000");
                                }
                            }).show();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results to EasyPermissions, which reports back through
        // onPermissionsGranted or onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 关联存管账户
     * */
    private void associateAccount(String userId, Map<String, Object> map) {
        // Only the "0000" result counts as success. Two specific codes get dialogs and any other
        // result shows the server message as a toast; every failure is also tracked as
        // open_account_failed.
        RetrofitHelper.getInstance().openAccountWithUser(userId, map, this, new BaseSubscriber<OpenAccountEntity>(this, true) {
            @Override
            protected void onSuccess(OpenAccountEntity entity) {
                if (TextUtils.equals("0000", entity.getResult())) {
                    EventTracker.trackEvent(AssociatedAccountActivity.this, "ASSOCIATED_ACCOUNT_EVENT", "关联账户成功");
                    //关联账户成功，刷新界面
                    UserAccount userAccount = AppPrefs.getInstance().getCurrentAccount();
                    // Marks the cached account with status "2" and writes it back to AppPrefs
                    // before any event is posted, so subscribers reading the account see the new
                    // status.
                    userAccount.setAccountStatus("2");
                    AppPrefs.getInstance().setCurrentAccount(userAccount);
                    // Notifies RxBus subscribers in turn: a profile field change, a home status
                    // refresh, a user info refresh and the end of the account-opening flow.
                    RxBus.getInstance().post(new ModifyUserInfoEvent("email", ""));
                    RxBus.getInstance().post(new RefreshHomeStatusEvent());
                    RxBus.getInstance().post(new RefreshUserInfoEvent());
                    RxBus.getInstance().post(new FinishOpenAccountEvent());
                    Intent intent = new Intent();
                    // entity.getData() must be non-null on this path. An empty signed value, or
                    // one of "2" to "5", routes to SMS verification with pageStyle 1; any other
                    // value goes to the success page. For example, "1" opens
                    // AssociatedAccountSuccessActivity and "3" opens SmsVerificationActivity.
                    String signed = entity.getData().getSigned();
                    if (!TextUtils.isEmpty(signed)
                            && !TextUtils.equals("2", signed)
                            && !TextUtils.equals("3", signed)
                            && !TextUtils.equals("4", signed)
                            && !TextUtils.equals("5", signed)) {
                        intent.setClass(AssociatedAccountActivity.this, AssociatedAccountSuccessActivity.class);
                    } else {
                        intent.setClass(AssociatedAccountActivity.this, SmsVerificationActivity.class);
                        intent.putExtra("pageStyle", 1);
                    }
                    startActivity(intent);
                    // This page finishes after either route, so back navigation from the next page
                    // skips it.
                    finish();
                } else if (TextUtils.equals("FUS_4009", entity.getResult())){
                  //账户信息不一致
                    new AlertDialog(AssociatedAccountActivity.this)
                            .setTitleText("关联失败")
                            .setMessage("您输入的身份信息与存管账号"+ phoneNumber +"不匹配，请更正。")
                            .setPositiveText("我知道了")
                            .show();
                    EventTracker.trackEvent(AssociatedAccountActivity.this, "open_account_failed", "关联失败：" + AppUtils.getFailureReasonPrefix() + entity.getMessage());
                } else if (TextUtils.equals("FUS_4015", entity.getResult())) {
                    new AlertDialog(AssociatedAccountActivity.this)
                            .setTitleText("关联失败")
                            .setMessage("已有一个示例平台账号与存管账号" + phoneNumber + "关联，不能重复关联。")
                            .setPositiveText("我知道了")
                            .show();
                    EventTracker.trackEvent(AssociatedAccountActivity.this, "open_account_failed", "关联失败：" + AppUtils.getFailureReasonPrefix() + entity.getMessage());
                } else {
                    //开户失败
                    ToastUtil.show(entity.getMessage());
                    EventTracker.trackEvent(AssociatedAccountActivity.this, "open_account_failed", "关联失败：" + AppUtils.getFailureReasonPrefix() + entity.getMessage());
                }
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                // Failures reported as an HTTP status are tracked first. They are then mapped with
                // the same two codes and dialogs as the body results in onSuccess, and any other
                // code toasts the status message.
                EventTracker.trackEvent(AssociatedAccountActivity.this, "open_account_failed", "关联失败：" + AppUtils.getFailureReasonPrefix() + status.getMessage());
                    if (TextUtils.equals("FUS_4009", status.getCode())) {

                        //账户信息不一致
                        new AlertDialog(AssociatedAccountActivity.this)
                                .setTitleText("关联失败")
                                .setMessage("您输入的身份信息与存管账号"+ phoneNumber +"不匹配，请更正。")
                                .setPositiveText("我知道了")
                                .show();
                    } else if (TextUtils.equals("FUS_4015", status.getCode())) {
                        new AlertDialog(AssociatedAccountActivity.this)
                                .setTitleText("关联失败")
                                .setMessage("已有一个示例平台账号与存管账号" + phoneNumber + "关联，不能重复关联。")
                                .setPositiveText("我知道了")
                                .show();
                    }else {
                        ToastUtil.show(status.getMessage());
                    }
            }
        });
    }


    /**
     * Places the call to dialNumber directly once EasyPermissions reports the permission granted.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //权限获取成功
        callPhone(dialNumber);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //权限获取失败
        ToastUtil.show("为了能让您拨打电话，请您开启隐私中的电话权限");
    }

    /**
     * 打开拨号界面
     */
    private void dialPhone(String number) {
        // ACTION_DIAL only opens the dialer with the number filled in, and the user still presses
        // call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    private void callPhone(String number) {
        try {
            // ACTION_CALL dials at once and needs the call permission. A SecurityException is
            // logged and answered with the same toast as onPermissionsDenied.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
        } catch (SecurityException e) {
            LogUtil.e(String.valueOf(e));
            ToastUtil.show("为了能让您拨打电话，请您开启隐私中的电话权限");
        }
    }
}
