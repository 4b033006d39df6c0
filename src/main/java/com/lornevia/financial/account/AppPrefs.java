/*
 * Caches app settings and server data in the default SharedPreferences through one lazily created
 * shared instance. Objects and lists are stored as Gson JSON strings under fixed keys, and the get
 * methods turn them back into objects. Gesture-lock settings are stored per account, using the
 * stored account's phone as a key prefix. Three agreement requests run as a chain; each one stores
 * its agreement list and then starts the next, and the caller's callback runs after the last one
 * succeeds. Home, product and user data are written on a new background thread. The remaining
 * fields are kept only in memory and are lost when the process ends.
 */
package com.lornevia.financial.account;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import rx.Observable;

import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.app.CrfApplication;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.callback.VoidCallback;
import com.lornevia.financial.entity.AgreementEntity;
import com.lornevia.financial.entity.HomeEntity;
import com.lornevia.financial.entity.InvestProductEntity;
import com.lornevia.financial.entity.NoticeEntity;
import com.lornevia.financial.entity.ProtocolEntity;
import com.lornevia.financial.entity.UserInfoEntity;
import com.lornevia.financial.entity.event.GestureStateChangeEvent;
import com.lornevia.financial.module.base.BaseView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @description: <pre>
 * 缓存数据工具类
 * <pre>
 */
public class AppPrefs implements Serializable {
    /**
     * Fixes the serialized form version, because the class implements Serializable.
     */
    private static final long serialVersionUID = 201707061543L;

    /*********************************************功能性**********************************************/
    private SharedPreferences prefs = null;
    /**
     * A single Editor, taken from prefs once in the constructor, is shared by every write. Each
     * put is followed by its own commit, so setters that store two values make two separate writes
     * to disk.
     */
    private SharedPreferences.Editor editor = null;
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static AppPrefs instance;
    /**
     * Set to true when getNcpAgreementUrl starts the agreement chain. It is reset to false when
     * any step reports an HTTP status, or when the last step succeeds. While it is true, new
     * getNcpAgreementUrl calls return at once.
     */
    private boolean isGetAgreement;
    /**
     * Holds the caller's callback until the privacy-agreement step succeeds. That step runs it
     * once and then sets it to null.
     */
    private VoidCallback agreementCallBack;

    /**
     * Kept in memory only and never written to prefs, so it goes back to false when the process
     * restarts.
     */
    private boolean mShowAlertDialog = false;

    public boolean isShowAlertDialog() {
        return mShowAlertDialog;
    }

    public void setShowAlertDialog(boolean mShowAlertDialog) {
        this.mShowAlertDialog = mShowAlertDialog;
    }

    public long getLastHttpTime() {
        return mLastHttpTime;
    }

    public void setLastHttpTime(long mLastHttpTime) {
        this.mLastHttpTime = mLastHttpTime;
    }

    /**
     * Kept in memory only and not persisted. It holds whatever timestamp the caller passes to
     * setLastHttpTime.
     */
    private long mLastHttpTime;

    /**
     * Double-checked creation. The outer check avoids taking the lock once the instance exists.
     * The inner check stops two threads that both saw null from each building an instance.
     */
    public static AppPrefs getInstance() {
        if (instance == null) {
            synchronized (AppPrefs.class) {
                if (instance == null) instance = new AppPrefs();
            }
        }
        return instance;
    }

    /**
     * Uses the application object as the Context, so CrfApplication.getInstance() must already
     * return the running application before the first getInstance call.
     */
    private AppPrefs() {
        prefs = PreferenceManager.getDefaultSharedPreferences(CrfApplication.getInstance());
        editor = prefs.edit();
    }

    // 新手引导
    public void setGuide(boolean showGuide, int version) {
        // The show flag and the version are committed separately, one after the other.
        editor.putBoolean("crf-financial-guide-show", showGuide).commit();
        editor.putInt("crf-financial-guide-code", version).commit();
    }

    /**
     * 是否展示新手引导界面
     */
    public boolean isGuide(int versionCode) {
        // Stored version 5 and versionCode 6: 6 <= 5 is false, so the method returns true and a
        // newer version shows the guide. versionCode 5 reads the stored flag, which defaults to
        // true. If nothing is stored, packageCode is 0, so any positive versionCode returns true.
        int packageCode = prefs.getInt("crf-financial-guide-code", 0);
        if (versionCode <= packageCode) {
            boolean showGuide = prefs.getBoolean("crf-financial-guide-show", true);
            return showGuide;
        }
        return true;
    }

