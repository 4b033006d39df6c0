/*
 * Builds the app's two Retrofit stacks over OkHttp and wraps FinancialApi endpoints in methods
 * that turn a caller's parameters into a request, subscribe the caller's Subscriber and tie the
 * call to a screen's lifecycle. getInstance builds the main OkHttp client, then the main Retrofit
 * on it, then a second client and Retrofit that reuse the main client's disk cache; each step
 * reads static fields set by the one before, so the order matters. Requests on both clients pass
 * through HeaderInterceptor, which adds device, app and access-token headers. Only the main client
 * also runs AuthInterceptor: on a FUS_2000 status it calls refreshAccessToken through the second
 * Retrofit, saves the new token in AppPrefs and repeats the request once. Most methods run the
 * HTTP work on the io scheduler and deliver results on the Android main thread.
 */
package com.lornevia.financial.api;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import rx.Observable;
import rx.Subscriber;

import cn.jpush.android.api.JPushInterface;

import com.lornevia.app.security.crypto.SecuritySigner;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.account.UserAccount;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.app.CrfApplication;
import com.lornevia.financial.broadcast.jpush.MessageDetailEntity;
import com.lornevia.financial.config.AppConstants;
import com.lornevia.financial.entity.AccountQueryEntity;
import com.lornevia.financial.entity.AddressEntity;
import com.lornevia.financial.entity.AgreementEntity;
import com.lornevia.financial.entity.AssetsEntity;
import com.lornevia.financial.entity.AvatarEntity;
import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.entity.BorrowerInfoEntity;
import com.lornevia.financial.entity.CanReservationTransferAmountEntity;
import com.lornevia.financial.entity.CardInfoEntity;
import com.lornevia.financial.entity.CardPrepareSignedEntity;
import com.lornevia.financial.entity.ChangeBankCardEntity;
import com.lornevia.financial.entity.ComplianceBillEntity;
import com.lornevia.financial.entity.ComplianceInvestmentListEntity;
import com.lornevia.financial.entity.ComplianceRightsEntity;
import com.lornevia.financial.entity.CouponEntity;
import com.lornevia.financial.entity.CouponListEntity;
import com.lornevia.financial.entity.CustomPlanListEntity;
import com.lornevia.financial.entity.DebtListEntity;
import com.lornevia.financial.entity.DeviceEntity;
import com.lornevia.financial.entity.DiscoveryBannerEntity;
import com.lornevia.financial.entity.DiscoveryConfigureEntity;
import com.lornevia.financial.entity.DiscoveryMenuEntity;
import com.lornevia.financial.entity.DiscoveryMenuNewEntity;
import com.lornevia.financial.entity.DiscoveryNewsEntity;
import com.lornevia.financial.entity.HomeEntity;
import com.lornevia.financial.entity.HomePopupEntity;
import com.lornevia.financial.entity.InvestDetailsEntity;
import com.lornevia.financial.entity.InvestProductEntity;
import com.lornevia.financial.entity.InvestRecordEntity;
import com.lornevia.financial.entity.InvitingUrlEntity;
import com.lornevia.financial.entity.LendDetailsEntity;
import com.lornevia.financial.entity.LimitQuotaEntity;
import com.lornevia.financial.entity.LoanBillFTSEntity;
import com.lornevia.financial.entity.LoanBillOfflineEntity;
import com.lornevia.financial.entity.LoanDynamicEntity;
import com.lornevia.financial.entity.LoginEntity;
import com.lornevia.financial.entity.MessageAnnouncementEntity;
import com.lornevia.financial.entity.MessageEntity;
import com.lornevia.financial.entity.MyInvestmentEntity;
import com.lornevia.financial.entity.MyZqEntity;
import com.lornevia.financial.entity.NoticeEntity;
import com.lornevia.financial.entity.OpenAccountEntity;
import com.lornevia.financial.entity.OpenAccountProtocolEntity;
import com.lornevia.financial.entity.QueryRedeemEntity;
import com.lornevia.financial.entity.QuitRecordEntity;
import com.lornevia.financial.entity.RechargeDetailsEntity;
import com.lornevia.financial.entity.RefreshTokenEntity;
import com.lornevia.financial.entity.RegisterEntity;
import com.lornevia.financial.entity.ReservationListEntity;
import com.lornevia.financial.entity.ReservationTransferDetailsEntity;
import com.lornevia.financial.entity.RightsDetailFTSEntity;
import com.lornevia.financial.entity.RightsDetailOfflineEntity;
import com.lornevia.financial.entity.SetPasswordEntity;
import com.lornevia.financial.entity.SplashEntity;
import com.lornevia.financial.entity.SupportBankEntity;
import com.lornevia.financial.entity.SwitchToProductEntity;
import com.lornevia.financial.entity.TransferRecordEntity;
import com.lornevia.financial.entity.UnreadMessageEntity;
import com.lornevia.financial.entity.UserInfoEntity;
import com.lornevia.financial.entity.VersionEntity;
import com.lornevia.financial.entity.ZdxtRateEntity;
import com.lornevia.financial.entity.ZqqdEntity;
import com.lornevia.financial.module.base.BaseView;
import com.lornevia.financial.util.AppInfoUtil;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.DateUtil;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.NetworkUtil;
import com.google.gson.Gson;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Most public methods follow one pipeline. They pull sensitive plaintext values out of the
 * caller's map and replace them with SecuritySigner.encrypt output. They add a signature computed
 * over the map as it then stands, serialize it with Gson and post it as a JSON body. Then they
 * compose lifecycle binding and the io/main-thread transformer before subscribing. The caller's
 * map is changed in place, so after one call it holds ciphertext and a signature and must not be
 * passed in again.
 */
public class RetrofitHelper {
    /**
     * Log tag used by AuthInterceptor and refreshAccessToken.
     */
    private static final String TAG = "RetrofitHelper";
    static final String CACHE_CONTROL_HEADER = "Cache-Control: public, max-age=3600";
    private static final String OFFLINE_CACHE_CONTROL = "only-if-cached, max-stale=" + TimeUnit.DAYS.toSeconds(7);
    private static final long CACHE_MAX_STALE_SECONDS = TimeUnit.DAYS.toSeconds(7);
    /**
     * Content type for every JSON body built here; its charset parameter makes OkHttp encode the
     * JSON string as UTF-8.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    /**
     * Singleton created by getInstance, assigned only after client, retrofit, cachedClient and
     * cachedRetrofit have all been built.
     */
    private static RetrofitHelper instance;
    /**
     * Retrofit on the main client. getApiService creates proxies from it, so every public request
     * method except refreshToken runs through AuthInterceptor.
     */
    private static volatile Retrofit retrofit;
    /**
     * Retrofit on cachedClient, which has no AuthInterceptor. refreshToken and refreshAccessToken
     * use it, so a refresh request never sets off another refresh.
     */
    private static volatile Retrofit cachedRetrofit;

    /**
     * Main OkHttp client. It owns the disk Cache that cachedClient reuses, so it has to exist
     * before buildCachedRetrofit runs.
     */
    private static OkHttpClient client;
    /**
     * Second client with the same headers, timeouts and cache as the main client but no
     * AuthInterceptor.
     */
    private static OkHttpClient cachedClient;

    /**
     * Wall-clock time in milliseconds of the last successful token refresh. It starts at 0, so the
     * first refreshAccessToken call always reaches the server. Only the synchronized
     * refreshAccessToken reads and writes it.
     */
    private static long lastTokenRefreshTime;

    /**
     * One shared transformer that runs subscription work on RxJava's io scheduler and delivers
     * events on the Android main thread. It is raw-typed so a single instance can serve every
     * response type.
     */
    final Observable.Transformer SCHEDULER_TRANSFORMER = new Observable.Transformer() {
        @Override
        public Object call(Object observable) {
            // subscribeOn decides where the Retrofit call executes and observeOn decides where
            // onNext, onError and onCompleted run. Together they keep the network work off the UI
            // thread and the callbacks on it.
            return ((Observable) observable).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        }
    };

