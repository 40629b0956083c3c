/*
 * Puts a failed SMS or MMS straight back into SmsPublishService. It rebuilds the same intent
 * extras the received handlers set and adds the retry count, so the service receives the count
 * along with the message.
 */
package com.taldevo.webphone.services.sms.logic;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.taldevo.log.Logger;
import com.taldevo.webphone.services.sms.SmsPublishService;

/***
 * immediately retry to process sms/mms job
 */
public class SmsMmsRetryJob implements SmsJob {
    private static final String TAG = "SmsMmsRetryJob";
    /**
     * Shares job id 3 with the received handlers, which keeps all work for SmsPublishService under
     * one id.
     */
    private static final int JOB_ID = 3;
    private String address;
    private String body;
    private int type;
    private byte[] icon;
    private String transactionId;
    private int retryAttempt;
    private Context context;

    public SmsMmsRetryJob(int type,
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
    public void execute() {
        Logger.info(TAG, "retry");
        Intent i = new Intent(context, SmsPublishService.class);
        i.putExtra("MESSAGE_TYPE_EXTRA", type);
        i.putExtra("EXTRA_MMS_TRANSACTION_ID", transactionId);
        i.putExtra("EXTRA_ADDRESS", address);
        i.putExtra("EXTRA_BODY", body);
        // The icon goes in as raw bytes here, unlike the JSON string that SmsMmsRetryScheduler
        // stores.
        i.putExtra("EXTRA_ICON", icon);
        i.putExtra("EXTRA_RETRY_ATTEMPT", retryAttempt);

        JobIntentService.enqueueWork(context, SmsPublishService.class, JOB_ID, i);
    }
}
