/*
 * JobScheduler entry point that reads a task type from the job extras and runs the matching task
 * through a NotificationJobController. Each run builds a fresh provider holding publish, remove
 * and invalidate tasks. The controller's return value becomes onStartJob's result, and its
 * completion callback ends the job through jobFinished without asking for a reschedule.
 */
package com.taldevo.webphone.services.notifications;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.taldevo.log.Logger;
import com.taldevo.webphone.services.notifications.logic.ErrorHandler;
import com.taldevo.webphone.services.notifications.logic.NotificationJobController;
import com.taldevo.webphone.services.notifications.logic.NotificationTaskProvider;
import com.taldevo.webphone.services.notifications.logic.PublishTask;
import com.taldevo.webphone.services.notifications.logic.RemoveTask;
import com.taldevo.webphone.services.pairing.PairingState;
import com.taldevo.webphone.services.notifications.logic.InvalidateTask;

public class NotificationJobService extends JobService {

    private static final String TAG = "NotificationJobService";

    public static final int JOB_ID = 1;
    public static final String TYPE_EXTRA_KEY = "EXTRA_TYPE";

    public NotificationJobService() {
    }

    private void finishJob(JobParameters params) {
        // Passing false tells JobScheduler not to reschedule this job after it finishes.
        jobFinished(params, false);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Logger.d(TAG, "onStartJob");

        // The type is null when the extra is absent, and it is passed to the controller unchanged.
        String type = params.getExtras().getString(TYPE_EXTRA_KEY);

        // New task objects are built on every job run, so nothing carries over between runs.
        NotificationTaskProvider provider = new NotificationTaskProvider(
            new PublishTask(getApplicationContext(), new ErrorHandler(new PairingState())),
            new RemoveTask(getApplicationContext()),
            new InvalidateTask(getApplicationContext())
        );

        NotificationJobController controller = new NotificationJobController(provider);
        // Under the JobService contract, returning true means work continues in the background and
        // the lambda must later call finishJob, while false means the job is already done.
        return controller.runTask(type, () -> NotificationJobService.this.finishJob(params));
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning true asks JobScheduler to reschedule the job if the system stops it before it
        // finishes.
        return true;
    }
}
