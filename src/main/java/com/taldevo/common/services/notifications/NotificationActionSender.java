package com.taldevo.common.services.notifications;

import android.service.notification.StatusBarNotification;

/**
 * Runs one action of an OS notification and reports whether it went out.
 */
public interface NotificationActionSender {
    void sendAction(StatusBarNotification statusBarNotification, NotificationAction2 notifAction, boolean isWearable, NotificationPolicy.ResultCallback callback);
}
