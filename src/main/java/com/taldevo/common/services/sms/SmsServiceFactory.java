package com.taldevo.common.services.sms;

import android.content.Context;

import com.taldevo.common.services.sms.query.MmsThreadQuery;
import com.taldevo.common.services.sms.query.SmsThreadQuery;
import com.taldevo.common.services.sms.query.ThreadQuery;

public class SmsServiceFactory {

    /**
     * An MMS is found by its transaction id; a message without one is an SMS, found by its
     * sender's address.
     */
    public static SmsServiceProvider create(Context context, String transactionId, String address) {
        final ThreadQuery query = transactionId != null
                ? new MmsThreadQuery(context, transactionId)
                : new SmsThreadQuery(context, address);
        return () -> query;
    }
}