    // 设置更新状态
    public void setForceUpdate(boolean mustUpdate) {
        // Records when the version check ran, together with the force flag. needCheck measures its
        // 24-hour window from this time.
        editor.putLong("crf-financial-check-version-date", System.currentTimeMillis()).commit(); // 时间
        editor.putBoolean("crf-financial-check-version-forceUpdate", mustUpdate).commit(); // 是否强制
    }

    /**
     * 是否需要检查版本更新
     *
     * @return true：需要检查；false：不需要检查
     */
    public boolean needCheck() {
        // If nothing is stored, lastTime is 0, so between is the whole epoch time and the method
        // returns true. For a check 10 hours ago with no force: 36,000,000 ms is not above
        // 86,400,000 ms, so it returns false. At 25 hours it returns true. If the clock was moved
        // back, between is negative, so only the force flag can return true.
        long lastTime = prefs.getLong("crf-financial-check-version-date", 0); // 上次更新时间
        boolean mustUpdate = prefs.getBoolean("crf-financial-check-version-forceUpdate", false); // 标识位：是否强制
        long limit = 24 * 60 * 60 * 1000; // 间隔
        long nowTime = System.currentTimeMillis(); // 此刻
        long between = nowTime - lastTime; // 间隔时间
        if (mustUpdate || (between > limit)) return true;
        return false;
    }

    /**************************************标头信息Model**********************************************/
    public void setClientInfo(ClientInfo clientInfo) {
        // A null argument writes nothing, so the previously stored value stays.
        if (clientInfo != null) {
            Gson gson = new Gson();
            String clientInfoJson = gson.toJson(clientInfo);
            editor.putString("crf-financial-client-info", clientInfoJson).commit();
        }
    }

    public ClientInfo getClientInfo() {
        String clientInfoJson = prefs.getString("crf-financial-client-info", null);
        ClientInfo clientInfo = null;
        // Never returns null. A missing value, an empty string, or JSON that Gson parses to null
        // all give a new empty ClientInfo.
        if ((clientInfoJson != null) && (!"".equals(clientInfoJson))) {
            Gson gson = new Gson();
            clientInfo = gson.fromJson(clientInfoJson, ClientInfo.class);
            if (clientInfo == null) clientInfo = new ClientInfo();
        } else {
            clientInfo = new ClientInfo();
        }
        return clientInfo;
    }
    /*****************************************账号Model***********************************************/

    public synchronized void setCurrentAccount(UserAccount account) {
        if (account != null) {
            Gson gson = new Gson();
            String accountJson = gson.toJson(account);
            editor.putString("crf-financial-current-account-info", accountJson).commit(); // 存储数据
            editor.putLong("crf-financial-current-account-info-update_time", System.currentTimeMillis()).commit(); // 存储时间
        }
    }

    public synchronized UserAccount getCurrentAccount() {
        // 数据读取
        String accountJson = prefs.getString("crf-financial-current-account-info", null);
        UserAccount account = null;
        // Never returns null. A missing or empty value, or JSON that parses to null, gives a new
        // UserAccount whose fields are still unset.
        if ((accountJson != null) && (!"".equals(accountJson))) {
            Gson gson = new Gson();
            account = gson.fromJson(accountJson, UserAccount.class);
            if (account == null) account = new UserAccount();
        } else {
            account = new UserAccount();
        }
        return account;
    }

    public synchronized long getCurrentAccountUpdateTime() {
        // Returns 0 if no account has been saved yet.
        return prefs.getLong("crf-financial-current-account-info-update_time", 0);
    }

    /***************************************用户常用的请求***************************************************/

    public void setBoolen(String key, boolean boolen) {
        // A generic boolean write under the caller's key, committed right away.
        editor.putBoolean(key, boolen).commit();
    }

    public boolean getBoolen(String key) {
        // Returns false when the key is absent.
        return prefs.getBoolean(key, false);
    }

    public void setString(String key, String string) {
        editor.putString(key, string).commit();
    }

    public String getString(String key) {
        // Returns an empty string, not null, when the key is absent.
        return prefs.getString(key, "");
    }

    public void removeData(String key) {
        // Deletes only the given key and commits.
        editor.remove(key).commit();
    }
    /*****************************************数据Model***********************************************/

