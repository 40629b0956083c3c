package com.taldevo.common.services.notifications;

/**
 * The filters applied to notifications on their way to the PC: which are listed and sent, which
 * are dismissed instead, and which are shown as a toast when they arrive.
 */
public interface NotificationFilterProvider {
    NotificationFilter getNotificationFilter();

    NotificationFilter getDismissFilter();

    NotificationFilter getToastFilter();
}