    /**
     * Casts the raw transformer to the caller's element type. The cast works for any T because the
     * transformer only changes threads and passes items through unchanged.
     */
    private <T> Observable.Transformer<T, T> getSchedulerTransformer() {
        return (Observable.Transformer<T, T>) SCHEDULER_TRANSFORMER;
    }

    /**
     * Tests FLAG_DEBUGGABLE in the running app's ApplicationInfo flags. Debuggable builds get
     * BODY, which logs full headers and bodies; other builds get NONE, which logs nothing.
     */
    private static okhttp3.logging.HttpLoggingInterceptor.Level httpLogLevel() {
        boolean debuggable = (CrfApplication.getInstance().getApplicationInfo().flags
                & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        return debuggable ? okhttp3.logging.HttpLoggingInterceptor.Level.BODY : okhttp3.logging.HttpLoggingInterceptor.Level.NONE;
    }

    /**
     * Builds the whole network stack lazily on first call, under the class lock. The order is
     * required: buildRetrofit hands client to Retrofit.Builder, which rejects a null client, and
     * buildCachedRetrofit reads client.cache() to share the disk cache.
     */
    public static RetrofitHelper getInstance() {
        if (instance == null) {
            synchronized (RetrofitHelper.class) {
                if (instance == null) {
                    buildClient();
                    buildRetrofit();
                    buildCachedRetrofit();
                    // Assigned last, so callers that find instance non-null skip the build and go
                    // straight to the existing stack.
                    instance = new RetrofitHelper();
                }
            }
        }
        return instance;
    }


    /**
     * Creates a new FinancialApi proxy from the main Retrofit on every call. Each request method
     * calls it once, so no proxy is kept between requests.
     */
    public FinancialApi getApiService() {
        return retrofit.create(FinancialApi.class);
    }

    /**
     * Builds the main Retrofit with the fixed API base URL, Gson conversion of response bodies and
     * the RxJava adapter that lets FinancialApi methods return Observables. The null check makes
     * any later call return the existing instance.
     */
    private static Retrofit buildRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppConstants.API_BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * Client without the token refresh interceptor, also used for refreshing the access token.
     *
     * @return Retrofit
     */
    private static Retrofit buildCachedRetrofit() {
        //日志显示级别
        okhttp3.logging.HttpLoggingInterceptor.Level level = httpLogLevel();
        //新建log拦截器
        okhttp3.logging.HttpLoggingInterceptor loggingInterceptor = new okhttp3.logging.HttpLoggingInterceptor(new okhttp3.logging.HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // Sends each OkHttp log line to LogUtil under the tag Retrofit. When the level is
                // NONE, this is never called.
                LogUtil.tag("Retrofit").debug(message);
            }
        });
        // The level comes from httpLogLevel, so this client logs nothing in non-debuggable builds.
        loggingInterceptor.setLevel(level);
        // 做缓存
        if (cachedClient == null) {
            // getInstance already holds this same class lock when it calls here. Java monitors are
            // reentrant, so this nested synchronized block does not block.
            synchronized (RetrofitHelper.class) {
                if (cachedClient == null) {
                    // getInstance builds the main client first; its Cache is shared so that only one
                    // Cache object owns the HttpCache directory.
                    okhttp3.Cache cache = client.cache();

                    // Same protocol, timeouts and retry setting as the main client, and
                    // HeaderInterceptor adds the same headers, but only the logger follows it.
                    // Because there is no AuthInterceptor, a refresh response that itself reports
                    // FUS_2000 comes back as it is, with no nested refresh.
                    cachedClient = new OkHttpClient.Builder().protocols(Collections.singletonList(Protocol.HTTP_1_1)).retryOnConnectionFailure(false)
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .cache(cache)
                            .addInterceptor(new HeaderInterceptor())
                            .addInterceptor(loggingInterceptor)
                            .build();
                }
            }
        }
        // Built once, after cachedClient has been set just above. The one instance is reused by
        // refreshToken and refreshAccessToken.
        if (cachedRetrofit == null) {
            cachedRetrofit = new Retrofit.Builder()
                    .baseUrl(AppConstants.API_BASE_URL)
                    .client(cachedClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return cachedRetrofit;
    }


    /**
     * Creates the main client once, with interceptors in the order header, auth, logging.
     * Application interceptors run in the order they are added. So AuthInterceptor sees requests
     * that already carry HeaderInterceptor's headers, and the logger, being innermost, records
     * both the first attempt and any retry that AuthInterceptor sends.
     */
    private static void buildClient() {
        //日志显示级别
        okhttp3.logging.HttpLoggingInterceptor.Level level = httpLogLevel();
        //新建log拦截器
        okhttp3.logging.HttpLoggingInterceptor loggingInterceptor = new okhttp3.logging.HttpLoggingInterceptor(new okhttp3.logging.HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtil.tag("Retrofit").debug(message);
            }
        });
        loggingInterceptor.setLevel(level);
        // 做缓存
        if (client == null) {
            synchronized (RetrofitHelper.class) {
                if (client == null) {
                    // The HttpCache directory sits under the app's cache directory. cachedClient
                    // reuses this same Cache object instead of opening a second one on the
                    // directory.
                    File cacheFile = new File(CrfApplication.getInstance().getCacheDir(), "HttpCache");
                    // The size limit is 1024 * 1024 * 100 = 104,857,600 bytes.
                    okhttp3.Cache cache = new okhttp3.Cache(cacheFile, 1024 * 1024 * 100); //100Mb

                    // HTTP/1.1 only, with automatic retry on connection failure turned off, so a
                    // failed connect reaches the Subscriber as onError. Connect, write and read
                    // timeouts are 30 seconds each.
                    client = new OkHttpClient.Builder().protocols(Collections.singletonList(Protocol.HTTP_1_1)).retryOnConnectionFailure(false)
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .cache(cache)
                            .addInterceptor(new HeaderInterceptor())
                            .addInterceptor(new AuthInterceptor())
                            .addInterceptor(loggingInterceptor)
                            .build();
                }
            }
        }
    }


    /**
     * Posts the map as JSON to checkVersion, with no encryption or signature. The Subscriber
     * receives a VersionEntity on the main thread unless the view's bindToLifecycle transformer
     * unsubscribes first.
     */
    public void checkVersion(Subscriber<VersionEntity> callback, BaseView view, Map<String, Object> parameterMap) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);
        getApiService().checkVersion(RequestBody.create(JSON_MEDIA_TYPE, jsonString))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Posts the map as JSON to reportErrorLog and delivers the ResponseBody without converting it.
     * Binding to the activity's lifecycle unsubscribes the call when the matching lifecycle event
     * arrives.
     */
    public void postRawResponse(Subscriber<ResponseBody> callback, RxAppCompatActivity activity, Map<String, Object> parameterMap) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);
        getApiService().reportErrorLog(RequestBody.create(JSON_MEDIA_TYPE, jsonString))
                .compose(activity.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }


    /**
     * Encrypts mobilePhone and picCode, then signs. Signing comes after encryption, so the
     * signature covers the ciphertext that is actually sent. Both values must be Strings or the
     * casts throw ClassCastException.
     */
    public void sendVerifyCode(Map<String, Object> parameterMap, BaseView view, Subscriber<BaseEntity> callback) {

        String phone = (String) parameterMap.get("mobilePhone");
        String picCode = (String) parameterMap.get("picCode");

        parameterMap.put("mobilePhone", SecuritySigner.encrypt(CrfApplication.getInstance(), phone));
        parameterMap.put("picCode", SecuritySigner.encrypt(CrfApplication.getInstance(), picCode));
        parameterMap.put("signature", SecuritySigner.sign(CrfApplication.getInstance(), parameterMap));

        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().sendVerifyCode((RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Same encryption and signing as sendVerifyCode, but posts through verifySmsToken to the URL
     * the caller supplies.
     */
    public void sendVerifyCodeTo(String sendVerifyCodeUrl, Map<String, Object> parameterMap, BaseView view, Subscriber<BaseEntity> callback) {

        String phone = (String) parameterMap.get("mobilePhone");
        String picCode = (String) parameterMap.get("picCode");

        parameterMap.put("mobilePhone", SecuritySigner.encrypt(CrfApplication.getInstance(), phone));
        parameterMap.put("picCode", SecuritySigner.encrypt(CrfApplication.getInstance(), picCode));
        parameterMap.put("signature", SecuritySigner.sign(CrfApplication.getInstance(), parameterMap));

        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().verifySmsToken(sendVerifyCodeUrl,
                (RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Fetches the given captcha URL and delivers the raw ResponseBody; decoding it is left to the
     * Subscriber.
     */
    public void fetchRaw(String graphicCaptchaUrl, BaseView view, Subscriber<ResponseBody> callback) {
        getApiService().getGraphicCaptcha(graphicCaptchaUrl)
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Encrypts mobilePhone and verifyCode, signs, posts to checkRegister and delivers a
     * RegisterEntity.
     */
    public void verifyPhoneCode(Map<String, Object> parameterMap, BaseView view, Subscriber<RegisterEntity> callback) {

        String phone = (String) parameterMap.get("mobilePhone");
        String code = (String) parameterMap.get("verifyCode");

        parameterMap.put("mobilePhone", SecuritySigner.encrypt(CrfApplication.getInstance(), phone));
        parameterMap.put("verifyCode", SecuritySigner.encrypt(CrfApplication.getInstance(), code));
        parameterMap.put("signature", SecuritySigner.sign(CrfApplication.getInstance(), parameterMap));

        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);
        getApiService().checkRegister((RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Encrypts mobilePhone and loginPwd, signs and posts to registerMobile, which answers with a
     * SetPasswordEntity.
     */
    public void setLoginPassword(Map<String, Object> parameterMap, BaseView view, Subscriber<SetPasswordEntity> callback) {

        String mobilePhone = (String) parameterMap.get("mobilePhone");
        String loginPwd = (String) parameterMap.get("loginPwd");

        parameterMap.put("mobilePhone", SecuritySigner.encrypt(CrfApplication.getInstance(), mobilePhone));
        parameterMap.put("loginPwd", SecuritySigner.encrypt(CrfApplication.getInstance(), loginPwd));
        parameterMap.put("signature", SecuritySigner.sign(CrfApplication.getInstance(), parameterMap));

        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);
        getApiService().registerMobile((RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * The value under loginPwd is held in a variable named smsCd and encrypted back under the same
     * loginPwd key. The signed body goes to the login endpoint.
     */
    public void loginWithPhone(Map<String, Object> parameterMap, BaseView view, Subscriber<LoginEntity> callback) {

        String mobilePhone = (String) parameterMap.get("mobilePhone");
        String smsCd = (String) parameterMap.get("loginPwd");

        parameterMap.put("mobilePhone", SecuritySigner.encrypt(CrfApplication.getInstance(), mobilePhone));
        parameterMap.put("loginPwd", SecuritySigner.encrypt(CrfApplication.getInstance(), smsCd));
        parameterMap.put("signature", SecuritySigner.sign(CrfApplication.getInstance(), parameterMap));

        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().login(
                (RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Posts an unsigned, unencrypted JSON map through FinancialApi.logout to the URL the caller
     * supplies.
     */
    public void postJsonWithActivity(String url, Map<String, Object> parameterMap, RxAppCompatActivity activity, Subscriber<BaseEntity> callback) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);
        getApiService().logout(
                url,
                (RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(activity.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Encrypts mobilePhone and loginPwd the same way as setLoginPassword, but posts to loginBySms
     * and expects a LoginEntity.
     */
    public void loginWithPassword(Map<String, Object> parameterMap, BaseView view, Subscriber<LoginEntity> callback) {

        String mobilePhone = (String) parameterMap.get("mobilePhone");
        String loginPwd = (String) parameterMap.get("loginPwd");

        parameterMap.put("mobilePhone", SecuritySigner.encrypt(CrfApplication.getInstance(), mobilePhone));
        parameterMap.put("loginPwd", SecuritySigner.encrypt(CrfApplication.getInstance(), loginPwd));
        parameterMap.put("signature", SecuritySigner.sign(CrfApplication.getInstance(), parameterMap));

        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().loginBySms((RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Encrypts mobilePhone and verifyCode, signs, and posts to checkResetPassword, which answers
     * with a RegisterEntity.
     */
    public void registerUser(Map<String, Object> parameterMap, BaseView view, Subscriber<RegisterEntity> callback) {
        String mobilePhone = (String) parameterMap.get("mobilePhone");
        String verifyCode = (String) parameterMap.get("verifyCode");

        parameterMap.put("mobilePhone", SecuritySigner.encrypt(CrfApplication.getInstance(), mobilePhone));
        parameterMap.put("verifyCode", SecuritySigner.encrypt(CrfApplication.getInstance(), verifyCode));
        parameterMap.put("signature", SecuritySigner.sign(CrfApplication.getInstance(), parameterMap));

        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().checkResetPassword((RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Encrypts mobilePhone and newPwd, signs, and posts to resetPassword.
     */
    public void resetPassword(Map<String, Object> parameterMap, BaseView view, Subscriber<BaseEntity> callback) {

        String mobilePhone = (String) parameterMap.get("mobilePhone");
        String newPwd = (String) parameterMap.get("newPwd");

        parameterMap.put("mobilePhone", SecuritySigner.encrypt(CrfApplication.getInstance(), mobilePhone));
        parameterMap.put("newPwd", SecuritySigner.encrypt(CrfApplication.getInstance(), newPwd));
        parameterMap.put("signature", SecuritySigner.sign(CrfApplication.getInstance(), parameterMap));

        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().resetPassword((RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * userId goes to modifyPassword as a separate argument and is not part of the signed map. Only
     * oldPwd and newPwd are encrypted before signing.
     */
    public void changePassword(String userId, Map<String, Object> parameterMap, BaseView view, Subscriber<BaseEntity> callback) {

        String oldPwd = (String) parameterMap.get("oldPwd");
        String newPwd = (String) parameterMap.get("newPwd");

        parameterMap.put("oldPwd", SecuritySigner.encrypt(CrfApplication.getInstance(), oldPwd));
        parameterMap.put("newPwd", SecuritySigner.encrypt(CrfApplication.getInstance(), newPwd));
        parameterMap.put("signature", SecuritySigner.sign(CrfApplication.getInstance(), parameterMap));

        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().modifyPassword(
                userId,
                (RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }


    /**
     * Loads splash content with no parameters; the call is bound to the activity's lifecycle.
     */
    public void fetchSplash(RxAppCompatActivity activity, Subscriber<SplashEntity> callback) {
        getApiService().getSplashPage()
                .compose(activity.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Fetches a configuration area by id and delivers it as a HomeEntity.
     */
    public void fetchHome(String id, BaseView view, Subscriber<HomeEntity> callback) {
        getApiService().getConfigArea(id)
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Picks the page key from type: 1 selects RISK_LIMIT and any other value keeps newHomePage.
     * For example, type 0 asks for newHomePage and type 1 asks for RISK_LIMIT, both with the same
     * userId and productCodes.
     */
    public void fetchHomePage(String userId, int type, String productCodes, BaseView view, Subscriber<HomeEntity> callback) {
        String pageKey = "newHomePage";
        switch (type) {
            case 1:
                pageKey = "RISK_LIMIT";
                break;
        }
        getApiService().getHomePageConfig(userId, pageKey, productCodes)
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Requests discovery configuration for userId with the fixed arguments |discover| and an empty
     * string.
     */
    public void fetchDiscoveryConfig(String userId, BaseView view, Subscriber<DiscoveryConfigureEntity> callback) {
        getApiService().getDiscoveryConfigure(userId, "|discover|", "")
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Loads the product list for the given configuration key and delivers it as a HomeEntity.
     */
    public void fetchHomeByKey(String configKey, BaseView view, Subscriber<HomeEntity> callback) {
        getApiService().getHomeProductList(configKey)
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * The map is handed to getNoticeList as a map, not serialized to a JSON body, so
     * FinancialApi's declaration of that method decides how it is encoded.
     */
    public void fetchNotices(Map<String, Object> parameterMap, String id, BaseView view, Subscriber<NoticeEntity> callback) {
        getApiService().getNoticeList(id, parameterMap)
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Same shape as fetchNotices, aimed at the announcement list.
     */
    public void fetchAnnouncements(Map<String, Object> parameterMap, String id, BaseView view, Subscriber<MessageAnnouncementEntity> callback) {
        getApiService().getMessageAnnouncementList(id, parameterMap)
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * The body is the empty JSON object {}; userId is the only input.
     */
    public void fetchAssets(String userId, BaseView view, Subscriber<AssetsEntity> callback) {
        getApiService().getAssetsTotal(userId, RequestBody.create(JSON_MEDIA_TYPE, "{}"))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Requests the product list with no arguments.
     */
    public void fetchInvestProducts(BaseView view, Subscriber<InvestProductEntity> callback) {
        getApiService().getProductList()
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Requests the investment record list through getInvestRecord and delivers an
     * InvestRecordEntity.
     */
    public void fetchInvestRecords(Map<String, Object> parameterMap, BaseView view, Subscriber<InvestRecordEntity> callback) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);
        getApiService().getInvestRecord()
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Fetches the profile for userId.
     */
    public void fetchUserInfo(String userId, BaseView view, Subscriber<UserInfoEntity> callback) {
        getApiService().getUserInfo(userId)
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Posts the caller's bundle as JSON to modifyUser for userId, with no encryption or signature.
     */
    public void submitUserUpdate(String userId, Map<String, Object> requestBundle, RxAppCompatActivity activity, Subscriber<BaseEntity> callback) {

        Gson gson = new Gson();
        String jsonString = gson.toJson(requestBundle, Map.class);

        getApiService().modifyUser(
                userId,
                (RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(activity.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    public void uploadAvatar(String userId, File avatarFile, RxAppCompatActivity activity, Subscriber<AvatarEntity> callback) {
        RequestBody file = RequestBody.create(MediaType.parse("image/*"), avatarFile);
        MultipartBody.Part avatarPart = MultipartBody.Part.createFormData("image", avatarFile.getName(), file);
        getApiService().uploadAvatar(userId, avatarPart)
                .compose(activity.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Signs the map as given, with no encrypted fields and the activity as the signer's context,
     * then posts it to certifyEmail for id.
     */
    public void submitForm(String id, Map<String, Object> parameterMap, RxAppCompatActivity activity, Subscriber<BaseEntity> callback) {

        parameterMap.put("signature", SecuritySigner.sign(activity, parameterMap));

        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().certifyEmail(
                id,
                (RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(activity.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Encrypts mobilePhone and contactName, signs, and posts to addAddress for id.
     */
    public void submitContactInfo(String id, Map<String, Object> parameterMap, RxAppCompatActivity activity, Subscriber<BaseEntity> callback) {

        String mobilePhone = (String) parameterMap.get("mobilePhone");
        String contactName = (String) parameterMap.get("contactName");

        parameterMap.put("mobilePhone", SecuritySigner.encrypt(activity, mobilePhone));
        parameterMap.put("contactName", SecuritySigner.encrypt(activity, contactName));
        parameterMap.put("signature", SecuritySigner.sign(activity, parameterMap));

        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().addAddress(
                id,
                (RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(activity.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Same encryption and signing as submitContactInfo, but posts to updateAddress with type as an
     * extra argument.
     */
    public void submitContactInfoWithType(String id, int type, Map<String, Object> parameterMap, RxAppCompatActivity activity, Subscriber<BaseEntity> callback) {

        String mobilePhone = (String) parameterMap.get("mobilePhone");
        String contactName = (String) parameterMap.get("contactName");

        parameterMap.put("mobilePhone", SecuritySigner.encrypt(activity, mobilePhone));
        parameterMap.put("contactName", SecuritySigner.encrypt(activity, contactName));
        parameterMap.put("signature", SecuritySigner.sign(activity, parameterMap));

        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().updateAddress(
                id,
                type,
                (RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(activity.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Lists addresses for id, sending the empty JSON object {} as the body.
     */
    public void fetchAddress(String id, RxAppCompatActivity activity, Subscriber<AddressEntity> callback) {
        getApiService().listAddresses(id, RequestBody.create(JSON_MEDIA_TYPE, "{}"))
                .compose(activity.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Fetches the supported bank list with {} as the body.
     */
    public void fetchSupportBanks(RxAppCompatActivity activity, Subscriber<SupportBankEntity> callback) {
        getApiService().getSupportBankList(RequestBody.create(JSON_MEDIA_TYPE, "{}"))
                .compose(activity.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Activity-bound counterpart of verifyPhoneCode's encryption. It posts to verifyPhone and
     * expects only a BaseEntity.
     */
    public void verifyPhoneCodeWithActivity(Map<String, Object> parameterMap, RxAppCompatActivity activity, Subscriber<BaseEntity> callback) {

        String phone = (String) parameterMap.get("mobilePhone");
        String verifyCode = (String) parameterMap.get("verifyCode");

        parameterMap.put("mobilePhone", SecuritySigner.encrypt(activity, phone));
        parameterMap.put("verifyCode", SecuritySigner.encrypt(activity, verifyCode));
        parameterMap.put("signature", SecuritySigner.sign(activity, parameterMap));

        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().verifyPhone((RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(activity.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Loads the account-opening protocol with no parameters.
     */
    public void fetchOpenAccountProtocol(RxAppCompatActivity activity, Subscriber<OpenAccountProtocolEntity> callback) {
        getApiService().getOpenProtocol()
                .compose(activity.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Encrypts four identity fields (idNo, openBankCardNo, openMobilePhone and userName), then
     * signs the map that now holds them and posts it to openAccount. Any other keys in the
     * caller's map are signed and sent as plaintext.
     */
    public void openAccount(String userId, Map<String, Object> parameterMap, RxAppCompatActivity activity, Subscriber<OpenAccountEntity> callback) {

        String idNo = (String) parameterMap.get("idNo");
        String openBankCardNo = (String) parameterMap.get("openBankCardNo");
        String openMobilePhone = (String) parameterMap.get("openMobilePhone");
        String userName = (String) parameterMap.get("userName");

        parameterMap.put("idNo", SecuritySigner.encrypt(activity, idNo));
        parameterMap.put("openBankCardNo", SecuritySigner.encrypt(activity, openBankCardNo));
        parameterMap.put("openMobilePhone", SecuritySigner.encrypt(activity, openMobilePhone));
        parameterMap.put("userName", SecuritySigner.encrypt(activity, userName));
        parameterMap.put("signature", SecuritySigner.sign(activity, parameterMap));

        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().openAccount(userId, (RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(activity.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }


    /**
     * Encrypts only phoneNo, signs using the application context, and posts to the account-query
     * endpoint, which answers with an AccountQueryEntity.
     */
    public void queryAccount(Map<String, Object> parameterMap, BaseView view, Subscriber<AccountQueryEntity> callback) {

        String phone = (String) parameterMap.get("phoneNo");

        parameterMap.put("phoneNo", SecuritySigner.encrypt(CrfApplication.getInstance(), phone));
        parameterMap.put("signature", SecuritySigner.sign(CrfApplication.getInstance(), parameterMap));

        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().queryFuiouAccount((RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Encrypts idNo, phoneNo and userName, signs, and posts to linkAccount for userId.
     */
    public void openAccountWithUser(String userId, Map<String, Object> parameterMap, RxAppCompatActivity activity, Subscriber<OpenAccountEntity> callback) {
        String idNo = (String) parameterMap.get("idNo");
        String phoneNo = (String) parameterMap.get("phoneNo");
        String userName = (String) parameterMap.get("userName");

        parameterMap.put("idNo", SecuritySigner.encrypt(activity, idNo));
        parameterMap.put("phoneNo", SecuritySigner.encrypt(activity, phoneNo));
        parameterMap.put("userName", SecuritySigner.encrypt(activity, userName));
        parameterMap.put("signature", SecuritySigner.sign(activity, parameterMap));

        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().linkAccount(userId, (RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(activity.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Encrypts phoneNo and validateCode, signs, and posts to the recharge endpoint for userId.
     */
    public void verifyValidateCode(String userId, Map<String, Object> parameterMap, RxAppCompatActivity activity, Subscriber<BaseEntity> callback) {

        String phone = (String) parameterMap.get("phoneNo");
        String validateCode = (String) parameterMap.get("validateCode");

        parameterMap.put("phoneNo", SecuritySigner.encrypt(activity, phone));
        parameterMap.put("validateCode", SecuritySigner.encrypt(activity, validateCode));
        parameterMap.put("signature", SecuritySigner.sign(activity, parameterMap));

        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().recharge(userId, (RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(activity.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Reads the code under verifyCode, encrypts it in place, signs, and posts to rechargeTransfer,
     * which answers with RechargeDetailsEntity.
     */
    public void recharge(String userId, Map<String, Object> parameterMap, RxAppCompatActivity activity, Subscriber<RechargeDetailsEntity> callback) {
        String validateCode = (String) parameterMap.get("verifyCode");

        parameterMap.put("verifyCode", SecuritySigner.encrypt(activity, validateCode));
        parameterMap.put("signature", SecuritySigner.sign(activity, parameterMap));

        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().rechargeTransfer(userId, (RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(activity.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Same encryption and signing as verifyValidateCode, but posts to withdraw.
     */
    public void verifyPhoneValidateCode(String userId, Map<String, Object> parameterMap, RxAppCompatActivity activity, Subscriber<BaseEntity> callback) {

        String phone = (String) parameterMap.get("phoneNo");
        String validateCode = (String) parameterMap.get("validateCode");

        parameterMap.put("phoneNo", SecuritySigner.encrypt(activity, phone));
        parameterMap.put("validateCode", SecuritySigner.encrypt(activity, validateCode));
        parameterMap.put("signature", SecuritySigner.sign(activity, parameterMap));

        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().withdraw(userId, (RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(activity.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Fetches transfer records for userId with {} as the body.
     */
    public void fetchTransferRecords(String userId, RxAppCompatActivity activity, Subscriber<TransferRecordEntity> callback) {
        getApiService().getTransferRecord(userId, RequestBody.create(JSON_MEDIA_TYPE, "{}"))
                .compose(activity.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Calls bindDevice for userId with an empty JSON body and delivers a DeviceEntity.
     */
    public void fetchDevices(String userId, RxAppCompatActivity activity, Subscriber<DeviceEntity> callback) {
        getApiService().bindDevice(userId, RequestBody.create(JSON_MEDIA_TYPE, "{}"))
                .compose(activity.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Signs the map without encrypting any field, then posts it to submitFeedback for userId.
     */
    public void submitPayment(String userId, Map<String, Object> parameterMap, RxAppCompatActivity activity, Subscriber<BaseEntity> callback) {
        parameterMap.put("signature", SecuritySigner.sign(activity, parameterMap));

        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().submitFeedback(userId, (RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(activity.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Bound to a fragment's lifecycle rather than an activity's. Posts the map as JSON to
     * getMessages for userId.
     */
    public void fetchMessages(Map<String, Object> parameterMap, String userId, RxFragment fragment, Subscriber<MessageEntity> callback) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().getMessages(userId, (RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(fragment.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Posts {} to markMessageRead for userId.
     */
    public void markMessageRead(String userId, RxAppCompatActivity activity, Subscriber<BaseEntity> callback) {
        getApiService().markMessageRead(userId, RequestBody.create(JSON_MEDIA_TYPE, "{}"))
                .compose(activity.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Posts {} to getUnreadMessages for userId and delivers an UnreadMessageEntity.
     */
    public void fetchUnreadMessages(String userId, BaseView view, Subscriber<UnreadMessageEntity> callback) {
        getApiService().getUnreadMessages(userId, RequestBody.create(JSON_MEDIA_TYPE, "{}"))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Posts the map as JSON to deleteMessages for userId, bound to the fragment's lifecycle.
     */
    public void submitMessageAction(String userId, Map<String, Object> parameterMap, RxFragment fragment, Subscriber<BaseEntity> callback) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().deleteMessages(userId, (RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(fragment.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Fetches investment detail for id.
     */
    public void fetchInvestDetails(String id, BaseView view, Subscriber<InvestDetailsEntity> callback) {
        getApiService().getInvestDetail(id)
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Signs the map with the application context, with no encryption, and posts it to invest for
     * id.
     */
    public void submitInvestAction(String id, Map<String, Object> parameterMap, BaseView view, Subscriber<BaseEntity> callback) {
        parameterMap.put("signature", SecuritySigner.sign(CrfApplication.getInstance(), parameterMap));

        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().invest(id, RequestBody.create(JSON_MEDIA_TYPE, jsonString))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Posts the map as unsigned JSON to getMyInvestDetail for userId.
     */
    public void fetchLendDetails(String userId, Map<String, Object> parameterMap, BaseView view, Subscriber<LendDetailsEntity> callback) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().getMyInvestDetail(userId, RequestBody.create(JSON_MEDIA_TYPE, jsonString))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Posts the map as unsigned JSON to getMyInvestList for userId.
     */
    public void fetchMyInvestments(String userId, Map<String, Object> parameterMap, BaseView view, Subscriber<MyInvestmentEntity> callback) {

        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().getMyInvestList(userId, (RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Passes userId and type straight to getMyDebtList, with no body.
     */
    public void getMyDebtList(String userId, String type, BaseView view, Subscriber<MyZqEntity> callback) {
        getApiService().getMyDebtList(userId, type)
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Posts the map as unsigned JSON to getFtsDebtDetail and delivers RightsDetailFTSEntity.
     */
    public void fetchRightsDetailFts(String userId, Map<String, Object> parameterMap, BaseView view, Subscriber<RightsDetailFTSEntity> callback) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().getFtsDebtDetail(userId, (RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Posts the map as unsigned JSON to getOfflineDebtDetail and delivers
     * RightsDetailOfflineEntity.
     */
    public void fetchRightsDetailOffline(String userId, Map<String, Object> parameterMap, BaseView view, Subscriber<RightsDetailOfflineEntity> callback) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().getOfflineDebtDetail(userId, (RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Posts the map as unsigned JSON to queryNcpDebt and delivers ComplianceRightsEntity.
     */
    public void fetchComplianceRights(String userId, Map<String, Object> parameterMap, BaseView view, Subscriber<ComplianceRightsEntity> callback) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().queryNcpDebt(userId, (RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }


    /**
     * Posts the map as unsigned JSON to queryFtsBill and delivers LoanBillFTSEntity.
     */
    public void fetchLoanBillFts(String userId, Map<String, Object> parameterMap, BaseView view, Subscriber<LoanBillFTSEntity> callback) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().queryFtsBill(userId, (RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Posts the map as unsigned JSON to queryOfflineBill and delivers LoanBillOfflineEntity.
     */
    public void fetchLoanBillOffline(String userId, Map<String, Object> parameterMap, BaseView view, Subscriber<LoanBillOfflineEntity> callback) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().queryOfflineBill(userId, (RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Posts the map as unsigned JSON to queryNcpBill and delivers ComplianceBillEntity.
     */
    public void fetchComplianceBills(String userId, Map<String, Object> parameterMap, BaseView view, Subscriber<ComplianceBillEntity> callback) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().queryNcpBill(userId, (RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Posts the map to queryFtsDynamic. This method and the next two all deliver LoanDynamicEntity
     * and differ only in the endpoint.
     */
    public void fetchLoanDynamics(String userId, Map<String, Object> parameterMap, BaseView view, Subscriber<LoanDynamicEntity> callback) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().queryFtsDynamic(userId, (RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Posts the map to queryOfflineDynamic.
     */
    public void fetchLoanDynamicsDetail(String userId, Map<String, Object> parameterMap, BaseView view, Subscriber<LoanDynamicEntity> callback) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().queryOfflineDynamic(userId, (RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Posts the map to queryNcpDynamic.
     */
    public void fetchLoanDynamicsSummary(String userId, Map<String, Object> parameterMap, BaseView view, Subscriber<LoanDynamicEntity> callback) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().queryNcpDynamic(userId, (RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Posts the map as unsigned JSON to switchToProduct for id.
     */
    public void switchToProduct(String id, Map<String, Object> parameterMap, BaseView view, Subscriber<SwitchToProductEntity> callback) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().switchToProduct(id, (RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Encrypts mobilePhone and verifyCode, signs, and posts to redeem for userId.
     */
    public void submitPhoneVerify(String userId, Map<String, Object> parameterMap, BaseView view, Subscriber<BaseEntity> callback) {
        String mobilePhone = (String) parameterMap.get("mobilePhone");
        String smsCd = (String) parameterMap.get("verifyCode");

        parameterMap.put("mobilePhone", SecuritySigner.encrypt(CrfApplication.getInstance(), mobilePhone));
        parameterMap.put("verifyCode", SecuritySigner.encrypt(CrfApplication.getInstance(), smsCd));
        parameterMap.put("signature", SecuritySigner.sign(CrfApplication.getInstance(), parameterMap));

        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().redeem(userId, RequestBody.create(JSON_MEDIA_TYPE, jsonString))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Takes customerUid, not userId, from the current account in AppPrefs, and asks getAgreement
     * for the fixed keys newHomePage and ncp_invest_protocal.
     */
    public void fetchInvestAgreement(BaseView view, Subscriber<AgreementEntity> callback) {
        String userId = AppPrefs.getInstance().getCurrentAccount().getCustomerUid();
        getApiService().getAgreement(userId, "newHomePage", "ncp_invest_protocal")
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }


    /**
     * Loads the offline investment protocol with no parameters.
     */
    public void fetchServiceAgreement(BaseView view, Subscriber<AgreementEntity> callback) {
        getApiService().getOfflineInvestProtocol()
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Loads the protocol from getXjdInvestProtocol with no parameters.
     */
    public void fetchPrivacyAgreement(BaseView view, Subscriber<AgreementEntity> callback) {
        getApiService().getXjdInvestProtocol()
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Encrypts bankCardNo, signs, and posts to getCardInfo.
     */
    public void fetchCardInfo(Map<String, Object> parameterMap, BaseView view, Subscriber<CardInfoEntity> callback) {
        String bankCardNo = (String) parameterMap.get("bankCardNo");

        parameterMap.put("bankCardNo", SecuritySigner.encrypt(CrfApplication.getInstance(), bankCardNo));
        parameterMap.put("signature", SecuritySigner.sign(CrfApplication.getInstance(), parameterMap));

        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().getCardInfo((RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Posts the map as unsigned JSON to queryRedeemDetail for userId.
     */
    public void fetchQuitRecords(String userId, Map<String, Object> parameterMap, BaseView view, Subscriber<QuitRecordEntity> callback) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().queryRedeemDetail(userId, (RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Encrypts mobilePhone and verifyCode, signs, and posts to transferProduct for userId.
     */
    public void verifyBankCardSms(String userId, Map<String, Object> parameterMap, BaseView view, Subscriber<BaseEntity> callback) {
        String mobilePhone = (String) parameterMap.get("mobilePhone");
        String verifyCode = (String) parameterMap.get("verifyCode");

        parameterMap.put("mobilePhone", SecuritySigner.encrypt(CrfApplication.getInstance(), mobilePhone));
        parameterMap.put("verifyCode", SecuritySigner.encrypt(CrfApplication.getInstance(), verifyCode));
        parameterMap.put("signature", SecuritySigner.sign(CrfApplication.getInstance(), parameterMap));

        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().transferProduct(userId, (RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Loads the discovery menu with no parameters.
     */
    public void fetchDiscoveryMenu(BaseView view, Subscriber<DiscoveryMenuEntity> callback) {
        getApiService().getDiscoverMenu()
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Loads the newer discovery menu from getDiscoverNewMenu, which answers with
     * DiscoveryMenuNewEntity.
     */
    public void fetchDiscoveryMenuNew(BaseView view, Subscriber<DiscoveryMenuNewEntity> callback) {
        getApiService().getDiscoverNewMenu()
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Passes the map to getTrendsNews unserialized, as fetchNotices does.
     */
    public void fetchDiscoveryNews(Map<String, Object> parameterMap, BaseView view, Subscriber<DiscoveryNewsEntity> callback) {
        getApiService().getTrendsNews(parameterMap)
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }


    /**
     * Has no lifecycle binding and no scheduler transformer. The call runs and reports on whatever
     * thread subscribes, and it continues after any screen closes. With the synchronous RxJava
     * adapter, the caller must not run this on the main thread, where Android rejects network
     * access.
     */
    public void downloadRaw(String url, Subscriber<ResponseBody> callback) {
        getApiService().fetchUrl(url)
                .subscribe(callback);
    }


    /**
     * Posts the map as unsigned JSON to findGiftCouponList for id.
     */
    public void fetchCoupon(Map<String, Object> parameterMap, String id, BaseView view, Subscriber<CouponEntity> callback) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().findGiftCouponList(id, (RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Passes both strings to exchangeCoupon, with {} as the body.
     */
    public void postWithTwoKeys(String one, String two, BaseView view, Subscriber<BaseEntity> callback) {

        getApiService().exchangeCoupon(one, two, RequestBody.create(JSON_MEDIA_TYPE, "{}"))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Posts {} to grantAuthorization for userId.
     */
    public void cancelCoupon(String userId, BaseView view, Subscriber<BaseEntity> callback) {

        getApiService().grantAuthorization(userId, RequestBody.create(JSON_MEDIA_TYPE, "{}"))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Fetches the inviting URL for userId, bound to the activity.
     */
    public void fetchInvitingUrl(String userId, RxAppCompatActivity activity, Subscriber<InvitingUrlEntity> callback) {

        getApiService().getInvitingUrl(userId)
                .compose(activity.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Passes the map unserialized to getGiftDetailList for userId.
     */
    public void fetchCouponList(String userId, Map<String, Object> parameterMap, BaseView view, Subscriber<CouponListEntity> callback) {

        getApiService().getGiftDetailList(userId, parameterMap)
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * imagePath is read with toString(), so any non-null value works but a missing key throws
     * NullPointerException. newCardNo must be a String. Both are encrypted before signing, then
     * the map is posted to changeCard.
     */
    public void changeBankCard(String userId, Map<String, Object> parameterMap, BaseView view, Subscriber<BaseEntity> callback) {
        String imagePath = parameterMap.get("imagePath").toString();
        String newCardNo = (String) parameterMap.get("newCardNo");

        parameterMap.put("imagePath", SecuritySigner.encrypt(CrfApplication.getInstance(), imagePath));
        parameterMap.put("newCardNo", SecuritySigner.encrypt(CrfApplication.getInstance(), newCardNo));
        parameterMap.put("signature", SecuritySigner.sign(CrfApplication.getInstance(), parameterMap));

        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().changeCard(userId, (RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Queries the change-card state for userId.
     */
    public void fetchChangeBankCard(String userId, BaseView view, Subscriber<ChangeBankCardEntity> callback) {
        getApiService().queryChangeCard(userId)
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Posts the map as unsigned JSON to queryProductList.
     */
    public void fetchComplianceInvestments(Map<String, Object> parameterMap, BaseView view, Subscriber<ComplianceInvestmentListEntity> callback) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().queryProductList((RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Goes through cachedRetrofit instead of getApiService, so this refresh request skips
     * AuthInterceptor. cachedRetrofit is already set, because the caller got this instance from
     * getInstance.
     */
    public void refreshToken(String userId, Map<String, Object> parameterMap, RxAppCompatActivity activity, Subscriber<RefreshTokenEntity> callback) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        cachedRetrofit.create(FinancialApi.class)
                .refreshToken(userId, (RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(activity.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Posts the map as unsigned JSON to validateProtocol for userId.
     */
    public void submitQuery(String userId, Map<String, Object> parameterMap, BaseView view, BaseSubscriber<BaseEntity> callback) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().validateProtocol(userId, (RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Passes the map unserialized to queryRedeem for userId.
     */
    public void queryRedeem(String userId, Map<String, Object> parameterMap, BaseView view, BaseSubscriber<QueryRedeemEntity> callback) {

        getApiService().queryRedeem(userId, parameterMap)
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * investNo comes from the argument, not the map. It is encrypted and stored under investNo
     * before signing, replacing any value already there. The result is posted to earlyRedeem.
     */
    public void cancelInvest(String userId, String investNo, Map<String, Object> parameterMap, BaseView view, BaseSubscriber<BaseEntity> callback) {
        parameterMap.put("investNo", SecuritySigner.encrypt(CrfApplication.getInstance(), investNo));
        parameterMap.put("signature", SecuritySigner.sign(CrfApplication.getInstance(), parameterMap));

        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().earlyRedeem(userId, (RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Posts the map as unsigned JSON to getCustomizePlanList.
     */
    public void fetchCustomPlans(String userId, Map<String, Object> parameterMap, BaseView view, BaseSubscriber<CustomPlanListEntity> callback) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().getCustomizePlanList(userId, (RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Posts the map as unsigned JSON to getTransferPlanList. It delivers the same
     * CustomPlanListEntity type as fetchCustomPlans.
     */
    public void fetchCustomPlanList(String userId, Map<String, Object> parameterMap, BaseView view, BaseSubscriber<CustomPlanListEntity> callback) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().getTransferPlanList(userId, (RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * couponsId must be an Integer; a missing key throws NullPointerException when intValue is
     * called. The value becomes its decimal string, so 42 becomes "42", before it is encrypted.
     */
    public void submitCouponUse(String userId, Map<String, Object> parameterMap, BaseView view, BaseSubscriber<BaseEntity> callback) {

        String couponId = "" + ((Integer) parameterMap.get("couponsId")).intValue();
        String noInvest = (String) parameterMap.get("sourceInvestNo");

        // sourceCloseTime is replaced by DateUtil.toTimestamp of its String value, and
        // sourceInvestNo is encrypted. All three replacements happen before signing, so the
        // signature covers the values actually sent to saveSubscribeInvest.
        parameterMap.put("sourceCloseTime", DateUtil.toTimestamp((String) parameterMap.get("sourceCloseTime")));
        parameterMap.put("couponsId", SecuritySigner.encrypt(CrfApplication.getInstance(), couponId));
        parameterMap.put("sourceInvestNo", SecuritySigner.encrypt(CrfApplication.getInstance(), noInvest));
        parameterMap.put("signature", SecuritySigner.sign(CrfApplication.getInstance(), parameterMap));

        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().saveSubscribeInvest(userId, (RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Passes the map unserialized to getSubscribeInvestDetail.
     */
    public void fetchReservationTransfer(String userId, Map<String, Object> parameterMap, BaseView view, BaseSubscriber<ReservationTransferDetailsEntity> callback) {
        getApiService().getSubscribeInvestDetail(userId, parameterMap)
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Posts the map as unsigned JSON to cancelSubscribe for userId.
     */
    public void submitReservationTransfer(String userId, Map<String, Object> parameterMap, BaseView view, BaseSubscriber<BaseEntity> callback) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().cancelSubscribe(userId, (RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Passes the map unserialized to getPreclearAmount and delivers
     * CanReservationTransferAmountEntity.
     */
    public void fetchReservationAmount(String userId, Map<String, Object> parameterMap, BaseView view, BaseSubscriber<CanReservationTransferAmountEntity> callback) {
        getApiService().getPreclearAmount(userId, parameterMap)
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Posts the map as unsigned JSON to getTransferListNew.
     */
    public void fetchReservationList(String userId, Map<String, Object> parameterMap, BaseView view, BaseSubscriber<ReservationListEntity> callback) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().getTransferListNew(userId, (RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Takes userId from the current account in AppPrefs instead of from an argument, then requests
     * card pre-sign data.
     */
    public void prepareCardSign(BaseView view, Subscriber<CardPrepareSignedEntity> callback) {
        String userId = AppPrefs.getInstance().getCurrentAccount().getUserId();

        getApiService().getCardPrepareSigned(userId)
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Builds a new two-entry map, so no caller data is changed, and sends it neither encrypted nor
     * signed. For example, requestRefNo R1 and code 123456 give a body holding smsCd "123456" and
     * requestRefNo "R1". Key order follows HashMap iteration and is not fixed.
     */
    public void confirmCardSign(String requestRefNo, String smsCode, BaseView view, Subscriber<BaseEntity> callback) {
        String userId = AppPrefs.getInstance().getCurrentAccount().getUserId();

        Map<String, Object> bundle = new HashMap<>();
        bundle.put("smsCd", smsCode);
        bundle.put("requestRefNo", requestRefNo);

        Gson gson = new Gson();
        String jsonString = gson.toJson(bundle, Map.class);

        getApiService().queryCardConfirmSigned(userId, RequestBody.create(JSON_MEDIA_TYPE, jsonString))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Posts the caller's map as unsigned JSON to investContinuation for the current account's
     * userId.
     */
    public void submitCardSign(Map<String, Object> parameterMap, BaseView view, Subscriber<BaseEntity> callback) {
        String userId = AppPrefs.getInstance().getCurrentAccount().getUserId();
        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().investContinuation(userId, RequestBody.create(JSON_MEDIA_TYPE, jsonString))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Uses the current account's customerUid with the fixed keys newHomePage and remain_tips.
     */
    public void fetchRateTips(BaseView view, Subscriber<ZdxtRateEntity> callback) {
        String userId = AppPrefs.getInstance().getCurrentAccount().getCustomerUid();
        getApiService().getZdxtRate(userId, "newHomePage", "remain_tips")
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Loads discovery banners with no parameters.
     */
    public void fetchDiscoveryBanners(BaseView view, Subscriber<DiscoveryBannerEntity> callback) {
        getApiService().getDiscoverBanner()
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Posts the map as unsigned JSON to queryInvestDebtList.
     */
    public void fetchDebtList(Map<String, Object> parameterMap, BaseView view, Subscriber<DebtListEntity> callback) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().queryInvestDebtList((RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Queries limit quota for userId, with no body.
     */
    public void fetchLimitQuota(String userId, BaseView view, Subscriber<LimitQuotaEntity> callback) {
        getApiService().queryLimitQuota(userId)
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Posts the map as unsigned JSON to findDisclosure and delivers BorrowerInfoEntity.
     */
    public void fetchBorrowerInfo(Map<String, Object> parameterMap, BaseView view, Subscriber<BorrowerInfoEntity> callback) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().findDisclosure((RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Calls findAnnouncementDetail with userId only.
     */
    public void fetchPushMessages(String userId, BaseView view, Subscriber<MessageDetailEntity> callback) {
        getApiService().findAnnouncementDetail(userId)
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Calls getPushMessageDetail with userId and deviceId; it delivers the same
     * MessageDetailEntity as fetchPushMessages.
     */
    public void fetchPushMessagesPair(String userId, String deviceId, BaseView view, Subscriber<MessageDetailEntity> callback) {
        getApiService().getPushMessageDetail(userId, deviceId)
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Encrypts bankCardNo, signs, and posts to prepareChangeCard for userId.
     */
    public void updateBankCard(String userId, Map<String, Object> parameterMap, BaseView view, Subscriber<BaseEntity> callback) {
        String bankCardNo = (String) parameterMap.get("bankCardNo");

        parameterMap.put("bankCardNo", SecuritySigner.encrypt(CrfApplication.getInstance(), bankCardNo));
        parameterMap.put("signature", SecuritySigner.sign(CrfApplication.getInstance(), parameterMap));

        Gson gson = new Gson();
        String jsonString = gson.toJson(parameterMap, Map.class);

        getApiService().prepareChangeCard(userId, (RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Passes userId and token to confirmChangeCard, with no body.
     */
    public void updateDeviceToken(String userId, String token, BaseView view, Subscriber<BaseEntity> callback) {
        getApiService().confirmChangeCard(userId, token)
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Fetches getUnconfirmedPlan for userId as a ZqqdEntity.
     */
    public void fetchZqqd(String userId, BaseView view, Subscriber<ZqqdEntity> callback) {
        getApiService().getUnconfirmedPlan(userId)
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Fetches getHomePopup for userId as a HomePopupEntity.
     */
    public void fetchHomePopup(String userId, BaseView view, Subscriber<HomePopupEntity> callback) {
        getApiService().getHomePopup(userId)
                .compose(view.bindToLifecycle())
                .compose(getSchedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Refreshes the access token and repeats the request when the server reports an expired token.
     */
    private static class AuthInterceptor implements Interceptor {

        /**
         * Lets the request through, then reads the response JSON without consuming it. If the
         * status code is FUS_2000 and a refresh token is stored, it gets a new access token and
         * sends the request once more with it. It retries at most once and returns the retried
         * response whatever that response contains.
         */
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            okhttp3.Response response = chain.proceed(chain.request());

            ResponseBody responseBody = response.body();
            okio.BufferedSource source = responseBody.source();
            // Asking for Long.MAX_VALUE bytes makes okio read the whole body into the source's
            // buffer; reading stops at end of stream.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            okio.Buffer buffer = source.buffer();

            Charset UTF8 = Charset.forName("UTF-8");
            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                // charset(UTF8) returns the Content-Type's charset parameter, or UTF-8 when there
                // is none. For example, application/json with no parameter is decoded as UTF-8.
                charset = contentType.charset(UTF8);
            }

            // Reads from a clone, so the bytes stay in the source's buffer and the Gson converter
            // can later read the complete body.
            String responseBodyString1 = buffer.clone().readString(charset);

            HttpStatus status = null;
            try {
                // Body text that is not valid JSON throws JsonSyntaxException. The catch swallows
                // it, status stays null, and the response passes through unchanged.
                status = new Gson().fromJson(responseBodyString1, HttpStatus.class);
            } catch (com.google.gson.JsonSyntaxException ignore) {

            }
            // All three must hold: the body parsed, its code equals FUS_2000, and the current
            // account has a non-empty refresh token. If there is no refresh token, the FUS_2000
            // response goes back to the caller unchanged.
            if (status != null && TextUtils.equals("FUS_2000", status.getCode()) && !TextUtils.isEmpty(AppPrefs.getInstance().getCurrentAccount().getRefreshToken())) {
                LogUtil.tag(TAG).debug("RefreshToken");
                // Blocks this request's thread until the refresh finishes. If refreshAccessToken
                // throws, the exception ends this request and no retry is sent.
                String newAccessToken = refreshAccessToken();
                // chain.request() here already carries HeaderInterceptor's headers, including the
                // old accessToken. header() replaces that value instead of adding a second
                // accessToken header.
                Request newRequest = chain.request().newBuilder()
                        .header("accessToken", newAccessToken)
                        .build();

                // Second proceed on the same chain. Its response replaces the first and is
                // returned even if it again reports FUS_2000.
                response = chain.proceed(newRequest);
            }

            return response;
        }
    }


    /**
     * Adds the same client headers to every request on both clients: content type, Connection:
     * close, the app version code and package name, the OS, a device number, the push registration
     * id and a fixed merchant number.
     */
    private static class HeaderInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request.Builder requestBuilder = chain.request().newBuilder();

            requestBuilder.addHeader("Content-Type", "application/json;charset=UTF-8");
            // Connection: close asks the server to close the connection after each response, so
            // connections are not reused between requests.
            requestBuilder.addHeader("Connection", "close");
            // Concatenating with an empty string turns getVersionCode's result into a String for
            // the header value.
            requestBuilder.addHeader("version-code", AppInfoUtil.getVersionCode() + "");
            requestBuilder.addHeader("packageName", AppInfoUtil.getPackageName());
            requestBuilder.addHeader("mobileOs", "Android");
            requestBuilder.addHeader("deviceno", AppUtils.getDeviceNo(CrfApplication.getInstance()));
            requestBuilder.addHeader("clientId", JPushInterface.getRegistrationID(CrfApplication.getInstance()));
            requestBuilder.addHeader("mchntNo", "EXAMPLE_FINANCIAL_WEBP2P");

            // Read from AppPrefs on each request rather than captured once, so a token saved by
            // refreshAccessToken is used from the next request on. When the token is empty, the
            // header is left out.
            if (!TextUtils.isEmpty(AppPrefs.getInstance().getCurrentAccount().getAccessToken())) {
                requestBuilder.addHeader("accessToken", AppPrefs.getInstance().getCurrentAccount().getAccessToken());
            }
            return chain.proceed(requestBuilder.build());
        }
    }

    private static class CacheInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (!NetworkUtil.isNetworkConnected(CrfApplication.getInstance())) {
                request = request.newBuilder()
                        .cacheControl(okhttp3.CacheControl.FORCE_CACHE)
                        .build();
            }
            okhttp3.Response originalResponse = chain.proceed(request);
            okhttp3.Response resultResponse;
            if (NetworkUtil.isNetworkConnected(CrfApplication.getInstance())) {
                String cacheControl = request.cacheControl().toString();
                resultResponse = originalResponse.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            } else {
                // 即使过期也有效, 以保证离线时可用
                resultResponse = originalResponse.newBuilder()
                        .header("Cache-Control", "public, " + OFFLINE_CACHE_CONTROL)
                        .removeHeader("Pragma")
                        .build();
            }
            return resultResponse;
        }
    }

    /**
     * Trades the stored refresh token for a new access token with a blocking call through
     * cachedRetrofit. It is static synchronized, so threads whose requests all hit FUS_2000 run it
     * one at a time. Threads that enter within 60 seconds of a successful refresh get the token
     * just saved, without another server call.
     */
    private static synchronized String refreshAccessToken() throws IOException {
        LogUtil.tag(TAG).debug("getRefreshToken & current thread name = " + Thread.currentThread().getName());
        final UserAccount currentAccount = AppPrefs.getInstance().getCurrentAccount();

        String accessToken = "";
        // 避免多次刷新
        if (System.currentTimeMillis() - lastTokenRefreshTime < 60 * 1000) {
            // Inside the 60,000 ms window. Example: if a refresh succeeded at time t, a thread
            // entering at t + 5 s returns the token stored then, while one entering at t + 61 s
            // refreshes again.
            accessToken = currentAccount.getAccessToken();
        } else {
            String refreshToken = currentAccount.getRefreshToken();
            String userId = currentAccount.getUserId();

            // The signature is computed over refreshToken, timestamp and grantType before it is
            // added, so it covers exactly the three other fields sent with it.
            Map<String, Object> parameterMap = new HashMap<>();
            parameterMap.put("refreshToken", refreshToken);
            // A Long millisecond value; Gson writes it as a JSON number.
            parameterMap.put("timestamp", System.currentTimeMillis());
            parameterMap.put("grantType", "refresh_token");
            parameterMap.put("signature", SecuritySigner.sign(CrfApplication.getInstance(), parameterMap));
            Gson gson = new Gson();
            String jsonString = gson.toJson(parameterMap, Map.class);

            // execute() runs synchronously on the calling thread, which is the thread already
            // carrying the intercepted request.
            Response<RefreshTokenEntity> refreshResponse =
                    cachedRetrofit.create(FinancialApi.class)
                            .refreshTokenCall(userId, (RequestBody.create(JSON_MEDIA_TYPE, jsonString)))
                            .execute();

            // Success requires HTTP 200 and a converted body. The time is then recorded, and the
            // new token is written into the account and saved through AppPrefs so
            // HeaderInterceptor sends it on later requests.
            if (refreshResponse.code() == 200 && refreshResponse.body() != null) {
                // Updated only on success, so a failed refresh does not start the 60-second reuse
                // window.
                lastTokenRefreshTime = System.currentTimeMillis();
                accessToken = refreshResponse.body()
                        .getData().getAccessToken();
                currentAccount.setAccessToken(accessToken);
                AppPrefs.getInstance().setCurrentAccount(currentAccount);
            } else {
                // Any other outcome throws HttpException carrying the refresh response, and the
                // token stored in AppPrefs stays as it was.
                throw new HttpException(refreshResponse);
            }
        }
        return accessToken;
    }

}