    public final String CRF_HOME_OPEN_ACCOUNT_GUIDE = "show_open_account_guide";
    public static final String CRF_HOME_OPEN_ZQQD = "show_open_zqqd";
    /**
     * Key names below are mostly non-final instance fields, so callers read them through
     * getInstance(). The gesture-lock keys are used as suffixes after the account phone, not as
     * whole keys.
     */
    public String IS_LOGIN = "is_login";// 是否登录
    public String PUSH_STATUS = "push_status";// 推送状态
    public String AGREEMENT_LEND = "agreement_lend";//出借人协议
    public String AGREEMENT_MATCH = "agreement_match";//债权转让协议
    public String AGREEMENT_WARRANTY = "agreement_warranty";//委托担保协议
    public String AGREEMENT_OFFLINE = "agreement_offline";//出借人协议
    public String AGREEMENT_XJD = "agreement_xjd";//出借人协议
    public String AGREEMENT_NCP = "agreement_ncp";//出借人协议
    public String IS_NEED_SHOW_LOGIN = "isNeedShowLogin";//是否需要登录成功后返回首页
    public String NOTIFICATION_EXTRAS_EVENT = "notificationExtrasEvent"; // 唤醒数据
    public String JPUSH_REGISTRATION_ID = "jpush_registration_id"; // 极光Push => id
    public String REPLACE_BANK_CARD_STATE = "replace_bank_card_state"; //更换银行卡结果状态

    /*****************************************手势密码***********************************************/
    public String GESTURE_SWITCH = "app_gesture_lock_switch";//手势密码的状态，是否打开

    public String GESTURE_ANSWER = "app_gesture_answer";//手势密码的答案

    public final String GESTURE_PAGE_IS_OPEN = "gesture_page_is_open";//这个flag是专门存储，手势密码的所有界面是否都应该关闭

    public final String GESTURE_IS_NEED_SETTING = "gesture_is_need_setting";//存储是否需要提醒去设置手势密码

    public final String ZDXT_EXPLAIN = "zdxt_explain_entity";//自动投标说明

    public final String RECHARGE_TRANSFER_DETAILS = "recharge_transfer_details";//线下充值汇款信息

    public final String CRF_DEVICE_ID = "crf_device_id";//设备标识

    /**
     * @description: <pre>
     * 存储当前用户是否需要提醒去设置手势密码
     * <pre>
     */
    public void setIsNeedSettingGesture(boolean isNeedSetting) {
        // The key is the phone followed by the suffix. If the phone is null, Java string
        // concatenation makes the prefix "null", so every account without a phone shares one key.
        String isNeedSettingPhoneByPhone = getCurrentAccount().getPhone() + GESTURE_IS_NEED_SETTING;
        //将标志是否中手势密码存进去
        setBoolen(isNeedSettingPhoneByPhone, isNeedSetting);
    }

    public boolean isNeedSettingGesture() {
        String isUseGesturePsw = getCurrentAccount().getPhone() + GESTURE_IS_NEED_SETTING;
        // Defaults to true, unlike getBoolen, which defaults to false. An account that has never
        // stored this flag is therefore treated as needing the prompt.
        boolean b = prefs.getBoolean(isUseGesturePsw, true);
        return b;
    }

    /**
     * @description: <pre>
     * 设置 手势密码开关的状态
     * <pre>
     */
    public void setGestureSwitchState(boolean switchState) {
        // Turning the switch off also clears the stored answer to an empty string. Both on and off
        // post a GestureStateChangeEvent on RxBus, so subscribers learn the new state.
        String key = getCurrentAccount().getPhone() + GESTURE_SWITCH;
        setBoolen(key, switchState);
        if (!switchState) setGestureAnswer("");
        RxBus.getInstance().post(new GestureStateChangeEvent(switchState));
    }

    /**
     * @description: <pre>
     * 获取 手势密码的开关状态
     * <pre>
     */
    public boolean getGestureSwitchState() {
        String key = getCurrentAccount().getPhone() + GESTURE_SWITCH;
        // Goes through getBoolen, so an account with no stored state reads as off.
        return getBoolen(key);
    }

    /**
     * @description: <pre>
     * 设置手势密码 的 密码
     * <pre>
     */
    public void setGestureAnswer(String answerString) {
        String key = getCurrentAccount().getPhone() + GESTURE_ANSWER;
        // Stored with setString under the per-phone key; clearing the answer is done by storing an
        // empty string.
        setString(key, answerString);
    }

    /**
     * @description: <pre>
     * 获取手势密码 密码
     * <pre>
     */
    public String getGestureAnswer() {
        String key = getCurrentAccount().getPhone() + GESTURE_ANSWER;
        // An unset answer reads as an empty string, through getString.
        return getString(key);
    }

    /**
     * @description: <pre>
     * 清除登录账号的账号信息
     * <pre>
     */
    public void logOut() {
        // Replaces the stored account with a blank one that keeps only the phone. The per-phone
        // gesture keys therefore still resolve to the same entries after logout. setCurrentAccount
        // also refreshes the update time.
        UserAccount currentAccount = new UserAccount();
        String phone = getCurrentAccount().getPhone();
        currentAccount.setPhone(phone);
        setCurrentAccount(currentAccount);
        editor.putBoolean(IS_LOGIN, false).commit();
    }

