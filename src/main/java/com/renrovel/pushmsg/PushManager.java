/*
 * Keeps the static push state that every caller shares: the application context, the registered
 * listeners and the current sru value.
 */
package com.renrovel.pushmsg;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Push state: the registered listeners, the application context and the current user reference sru.
 */
public class PushManager {

	/**
	 * Public and unsynchronised, so it can also be written directly as well as through the two
	 * setters.
	 */
	public static String sru;

	private static Context context;
	/**
	 * Keeps listeners in registration order and ignores duplicate adds. Adding and removing are
	 * synchronised on the class.
	 */
	private static final Set<PushDelegate> listeners = new LinkedHashSet<PushDelegate>();

	public static void init(Context appContext) {
		// Keeps only the application context, so passing an activity does not hold on to it.
		// appContext must not be null.
		context = appContext.getApplicationContext();
	}

	public static synchronized void addListener(PushDelegate listener) {
		listeners.add(listener);
	}

	public static synchronized void removeListener(PushDelegate listener) {
		listeners.remove(listener);
	}

	public static void onSruChanged(String newSru) {
		sru = newSru;
	}

	public static void onSruCleared() {
		sru = null;
	}
}
