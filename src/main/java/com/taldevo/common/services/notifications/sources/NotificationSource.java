/*
 * Contract shared by notification sources. A source reports events to the callback given by
 * setCallback, returns its current notifications, and takes cancel, open and additional-action
 * requests addressed by notification key.
 */
package com.taldevo.common.services.notifications.sources;

import com.taldevo.common.services.notifications.NotificationAction2;
import com.taldevo.common.services.notifications.NotificationActionCallback;
import com.taldevo.common.services.notifications.NotificationProperty;

import java.util.List;

public interface NotificationSource {

    void setCallback(NotificationCallback callback);

    void cancelNotification(String key);

    void invokeNotificationAction(String notificationKey);

    List<NotificationProperty> getNotifications();

    void performAdditionalAction(String notificationKey, boolean isWearable, NotificationAction2 notifAction, NotificationActionCallback callback);

}
