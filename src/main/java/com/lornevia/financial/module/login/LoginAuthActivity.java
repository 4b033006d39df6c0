/*
 * SMS verification step reached from LoginActivity.onLoadFailed: it reads mobilePhone and loginPwd
 * from the launching intent and shows the phone masked. On view setup it immediately calls
 * AccountLoginPresenter.checkAccount for that phone. Tapping btn_auth requires a code of at least
 * six characters and then sends the same device and location map LoginActivity builds, plus
 * smsCode, to the presenter's login. onLoginSuccess stores the tokens in the current AppPrefs
 * account, posts a LoginEvent and opens HomeActivity.
 */
package com.lornevia.financial.module.login;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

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
import com.lornevia.financial.module.login.presenter.AccountLoginPresenter;
import com.lornevia.financial.module.login.view.LoginView;
import com.lornevia.financial.module.mine.gesture.SettingGesturePasswordActivity;
import com.lornevia.financial.util.AppInfoUtil;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.DeviceUtils;
import com.lornevia.financial.util.EventTracker;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.widget.SecurityCodeView;

import java.util.HashMap;
import java.util.Map;

public class LoginAuthActivity extends BaseActivity implements LoginView {
  @BindView(R.id.securityCodeView)
  SecurityCodeView mSecurityCodeView;
  @BindView(R.id.tv_phone)
  TextView mTvPhone;
  @BindView(R.id.toolbar)
  Toolbar mToolbar;

  @Override
  protected BasePresenter createPresenter() {
    // The presenter comes from onRefresh, and initArgs casts it back to AccountLoginPresenter.
    return onRefresh();
  }

  @Override
  protected int getLayoutId() {
    // The page name is set as a side effect of supplying the layout id.
    setPageName("登录验证");
    return R.layout.activity_login_auth;
  }

  @Override
  public void initStatusBar() {
    super.initStatusBar();
    StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary),0);
  }

  /**
   * The checkAccount request is sent from initViews, so it goes out each time the views are set
   * up, with no user action.
   */
  @Override
  protected void initViews() {
    mToolbar.setNavigationIcon(R.drawable.ic_back_black);
    setupToolbar(mToolbar, true, "");
    // tel is null when the launching intent has no mobilePhone extra, and that null goes into both
    // the masked label and the request map.
    String tel = getIntent().getStringExtra("mobilePhone");
    mTvPhone.setText(AppUtils.maskBankCardNo(tel));
    Map<String, Object> map = new HashMap<>();
    map.put("mobilePhone", tel);
    // intent "3", type "0" and an empty picCode are fixed values sent with every checkAccount
    // call.
    map.put("intent", "3");
    map.put("type", "0");
    map.put("picCode", "");
    ((AccountLoginPresenter) presenter).checkAccount(map, this);
  }

  @Override
  protected void initData() {

  }
  protected AccountLoginPresenter onRefresh() {
    return new AccountLoginPresenter();
  }

  @Override
  protected void initArgs() {
    ((AccountLoginPresenter) presenter).attachView(this);
  }

  /**
   * The toolbar home arrow finishes the screen; other items go to the superclass.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean defaultAction = true;
    if (item.getItemId() == android.R.id.home) {
      LoginAuthActivity.this.finish();
    } else {
      defaultAction = super.onOptionsItemSelected(item);
    }
    return defaultAction;
  }

  @OnClick(R.id.btn_auth)
  void onClick() {
    // isFastClick drops rapid repeat taps, so one tap sends at most one login request.
    if (!AppUtils.isFastClick()) {
      EventTracker.trackEvent(this, "LOGIN_CHECKOUT_EVENT", "登录验证");
      // A code is rejected when empty or shorter than 6 characters, so "12345" shows the toast and
      // "123456" goes on; longer input is not rejected here.
      if (TextUtils.isEmpty(mSecurityCodeView.getEditContent()) || mSecurityCodeView.getEditContent().length() < 6) {
        ToastUtil.show(getString(R.string.please_enter_the_correct_auth_code));
        return;
      }

      ClientInfo clientInfo = AppPrefs.getInstance().getClientInfo();
      LocationInfo locationInfo = clientInfo.getLocationInfo();
      Map<String, Object> map = new HashMap<>();
      map.put("appId", AppInfoUtil.getPackageName());
      // Phone and password are not entered again here but come from the extras set by
      // LoginActivity.onLoadFailed.
      map.put("mobilePhone", getIntent().getStringExtra("mobilePhone"));
      map.put("loginPwd", getIntent().getStringExtra("loginPwd"));
      map.put("appVersion", clientInfo.getVersionName());
      map.put("deviceNo", clientInfo.getDeviceId());
      map.put("mobileOs", "Android");
      map.put("deviceName", DeviceUtils.getModel());
      map.put("model", DeviceUtils.getModel());
      map.put("clientId", AppPrefs.getInstance().getString(AppPrefs.getInstance().JPUSH_REGISTRATION_ID));
      // A null location sends empty strings for longitude, latitude and loginAddr.
      map.put("longitude", locationInfo == null ? "" : locationInfo.getLongitude());
      map.put("latitude", locationInfo == null ? "" : locationInfo.getLatitude());
      map.put("loginAddr", locationInfo == null ? "" : "" + locationInfo.getAddress());
      // smsCode is the only field this map adds to the one LoginActivity sends.
      map.put("smsCode", mSecurityCodeView.getEditContent());
      map.put("macAddress", DeviceUtils.getMacAddress());
      map.put("androidId", DeviceUtils.getAndroidId());
      map.put("uMengId", "");
      ((AccountLoginPresenter) presenter).login(map, this);
    }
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
   * Saves the tokens from the response and the phone from the intent extra into the current
   * account, then sets the login flags.
   */
  @Override
  public void onLoginSuccess(LoginEntity loginEntity) {
    UserAccount currentLocalAccount = AppPrefs.getInstance().getCurrentAccount();
    currentLocalAccount.setAccessToken(loginEntity.getData().getAccessToken());
    currentLocalAccount.setUserId(loginEntity.getData().getUuid());
    currentLocalAccount.setPhone(getIntent().getStringExtra("mobilePhone"));
    currentLocalAccount.setCustomerUid(loginEntity.getData().getCustomerUid());
    currentLocalAccount.setRefreshToken(loginEntity.getData().getRefreshToken());
    AppPrefs.getInstance().setCurrentAccount(currentLocalAccount);
    AppPrefs.getInstance().setBoolen(AppPrefs.getInstance().IS_LOGIN, true);
    AppPrefs.getInstance().setBoolen("show_open_zqqd", true);
    RxBus.getInstance().post(new LoginEvent(getIntent().getStringExtra("webUrl") ));
    // HomeActivity is always opened here whatever the caller was, followed by the gesture setup
    // screen when AppPrefs asks for it.
    Intent intent = new Intent(this, HomeActivity.class);
    startActivity(intent);
    if (AppPrefs.getInstance().isNeedSettingGesture()) {
      startActivity(new Intent(this, SettingGesturePasswordActivity.class));
    }
  }

  @Override
  public void onError(BaseEntity baseEntity) {

  }

}
