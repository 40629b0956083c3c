/*
 * Polls on a Handler until the app may draw floating windows, then calls the listener once with
 * onPermissionGranted, or with onTimeout after the limit. start checks immediately and, if not yet
 * allowed, schedules pollRunnable, which adds the interval to elapsedMs on each run and
 * reschedules itself until one outcome fires; stop cancels a pending poll. elapsedMs counts poll
 * intervals, not wall-clock time.
 */
package com.taldevo.overlay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taldevo.log.Logger;
import com.taldevo.utils.CompatibilityUtils;

public class OverlayWindowChecker {
    private static final String TAG = "OverlayAccessChecker";
    private static final int DEFAULT_POLL_INTERVAL_MS = 1000;
    private static final int DEFAULT_TIMEOUT_MS = 120000;

    private final Context context;
    private Handler handler;
    private Listener listener;
    private int elapsedMs;
    private int pollIntervalMs = DEFAULT_POLL_INTERVAL_MS;
    private int timeoutMs = DEFAULT_TIMEOUT_MS;

    public interface Listener {
        void onPermissionGranted();
        void onTimeout();
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, so this constructor must run
     * on a thread that has one, such as the main thread.
     */
    public OverlayWindowChecker(Context context) {
        this.context = context;
        handler = new android.os.Handler();
    }

    public OverlayWindowChecker(Context context, Looper looper, int pollInterval, int timeout) {
        this.context = context;
        handler = new android.os.Handler(looper);
        this.pollIntervalMs = pollInterval;
        this.timeoutMs = timeout;
    }

    public void reset() {
        elapsedMs = 0;
    }

    public void start(Listener listener) {
        elapsedMs = 0;
        this.listener = listener;

        if (CompatibilityUtils.canShowFloatingWindow(context)) {
            this.listener.onPermissionGranted();
        } else {
            handler.postDelayed(pollRunnable, pollIntervalMs);
        }

    }

    public void stop() {
        handler.removeCallbacks(pollRunnable);
    }

    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            elapsedMs += pollIntervalMs;
            if (CompatibilityUtils.canShowFloatingWindow(context)) {
                Logger.debug(TAG, "permission granted");
                listener.onPermissionGranted();
            } else if (elapsedMs >= timeoutMs && timeoutMs != -1) {
                Logger.debug(TAG, "Timeout reached, stopping self");
                listener.onTimeout();
            } else {
                handler.postDelayed(pollRunnable, pollIntervalMs);
            }
        }
    };
}
