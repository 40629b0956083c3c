package com.taldevo.common.services.sms.query;

import com.taldevo.common.services.sms.SmsTypes;

/**
 * Finds the conversation a message belongs to; findThread returns null when nothing matches.
 */
public interface   ThreadQuery
{

    boolean isAvailable();

    SmsTypes.SmsMessage2 findThread();
}
