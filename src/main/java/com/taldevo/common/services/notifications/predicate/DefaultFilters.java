package com.taldevo.common.services.notifications.predicate;

import com.taldevo.common.services.notifications.NotificationData;
import com.taldevo.common.services.utils.ChainablePredicate;

/**
 * The filter for this app's own notifications: none of them goes to the PC, which shows the
 * connection state itself.
 */
public class DefaultFilters {
    public static ChainablePredicate<NotificationData> create() {
        return notification -> false;
    }
}
