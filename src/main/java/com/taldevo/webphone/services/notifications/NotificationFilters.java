package com.taldevo.webphone.services.notifications;

import android.app.NotificationManager;

import com.taldevo.common.services.notifications.NotificationFilter;
import com.taldevo.common.services.notifications.NotificationFilterProvider;
import com.taldevo.common.services.notifications.NotificationTransformer;
import com.taldevo.common.services.notifications.predicate.ImportanceFilters;

/**
 * The filters between the device's notifications and the PC, for the app of the given package:
 * every other app's notifications are listed and sent, none is dismissed unseen, and those of
 * high importance are also shown as a toast.
 */
public class NotificationFilters implements NotificationFilterProvider {
    private final String packageName;

    private NotificationFilters(String packageName) {
        this.packageName = packageName;
    }

    public static NotificationFilters forPackage(String packageName) {
        return new NotificationFilters(packageName);
    }

    public static NotificationFilterProvider createFilter(String packageName) {
        return forPackage(packageName);
    }

    @Override
    public NotificationFilter getNotificationFilter() {
        return notification -> !packageName.equals(notification.getPackageName());
    }

    @Override
    public NotificationFilter getDismissFilter() {
        return notification -> true;
    }

    @Override
    public NotificationFilter getToastFilter() {
        NotificationFilter pass = getNotificationFilter();
        return notification -> pass.matches(notification)
                && ImportanceFilters.forImportance(NotificationManager.IMPORTANCE_HIGH).test(notification);
    }

    /**
     * The transformer for the listener's pipeline. A notification is read-only, so it passes on as
     * it is; the filters above apply where it is listed, sent or published.
     */
    public NotificationTransformer build() {
        return notification -> notification;
    }
}
