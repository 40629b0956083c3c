/*
 * Wraps one notification source and hides notifications from apps that the AppFilter marks as
 * filtered, judged by package name. It registers itself as the wrapped source's callback. It drops
 * filtered posts before relaying them upward and filters the list from getNotifications the same
 * way. Removals, and all requests going down to the wrapped source, pass through unchanged.
 */
package com.taldevo.common.services.notifications.sources;

import android.util.Log;

import com.taldevo.common.services.appfilter.AppFilter;
import com.taldevo.common.services.notifications.NotificationAction2;
import com.taldevo.common.services.notifications.NotificationActionCallback;
import com.taldevo.common.services.notifications.NotificationProperty;

import java.util.ArrayList;
import java.util.List;

public class FilteredNotificationSource implements NotificationSource, NotificationCallback {

    private final NotificationSource source;

    private final AppFilter filterRepository;
    private static final String TAG = "NotificationSourceFiltered";

    private NotificationCallback callback;

    public FilteredNotificationSource(NotificationSource src, AppFilter appFilterRepository) {
        this.source = src;
        this.filterRepository = appFilterRepository;
        // From here on, the wrapped source's posts and removals arrive at this object rather than
        // at any earlier callback.
        src.setCallback(this);
    }

    @Override
    public void setCallback(NotificationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void notificationPosted(NotificationProperty notif) {
        // A filtered post is dropped here and never reaches the upper callback.
        if (filterRepository.isFiltered(notif.getPackageName())){
            Log.d(TAG, "Filtered notif from app " + notif.getPackageName());
            return;
        }

        callback.notificationPosted(notif);
    }

    @Override
    public void cancelNotification(String key) {
        source.cancelNotification(key);
    }

    @Override
    public void invokeNotificationAction(String notificationKey) {
        source.invokeNotificationAction(notificationKey);
    }

    @Override
    public void notificationRemoved(NotificationProperty notif) {
        // Removals are not filtered, so the upper callback can get a removal for a notification
        // whose post it never saw.
        callback.notificationRemoved(notif);
    }

    @Override
    public List<NotificationProperty> getNotifications() {
        // The wrapped list is only read; kept entries go into a new list in their original order.
        List<NotificationProperty> notifications = source.getNotifications();
        List<NotificationProperty> deliverable = new ArrayList<>();
        for (NotificationProperty notif : notifications) {
            // This log line calls isFiltered as well, so the filter is queried twice per
            // notification.
            Log.d(TAG, "getNotifications: " + notif.getPackageName() + ", filtered=" + filterRepository.isFiltered(notif.getPackageName()));
            if (filterRepository.isFiltered(notif.getPackageName())) {
                continue;
            }

            deliverable.add(notif);
        }
        return deliverable;
    }

    @Override
    public void performAdditionalAction(String notificationKey, boolean isWearable, NotificationAction2 notifAction, NotificationActionCallback callback) {
        source.performAdditionalAction(notificationKey, isWearable, notifAction, callback);
    }

}
