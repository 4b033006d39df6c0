/*
 * Password login screen: it prefills the phone field from the stored account, and on a login tap
 * it checks the input and passes a map of credentials, device details and location to
 * LoginPresenter.loginByDevice. The LoginStepView callbacks handle the outcome. onLoginSuccess
 * writes the returned tokens into the current AppPrefs account, posts a LoginEvent on RxBus and
 * uses the "from" extra to pick the next screen. onLoadFailed forwards the typed phone and
 * password to LoginAuthActivity for an SMS code check. initArgs expects presenter to already hold
 * the LoginPresenter built by createPresenter, because it casts it before attaching this view.
 */
package com.lornevia.financial.module.login;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.account.ClientInfo;
import com.lornevia.financial.account.LocationInfo;
import com.lornevia.financial.account.UserAccount;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.entity.LoginEntity;
import com.lornevia.financial.entity.event.LoginEvent;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.home.HomeActivity;
import com.lornevia.financial.module.login.presenter.LoginPresenter;
import com.lornevia.financial.module.login.view.LoginStepView;
import com.lornevia.financial.module.mine.gesture.SettingGesturePasswordActivity;
import com.lornevia.financial.util.AppInfoUtil;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.DensityUtil;
import com.lornevia.financial.util.DeviceUtils;
import com.lornevia.financial.util.EventTracker;
import com.lornevia.financial.util.PhoneUtil;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.widget.MyAutoCompleteTextView;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements LoginStepView {
  /**
   * These view fields are filled by LoginActivity_ViewBinding and cleared to null by its unbind,
   * so they are only usable while the binding is live.
   */
  @BindView(R.id.et_phone)
  MyAutoCompleteTextView mEtPhone;
  @BindView(R.id.et_password)
  EditText mEtPassword;
  @BindView(R.id.btn_login)
  Button mBtnLogin;
  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(R.id.rl_login_top)
  RelativeLayout mRlLoginTop;

  @Override
  protected BasePresenter createPresenter() {
    // The presenter comes from onRefresh, so overriding onRefresh is what changes the presenter
    // type.
    return onRefresh();
  }

  @Override
  protected int getLayoutId() {
    // The page name is set as a side effect of supplying the layout id.
    setPageName("登录");
    return R.layout.activity_login;
  }

  @Override
  public void initStatusBar() {
    super.initStatusBar();
    StatusBarUtil.setColor(this, StatusBarUtil.getStatusBarColor(this), 0);
    StatusBarUtil.setTransparentForImageView(this, null);
  }

  @Override
  protected void initViews() {
    mToolbar.setNavigationIcon(R.drawable.ic_back_white);
    setupToolbar(mToolbar, true, "");
    // On API 19 and above the toolbar is pushed down by the status bar height so it sits below the
    // bar; a reported height of 0 leaves the layout as it is.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      int height = DensityUtil.getStatusBarHeight(this);
      if (height > 0) {
        // This cast requires the toolbar's parent in activity_login to be a RelativeLayout,
        // otherwise it throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mToolbar.getLayoutParams();
        layoutParams.setMargins(0, height, 0, 0);
        mToolbar.setLayoutParams(layoutParams);
      }
    }
    // The work is posted so it runs after layout, when getWidth returns the measured width rather
    // than 0.
    mRlLoginTop.post(new Runnable() {
      @Override
      public void run() {
        // keep the header at a 375:205 width-to-height ratio
        int height = (int) (mRlLoginTop.getWidth() * 205 / 375.0);
        // For example, a 1080-pixel-wide header gets (int)(1080 * 205 / 375.0) = 590 pixels of
        // height; the cast requires the header's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRlLoginTop.getLayoutParams();
        params.height = height;
        mRlLoginTop.setLayoutParams(params);
      }
    });
  }

  @Override
  protected void initData() {
    // With no saved account the phone field stays empty; otherwise the cursor is moved to the end
    // of the prefilled number.
    UserAccount account = AppPrefs.getInstance().getCurrentAccount();
    if (null != account) {
      mEtPhone.setText(account.getPhone());
      mEtPhone.setSelection(mEtPhone.getText().length());
    }
  }

  protected LoginPresenter onRefresh() {
    return new LoginPresenter();
  }

  /**
   * The cast relies on createPresenter having returned a LoginPresenter.
   */
  @Override
  protected void initArgs() {
    ((LoginPresenter) presenter).attachView(this);
  }

  /**
   * One handler serves three views and tells them apart by id.
   */
  @OnClick({R.id.btn_login, R.id.tv_forget_password, R.id.tv_register})
  void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_register:
        EventTracker.trackEvent(this, "LOGIN_REGISTER_EVENT", "登录页快速注册");
        Intent intent1 = new Intent(this, RegisterActivity.class);
        startActivity(intent1);
        break;
      case R.id.btn_login:
        // isFastClick drops repeated taps on top of the debouncing listener in the binding, so one
        // tap sends at most one login request.
        if (!AppUtils.isFastClick()) {
          EventTracker.trackEvent(this, "LOGIN_SURE_EVENT", "登录页登录按钮");
          // The checks run in order (empty phone, then empty password, then phone format), and the
          // first that fails shows a toast and returns before any request is built.
          if (TextUtils.isEmpty(mEtPhone.getText().toString())) {
            ToastUtil.show("请输入手机号码");
            return;
          }
          if (TextUtils.isEmpty(mEtPassword.getText().toString())) {
            ToastUtil.show("请输入密码");
            return;
          }

          // A phone number in the wrong format gets the same toast text as a wrong username or
          // password.
          if (!PhoneUtil.isValidPhone(mEtPhone.getText().toString())) {
            ToastUtil.show("用户名或密码错误，请重新输入");
            return;
          }
          ClientInfo clientInfo = AppPrefs.getInstance().getClientInfo();
          // The location may be null, and then longitude, latitude and loginAddr are sent as empty
          // strings.
          LocationInfo locationInfo = clientInfo.getLocationInfo();
          Map<String, Object> map = new HashMap<>();
          map.put("appId", AppInfoUtil.getPackageName());
          map.put("mobilePhone", mEtPhone.getText().toString());
          map.put("loginPwd", mEtPassword.getText().toString());
          map.put("appVersion", clientInfo.getVersionName());
          map.put("deviceNo", clientInfo.getDeviceId());
          map.put("mobileOs", "Android");
          map.put("deviceName", DeviceUtils.getModel());
          // The device model is sent under both deviceName and model.
          map.put("model", DeviceUtils.getModel());
          map.put("clientId", AppPrefs.getInstance().getString(AppPrefs.getInstance().JPUSH_REGISTRATION_ID));
          map.put("longitude", locationInfo == null ? "" : locationInfo.getLongitude());
          map.put("latitude", locationInfo == null ? "" : locationInfo.getLatitude());
          // Prefixing "" makes loginAddr a String whatever type getAddress returns.
          map.put("loginAddr", locationInfo == null ? "" : "" + locationInfo.getAddress());
          map.put("macAddress", DeviceUtils.getMacAddress());
          map.put("androidId", DeviceUtils.getAndroidId());
          // uMengId is always sent as an empty string.
          map.put("uMengId", "");
          ((LoginPresenter) presenter).loginByDevice(map, this);
        }
        break;
      // The typed phone, possibly empty, is handed to ForgetPwdActivity as "phoneNum".
      case R.id.tv_forget_password:
        EventTracker.trackEvent(this, "LOGIN_FORGET_PASSWORD_EVENT", "登录页忘记密码");
        Intent intent = new Intent(this, ForgetPwdActivity.class);
        intent.putExtra("phoneNum", mEtPhone.getText().toString());
        startActivity(intent);
        break;
    }
  }

  /**
   * The toolbar home arrow closes the screen and reports the item as handled; other items go to
   * the superclass.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean defaultAction = true;
    if (item.getItemId() == android.R.id.home) {
      closePage();
    } else {
      defaultAction = super.onOptionsItemSelected(item);
    }
    return defaultAction;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean defaultAction = true;
    // Only the first press of a held back key finishes the activity and is consumed; repeat events
    // fall through to the superclass.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
      closePage();
    } else {
      defaultAction = super.onKeyDown(keyCode, event);
    }
    return defaultAction;
  }

  private void closePage() {
    finish();
  }

  @Override
  public void resetState() {

  }

  @Override
  public void subscribeConnectionChange() {

  }

  @Override
  public void showMessage(String message) {
    ToastUtil.show(message);
  }

  /**
   * Builds the logged-in state from the response and the typed phone, then routes onward.
   */
  @Override
  public void onLoginSuccess(LoginEntity loginEntity) {
    EventTracker.trackEvent(this, "LOGIN_SURE_EVENT", "登录成功");
    UserAccount currentLocalAccount = AppPrefs.getInstance().getCurrentAccount();
    currentLocalAccount.setAccessToken(loginEntity.getData().getAccessToken());
    currentLocalAccount.setUserId(loginEntity.getData().getUuid());
    // The phone saved is the one typed in the field, not a value from the response.
    currentLocalAccount.setPhone(mEtPhone.getText().toString());
    currentLocalAccount.setCustomerUid(loginEntity.getData().getCustomerUid());
    currentLocalAccount.setRefreshToken(loginEntity.getData().getRefreshToken());
    AppPrefs.getInstance().setCurrentAccount(currentLocalAccount);
    // IS_LOGIN and show_open_zqqd are set only after the account with its tokens has been saved.
    AppPrefs.getInstance().setBoolen(AppPrefs.getInstance().IS_LOGIN, true);
    AppPrefs.getInstance().setBoolen("show_open_zqqd", true);
    // The webUrl extra is passed as is and may be null when the caller set none.
    RxBus.getInstance().post(new LoginEvent(getIntent().getStringExtra("webUrl")));
    // A "from" of "modifyPwd" opens HomeActivity and "resetPwd" opens it with homePage=true; any
    // other value, or none, opens nothing here and only finishes.
    if (TextUtils.equals("modifyPwd", getIntent().getStringExtra("from"))) {
      Intent intent = new Intent(this, HomeActivity.class);
      startActivity(intent);
    } else if (TextUtils.equals("resetPwd", getIntent().getStringExtra("from"))) {
      Intent intent = new Intent(this, HomeActivity.class);
      intent.putExtra("homePage", true);
      startActivity(intent);
    }
    // The gesture setup screen is started after any HomeActivity launch, so it is opened on top of
    // it.
    if (AppPrefs.getInstance().isNeedSettingGesture()) {
      startActivity(new Intent(this, SettingGesturePasswordActivity.class));
    }
    // Finishing removes the login screen so back navigation does not return to it.
    finish();
  }

  @Override
  public void onError(BaseEntity baseEntity) {

  }

  /**
   * Starts the SMS step with the phone and password as "mobilePhone" and "loginPwd", the keys
   * LoginAuthActivity reads back; webUrl is forwarded only when non-empty, and this screen is not
   * finished.
   */
  @Override
  public void onLoadFailed() {
    Intent intent = new Intent(this, LoginAuthActivity.class);
    intent.putExtra("loginPwd", mEtPassword.getText().toString());
    intent.putExtra("mobilePhone", mEtPhone.getText().toString());
    if (!TextUtils.isEmpty(getIntent().getStringExtra("webUrl"))) {
      intent.putExtra("webUrl", getIntent().getStringExtra("webUrl"));
    }
    startActivity(intent);
  }

}
