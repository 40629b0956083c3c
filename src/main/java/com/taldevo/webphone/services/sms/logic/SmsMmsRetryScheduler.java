/*
 * Schedules a delayed retry of one SMS or MMS through the system JobScheduler, targeting
 * SmsJobService with the message fields packed into persistable extras. Each call to accept raises
 * the stored attempt count and gives up after the sixth attempt. Otherwise it sets a wait that
 * grows by two minutes per attempt, with a five-minute window to run.
 */
package com.taldevo.webphone.services.sms.logic;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import app.helper.Consumer2;
import com.google.gson.Gson;
import com.taldevo.log.Logger;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.services.sms.SmsJobService;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/***
 * scheduler-job that will trigger sms/mms-retry-job
 */
public class SmsMmsRetryScheduler implements Consumer2<Void> {
    private static final String TAG = "SmsMmsRetryQueue";
    private static final int JOB_ID = 4;
    private String address;
    private String body;
    private int type;
    private final byte[] icon;
    private String transactionId;
    /**
     * Changed by accept, so reusing one instance advances the count on every call.
     */
    private int retryAttempt;
    private Context context;

    private static final int BASE_DELAY_MS = (int)TimeUnit.MINUTES.toMillis(2);
    private static final int MAX_ATTEMPTS = 6;
    private static final int DEADLINE_MS = (int)TimeUnit.MINUTES.toMillis(5);

    public SmsMmsRetryScheduler(int type,
                                String address,
                                String body,
                                byte[] icon,
                                String transactionId,
                                int retryAttempt,
                                Context context) {
        this.type = type;
        this.address = address;
        this.body = body;
        this.icon = icon;
        this.transactionId = transactionId;
        this.retryAttempt = retryAttempt;
        this.context = context;
    }


    @Override
    public void accept(Void ignored) {
        Logger.info(TAG, "enqueue");
        // Counting starts from the value the instance was built with. A scheduler built with 0
        // schedules attempt 1, and one built with 6 aborts at once.
        retryAttempt += 1;
        if (retryAttempt > MAX_ATTEMPTS) {
            Logger.info(TAG, "reached max attempts - abort");
            return;
        }

        // The invalidate flag is set before the job is built, so it stays set even when no
        // scheduler service is found below.
        AppPreferences.setNotificationSyncIdInvalidate(context, true);

        PersistableBundle extras = new PersistableBundle();
        extras.putInt("MESSAGE_TYPE_EXTRA", type);
        extras.putString("EXTRA_MMS_TRANSACTION_ID", transactionId);
        extras.putString("EXTRA_ADDRESS", address);
        extras.putString("EXTRA_BODY", body);
        // PersistableBundle has no byte-array entry, so the icon travels as a Gson JSON string; a
        // null icon becomes the text "null".
        extras.putString("EXTRA_ICON", new Gson().toJson(icon));
        extras.putInt("EXTRA_RETRY_ATTEMPT", retryAttempt);

        // linear - 2,4,6,8,10,12 minutes
        int exponentialDelay = this.retryAttempt * BASE_DELAY_MS;

        // Attempt 3 waits at least 3 × 2 min = 6 min and must run by 6 + 5 = 11 min. The job id
        // is the message's own, so a new schedule replaces only that message's pending retry.
        JobInfo job = new JobInfo.Builder(Objects.hash(JOB_ID, type, address, body, transactionId), new ComponentName(context, SmsJobService.class))
                .setExtras(extras)
                .setMinimumLatency(exponentialDelay)
                .setOverrideDeadline(exponentialDelay + DEADLINE_MS).build();

        // When no JobScheduler service is available, the retry is skipped without logging.
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if(scheduler != null) {
            scheduler.schedule(job);
        }
    }
}