    /**
     * @description: <pre>
     * 存储崩溃信息
     * <pre>
     */
    public void setCrashData(String crashData) {
        // Overwrites any crash text stored earlier. Only one crash record is kept.
        editor.putString("crf-financial-crash-data", crashData).commit();
    }

    public String getCrashData() {
        // Returns null when nothing is stored, unlike getString, which returns an empty string.
        return prefs.getString("crf-financial-crash-data", null);
    }

    public void clearCrashData() {
        editor.remove("crf-financial-crash-data").commit();
    }
    /*****************************************用户信息***********************************************/

    /**
     * 查询协议
     *
     * @param baseView BaseView
     * @param activity           Activity
     * @param callback VoidCallback
     */
    public synchronized void getNcpAgreementUrl(final BaseView baseView, final Activity activity,
                                                final VoidCallback callback) {
        // Entry to the three-request agreement chain. The order is invest agreement (NCP list),
        // then service agreement (offline list) in getAgreementUrl, then privacy agreement (XJD
        // list) in getXjdAgreementUrl. A call made while the chain is running returns without
        // sending a request and without storing its callback.
        if (isGetAgreement) return;
        isGetAgreement = true;
        agreementCallBack = callback;
        RetrofitHelper.getInstance().fetchInvestAgreement(baseView,new BaseSubscriber<AgreementEntity>(activity, false) {
            @Override
            protected void onSuccess(AgreementEntity agreementEntity) {
                ArrayList<AgreementEntity.DataBean.OfflineInvestProtocal> offlineInvestProtocal = agreementEntity.getData().getNcp_invest_protocal();
                // Stores the NCP list as JSON under AGREEMENT_NCP before the next request starts.
                setString(getInstance().AGREEMENT_NCP, new Gson().toJson(offlineInvestProtocal));
                getAgreementUrl(baseView, activity, callback);
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                // Clears the guard so a later call can restart the chain. The callback is not run
                // on this path.
                isGetAgreement = false;
            }

        });

    }

    /**
     * 查询协议
     *
     * @param baseView BaseView
     * @param activity           Activity
     * @param callback VoidCallback
     */
    public void getAgreementUrl(final BaseView baseView, final Activity activity,
                                VoidCallback callback) {
        // Public, and it neither checks nor sets isGetAgreement, so a direct call starts the last
        // two steps outside the guard. It replaces any callback already stored.
        agreementCallBack = callback;
        RetrofitHelper.getInstance().fetchServiceAgreement(baseView,new BaseSubscriber<AgreementEntity>(activity, false) {
            @Override
            protected void onSuccess(AgreementEntity agreementEntity) {

                ArrayList<AgreementEntity.DataBean.OfflineInvestProtocal> offlineInvestProtocal = agreementEntity.getData().getOffline_invest_protocal();
                // Stores the offline list as JSON under AGREEMENT_OFFLINE, then moves on to the
                // privacy-agreement step.
                setString(getInstance().AGREEMENT_OFFLINE, new Gson().toJson(offlineInvestProtocal));
                getXjdAgreementUrl(baseView, activity);
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                // Same reset as the first step, so a failure at this step also frees the guard.
                isGetAgreement = false;
            }
        });
    }

    /**
     * 查询协议
     *
     * @param baseView BaseView
     * @param activity           Activity
     */
    public void getXjdAgreementUrl(final BaseView baseView, final Activity activity) {

        // Last step of the chain. It takes no callback parameter and uses the agreementCallBack
        // stored by the earlier steps.
        RetrofitHelper.getInstance().fetchPrivacyAgreement(baseView,new BaseSubscriber<AgreementEntity>(activity, false) {
            @Override
            protected void onSuccess(AgreementEntity agreementEntity) {
                ArrayList<AgreementEntity.DataBean.OfflineInvestProtocal> offlineInvestProtocal = agreementEntity.getData().getXjd_invest_protocal();
                setString(getInstance().AGREEMENT_XJD, new Gson().toJson(offlineInvestProtocal));
                // Runs the callback once, then nulls it so a later success in this step cannot run
                // it again. The guard is cleared afterwards.
                if (agreementCallBack != null) {
                    agreementCallBack.onComplete();
                    agreementCallBack = null;
                }
                isGetAgreement = false;
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                isGetAgreement = false;
            }
        });
    }

    /*****************************************存储设备唯一标识***********************************************/

    public String getDeviceId() {
        // Returns an empty string until setDeviceId has been called.
        return prefs.getString("crf-financial-deviceUUid", "");
    }

