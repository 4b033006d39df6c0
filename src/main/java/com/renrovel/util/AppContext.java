/*
 * Holds static, process-wide values of the tracking SDK, set through these setters and read from
 * anywhere. Nothing here checks whether init has been called.
 */
package com.renrovel.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Global state of the tracking SDK: application context, screen size, visitor id, log switch.
 */
public class AppContext {

	/**
	 * Public and assigned directly; both stay 0 until something writes them.
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;

	/**
	 * Package-private so AppLog can read it directly. Logging is off by default.
	 */
	static boolean showLog = false;
	private static Context context;
	/**
	 * Starts as an empty string rather than null.
	 */
	private static String visitorId = "";
	private static TelephonyManager telephonyManager;

	public static void init(Context appContext) {
		// Stores the context as given, unlike PushManager.init, which keeps the application
		// context.
		context = appContext;
	}

	public static Context getContext() {
		return context;
	}

	public static String getVisitorId() {
		return visitorId;
	}

	public static void setVisitorId(String id) {
		visitorId = id;
	}

	public static TelephonyManager getTelephonyManager() {
		return telephonyManager;
	}

	public static void setTelephonyManager(TelephonyManager manager) {
		telephonyManager = manager;
	}

	public static void setShowLog(boolean show) {
		showLog = show;
	}
}
