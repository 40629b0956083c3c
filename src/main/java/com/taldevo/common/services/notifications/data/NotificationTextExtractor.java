package com.taldevo.common.services.notifications.data;

import android.service.notification.StatusBarNotification;

import com.taldevo.common.services.notifications.NotificationData;

/**
 * Reads a notification's title and body text. The body of an OS notification is what its style
 * template shows (NotificationTextExtractor2); other notifications carry their text as it is.
 */
public class NotificationTextExtractor {
    public String extractTitle(NotificationData notification) {
        return notification.getExtraTitle();
    }

    public String extractText(NotificationData notification) {
        StatusBarNotification sbn = notification.getStatusBarNotification();
        if (sbn != null && sbn.getNotification().extras != null) {
            return new NotificationTextExtractor2(sbn.getNotification()).getText();
        }
        return notification.getExtraText();
    }
}
