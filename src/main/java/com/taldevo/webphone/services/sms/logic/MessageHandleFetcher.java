/*
 * Polls a thread query until it yields a message or the retry budget runs out, returning the
 * message or null. The caller stays blocked inside call() for the whole time.
 */
package com.taldevo.webphone.services.sms.logic;

import com.taldevo.common.services.sms.SmsTypes;
import com.taldevo.common.services.sms.query.ThreadQuery;
import com.taldevo.log.Logger;

import java.util.concurrent.Callable;

/***
 * class to try fetching sms handle
 * it can retry few times
 * until it fail or fetching sms handle successfully
 */
public class MessageHandleFetcher implements Callable<SmsTypes.SmsMessage2> {
    private static final String TAG = "j";
    private ThreadQuery queryHandler;
    private static final int RETRY_DELAY_MS = 50;
    private static final int TIMEOUT_MS = 5000;

    public MessageHandleFetcher(ThreadQuery queryHandler) {
        this.queryHandler = queryHandler;
    }

    @Override
    public SmsTypes.SmsMessage2 call() {
        SmsTypes.SmsMessage2 message = null;
        // 5000 / 50 gives 100 attempts. Each miss, including the last, sleeps 50 ms, so a handle
        // that never appears costs about 5 s of sleeping plus the query time.
        int numOfRetries = (int)(TIMEOUT_MS / RETRY_DELAY_MS);
        while (numOfRetries-- > 0) {
            message = queryHandler.findThread();
            if (message != null) break;

            Logger.info(TAG, "handle is not available yet - trying again");
            try {
                Thread.sleep(RETRY_DELAY_MS);
            } catch (InterruptedException ignored) {
            }
        }

        if (message != null) {
            Logger.info(TAG, message.toString());
        }

        return message;
    }
}
