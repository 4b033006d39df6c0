/*
 * Wraps the platform CountDownTimer so one helper can be started again and again with a fixed
 * total and interval. Ticks and the end are forwarded to one replaceable listener. start always
 * cancels a running timer first, so at most one timer per helper is ever live.
 */
package com.lornevia.financial.util;

import android.os.CountDownTimer;

/**
 * Counts down on the main thread, e.g. the 60 s before an SMS code may be sent again. Times are
 * in milliseconds; create and start it on the main thread.
 */
public class CountDownHelper {

    /** Receives the remaining milliseconds at each interval, then the end. */
    public interface CountDownListener {
        void onTick(Long millisUntilFinished);

        void onFinish();
    }

    private final long millisInFuture;
    private final long countDownInterval;
    /**
     * Read at each tick, so it can be set or cleared while a count runs. A null listener just
     * silences the callbacks.
     */
    private CountDownListener listener;
    private CountDownTimer timer;

    public CountDownHelper(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    /** Starts from the full time again, dropping a count still running. */
    public void start() {
        // Without this cancel, a restart would leave the old timer ticking into the same listener
        // alongside the new one.
        cancel();
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) {
                    // The long is boxed to Long for the listener. With a 60000 ms total and a 1000
                    // ms interval the values run near 60000, 59000 and so on down.
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
        timer.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            // Clearing the reference makes a repeated cancel a no-op.
            timer = null;
        }
    }
}