    public void setDeviceId(String deviceId) {
        editor.putString("crf-financial-deviceUUid", deviceId).commit();
        // Also copies the id into the stored ClientInfo. getClientInfo returns a new object when
        // none is stored, so this creates that entry if it is missing.
        ClientInfo clientInfo = getClientInfo();
        clientInfo.setDeviceId(deviceId);
        setClientInfo(clientInfo);
    }


   /*****************************************设备随机UUID***********************************************/

    public String getDeviceUUid() {

        // Stored under its own key, apart from the device id above, and not copied into
        // ClientInfo.
        return prefs.getString("crf-financial-randomUUID", "");
    }

    public void setDeviceUUid(String deviceUUid) {
        editor.putString("crf-financial-randomUUID", deviceUUid).commit();
    }
   /*****************************************公告栏数据***********************************************/

    /**
     * @description: <pre>
     *  保存公告列表数据
     * @param dataBeanList 公告列数据表
     * <pre>
     */
    public void setHomeNoticeListData(final List<NoticeEntity.DataBean> dataBeanList) {
        // A null list leaves the stored data unchanged. An empty list is stored as "[]", which
        // getHomeNoticeListData reads back as an empty list.
        if (dataBeanList == null) return;
        // Serializing and committing run on a new thread. A get made right after this set can
        // still see the old value.
        Observable.just((Object) dataBeanList)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        // Unchecked cast; the Object emitted here is the list passed to
                        // Observable.just above.
                        saveNoticeList((List<NoticeEntity.DataBean>) o);
                    }

