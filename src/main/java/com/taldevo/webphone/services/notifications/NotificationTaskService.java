/*
 * JobIntentService worker that takes a task bundle and a type string from the intent and runs them
 * through NotificationTaskController. Each run builds a fresh provider with publish, remove and
 * invalidate tasks. The task runs on the worker thread inside onHandleWork, because
 * JobIntentService counts the work item as complete once that method returns.
 */
package com.taldevo.webphone.services.notifications;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.taldevo.log.Logger;
import com.taldevo.webphone.services.notifications.logic.ErrorHandler;
import com.taldevo.webphone.services.notifications.logic.InvalidateTask;
import com.taldevo.webphone.services.notifications.logic.NotificationTaskController;
import com.taldevo.webphone.services.notifications.logic.NotificationTaskProvider;
import com.taldevo.webphone.services.notifications.logic.PublishTask;
import com.taldevo.webphone.services.notifications.logic.RemoveTask;
import com.taldevo.webphone.services.pairing.PairingState;

public class NotificationTaskService extends JobIntentService {


    /**
     * This differs from NotificationJobService.JOB_ID because JobScheduler job IDs must be unique
     * across an app's jobs.
     */
    public static final int JOB_ID = 2;
    public static final String TASK_EXTRA = "EXTRA_TASK";
    public static final String TYPE_EXTRA = "EXTRA_TYPE";
    private static final String TAG = "NotificationTaskService";

    public NotificationTaskService() {
    }


    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Logger.d(TAG, "job started");

        // Either extra may be absent, and a missing one is passed on as null without a check here.
        Bundle task = intent.getBundleExtra(TASK_EXTRA);
        String taskTypeString = intent.getStringExtra(TYPE_EXTRA);

        NotificationTaskProvider provider = new NotificationTaskProvider(
            new PublishTask(getApplicationContext(), new ErrorHandler(new PairingState())),
            new RemoveTask(getApplicationContext()),
            new InvalidateTask(getApplicationContext())
        );

        NotificationTaskController taskController = new NotificationTaskController(provider);
        // JobIntentService does not track anything this call leaves running after it returns,
        // since it counts the work item as finished once onHandleWork ends.
        taskController.runTaskAndWait(task, taskTypeString);
    }

}
