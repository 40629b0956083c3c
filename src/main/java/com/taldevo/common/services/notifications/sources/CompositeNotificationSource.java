/*
 * Merges several notification sources into one. The constructor makes this object the callback of
 * every child, so posted and removed events from any child are relayed to the single callback
 * given through setCallback. Cancel, invoke and additional-action requests are broadcast to every
 * child, and each child acts only on keys it knows. getNotifications joins all children's lists
 * and orders them by when, oldest first.
 */
package com.taldevo.common.services.notifications.sources;

import com.taldevo.common.services.notifications.NotificationAction2;
import com.taldevo.common.services.notifications.NotificationActionCallback;
import com.taldevo.common.services.notifications.NotificationProperty;

import java.util.ArrayList;
import java.util.List;

public class CompositeNotificationSource implements NotificationSource, NotificationCallback {

    private final NotificationSource[] sources;

    private NotificationCallback callback;

    public CompositeNotificationSource(NotificationSource[] sources) {
        this.sources = sources;
        for (NotificationSource source : sources) {
            // This replaces any callback the child already had, so the child's events now come
            // here. setCallback on this object must be called before any child posts or removes a
            // notification, because events are forwarded to the stored callback.
            source.setCallback(this);
        }
    }

    private static int compareByWhen(NotificationProperty n1, NotificationProperty n2) {
        return Long.compare(n1.when(), n2.when());
    }

    @Override
    public void setCallback(NotificationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void notificationPosted(NotificationProperty notif) {
        callback.notificationPosted(notif);
    }

    @Override
    public void cancelNotification(String key) {
       // There is no key-to-source routing, so every child is asked, and children that don't know
       // the key handle that themselves.
       for (NotificationSource source: sources){
           source.cancelNotification(key);
       }
    }

    @Override
    public void invokeNotificationAction(String notificationKey) {
        for (NotificationSource source: sources){
            source.invokeNotificationAction(notificationKey);
        }
    }

    @Override
    public void notificationRemoved(NotificationProperty notif) {
        callback.notificationRemoved(notif);
    }

    @Override
    public List<NotificationProperty> getNotifications() {
        List<NotificationProperty> list = new ArrayList<>();
        for (int i=0; i<sources.length; i++) {
            list.addAll(sources[i].getNotifications());
        }
        // The sort is ascending by when. For example, entries with when 300, 100 and 200 come out
        // as 100, 200, 300. List.sort is stable, so equal times keep the order of the sources
        // array.
        list.sort(CompositeNotificationSource::compareByWhen);
        return list;
    }


    @Override
    public void performAdditionalAction(String notificationKey, boolean isWearable, NotificationAction2 notifAction, NotificationActionCallback callback) {
        for (NotificationSource source : sources) {
            // The same NotificationActionCallback goes to every child, so it may be answered by
            // more than one child.
            source.performAdditionalAction(notificationKey, isWearable, notifAction, callback);
        }

    }
}
