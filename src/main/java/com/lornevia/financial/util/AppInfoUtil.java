/*
 * Reads the running app's package name, version code and version name from the PackageManager
 * through the application instance. It also passes on the analytics visitor id.
 */
package com.lornevia.financial.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lornevia.financial.app.CrfApplication;
import com.renrovel.util.AppContext;

/**
 * The installed app's package information.
 */
public class AppInfoUtil {

    public static String getPackageName() {
        return CrfApplication.getInstance().getPackageName();
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        // 0 here, and "" in getVersionName, are returned only when the package lookup fails, so
        // callers get a value instead of a crash.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    /** The analytics tracker's id of this installation. */
    public static String getUserTrackId() {
        return AppContext.getVisitorId();
    }

    /**
     * Flag 0 asks for the basic PackageInfo only. NameNotFoundException becomes null, which the
     * getters turn into their defaults.
     */
    private static PackageInfo getPackageInfo() {
        try {
            return CrfApplication.getInstance().getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
