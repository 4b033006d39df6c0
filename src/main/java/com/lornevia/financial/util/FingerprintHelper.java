/*
 * Runs fingerprint authentication for an Activity through FingerprintManagerCompat and relays the
 * results to a FingerprintCallback. authenticate first checks hardware and enrollment, then fires
 * the start notifications, then listens under a CancellationSignal held in a field.
 * cancelListening stops and clears that signal. release also drops the managers, after which every
 * availability check reports false and authenticate does nothing. Manager queries swallow
 * exceptions and report false.
 */
package com.lornevia.financial.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;

public class FingerprintHelper {
    private FingerprintManagerCompat fingerprintManager;
    private KeyguardManager keyguardManager;
    private CancellationSignal cancellationSignal;
    private Activity activity;

    /**
     * The methods ending in 2 mirror the framework's authentication results one-to-one.
     * onAuthenticationStart, onListeningStart and onNoFingerprintEnrolled report state before or
     * instead of listening.
     */
    public interface FingerprintCallback {
        void onAuthenticationSucceeded2(FingerprintManagerCompat.AuthenticationResult result);

        void onAuthenticationFailed2();

        void onAuthenticationHelp2(int helpMsgId, CharSequence helpString);

        void onAuthenticationError2(int errMsgId, CharSequence errString);

        void onAuthenticationStart();

        void onListeningStart();

        void onNoFingerprintEnrolled();

        void onCancel();
    }


    public FingerprintHelper(Context context) {
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        fingerprintManager = FingerprintManagerCompat.from(activity);
        keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
    }


    public boolean isFingerprintAvailable() {
        return isHardwareDetected() && hasEnrolledFingerprints();
    }

    public void authenticate(final FingerprintCallback callback) {
        // With no hardware the callback receives nothing, so callers get no notification in this
        // case.
        if (!isHardwareDetected()) {
            // 硬件不可用
        } else if (!hasEnrolledFingerprints()) {
            if (callback != null) {
                callback.onNoFingerprintEnrolled();
            }
        } else {
            if (callback != null) {
                // Both start notifications fire before the request is made, so they always precede
                // any result.
                callback.onAuthenticationStart();
            }
            if (callback != null) {
                callback.onListeningStart();
            }
            // An existing signal is reused. cancelListening nulls the field after cancelling, so a
            // cancelled signal is never handed back to the framework.
            if (cancellationSignal == null) {
                cancellationSignal = new CancellationSignal();
            }
            try {
                // No CryptoObject is passed, so a success is not tied to any key.
                fingerprintManager.authenticate(null, 0, cancellationSignal, new FingerprintManagerCompat.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errMsgId, CharSequence errString) {
                        if (callback != null) {
                            callback.onAuthenticationError2(errMsgId, errString);
                        }
                    }

                    @Override
                    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                        if (callback != null) {
                            callback.onAuthenticationHelp2(helpMsgId, helpString);
                        }
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        if (callback != null) {
                            callback.onAuthenticationFailed2();
                        }
                    }

                    @Override
                    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                        if (callback != null) {
                            callback.onAuthenticationSucceeded2(result);
                        }
                    }
                }, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean hasEnrolledFingerprints() {
        // Exceptions count as no enrollment, including the null manager after release.
        try {
            return fingerprintManager.hasEnrolledFingerprints();
        } catch (Exception ex) {
        }
        return false;
    }

    public boolean isHardwareDetected() {
        try {
            return fingerprintManager.isHardwareDetected();
        } catch (Exception ex) {
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private boolean isKeyguardSecure() {
        try {
            return keyguardManager.isKeyguardSecure();
        } catch (Exception ex) {
        }
        return false;
    }

    public void cancelListening() {
        if (cancellationSignal != null) {
            // The signal is cleared after cancelling so that the next authenticate builds a fresh
            // one.
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    public void release() {
        // Listening is cancelled before the managers are dropped, so no request is left running
        // without them.
        cancelListening();
        keyguardManager = null;
        fingerprintManager = null;
    }

}
