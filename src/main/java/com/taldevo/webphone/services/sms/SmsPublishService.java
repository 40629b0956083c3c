/*
 * Background worker that publishes one SMS or MMS: onHandleWork reads the message fields from the
 * intent, builds the SMS provider, session lifecycle, push sender, content and retry scheduler,
 * and hands them all to SmsPublishController. Its public constants are the message types and extra
 * keys that SmsJobService reads back for retries, so both must use the same names.
 */
package com.taldevo.webphone.services.sms;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.taldevo.common.services.sms.SmsServiceFactory;
import com.taldevo.common.services.sms.SmsServiceProvider;
import com.taldevo.log.Logger;
import com.taldevo.webphone.reporting.ErrorReporter;
import com.taldevo.webphone.services.notifications.logic.ErrorHandler;
import com.taldevo.webphone.services.pairing.PairingState;
import com.taldevo.webphone.services.sms.logic.SmsContent;
import com.taldevo.webphone.services.sms.logic.SmsContentFactory;
import com.taldevo.webphone.services.sms.logic.SmsMmsRetryScheduler;
import com.taldevo.webphone.services.sms.logic.SmsPublishController;
import com.taldevo.webphone.services.sms.logic.SmsPushSender;
import com.taldevo.webphone.services.sms.logic.SmsSessionLifeCycle;

public class SmsPublishService extends JobIntentService {

    private static final String TAG = "SmsPublishService";
    /**
     * Values for the message type extra; an intent without that extra reads as 0, which matches
     * neither type.
     */
    public static final int MESSAGE_TYPE_SMS = 101;
    public static final int MESSAGE_TYPE_MMS = 102;
    /**
     * Extra keys shared by intents sent to this service and by the retry job's extras read in
     * SmsJobService.
     */
    public static final String EXTRA_MESSAGE_TYPE_KEY = "MESSAGE_TYPE_EXTRA";
    public static final String EXTRA_BODY_KEY = "EXTRA_BODY";
    public static final String EXTRA_ADDRESS_KEY = "EXTRA_ADDRESS";
    public static final String EXTRA_ICON_KEY = "EXTRA_ICON";
    public static final String EXTRA_MMS_TRANSACTION_ID_KEY = "EXTRA_MMS_TRANSACTION_ID";
    public static final String EXTRA_RETRY_ATTEMPT_KEY = "EXTRA_RETRY_ATTEMPT";

    @Override
    protected void onHandleWork(@NonNull Intent intent) {

        Logger.debug(TAG, "sending sms push");
        ErrorReporter errorReporter = ErrorReporter.getInstance();
        int messageType = intent.getIntExtra(EXTRA_MESSAGE_TYPE_KEY, 0);
        String address = intent.getStringExtra(EXTRA_ADDRESS_KEY);
        String body = intent.getStringExtra(EXTRA_BODY_KEY);
        // Unlike the job extras read by SmsJobService, here the icon arrives as a raw byte array.
        byte[] icon = intent.getByteArrayExtra(EXTRA_ICON_KEY);
        String transactionId = intent.getStringExtra(EXTRA_MMS_TRANSACTION_ID_KEY);
        int retryAttempt = intent.getIntExtra(EXTRA_RETRY_ATTEMPT_KEY, 0);

        // The provider is chosen from the transaction id and address, and publishing goes through
        // its getSmsPublish().
        SmsServiceProvider smsServiceProvider = SmsServiceFactory.create(getApplicationContext(), transactionId, address);
        SmsSessionLifeCycle sessionLifeCycle = new SmsSessionLifeCycle(getApplicationContext(), address);
        SmsPushSender smsPushSender = new SmsPushSender(getApplicationContext(), new ErrorHandler(new PairingState()));
        SmsContent smsContent = SmsContentFactory.create(messageType, body);
        // create a new logic and use it to start chaining sms operations.
        SmsPublishController publishController = new SmsPublishController(
                smsServiceProvider.getSmsPublish(),
                sessionLifeCycle,
                smsContent,
                icon,
                smsPushSender,
                new SmsMmsRetryScheduler(messageType, address, body, icon, transactionId, retryAttempt, getApplicationContext()),
                errorReporter
        );

        // onHandleWork runs on JobIntentService's background thread, so publish runs off the main
        // thread.
        publishController.publish();
    }
}
