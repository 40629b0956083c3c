/*
 * Runs one notification task synchronously. After checking the bundle and type, it starts the task
 * and blocks the calling thread on a one-count latch until the task calls its completion callback.
 * Nothing is returned, and every failure is only logged.
 */
package com.taldevo.webphone.services.notifications.logic;

import android.os.Bundle;

import com.taldevo.log.Logger;

import java.util.concurrent.CountDownLatch;

public class NotificationTaskController {
    private static final String TAG = "NotificationTaskController";
    private NotificationTaskProvider taskProvider;

    public NotificationTaskController(NotificationTaskProvider taskProvider) {
        this.taskProvider = taskProvider;
    }

    public void runTaskAndWait(Bundle notificationBundle, String taskType) {
        Logger.info(TAG, "onHandleWork started");

        // The bundle is checked first because tasks such as PublishTask read their fields from it.
        if (notificationBundle == null) {
            Logger.error(TAG, "onHandleWork notification bundle is null");
            return;
        }

        if (taskType == null) {
            Logger.error(TAG, "onHandleWork task type is null");
            return;
        }

        NotificationTask task = taskProvider.getTask(taskType);
        if (task == null) {
            Logger.error(TAG, "onHandleWork unknown notification task: " + taskType);
            return;
        }


        try {
            // The callback counts the latch down. If a task never calls onFinished, this thread
            // waits indefinitely.
            CountDownLatch latch = new CountDownLatch(1);
            task.execute(notificationBundle, latch::countDown);
            latch.await();
        } catch (Exception | Error ex) {
            Logger.error(TAG, "onHandleWork failed: " + ex.getMessage());
        }

        Logger.info(TAG, "onHandleWork ended");
    }
}
