package com.taldevo.common.services.notifications;

/**
 * Maps each notification a source reports to the one passed on.
 */
public interface NotificationTransformer {
    NotificationData transform(NotificationData notification);
}
