/*
 * Turns a pushed MMS notification PDU into an intent for SmsPublishService and enqueues it as
 * background work. The intent carries the transaction id, the sender address, and the subject as
 * its body. PDUs of any other kind, and notifications without a transaction id, are logged and
 * dropped.
 */
package com.taldevo.webphone.services.sms.logic;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;

import app.helper.Consumer2;
import com.google.android.mms.pdu_alt.EncodedStringValue;
import com.google.android.mms.pdu_alt.GenericPdu;
import com.google.android.mms.pdu_alt.NotificationInd;
import com.taldevo.log.LogFormatter;
import com.taldevo.webphone.services.sms.SmsPublishService;

public class MmsReceivedHandler implements Consumer2<GenericPdu> {
    private static final int JOB_ID = 3;
    private Context context;
    private static final String TAG = "i";

    public MmsReceivedHandler(Context context) {
        // Keeps the application context rather than the caller's context, so the handler holds no
        // activity or receiver.
        this.context = context.getApplicationContext();
    }

    @Override
    public void accept(GenericPdu mms) {
        // The library keeps a PDU's headers to itself: the pushed notification of an MMS
        // (m-notification-ind) reads them out.
        if (!(mms instanceof NotificationInd)) {
            Log.d(TAG, "pdu is not an mms notification");
            return;
        }
        NotificationInd notification = (NotificationInd) mms;

        byte[] transactionIdBytes = notification.getTransactionId();
        if(transactionIdBytes == null) {
            Log.d(TAG, "can't get transaction id from pdu headers");
            return;
        }

        EncodedStringValue subjectValue = notification.getSubject();
        // Both start empty and stay so when the PDU lacks a subject or sender, so the extras put
        // below are never null.
        String address = "";
        String subject = "";
        if (subjectValue != null) {
            subject = subjectValue.getString();
            Log.d(TAG, "subject is: " + LogFormatter.format(subject));
        } else {
            Log.d(TAG, "subject is null");
        }

        EncodedStringValue fromValue = mms.getFrom();
        if (fromValue != null)
            address = fromValue.getString();

        Intent i = new Intent(context, SmsPublishService.class);
        // 102 is the type this handler sends; SmsReceivedHandler sends 101 for a plain SMS.
        i.putExtra("MESSAGE_TYPE_EXTRA", 102);
        // The transaction id bytes are decoded with the platform default charset.
        i.putExtra("EXTRA_MMS_TRANSACTION_ID", new String(transactionIdBytes));
        i.putExtra("EXTRA_ADDRESS", address);
        i.putExtra("EXTRA_BODY", subject);

        // Uses job id 3, the same id as the other code that enqueues SmsPublishService work,
        // because JobIntentService expects one id per service class.
        JobIntentService.enqueueWork(context, SmsPublishService.class, JOB_ID, i);
    }
}
