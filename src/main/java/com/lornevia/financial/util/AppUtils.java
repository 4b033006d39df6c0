/*
 * Static helpers for a finance app's screens: they mask card numbers, map bank, HTTP-status and
 * risk codes to display text, parse and format amounts, pick cache directories, detect repeated
 * taps, build the query string added to web pages, and open agreements or links. The amount
 * formatters first call setLocaleLanguage, which may replace the process-wide default locale, so
 * the symbols in their output follow that default. getDeviceNo reads, and on its fallback path
 * writes, the device id kept in AppPrefs, and both query-string builders call it, so building a
 * query string can persist a new id. Both isFastClick overloads share the one static
 * lastClickTime.
 */
package com.lornevia.financial.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import com.lornevia.app.security.util.SecurityUtils;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.account.UserAccount;
import com.lornevia.financial.app.CrfApplication;
import com.lornevia.financial.config.AppConstants;
import com.lornevia.financial.entity.AgreementDetailEntity;
import com.lornevia.financial.module.web.WebActivity;
import com.lornevia.financial.widget.dialog.SelectAgreementDialog;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AppUtils {
    /**
     * Time in ms of the last isFastClick call of either overload; it starts at 0, so the very
     * first call is never reported as fast.
     */
    private static long lastClickTime;

    public static boolean isUrl(String url) {
        // Null or empty returns false before the pattern runs; matches() requires the whole string
        // to be a web URL, so a URL surrounded by other text fails.
        return !TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url).matches();
    }

    public static String maskBankCardNo(String bankCardNo) {
        String result;
        if (!TextUtils.isEmpty(bankCardNo)) {
            // replaceAll rewrites each non-overlapping run of 11 digits, keeping its first 3 and
            // last 2: "6222021234567890123" matches 622 + 202123 + 45 at the start, giving
            // "622******4567890123", and the 8 digits left over are too few for another match.
            // Input with no run of 11 digits comes back unchanged.
            result = bankCardNo.replaceAll("(\\d{3})\\d{6}(\\d{2})", "$1******$2");
        } else {
            result = bankCardNo;
        }
        return result;
    }

    public static String getBankName(String bankNo) {
        String bankName;
        if (TextUtils.isEmpty(bankNo)) {
            bankName = "银行";
        } else {
            // Codes are matched case-sensitively, so "icbc" falls to the default; null, empty and
            // any unknown code all get the same generic label.
            switch (bankNo) {
                case "ICBC":
                    bankName = "工商银行";
                    break;
                case "ABC":
                    bankName = "农业银行";
                    break;
                case "BOC":
                    bankName = "中国银行";
                    break;
                case "CCB":
                    bankName = "建设银行";
                    break;
                case "PSBC":
                    bankName = "邮政储蓄";
                    break;
                case "CMB":
                    bankName = "招商银行";
                    break;
                case "CIB":
                    bankName = "兴业银行";
                    break;
                case "CGB":
                    bankName = "广发银行";
                    break;
                case "PAYH":
                    bankName = "平安银行";
                    break;
                case "CITIC":
                    bankName = "中信银行";
                    break;
                case "HXB":
                    bankName = "华夏银行";
                    break;
                case "CEB":
                    bankName = "光大银行";
                    break;
                case "SPDB":
                    bankName = "浦发银行";
                    break;
                case "CMBC":
                    bankName = "民生银行";
                    break;
                case "BOCM":
                    bankName = "交通银行";
                    break;
                default:
                    bankName = "银行";
                    break;
            }
        }
        return bankName;
    }

    public static void hideKeyboard(Activity context) {
        // Nothing happens when no view in the activity has focus, because the window token is
        // taken from the focused view.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null && context.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public static String getHttpErrorMessage(int errorCode) {
        String message;
        // Statuses 404, 405 and 500 to 504 share one busy-server message; any code without a case,
        // 2xx included, gets the generic request-failure text.
        switch (errorCode) {
            case 401:
                message = "登录超时";
                break;
            case 403:
                message = "非法请求";
                break;
            case 404:
                message = "服务器繁忙，请稍后再试";
                break;
            case 405:
                message = "服务器繁忙，请稍后再试";
                break;
            case 406:
                message = "请更新应用至最新版本";
                break;
            case 413:
                message = "服务暂时无法使用，请联系客服";
                break;
            case 500:
                message = "服务器繁忙，请稍后再试";
                break;
            case 501:
                message = "服务器繁忙，请稍后再试";
                break;
            case 502:
                message = "服务器繁忙，请稍后再试";
                break;
            case 503:
                message = "服务器繁忙，请稍后再试";
                break;
            case 504:
                message = "服务器繁忙，请稍后再试";
                break;
            default:
                message = "服务器请求异常";
                break;
        }
        return message;
    }

    public static double parseDoubleSafe(String numberText) {
        double number = 0.0;
        try {
            // Any failure is printed and yields 0.0: null throws NullPointerException and "" or
            // "abc" throw NumberFormatException, so callers can't tell a real "0" from bad text.
            number = Double.parseDouble(numberText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return number;
    }

    public static int parseIntSafe(String numberText) {
        int number = 0;
        // Null or empty returns 0 without parsing; "12.5", or a value past the int range such as
        // "3000000000", also fails Integer.parseInt and gives 0.
        if (!TextUtils.isEmpty(numberText)) {
            try {
                number = Integer.parseInt(numberText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return number;
    }

    public static String formatAmount(double originAmount) {
        // Run first so the DecimalFormat below, which takes its symbols from the default locale,
        // sees the possibly replaced default. The 0.00 pattern always shows two decimals and no
        // grouping: 1234.5 gives "1234.50", 3 gives "3.00".
        AppUtils.setLocaleLanguage();
        double amount = originAmount;
        DecimalFormat format = new DecimalFormat("0.00");
        return format.format(amount);
    }

    /**
     * Changes global state: Locale.setDefault affects every later default-locale formatting in the
     * process, not only these helpers.
     */
    public static void setLocaleLanguage() {
        Locale locale = Locale.getDefault();
        String languageString = locale.getLanguage();
        LogUtil.log("setLocaleLanguage---"+languageString );
        // Locale.getLanguage returns a lowercase language code, so a device in "zh" or "en" keeps
        // its default, while any other language, such as "fr" or "de", has the default replaced by
        // Locale.CHINA for the rest of the process.
        if (!(TextUtils.equals(languageString, "CN") || TextUtils.equals(languageString, "TW") || TextUtils.equals(languageString, "UK") || TextUtils.equals(languageString, "US") || TextUtils.equals(languageString, "zh") || TextUtils.equals(languageString, "en"))) {
            Locale.setDefault(Locale.CHINA);
        }
    }

    public static String formatAmountString(String originAmount) {
        AppUtils.setLocaleLanguage();
        String amount = originAmount;
        // Null or empty becomes "0" so the result is "0.00"; unparseable text also ends as "0.00"
        // through parseDoubleSafe.
        if(TextUtils.isEmpty(originAmount)){
            amount = "0";
        }
        DecimalFormat format = new DecimalFormat("0.00");
        return format.format(parseDoubleSafe(amount));
    }

    public static String formatDecimalString(String originAmount) {
        AppUtils.setLocaleLanguage();
        String amount = originAmount;
        if(TextUtils.isEmpty(originAmount)){
            amount = "0";
        }
        // #.## keeps at most two decimals and drops trailing zeros: "3.10" gives "3.1", "5" gives
        // "5", and "" gives "0".
        DecimalFormat format = new DecimalFormat("#.##");
        return format.format(parseDoubleSafe(amount));
    }

    /**
     * 获取缓存文件夹
     *
     * @param dirName 子目录名称
     */
    public static File getCacheDirectory(Context context, String dirName) {
        // External storage is tried first; internal storage is used only when the external call
        // returns null. A non-null result can still be missing on disk if mkdirs failed, which is
        // only logged.
        File firstPriorityDir = getExternalDirectory(context, dirName);
        if (firstPriorityDir == null) {
            firstPriorityDir = getInternalDirectory(context, dirName);
        }
        if (firstPriorityDir == null) {
            Log.e("getCacheDirectory", "getCacheDirectory fail ,the reason is mobile phone unknown exception !");
        } else {
            // exists() is checked first because mkdirs() returns false for a directory that
            // already exists, which would otherwise log a failure.
            if (!firstPriorityDir.exists() && !firstPriorityDir.mkdirs()) {
                Log.e("getCacheDirectory", "getCacheDirectory fail ,the reason is make directory fail !");
            }
        }
        return firstPriorityDir;
    }

    /**
     * 获取外部缓存文件夹
     *
     * @param dirName 子目录名称
     */
    public static File getExternalDirectory(Context context, String dirName) {
        File appCacheDir = null;
        String storageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(storageState)) {
            // With no dirName the app's external cache dir is used; with a name, the app's
            // external files dir of that name, which is a different tree from the cache.
            if (TextUtils.isEmpty(dirName)) {
                appCacheDir = context.getExternalCacheDir();
            } else {
                appCacheDir = context.getExternalFilesDir(dirName);
            }
            if (appCacheDir == null) {
                // Fallback path built by hand under the storage root; with an empty dirName it
                // ends in the "cache/" folder itself.
                appCacheDir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/cache/" + dirName);
            }
            if (appCacheDir == null) {
                Log.e("getExternalDirectory", "getExternalDirectory fail ,the reason is sdCard unknown exception !");
            } else {
                if (!appCacheDir.exists() && !appCacheDir.mkdirs()) {
                    Log.e("getExternalDirectory", "getExternalDirectory fail ,the reason is make directory fail !");
                }
            }
        } else {
            // Storage that is not mounted, read-only mounts included, returns null, which sends
            // getCacheDirectory on to internal storage.
            Log.e("getExternalDirectory", "getExternalDirectory fail ,the reason is sdCard nonexistence or sdCard mount fail !");
        }
        return appCacheDir;
    }

    /**
     * 获取内部缓存文件夹
     *
     * @param dirName 子目录名称
     */
    public static File getInternalDirectory(Context context, String dirName) {
        File cacheDir;
        // An empty dirName gives the app's cache dir; a named one goes under the files dir
        // instead, where the system does not clear files to free space.
        if (TextUtils.isEmpty(dirName)) {
            cacheDir = context.getCacheDir();
        } else {
            cacheDir = new File(context.getFilesDir(), dirName);
        }
        if (!cacheDir.exists()) {
            if (!cacheDir.mkdirs()) {
                Log.e("getInternalDirectory", "getInternalDirectory fail ,the reason is make directory fail !");
            }
        }
        // Returned even when mkdirs failed, so callers get a path that may not exist.
        return cacheDir;
    }

    /**
     * 判断相机是否可用
     *
     * @param context
     * @return
     */
    public static boolean isCameraAvailable(Context context) {
        // Availability is probed by opening the first back-facing camera and writing its own
        // parameters back. Any exception, such as the camera being held by another app or
        // permission being denied, means unavailable; a device with no back camera makes
        // Camera.open return null, and the getParameters call then throws and also gives false.
        boolean available = true;
        Camera camera = null;
        try {
            camera = Camera.open();
            Camera.Parameters params = camera.getParameters();
            camera.setParameters(params);
        } catch (Exception e) {
            available = false;
        }
        // Released whenever open succeeded, even if the parameter step then threw, so the probe
        // never keeps hold of the camera.
        if (camera != null) {
            camera.release();
        }
        return available;
    }


    /**
     * 启动系统提供的设置界面
     */
    public static void openSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        context.startActivity(intent);
    }

    /**
     * A link off the host of the page shown in a view that carries the app's JavaScript bridge
     * opens in the system browser, and true is returned; a link on that host returns false, for
     * the caller to load in the view.
     */
    public static boolean browseOffHost(WebView view, String url) {
        String pageUrl = view.getUrl();
        String host = Uri.parse(url).getHost();
        // A null current page, or a link with no host such as "tel:123" or a relative path, is
        // treated as off-host and handed to the system.
        if (pageUrl != null && host != null && host.equalsIgnoreCase(Uri.parse(pageUrl).getHost())) {
            return false;
        }
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // no app on the device opens this link, and the page stays as it is
        }
        return true;
    }


    /**
     * 获取设备标识，依次尝试多个来源，并保存到本地
     *
     * @param context
     * @return
     */
    public static String getDeviceNo(Context context) {
        String device = "";
        // A stored id is tried first, then DeviceUtils.getDeviceId(). When DeviceUtils accepts
        // that value it is returned and nothing is written.
        if (!TextUtils.isEmpty(AppPrefs.getInstance().getDeviceId())) {
            device = AppPrefs.getInstance().getDeviceId();
        } else {
            device = DeviceUtils.getDeviceId();
        }
        boolean isInvalidDeviceId = DeviceUtils.isInvalidDeviceId(device);
        if (isInvalidDeviceId) {
            // 1、选用JPUSH注册ID
            device = AppPrefs.getInstance().getString(AppPrefs.getInstance().JPUSH_REGISTRATION_ID);
            LogUtil.log("deviceno:JPUSH_REGISTRATION_ID:" + device);
            isInvalidDeviceId = DeviceUtils.isInvalidDeviceId(device);
            if (isInvalidDeviceId) {
                // 2、本地保存的设备id
                device = AppPrefs.getInstance().getString("crf_device_id");
                LogUtil.log("deviceno:CRF_DEVICE_ID:" + device);
                isInvalidDeviceId = DeviceUtils.isInvalidDeviceId(device);
                if (isInvalidDeviceId) {
                    // 系统获取的信息
                    String getUUID = DeviceIdUtil.getUuid();
                    device = getUUID;
                    LogUtil.log("deviceno:getUUID:" + device);
                    isInvalidDeviceId = DeviceUtils.isInvalidDeviceId(device);
                    if (isInvalidDeviceId) {
                        String createUUID = DeviceIdUtil.createUuid();
                        device = createUUID;
                        LogUtil.log("deviceno:createUUID:" + device);
                        isInvalidDeviceId = DeviceUtils.isInvalidDeviceId(device);
                        if (isInvalidDeviceId) {
                            // 3、随机生成
                            String getRandomNum = DeviceUtils.generateRandomId(device);
                            device = getRandomNum;
                            LogUtil.log("deviceno:getRandomNum:" + device);
                        }
                    }
                }
            }
            // Saved only after a fallback was picked, so the next call finds it in AppPrefs and
            // skips the chain; the last fallback is saved without a validity check.
            AppPrefs.getInstance().setDeviceId(device);
        }
        return device;
    }

    private static boolean isNullOrEmpty(String key) {
        return key == null || "".equals(key) || key.length() <= 0;
    }

    /**
     * 判断是否是快速点击,每次间隔500ms
     * @return
     */
    public static boolean isFastClick() {
        boolean flag = false;
        // The window slides because lastClickTime is updated even on a fast click: taps at T,
        // T+400 and T+800 make the second and third both fast, though the third is 800 ms after
        // the first.
        if ((System.currentTimeMillis() - lastClickTime) < 500) {
            LogUtil.tag("TAG").debug("fast click");
            flag = true;
        }
        lastClickTime = System.currentTimeMillis();
        return flag;
    }
    /**
     * 判断是否是快速点击,自定义间隔时间
     * @return
     */
    public static boolean isFastClick(int intervalTime) {
        boolean flag = false;
        // An intervalTime of 0 or less makes every call return false while the clock moves
        // forward.
        if ((System.currentTimeMillis() - lastClickTime) < intervalTime) {
            LogUtil.tag("TAG").debug("fast click");
            flag = true;
        }
        lastClickTime = System.currentTimeMillis();
        return flag;
    }


    /**
     * 给webview统一添加参数
     * @return
     */
    public static String getQueryString() {
        // Requires a current account. Values are appended as they are, with no URL encoding, and
        // the string starts with "?", so it must go on a URL that has no query part yet.
        UserAccount userAccount = com.lornevia.financial.account.AppPrefs.getInstance().getCurrentAccount();
        StringBuffer queryStringBuffer = new StringBuffer();
        queryStringBuffer.append("?")
                .append("version-code").append("=").append(AppInfoUtil.getVersionCode())
                .append("&").append("packageName").append("=").append(AppInfoUtil.getPackageName()).append("&")
                .append("mobileOs").append("=").append("Android").append("&")
                .append("deviceno").append("=").append(AppUtils.getDeviceNo(CrfApplication.getInstance())).append("&")
                .append("accessToken").append("=").append(userAccount.getAccessToken()).append("&")
                .append("customerUid").append("=").append(userAccount.getCustomerUid()).append("&")
                .append("uuid").append("=").append(userAccount.getUserId());
        return queryStringBuffer.toString();
    }


    /**
     * 给webview统一添加参数，设备号参数名为deviceNo
     * @return
     */
    public static String getQueryStringLower() {
        // Identical to getQueryString except that the device parameter is named deviceNo instead
        // of deviceno; keep the two in step when a parameter is added.
        UserAccount userAccount = com.lornevia.financial.account.AppPrefs.getInstance().getCurrentAccount();
        StringBuffer queryStringBuffer = new StringBuffer();
        queryStringBuffer.append("?")
                .append("version-code").append("=").append(AppInfoUtil.getVersionCode())
                .append("&").append("packageName").append("=").append(AppInfoUtil.getPackageName()).append("&")
                .append("mobileOs").append("=").append("Android").append("&")
                .append("deviceNo").append("=").append(AppUtils.getDeviceNo(CrfApplication.getInstance())).append("&")
                .append("accessToken").append("=").append(userAccount.getAccessToken()).append("&")
                .append("customerUid").append("=").append(userAccount.getCustomerUid()).append("&")
                .append("uuid").append("=").append(userAccount.getUserId());
        return queryStringBuffer.toString();
    }

    /**
     * 风险等级名称
     * 1保守型 2平衡型 3进取型
     * @return
     */
    public static String getRiskLevelName(String riskLevel){
        String riskLevelName;
        // riskLevel must not be null, since a switch on a null String throws NullPointerException;
        // any other value, "" included, gets the not-assessed text.
        switch (riskLevel){
            case "1":
                riskLevelName="保守型";
                break;
            case "2":
                riskLevelName="平衡型";
                break;
            case "3":
                riskLevelName="进取型";
                break;
            default:
                riskLevelName="风险承受能力未评估";
                break;
        }
        return riskLevelName;
    }

    /**
     * 颜色过渡渐变
     * @param source 原始颜色
     * @param target 目标颜色
     * @param ratio 过渡比例
     * @return 返回过渡颜色值
     */
    public static int blendColor(int source, int target, float ratio) {
        // The endpoints are returned directly, which also clamps out-of-range ratios, so the
        // channel arithmetic only runs for 0 < ratio < 1.
        if (ratio <= 0.0f) {
            return source;
        } else if (ratio >= 1.0f) {
            return target;
        }
        int sa = (source >> 24) & 0xFF, sr = (source >> 16) & 0xFF;
        int sg = (source >> 8) & 0xFF, sb = (source >> 0) & 0xFF;
        int ta = (target >> 24) & 0xFF, tr = (target >> 16) & 0xFF;
        int tg = (target >> 8) & 0xFF, tb = (target >> 0) & 0xFF;
        // Each channel moves from source toward target by ratio and the cast truncates toward
        // zero: blending 0xFF000000 into 0xFFFFFFFF at 0.5 gives red 255 * 0.5 = 127.5, cut to
        // 127, so the result is 0xFF7F7F7F.
        sa += (int) ((ta - sa) * ratio);
        sr += (int) ((tr - sr) * ratio);
        sg += (int) ((tg - sg) * ratio);
        sb += (int) ((tb - sb) * ratio);
        // Each channel lies between its two inputs, so it stays in 0 to 255 and the shifted bytes
        // never overlap; an alpha of 128 or more makes the int negative, as Android colour ints
        // are.
        return (sa << 24) | (sr << 16) | (sg << 8) | sb;
    }

    /**
     * 根据合同ID得到协议对应的Url
     * @param agreementName
     * @param guestidStr
     * @return
     */
    public static String buildAgreementUrl(String agreementName,String guestidStr){
        StringBuilder builder = new StringBuilder(AppConstants.baseUrl);
        // Both values go through SecurityUtils.encodeParam before being added, and app is always
        // 2; the string starts with "?", so AppConstants.baseUrl must carry no query of its own.
        builder.append("?").append("guestid").append("=").append(SecurityUtils.encodeParam(guestidStr)).append("&").append("name").append("=").append(SecurityUtils.encodeParam(agreementName)).append("&").append("app").append("=").append("2");
        return builder.toString();
    }

    /**
     * 获取清单文件中的Meta-data
     *
     * @param caller 调用此方法的上下文
     * @param key   Mate-Data 的键
     * @return 返回Mata-Data的字符串数据（如果不存在，将返回空字符串）
     */
    public static String getMetaData(Context caller, String key) {
        // Returns "" for a null context, an empty key, a missing package, an absent meta-data
        // block, or a key whose value is not a string, since Bundle.getString gives null for
        // values of other types, such as a purely numeric android:value.
        if (caller == null || TextUtils.isEmpty(key)) return "";
        String value = "";
        try {
            PackageManager packageManager = caller.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo ai = packageManager.getApplicationInfo(caller.getPackageName(),
                        PackageManager.GET_META_DATA);
                if (ai != null && ai.metaData != null) {
                    value = ai.metaData.getString(key);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return value == null ? "" : value;
    }

    public static void openAgreement(Context context, List<AgreementDetailEntity> agreementList, String toastTip) {
        // A single agreement opens directly and two or more open a chooser dialog; a null or empty
        // list shows toastTip.
        if (agreementList != null && agreementList.size() > 0) {
            if (agreementList.size() == 1) {
                final AgreementDetailEntity item = agreementList.get(0);
                openUrlOrToast(context, item.getHtmlUrl(), toastTip);
            } else {
                SelectAgreementDialog dialog = new SelectAgreementDialog(context, agreementList);
                dialog.show();
            }
        } else {
            ToastUtil.show(toastTip);
        }
    }

    private static void openUrlOrToast(Context context, String url, String toastTip) {
        // A value that isn't a whole web URL, null included, shows toastTip; a valid one opens the
        // in-app web screen, not the system browser, with the address in the "url" extra.
        if (AppUtils.isUrl(url)) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        } else {
            ToastUtil.show(toastTip);
        }
    }

    /**
     * 获得失败前缀
     */
    public static String getFailureReasonPrefix() {
        // Requires a current account; the phone is inserted as is between the two labels.
        String phone = AppPrefs.getInstance().getCurrentAccount().getPhone();
        StringBuilder builder = new StringBuilder();
        builder.append("账号:").append(phone).append("失败原因:");
        return builder.toString();
    }

    /**
     * 组装错误信息参数
     */
    public static Map<String, String> buildFailureParams(String msg) {
        String phone = AppPrefs.getInstance().getCurrentAccount().getPhone();
        // A new map on each call, keyed by the same two labels that getFailureReasonPrefix writes.
        Map<String, String> params = new HashMap<>();
        params.put("账号", phone);
        params.put("失败原因", msg);
        return params;
    }

    /**
     * 产品预期收益计算
     * @param isDaily      是否是日盈宝
     * @param yearRate     年化利率
     * @param sumTerm      预期天数
     * @param milestone    产品期限
     * @param investAmount 投资金额
     * @return 保留2位小数
     */
    public static double calculateReturn(boolean isDaily, double yearRate, int sumTerm, int milestone, double investAmount) {
        // The daily path compounds: ((1 + yearRate) raised to sumTerm / milestone, that ratio
        // rounded to 6 places) minus 1, times investAmount, rounded to 2. The other path is simple
        // interest, investAmount * yearRate * sumTerm / milestone, rounded to 2 at each step:
        // 10000, 0.05, 90, 360 gives 500.00, then 45000.00, then 125.00. yearRate is a fraction
        // (0.05 for 5%), and a milestone of 0 makes divide2 return 0, so both paths then give 0.
        return isDaily ? MoneyUtils.multiply2((Math.pow((1 + yearRate), MoneyUtils.divide2(sumTerm, milestone, 6)) - 1), investAmount)
                : MoneyUtils.divide2(MoneyUtils.multiply2(MoneyUtils.multiply2(investAmount, yearRate), sumTerm), milestone, 2);
    }


}
