/*
 * Turns a received SMS into an intent for SmsPublishService carrying its body, sender and contact
 * photo, and enqueues it as type 101 under job id 3.
 */
package com.taldevo.webphone.services.sms.logic;

import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import androidx.core.app.JobIntentService;

import app.helper.Consumer2;
import com.taldevo.common.services.phonebook.ContactLookup;
import com.taldevo.webphone.services.sms.SmsPublishService;

public class SmsReceivedHandler implements Consumer2<SmsMessage> {
    private static final int JOB_ID = 3;
    private Context context;

    public SmsReceivedHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void accept(SmsMessage message) {
        Intent i = new Intent(context, SmsPublishService.class);
        i.putExtra("MESSAGE_TYPE_EXTRA", 101);
        i.putExtra("EXTRA_BODY", message.getMessageBody());
        i.putExtra("EXTRA_ADDRESS", message.getOriginatingAddress());
        // The contact photo lookup runs on the caller's thread before the work is enqueued, and
        // its result goes into the intent as raw bytes.
        byte[] icon = ContactLookup.getContactPhotoByNumber(context, message.getOriginatingAddress(), true);
        i.putExtra("EXTRA_ICON", icon);
        JobIntentService.enqueueWork(context, SmsPublishService.class, JOB_ID, i);
    }
}
