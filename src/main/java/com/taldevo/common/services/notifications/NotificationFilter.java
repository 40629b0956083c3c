package com.taldevo.common.services.notifications;

/**
 * Decides whether a notification is kept: true keeps it.
 */
public interface NotificationFilter {
    boolean matches(NotificationData notification);
}
