package com.taldevo.common.services.sms;

import com.taldevo.common.services.sms.query.ThreadQuery;

/**
 * What the push of a received message needs from the SMS/MMS store.
 */
public interface SmsServiceProvider {

    /**
     * The query that finds the received message in its conversation.
     */
    ThreadQuery getSmsPublish();
}
