/*
 * Schedules a delayed job on NotificationJobService that needs a network and carries the
 * invalidate task type. Before scheduling, it sets the persisted invalidate flag that
 * InvalidateTask checks. Callers pick a short or long delay, and PublishTask, RemoveTask and
 * InvalidateTask all call it after a failure.
 */
package com.taldevo.webphone.services.notifications.logic;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import app.helper.Consumer2;
import com.taldevo.log.Logger;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.services.notifications.NotificationJobService;

public class InvalidateJobScheduler implements Consumer2<InvalidateJobScheduler.InvalidateDelay> {
    private static final int SHORT_DELAY_MS = 3 * 60 * 1000;
    private static final int LONG_DELAY_MS = 3 * 60 * 60 * 1000;
    private static final String TAG = "InvalidateQueue";
    private Context context;

    public InvalidateJobScheduler(Context context) {
        this.context = context;
    }

    private int delayFor(InvalidateDelay delay) {
        // LONG maps to 3 hours (3*60*60*1000 = 10,800,000 ms, which still fits in an int).
        // Anything else, null included, maps to 3 minutes.
        return delay == InvalidateDelay.LONG ? LONG_DELAY_MS : SHORT_DELAY_MS;
    }

    public enum InvalidateDelay {
        SHORT, LONG
    }

    @Override
    public void accept(InvalidateDelay delay) {
        Logger.info(TAG, "enqueue");
        // The flag is set even when no scheduler is available, so a later InvalidateTask run still
        // sees the pending invalidate.
        AppPreferences.setNotificationSyncIdInvalidate(this.context, true);
        PersistableBundle bundle = new PersistableBundle();
        bundle.putString("EXTRA_TYPE", NotificationTaskProvider.TYPE_INVALIDATE);
        JobScheduler jobScheduler;
        // The job id is fixed at 1. Scheduling again replaces any pending job with that id, so
        // repeated failures leave a single invalidate job whose delay counts from the latest call.
        JobInfo info = new JobInfo.Builder(1, new ComponentName(this.context, NotificationJobService.class))
                .setExtras(bundle).setMinimumLatency(delayFor(delay)).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build();
        if ((jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)) != null) {
            jobScheduler.schedule(info);
        }
    }
}
