/*
 * Retries an SMS or MMS publish from a scheduled job: onStartJob reads the same extra keys that
 * SmsPublishService defines, rebuilds the message data and runs an SmsMmsRetryJob synchronously
 * within the call. Missing integers default to 0.
 */
package com.taldevo.webphone.services.sms;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.PersistableBundle;

import com.google.gson.Gson;
import com.taldevo.log.Logger;
import com.taldevo.webphone.services.sms.logic.SmsMmsRetryJob;

public class SmsJobService extends JobService {

    private static final String TAG = "SmsJobService";

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Logger.debug(TAG, "onStartJob");
        PersistableBundle extras = jobParameters.getExtras();
        int messageType = extras.getInt(SmsPublishService.EXTRA_MESSAGE_TYPE_KEY, 0);
        String address = extras.getString(SmsPublishService.EXTRA_ADDRESS_KEY);
        String body = extras.getString(SmsPublishService.EXTRA_BODY_KEY);
        // The icon is stored in the job extras as a Gson JSON string and decoded back to bytes
        // here; a missing icon string gives null.
        byte[] icon = new Gson().fromJson(extras.getString(SmsPublishService.EXTRA_ICON_KEY), byte[].class);
        String transactionId = extras.getString(SmsPublishService.EXTRA_MMS_TRANSACTION_ID_KEY);
        int retryAttempt = extras.getInt(SmsPublishService.EXTRA_RETRY_ATTEMPT_KEY, 0);

        SmsMmsRetryJob smsMmsRetryJob = new SmsMmsRetryJob(
                messageType,
                address,
                body,
                icon,
                transactionId,
                retryAttempt,
                getApplicationContext()
        );
        smsMmsRetryJob.execute();

        // Returning false tells JobScheduler the job is finished once this method returns.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning false asks JobScheduler not to reschedule a job that is stopped early.
        return false;
    }
}
