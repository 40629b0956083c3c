/*
 * Narrows PublishQueue so a notification reaches the parent's pass filter, authorization check and
 * job enqueue only when the toast filter also matches it. The same filter is handed to the parent,
 * which evaluates it again to set the payload's toast flag.
 */
package com.taldevo.webphone.services.notifications.logic;

import android.content.Context;

import com.taldevo.common.services.notifications.NotificationData;
import com.taldevo.common.services.notifications.NotificationFilter;
import com.taldevo.webphone.auth.AuthStateManager;

public class FilteredPublishQueue extends PublishQueue {
    private NotificationFilter toastFilter2;

    public FilteredPublishQueue(Context context, NotificationFilter passFilter,
                                NotificationFilter toastFilter,
                                AuthStateManager authStateManager) {
        super(context, passFilter, toastFilter,
                authStateManager);
        this.toastFilter2 = toastFilter;
    }

    @Override
    public void accept(NotificationData notificationProperty) {
        // A notification that fails the toast filter is dropped without any of the parent's log
        // lines.
        if (toastFilter2.matches(notificationProperty)) {
            super.accept(notificationProperty);
        }
    }
}
