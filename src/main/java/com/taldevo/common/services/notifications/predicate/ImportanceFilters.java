package com.taldevo.common.services.notifications.predicate;

import com.taldevo.common.services.notifications.NotificationData;
import com.taldevo.common.services.utils.ChainablePredicate;

/**
 * Filters by the importance the OS ranking gives a notification.
 */
public class ImportanceFilters {
    /**
     * Keeps notifications of at least the given importance (NotificationManager.IMPORTANCE_*).
     */
    public static ChainablePredicate<NotificationData> forImportance(int minImportance) {
        return notification -> notification.getImportance() >= minImportance;
    }
}