                    public void saveNoticeList(List<NoticeEntity.DataBean> dataBeanList) {
                        Gson gson = new Gson();
                        String json = gson.toJson(dataBeanList);
                        editor.putString("home-notice-info-list", json).commit();
                    }
                });
    }

    /**
     * @description: <pre>
     * 获取 公告
     * <pre>
     */
    public List<NoticeEntity.DataBean> getHomeNoticeListData() {
        String json = prefs.getString("home-notice-info-list", null);
        List<NoticeEntity.DataBean> dataBeanList = null;
        // Never returns null. A missing value, an empty string, or JSON that parses to null gives
        // an empty ArrayList.
        if ((json != null) && (!"".equals(json))) {
            Gson gson = new Gson();
            dataBeanList = gson.fromJson(json, new TypeToken<List<NoticeEntity.DataBean>>() {
            }.getType());
            if (dataBeanList == null) dataBeanList = new ArrayList<NoticeEntity.DataBean>();
        } else {
            dataBeanList = new ArrayList<>();
        }
        return dataBeanList;
    }
   /*****************************************主页面产品数据***********************************************/


    /**
     * @description: <pre>
     * 保存产品列表
     * <pre>
     */
    public void setHomeProductListData(final HomeEntity homeEntity) {
        // Stored on a background thread, as for the notice list. A null argument leaves the stored
        // data unchanged.
        if (homeEntity == null) return;
        Observable.just(homeEntity)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        saveHomeProductList((HomeEntity) o);
                    }

                    public void saveHomeProductList(HomeEntity homeEntity) {
                        Gson gson = new Gson();
                        String json = gson.toJson(homeEntity);
                        editor.putString("home-product-info-list", json).commit();
                    }
                });

    }

    /**
     * @description: <pre>
     * 获取产品数据
     * <pre>
     */
    public HomeEntity getHomeProductListData() {
        String json = prefs.getString("home-product-info-list", null);
        HomeEntity home = null;
        // Returns null when nothing is stored, unlike the notice list, so callers must check for
        // null.
        if ((json != null) && (!"".equals(json))) {
            Gson gson = new Gson();
            home = gson.fromJson(json, HomeEntity.class);
        }
        return home;
    }
    /*****************************************主页面"文字"的数据***********************************************/

    /**
     * @description: <pre>
     *  保存主页数据
     * @param configEntityData configEntityData 主页数据表
     * <pre>
     */
    public void setHomeConfigData(final HomeEntity configEntityData) {
        // Uses the same background-write pattern as the other setters, under its own key, separate
        // from the product list.
        if (configEntityData == null) return;
        Observable.just(configEntityData)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        saveHomeConfig((HomeEntity) o);
                    }

                    public void saveHomeConfig(HomeEntity configEntityData) {
                        Gson gson = new Gson();
                        String json = gson.toJson(configEntityData);
                        editor.putString("home-config-info-list", json).commit();
                    }
                });
    }

    /**
     * 获取主页数据
     */
    public HomeEntity getHomeConfigData() {
        String json = prefs.getString("home-config-info-list", null);
        HomeEntity configEntity = null;
        // Returns null when nothing is stored. A stored JSON value of null also yields null here.
        if ((json != null) && (!"".equals(json))) {
            Gson gson = new Gson();
            configEntity = gson.fromJson(json, HomeEntity.class);
        }
        return configEntity;
    }
   /*****************************************产品数据***********************************************/

    /**
     * @description: <pre>
     * 保存产品列表
     * <pre>
     */
    public void setInvestProductData(final InvestProductEntity investProductEntity) {
        // A null argument leaves the stored data unchanged. Otherwise the whole entity is written
        // as JSON on a new thread.
        if (investProductEntity == null) return;
        Observable.just(investProductEntity)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        saveInvestProduct((InvestProductEntity) o);
                    }

                    public void saveInvestProduct(InvestProductEntity investProductEntity) {
                        Gson gson = new Gson();
                        String json = gson.toJson(investProductEntity);
                        editor.putString("invest-product-info-list", json).commit();
                    }
                });

    }

    /**
     * @description: <pre>
     * 获取产品数据
     * <pre>
     */
    public InvestProductEntity getInvestProductData() {
        String json = prefs.getString("invest-product-info-list", null);
        InvestProductEntity product = null;
        // Returns null when the key is absent or empty.
        if ((json != null) && (!"".equals(json))) {
            Gson gson = new Gson();
            product = gson.fromJson(json, InvestProductEntity.class);
        }
        return product;
    }
   /*****************************************我的页面数据***********************************************/

    /**
     * @description: <pre>
     * 保存用户信息数据
     * <pre>
     */
    public void setMineUserData(final UserInfoEntity mineUserData) {
        // Writes the user data on a new thread, so a read right after this call may still return
        // the previous data.
        if (mineUserData == null) return;
        Observable.just(mineUserData)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        saveMineUser((UserInfoEntity) o);
                    }

                    public void saveMineUser(UserInfoEntity mineUserData) {
                        Gson gson = new Gson();
                        String json = gson.toJson(mineUserData);
                        editor.putString("mine-user-info-list", json).commit();
                    }
                });

    }

    /**
     * @description: <pre>
     * 获取用户信息数据
     * <pre>
     */
    public UserInfoEntity getMineUserData() {
        String json = prefs.getString("mine-user-info-list", null);
        UserInfoEntity userInfo = null;
        // Returns null when nothing is stored.
        if ((json != null) && (!"".equals(json))) {
            Gson gson = new Gson();
            userInfo = gson.fromJson(json, UserInfoEntity.class);
        }
        return userInfo;
    }
   /*****************************************银行卡认证提示文字***********************************************/
    /**
     * @description: <pre>
     *  保存银行卡认证认证弹框提示文字
     * @param bankAuthTipsList 银行卡认证认证弹框提示文字
     * <pre>
     */
    public void setBankAuthTips(final List<HomeEntity.DataBean.HomeCommonDataBean> bankAuthTipsList) {
        // A null list is ignored. The write runs on its own new thread.
        if (bankAuthTipsList == null) return;
        Observable.just((Object) bankAuthTipsList)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        saveBankAuthTips((List<HomeEntity.DataBean.HomeCommonDataBean>) o);
                    }

                    public void saveBankAuthTips(List<HomeEntity.DataBean.HomeCommonDataBean> bankAuthTipsList) {
                        Gson gson = new Gson();
                        String json = gson.toJson(bankAuthTipsList);
                        editor.putString("bank-auth-tips", json).commit();
                    }
                });
    }

    /**
     * 获取银行卡认证认证弹框提示文字
     *
     * @return 银行卡认证认证弹框提示文字
     */
    public List<HomeEntity.DataBean.HomeCommonDataBean> getBankAuthTips() {
        List<HomeEntity.DataBean.HomeCommonDataBean> bankAuthTipsList = null;
        String json = prefs.getString("bank-auth-tips", null);
        // Returns null when the key is absent or empty, but an empty list when the stored JSON
        // parses to null. Callers must handle both results.
        if ((json != null) && (!"".equals(json))) {
            Gson gson = new Gson();
            bankAuthTipsList = gson.fromJson(json,
                    new TypeToken<List<HomeEntity.DataBean.HomeCommonDataBean>>() {
                    }.getType());
            if (bankAuthTipsList == null)
                bankAuthTipsList = new ArrayList<>();
        }
        return bankAuthTipsList;
    }

    /**
     * @description: <pre>
     * 认证提示内容转换为json并保存
     * <pre>
     */
    public void setXyAuthList(final List<HomeEntity.DataBean.HomeCommonDataBean> xyAuthList) {
        // Same background-write pattern as the bank tips, under the "xy-auth-tips" key.
        if (xyAuthList == null) return;
        Observable.just((Object) xyAuthList)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        saveXyAuthList((List<HomeEntity.DataBean.HomeCommonDataBean>) o);
                    }

                    public void saveXyAuthList(List<HomeEntity.DataBean.HomeCommonDataBean> xyAuthList) {
                        Gson gson = new Gson();
                        String json = gson.toJson(xyAuthList);
                        editor.putString("xy-auth-tips", json).commit();
                    }
                });

    }

    /**
     * @description: <pre>
     * 获取认证提示内容
     * <pre>
     */
    public List<HomeEntity.DataBean.HomeCommonDataBean> getXyAuthTips() {
        List<HomeEntity.DataBean.HomeCommonDataBean> xyAuthTipsList = null;
        String json = prefs.getString("xy-auth-tips", null);
        // Same result rules as getBankAuthTips: null if never stored, otherwise a non-null list.
        if ((json != null) && (!"".equals(json))) {
            Gson gson = new Gson();
            xyAuthTipsList = gson.fromJson(json,
                    new TypeToken<List<HomeEntity.DataBean.HomeCommonDataBean>>() {
                    }.getType());
            if (xyAuthTipsList == null)
                xyAuthTipsList = new ArrayList<>();
        }
        return xyAuthTipsList;
    }
   /*****************************************产品tab选择***********************************************/

    /**
     * @description: <pre>
     * 存储产品分类筛选条件
     * <pre>
     */
    public void setProductCategoryPeriods(final List<HomeEntity.DataBean.HomeCommonDataBean> productCategoryPeriods) {
        // A null list is ignored. Otherwise it is written off the caller's thread.
        if (productCategoryPeriods == null) return;
        Observable.just((Object) productCategoryPeriods)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        saveProductCategoryPeriods((List<HomeEntity.DataBean.HomeCommonDataBean>) o);
                    }

                    public void saveProductCategoryPeriods(List<HomeEntity.DataBean.HomeCommonDataBean> productCategoryPeriods) {
                        Gson gson = new Gson();
                        String json = gson.toJson(productCategoryPeriods);
                        editor.putString("product-category-periods", json).commit();
                    }
                });

    }

    /**
     * @description: <pre>
     * 获取产品分类筛选条件
     * <pre>
     */
    public List<HomeEntity.DataBean.HomeCommonDataBean> getProductCategoryPeriods() {
        List<HomeEntity.DataBean.HomeCommonDataBean> productCategoryPeriodsList = null;
        String json = prefs.getString("product-category-periods", null);
        // Returns null if never stored.
        if ((json != null) && (!"".equals(json))) {
            Gson gson = new Gson();
            productCategoryPeriodsList = gson.fromJson(json,
                    new TypeToken<List<HomeEntity.DataBean.HomeCommonDataBean>>() {
                    }.getType());
            if (productCategoryPeriodsList == null)
                productCategoryPeriodsList = new ArrayList<>();
        }
        return productCategoryPeriodsList;
    }
    /*****************************************风险保证金***********************************************/

    /**
     * @description: <pre>
     * 存储风险保证金
     * <pre>
     */
    public void setRiskLimitCash(final List<HomeEntity.DataBean.HomeCommonDataBean> riskLimitCash) {
        // Writes the list and then its update time, on the same background thread.
        if (riskLimitCash == null) return;
        Observable.just((Object) riskLimitCash)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        saveRiskLimitCash((List<HomeEntity.DataBean.HomeCommonDataBean>) o);
                    }

                    public void saveRiskLimitCash(List<HomeEntity.DataBean.HomeCommonDataBean> riskLimitCash) {
                        Gson gson = new Gson();
                        String json = gson.toJson(riskLimitCash);
                        editor.putString("risk-limit-cash", json).commit(); // 数据
                        // This timestamp is committed only after the data commit, so
                        // getRiskLimitCashUpdataTime describes data that has already been written.
                        editor.putLong("risk-limit-cash-update-time", System.currentTimeMillis()).commit(); //最后更新的时间
                    }
                });

    }

    /**
     * @description: <pre>
     * 获取风险保证金 数据
     * <pre>
     */
    public List<HomeEntity.DataBean.HomeCommonDataBean> getRiskLimitCash() {
        List<HomeEntity.DataBean.HomeCommonDataBean> riskLimitCashList = null;
        String json = prefs.getString("risk-limit-cash", null);
        // Returns null if never stored, or an empty list if the stored JSON parses to null.
        if ((json != null) && (!"".equals(json))) {
            Gson gson = new Gson();
            riskLimitCashList = gson.fromJson(json, new TypeToken<List<HomeEntity.DataBean.HomeCommonDataBean>>() {
            }.getType());
            if (riskLimitCashList == null)
                riskLimitCashList = new ArrayList<>();
        }
        return riskLimitCashList;
    }

    /**
     * @description: <pre>
     * 风险保证金 数据获取 最后更新时间
     * <pre>
     */
    public long getRiskLimitCashUpdataTime() {
        // Returns 0 until setRiskLimitCash has completed at least once.
        return prefs.getLong("risk-limit-cash-update-time", 0);
    }


     /*****************************************清缓存**************************************************/

    /**
     * @description: <pre>
     * 清缓存
     * <pre>
     */
    public void clearCache() {
        // Overwrites the cached entries with empty objects instead of removing keys, so the
        // getters then return empty objects rather than null. Each set call writes on its own new
        // thread, so the order of the five writes is not fixed. Bank tips, auth tips, category
        // periods and risk cash are left unchanged.
        setHomeNoticeListData(new ArrayList<NoticeEntity.DataBean>());
        HomeEntity configEntityData = new HomeEntity();
        // Attaching an empty DataBean means the stored JSON carries a data object, so a reader's
        // getData() gets a DataBean instead of null.
        configEntityData.setData(new HomeEntity.DataBean());
        setHomeConfigData(configEntityData);
        // The same HomeEntity object is stored under both the config key and the product key.
        setHomeProductListData(configEntityData);
        setInvestProductData(new InvestProductEntity());
        setMineUserData(new UserInfoEntity());
    }

    public List<ProtocolEntity> getRegisterProtocol() {
        // The register protocol is kept in memory only and is not written to prefs.
        return mRegisterProtocol;
    }

    public void setRegisterProtocol(List<ProtocolEntity> mRegisterProtocol) {
        this.mRegisterProtocol = mRegisterProtocol;
    }

    private List<ProtocolEntity> mRegisterProtocol;

    public List<ProtocolEntity> getOpenAccountProtocol() {
        // Kept in memory only, so it returns null after a restart until it is set again.
        return mOpenAccountProtocol;
    }

    public void setOpenAccountProtocol(List<ProtocolEntity> openAccountProtocol) {
        this.mOpenAccountProtocol = openAccountProtocol;
    }

    private List<ProtocolEntity> mOpenAccountProtocol;

    public List<ProtocolEntity> getOfflineProtocol() {
        // Returns only the in-memory list, which is null until setOfflineProtocol receives a
        // non-empty list. The copy stored in prefs is not read back here.
        return mOfflineProtocol;
    }

    public void setOfflineProtocol(List<ProtocolEntity> offlineProtocol) {
        // A null or empty list is ignored, so both the stored JSON and the in-memory list keep
        // their old values. A non-empty list is written under AGREEMENT_OFFLINE, the same key the
        // service-agreement step of the chain writes.
        if (offlineProtocol != null && offlineProtocol.size() > 0) {
            setString(getInstance().AGREEMENT_OFFLINE, new Gson().toJson(offlineProtocol));
            this.mOfflineProtocol = offlineProtocol;
        }
    }

    private List<ProtocolEntity> mOfflineProtocol;


    public List<ProtocolEntity> getXjdProtocol() {
        return mXjdProtocol;
    }

    public void setXjdProtocol(List<ProtocolEntity> xjdProtocol) {
        // Same rule as setOfflineProtocol, writing under AGREEMENT_XJD, the key the
        // privacy-agreement step writes.
        if (xjdProtocol != null && xjdProtocol.size() > 0) {
            setString(getInstance().AGREEMENT_XJD, new Gson().toJson(xjdProtocol));
            this.mXjdProtocol = xjdProtocol;
        }
    }

    private List<ProtocolEntity> mXjdProtocol;

    public void setNcpProtocol(List<ProtocolEntity> ncpProtocol) {
        // Same rule, writing under AGREEMENT_NCP, the key the first step of the chain writes.
        if (ncpProtocol != null && ncpProtocol.size() > 0) {
            setString(getInstance().AGREEMENT_NCP, new Gson().toJson(ncpProtocol));
            this.mNcpProtocol = ncpProtocol;
        }
    }

    public List<ProtocolEntity> getNcpProtocol() {
        // Returns the in-memory list only, which is null until a non-empty list is set.
        return mNcpProtocol;
    }


    private List<ProtocolEntity> mNcpProtocol;

    public boolean isNullDataShowSupervisionDialog() {
        // Kept in memory only and never persisted, so it goes back to false when the process
        // restarts.
        return mNullDataShowSupervisionDialog;
    }

    public void setNullDataShowSupervisionDialog(boolean mNullDataShowSupervisionDialog) {
        this.mNullDataShowSupervisionDialog = mNullDataShowSupervisionDialog;
    }

    private boolean mNullDataShowSupervisionDialog;
}
