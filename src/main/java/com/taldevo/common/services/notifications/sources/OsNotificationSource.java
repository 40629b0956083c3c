/*
 * Bridges the Android NotificationListenerService to the NotificationSource contract. Posts and
 * removals come in through onNotificationPosted and onNotificationRemoved, and getNotifications
 * reads the system's active notifications. Both paths fill a key-to-StatusBarNotification cache,
 * which cancel, invoke and additional-action requests use to find the OS notification. Events go
 * to the callback from setCallback. The state repository saves state for each listed notification
 * and clears it on removal. A key missing from the cache is logged and ignored, except in
 * performAdditionalAction, which answers false.
 */
package com.taldevo.common.services.notifications.sources;

import android.app.PendingIntent;
import android.content.Context;
import android.os.RemoteException;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.taldevo.common.services.notifications.NotificationAction2;
import com.taldevo.common.services.notifications.NotificationActionCallback;
import com.taldevo.common.services.notifications.NotificationExecutorProvider;
import com.taldevo.common.services.notifications.NotificationProperty;
import com.taldevo.common.services.notifications.NotificationStateRepository;
import com.taldevo.common.services.notifications.utils.NotificationIconFactory;
import com.taldevo.common.services.notifications.utils.NotificationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OsNotificationSource implements NotificationSource {
    private static final String TAG = "NotificationSourceOs";

    private final Context context;
    private final NotificationListenerService notificationService;
    private final NotificationExecutorProvider executorProvider;

    // OS notifications by key, used to cancel and act on notifications received from the listener
    private HashMap<String, StatusBarNotification> notificationCache = new HashMap<>();

    private NotificationCallback callback;

    private final NotificationStateRepository stateRepository;

    public OsNotificationSource(Context context, NotificationListenerService notificationService,
                                NotificationExecutorProvider notificationExecutorProvider,
                                NotificationStateRepository notificationStateRepository) {
        this.context = context;
        this.stateRepository = notificationStateRepository;
        this.notificationService = notificationService;
        this.executorProvider = notificationExecutorProvider;
    }

    @Override
    public void setCallback(NotificationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void cancelNotification(String key) {
        StatusBarNotification statusBarNotification = notificationCache.get(key);
        if (statusBarNotification == null) {
            // Only keys seen through getNotifications or onNotificationPosted can be cancelled;
            // any other key stops here without asking the OS.
            Log.e(TAG, "couldn't cancel notification of key " + key + " , couldn't find it in the cache");
            return;
        }
        // The key is passed to the listener service. The cache entry stays until
        // onNotificationRemoved runs for this key.
        notificationService.cancelNotification(key);
    }

    @Override
    public void invokeNotificationAction(String notificationKey) {
        StatusBarNotification statusBarNotification = notificationCache.get(notificationKey);
        if (statusBarNotification != null) {
            Log.d(TAG, "invokeNotificationAction: found notification with notificationKey " + notificationKey + " notification: " + statusBarNotification + " content intent:" + statusBarNotification.getNotification().contentIntent);
            // A notification with no content intent is left in place and not cancelled.
            if (statusBarNotification.getNotification().contentIntent != null) {
                try {
                    statusBarNotification.getNotification().contentIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    // If the intent was cancelled, the method returns early, so the notification
                    // is not dismissed.
                    Log.d(TAG, "invokeNotificationAction: pending intent canceled");
                    return;
                }
                // After a successful send, the notification is dismissed through
                // cancelNotification, which repeats the cache lookup.
                cancelNotification(notificationKey);
            } else {
                Log.i(TAG, "invokeNotificationAction: no content intent found.");
            }
        } else {
            Log.e(TAG, "invokeNotificationAction: error, failed to find notification with key:" + notificationKey);
        }
    }

    @Override
    public List<NotificationProperty> getNotifications() {

        // Each call rebuilds the list from the system's current active notifications, not from the
        // cache.
        StatusBarNotification[] notifications = notificationService.getActiveNotifications();

        // A null array yields an empty list, and the cache and state repository are left
        // untouched.
        if (notifications == null) {
            return new ArrayList<>();
        }

        List<NotificationProperty> list = new ArrayList<>();
        for (StatusBarNotification notif : notifications) {
            // Each notification gets a new icon factory, which computes its size limit from the
            // context's display density.
            NotificationProperty notificationProperty = new NotificationProperty(new NotificationIconFactory(context), notif);
            Log.d(TAG, "getNotifications: adding " + notificationProperty);
            list.add(notificationProperty);
            // Entries are added or overwritten here but never removed. A cached notification that
            // is no longer active stays until onNotificationRemoved.
            notificationCache.put(NotificationUtils.getKeyFromStatusBarNotification(notif), notif);
            stateRepository.saveState(notificationProperty);
        }
        return list;

    }

    /**
     * Wraps the remote onResult call so that a RemoteException is logged instead of propagating
     * out of the result lambda.
     */
    private static void sendResult(NotificationActionCallback callback, boolean res) {
        try {
            callback.onResult(res);
        } catch (RemoteException e) {
            Log.e(TAG, "remote callback error: " + e.getMessage());
        }
    }


    @Override
    public void performAdditionalAction(String notificationKey, boolean isWearable, NotificationAction2 notifAction, NotificationActionCallback callback) {
        StatusBarNotification statusBarNotification = notificationCache.get(notificationKey);
        if (statusBarNotification == null) {
            Log.e(TAG, "onNotificationAdditionalAction: statusBarNotification is null - for notificationKey " + notificationKey);
            try {
                // A missing key is answered false at once, and the executor is never reached.
                callback.onResult(false);
            } catch (RemoteException e) {
                Log.e(TAG, "remote callback error: " + e.getMessage());
            }
            return;
        }

        Log.d(TAG, "onNotificationAdditionalAction: found notification with notificationKey " + notificationKey + " actionId: " + notifAction.getActionId() + " isWearable: " + isWearable + " notification: " + statusBarNotification + " content intent:" + statusBarNotification.getNotification().contentIntent);
        // The result arrives later through the lambda, which forwards it through sendResult.
        executorProvider.getExecutor().sendAction(statusBarNotification, notifAction, isWearable,
                (res) -> sendResult(callback, res));
    }

    public void onNotificationPosted(NotificationProperty notif) {
        String key = NotificationUtils.getNotificationKey(notif);
        // The notification is cached before validation. A notification rejected by
        // isValidNotification can still be cancelled, invoked or acted on, and its removal still
        // sends a removal event upward.
        notificationCache.put(key, notif.getStatusBarNotification());
        if (!NotificationUtils.isValidNotification(context, notif)) {
            Log.e(TAG, "onNotificationPosted - aborting because notification fields aren't valid");
            return;
        }
        callback.notificationPosted(notif);
    }

    public void onNotificationRemoved(NotificationProperty notif) {
        // A removal for a key that was never cached is ignored and leaves the state repository
        // untouched.
        if (!notificationCache.containsKey(NotificationUtils.getNotificationKey(notif))) {
            Log.d(TAG, "onNotificationRemoved: notification does not exist in cache, skipping");
            return;
        }
        stateRepository.clearState(notif);
        // remove returns null if the key was cached with a null StatusBarNotification. In that
        // case the state is already cleared, but no removal event is sent.
        if (notificationCache.remove(NotificationUtils.getNotificationKey(notif)) == null) {
            Log.e(TAG, "onNotificationRemoved: notification was not added before, not sending notification remove event");
            return;
        }
        Log.d(TAG, "onNotificationRemoved: " + notif + ", notifications map size - " + notificationCache.size());
        callback.notificationRemoved(notif);
    }
}
