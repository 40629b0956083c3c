package com.taldevo.common.services.notifications;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;

import com.taldevo.log.Logger;

/**
 * Unbound service started while the user is in the notification access settings: it polls until
 * the listener given in EXTRA_NOTIF_LISTENER is enabled, then brings back the activity named in
 * EXTRA_NEXT_ACTIVITY with EXTRA_PERMISSION_APPROVED set, and stops on grant or timeout.
 */
public class NotificationAccessMonitorService extends Service {
    public static final String EXTRA_NEXT_ACTIVITY = "com.taldevo.notifications.EXTRA_NEXT_ACTIVITY";
    public static final String EXTRA_NOTIF_LISTENER = "com.taldevo.notifications.EXTRA_NOTIF_LISTENER";
    public static final String EXTRA_PERMISSION_APPROVED = "com.taldevo.notifications.EXTRA_PERMISSION_APPROVED";
    private static final String TAG = "NotificationAccessMonitorService";
    private static final int POLL_INTERVAL_MS = 1000;
    private static final int TIMEOUT_MS = 120000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String nextActivity;
    private String listener;
    private int elapsedMs;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (isListenerEnabled()) {
                Logger.debug(TAG, "notification access granted");
                startActivity(new Intent().setClassName(getPackageName(), nextActivity)
                        .putExtra(EXTRA_PERMISSION_APPROVED, true)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                stopSelf();
            } else if ((elapsedMs += POLL_INTERVAL_MS) > TIMEOUT_MS) {
                stopSelf();
            } else {
                handler.postDelayed(this, POLL_INTERVAL_MS);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || intent.getStringExtra(EXTRA_NEXT_ACTIVITY) == null || intent.getStringExtra(EXTRA_NOTIF_LISTENER) == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        nextActivity = intent.getStringExtra(EXTRA_NEXT_ACTIVITY);
        listener = intent.getStringExtra(EXTRA_NOTIF_LISTENER);
        elapsedMs = 0;
        handler.removeCallbacks(poll);
        handler.postDelayed(poll, POLL_INTERVAL_MS);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(poll);
        super.onDestroy();
    }

    private boolean isListenerEnabled() {
        String flat = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        return flat != null && flat.contains(new ComponentName(getPackageName(), listener).flattenToString());
    }
}
