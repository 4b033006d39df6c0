/*
 * Gathers device identifiers and system details. getDeviceId tries the telephony ID, then
 * getAndroidId, then a value built from Build fields, then DeviceIdUtil, then a random ID.
 * isInvalidDeviceId is the acceptance test at every step, and the result is written to AppPrefs.
 * getMacAddress walks a similar chain: WifiInfo, then the wlan0 NetworkInterface, then a sysfs
 * file, ending at the MAC_ADDRESS placeholder. The remaining methods read Build fields, network
 * interfaces or the running-process list.
 */
package com.lornevia.financial.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.app.CrfApplication;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Random;

public class DeviceUtils {

    /**
     * Returned when no lookup gives a usable MAC. The same string coming back from a lookup is
     * also treated as a failure.
     */
    private static final String MAC_ADDRESS = "02:00:00:00:00:00";

    /**
     * Throwing here keeps the class static-only.
     */
    private DeviceUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static String getDeviceId() {
        String deviceId = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) CrfApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            // The telephony ID is used only if it is non-null and passes isInvalidDeviceId;
            // otherwise the Android ID path takes over.
            if (telephonyManager.getDeviceId() != null) {
                deviceId = telephonyManager.getDeviceId();
                if (isInvalidDeviceId(deviceId)) {
                    deviceId = getAndroidId();
                }
            } else {
                deviceId = getAndroidId();
            }
        } catch (Exception e) {
            e.printStackTrace();
            deviceId = getAndroidId();
        } finally {
            // finally runs on every path, including the fallbacks after an exception, so the
            // stored device ID always equals the returned one.
            AppPrefs.getInstance().setDeviceId(deviceId);
        }
        return deviceId;
    }

    /**
     * 保存手机的deviceId
     */
    public static void saveDeviceId() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) CrfApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            // Only a valid telephony ID is stored under CRF_DEVICE_ID. No fallback is written
            // here, and a failure leaves the stored value unchanged.
            if (telephonyManager.getDeviceId() != null) {
                String deviceId = telephonyManager.getDeviceId();
                if (!isInvalidDeviceId(deviceId)) {
                    LogUtil.log("crf_device_id----" + deviceId);
                    AppPrefs.getInstance().setString(AppPrefs.getInstance().CRF_DEVICE_ID, deviceId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取设备sdk版本号
     *
     * @return 设备sdk版本号
     */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 获取设备AndroidID
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        String androidId = Settings.Secure.getString(CrfApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);//如果获取不到,默认是 9774d56d682e549c
        // An invalid Android ID, including the default named in the comment above, hands off to
        // getBuildDeviceId.
        if (isInvalidDeviceId(androidId)) {
            return getBuildDeviceId();
        }
        return androidId;
    }


    public static String getBuildDeviceId() {
        //实例化StringBuilder
        StringBuilder builder = new StringBuilder();
        // Each field contributes the last digit of its length, so a MODEL of 12 characters appends
        // "2".
        builder.append(Build.BOARD.length() % 10);//硬件名称
        builder.append(Build.BRAND.length() % 10);//商标
        builder.append(Build.CPU_ABI.length() % 10);//cpu abi
        builder.append(Build.DEVICE.length() % 10);//设备名称
        builder.append(Build.DISPLAY.length() % 10);//显示设备
        builder.append(Build.HOST.length() % 10);//主机
        builder.append(Build.ID.length() % 10);//ID
        builder.append(Build.MANUFACTURER.length() % 10);//商标制造商
        builder.append(Build.MODEL.length() % 10);//型号
        builder.append(Build.PRODUCT.length() % 10);//产品名称
        builder.append(Build.TAGS.length() % 10);//构建标签
        builder.append(Build.TYPE.length() % 10);//运行版本类型
        builder.append(Build.USER.length() % 10);//构建用户

        // Two prefix characters plus 13 digits always give 15 characters. isInvalidDeviceId can
        // therefore reject it only when it contains a run of five zeros.
        String id = "35" + builder.toString();
        if (isInvalidDeviceId(id)) {
            id = DeviceIdUtil.getFirstFallbackId();
            if (isInvalidDeviceId(id)) {
                id = DeviceIdUtil.getSecondFallbackId();
                if (isInvalidDeviceId(id)) {
                    // Passing the rejected id matters, because generateRandomId only generates
                    // when its argument is invalid.
                    id = generateRandomId(id);
                }
            }
        }
        return id;
    }

    public static boolean isInvalidDeviceId(String deviceId) {
        // TextUtils.isEmpty is tested first, so a null id is rejected before contains or length is
        // called. "123450000067" is rejected for its zero run, and "12345" for being shorter than
        // 6.
        return (TextUtils.isEmpty(deviceId) || "0".equals(deviceId) || deviceId.contains("00000") || deviceId.length() < 6 || deviceId.equals("9774d56d682e549c"));
    }

    public static String generateRandomId(String id) {
        // A valid argument comes back unchanged.
        if (isInvalidDeviceId(id)) {
            SpanUtil spanUtil = new SpanUtil();
            spanUtil.append("36");
            Random random = new Random();
            int i = 30;
            // Appends 30 characters after the two-character prefix, for 32 in total. Each
            // character is a digit half the time; otherwise it is an uppercase letter (from 65,
            // 'A') or a lowercase letter (from 97, 'a') at equal odds.
            while (i-- > 0) {
                if (random.nextBoolean()) {
                    spanUtil.append(random.nextInt(10) + "");
                } else {// 字母
                    if (random.nextBoolean()) {// 大写字母
                        spanUtil.append(((char) (65 + random.nextInt(26))) + "");
                    } else {// 小写字母
                        spanUtil.append(((char) (97 + random.nextInt(26))) + "");
                    }
                }
            }
            id = spanUtil.create().toString();
        }
        return id;

    }


    public static String getMacAddress() {
        String macAddress = getMacAddressByWifiInfo();
        LogUtil.log("getMacAddressByWifiInfo-macAddress:" + macAddress);
        // Each source is accepted only if it is non-empty and differs from the placeholder;
        // otherwise the next source is tried.
        if (TextUtils.isEmpty(macAddress) || MAC_ADDRESS.equals(macAddress)) {
            macAddress = getMacAddressByNetworkInterface();
            LogUtil.log("getMacAddressByNetworkInterface-macAddress:" + macAddress);
            if (TextUtils.isEmpty(macAddress) || MAC_ADDRESS.equals(macAddress)) {
                macAddress = getMacAddressByFile();
                LogUtil.log("getMacAddressByFile-macAddress:" + macAddress);
                if (TextUtils.isEmpty(macAddress) || MAC_ADDRESS.equals(macAddress)) {
                    macAddress = MAC_ADDRESS;
                }
            }
        }
        return macAddress;

    }

    private static String getMacAddressByFile() {
        Process pp = null;
        String str = "";
        String result = null;
        try {
            // Runs cat as a child process and keeps the first output line, trimmed. It returns
            // null when there is no output or an IOException occurs.
            pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            // The loop ends after the first non-null line, or when readLine reports end of stream.
            for (; null != str; ) {
                str = input.readLine();
                if (null != str) {
                    result = str.trim();
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 根据wifi信息获取本地mac
     */

    @SuppressLint("HardwareIds")
    private static String getMacAddressByWifiInfo() {
        String WIFI_AP_ADDRESS = "02:00:00:00:00:00";
        try {
            WifiManager wifi = (WifiManager) CrfApplication.getInstance().getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                WifiInfo info = wifi.getConnectionInfo();
                // A null connection info, a null WifiManager or any exception all yield the
                // placeholder.
                if (info != null)
                    return info.getMacAddress();
                else
                    return WIFI_AP_ADDRESS;
            } else {
                return WIFI_AP_ADDRESS;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return WIFI_AP_ADDRESS;
    }

    /****
     * 根据NetworkInterface获取本地mac
     */
    private static String getMacAddressByNetworkInterface() {
        String WIFI_AP_ADDRESS = "02:00:00:00:00:00";
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : interfaces) {
                // Only the interface named wlan0 (ignoring case) is used, and one without a
                // hardware address is skipped.
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null || macBytes.length == 0) {
                        continue;
                    }
                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        // %02x prints each byte as two lowercase hex digits, so the byte 0xAB
                        // gives "ab:". The trailing colon is removed below.
                        res1.append(String.format("%02x:", b));
                    }
                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    return res1.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return WIFI_AP_ADDRESS;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        String model = Build.MODEL;
        if (model != null) {
            // The regex removes all whitespace, so "My Phone X" becomes "MyPhoneX".
            return model.trim().replaceAll("\\s*", "");
        } else {
            return "";
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }


    public static String getIpAddress() {
        String ip = "";
        try {
            Enumeration<NetworkInterface> enumerationNi = NetworkInterface.getNetworkInterfaces();
            while (enumerationNi.hasMoreElements()) {
                NetworkInterface networkInterface = enumerationNi.nextElement();
                Enumeration<InetAddress> enumerationAddress = networkInterface.getInetAddresses();
                while (enumerationAddress.hasMoreElements()) {
                    InetAddress inetAddress = enumerationAddress.nextElement();
                    // Returns the first non-loopback address in enumeration order, whether IPv4 or
                    // IPv6. The result is "" if there is none or a SocketException occurs.
                    if (!inetAddress.isLoopbackAddress()) {
                        String hostAddress = inetAddress.getHostAddress().toString();
                        ip = hostAddress;
                        return hostAddress;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ip;
    }


    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        // Returns null both when the list is unavailable and when no process has this pid.
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }
}
