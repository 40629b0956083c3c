/*
 * Looks up the task for a type string through NotificationTaskProvider and starts it with no
 * bundle. It returns false for a null or unknown type and true once the task has been started.
 */
package com.taldevo.webphone.services.notifications.logic;

import com.taldevo.log.Logger;

public class NotificationJobController {
    private static final String TAG = "NotificationJobController";
    private NotificationTaskProvider taskProvider;

    public NotificationJobController(NotificationTaskProvider taskProvider) {
        this.taskProvider = taskProvider;
    }

    public boolean runTask(String taskType, NotificationTask.TaskCallback callback) {
        Logger.info(TAG, "onHandleWork started");

        // Checked here because switching on a null string in the provider would throw.
        if (taskType == null) {
            Logger.error(TAG, "onHandleWork task type is null");
            return false;
        }

        NotificationTask task = taskProvider.getTask(taskType);
        if (task == null) {
            Logger.error(TAG, "onHandleWork unknown notification task: " + taskType);
            return false;
        }

        // Tasks finish asynchronously through the callback, so true means the task was started,
        // not that it is done.
        task.execute(null, callback);
        Logger.info(TAG, "onHandleWork ended");

        return true;
    }
}
