/*
 * Keeps a random 32-hex-digit installation id in a private preferences file, and offers the
 * hardware serial and that id as fallbacks. init must run once, early, before anything relies on
 * getUuid, which returns "" until then. The instance holds only the application context for init.
 * The static methods reach the preferences through the application singleton.
 */
package com.lornevia.financial.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.lornevia.financial.app.CrfApplication;

import java.util.UUID;

/**
 * A random id of this installation, made once and kept in SharedPreferences, and the ids that
 * DeviceUtils falls back to when the hardware gives no usable one.
 */
public class DeviceIdUtil {

    private static final String PREFS = "device_id";
    private static final String KEY_UUID = "uuid";

    private final Context context;

    private DeviceIdUtil(Context context) {
        // Keeping the application context means no activity is held beyond its life.
        this.context = context.getApplicationContext();
    }

    public static DeviceIdUtil getInstance(Context context) {
        return new DeviceIdUtil(context);
    }

    /** Makes the installation id on the first start. */
    public void init() {
        // Only an absent or empty value triggers creation, so an existing id survives every later
        // start.
        if (prefs(context).getString(KEY_UUID, "").length() == 0) {
            createUuid();
        }
    }

    /** The kept id, 32 hex digits; "" before one is made. */
    public static String getUuid() {
        return prefs(CrfApplication.getInstance()).getString(KEY_UUID, "");
    }

    /** Makes a new id, keeps it in place of the old one and returns it. */
    public static String createUuid() {
        // A random UUID with its dashes removed is 32 hex characters.
        String uuid = UUID.randomUUID().toString().replace("-", "");
        // apply writes to disk in the background, but the in-memory value changes at once, so an
        // immediate getUuid already sees it.
        prefs(CrfApplication.getInstance()).edit().putString(KEY_UUID, uuid).apply();
        return uuid;
    }

    /** The hardware serial number ("unknown" where the platform hides it). */
    @SuppressWarnings("deprecation")
    public static String getFirstFallbackId() {
        return Build.SERIAL;
    }

    /** The kept installation id. */
    public static String getSecondFallbackId() {
        return getUuid();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
