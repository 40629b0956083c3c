/*
 * Removal sink that ignores every batch it receives. NotificationQueueFactory returns it when the
 * PC container flag is off, so removals are never sent in that case.
 */
package com.taldevo.webphone.services.notifications.logic;

import app.helper.Consumer2;
import com.taldevo.common.services.notifications.NotificationData;

public class NoOpRemoveQueue implements Consumer2<NotificationData[]> {
    @Override
    public void accept(NotificationData[] notificationIds) {
    }
}
