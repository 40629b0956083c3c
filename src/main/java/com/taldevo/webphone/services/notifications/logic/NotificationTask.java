package com.taldevo.webphone.services.notifications.logic;

import android.os.Bundle;

/**
 * One piece of background work against the server. Every path must end in onFinished, which the
 * job services wait for.
 */
public interface NotificationTask {
    interface TaskCallback {
        void onFinished();
    }

    void execute(Bundle notificationBundle, TaskCallback callback);
}
