/*
 * Gathers app, device and account values into one object: the constructor fills every field at
 * once from app info, the device number and the current account in AppPrefs. The values are a
 * snapshot taken at construction, so an object built before login or an account switch keeps the
 * old token and ids until a setter overwrites them.
 */
package com.lornevia.financial.entity;

import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.account.UserAccount;
import com.lornevia.financial.app.CrfApplication;
import com.lornevia.financial.util.AppInfoUtil;
import com.lornevia.financial.util.AppUtils;

public class WebParamsEntity {
    private int version_code;
    private String packageName;
    private String mobileOs;
    private String deviceno;
    private String accessToken;
    private String customerUid;
    private String uuid;

    public WebParamsEntity() {
        // The account is fetched once and read three times; if getCurrentAccount returns null, the
        // first of those reads throws a NullPointerException.
        UserAccount currentAccount = AppPrefs.getInstance().getCurrentAccount();
        version_code = AppInfoUtil.getVersionCode();
        packageName = AppInfoUtil.getPackageName();
        // mobileOs is fixed to "Android" rather than read from the device.
        mobileOs = "Android";
        deviceno = AppUtils.getDeviceNo(CrfApplication.getInstance());
        accessToken = currentAccount.getAccessToken();
        customerUid = currentAccount.getCustomerUid();
        uuid = currentAccount.getUserId();
    }

    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getMobileOs() {
        return mobileOs;
    }

    public void setMobileOs(String mobileOs) {
        this.mobileOs = mobileOs;
    }

    public String getDeviceno() {
        return deviceno;
    }

    public void setDeviceno(String deviceno) {
        this.deviceno = deviceno;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getCustomerUid() {
        return customerUid;
    }

    public void setCustomerUid(String customerUid) {
        this.customerUid = customerUid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
