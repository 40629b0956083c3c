/*
 * Wraps one notification source and passes each notification it hands upward through a
 * NotificationTransformer, casting the result back to NotificationProperty. It registers itself as
 * the wrapped source's callback, so posts are transformed before they reach the upper callback.
 * getNotifications maps the wrapped list the same way. Removals, and requests going down by
 * notification key, pass through unchanged.
 */
package com.taldevo.common.services.notifications.sources;

import com.taldevo.common.services.notifications.NotificationAction2;
import com.taldevo.common.services.notifications.NotificationActionCallback;
import com.taldevo.common.services.notifications.NotificationProperty;
import com.taldevo.common.services.notifications.NotificationTransformer;

import java.util.List;
import java.util.stream.Collectors;

public class TransformingNotificationSource implements NotificationSource, NotificationCallback {

    private final NotificationSource source;
    private final NotificationTransformer transformer;
    private static final String TAG = "NotificationSourceTransformer";

    private NotificationCallback callback;

    public TransformingNotificationSource(NotificationTransformer transformer, NotificationSource src) {
        this.source = src;
        this.transformer = transformer;
        src.setCallback(this);
    }

    private NotificationProperty transform(NotificationProperty notif) {
        // The transformer's result is cast, so the transformer must return a NotificationProperty
        // or a ClassCastException is thrown.
        return (NotificationProperty) transformer.transform(notif);
    }

    @Override
    public void setCallback(NotificationCallback contract) {
        this.callback = contract;
    }

    @Override
    public void notificationPosted(NotificationProperty notif) {
        // The cast is the same as in transform; a post reaches the upper callback only in its
        // transformed form.
        callback.notificationPosted((NotificationProperty) transformer.transform(notif));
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
        // Removals reach the upper callback untransformed, as the notification the wrapped source
        // gave.
        callback.notificationRemoved(notif);
    }

    @Override
    public List<NotificationProperty> getNotifications() {
        // Builds a new list in the wrapped source's order, with one transformed entry per input.
        return source.getNotifications().stream().map(this::transform).collect(Collectors.toList());
    }


    @Override
    public void performAdditionalAction(String notificationKey, boolean isWearable, NotificationAction2 notifAction, NotificationActionCallback callback) {
        source.performAdditionalAction(notificationKey, isWearable, notifAction, callback);
    }


}
