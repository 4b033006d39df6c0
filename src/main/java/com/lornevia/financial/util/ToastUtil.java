package com.lornevia.financial.util;

import android.widget.Toast;

import com.lornevia.financial.app.CrfApplication;

/**
 * Short toasts on the application context, so callers need no context of their own.
 */
public class ToastUtil {

    public static void show(String message) {
        Toast.makeText(CrfApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
