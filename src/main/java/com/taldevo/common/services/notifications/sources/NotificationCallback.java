/*
 * Receives notifications as they are posted or removed; sources report upward through it.
 */
package com.taldevo.common.services.notifications.sources;

import com.taldevo.common.services.notifications.NotificationProperty;

public interface NotificationCallback {
    void notificationPosted(NotificationProperty notif);

    void notificationRemoved(NotificationProperty notif);
}
