/*
 * Builds and sends one SMS/MMS push. It reads the address and body from their sources, waits for
 * the message's thread handle, turns that handle into the extras string and passes everything,
 * with the icon, to the publisher. A missing address or body is reported and dropped. A missing
 * handle is reported and handed to the retry consumer instead.
 */
package com.taldevo.webphone.services.sms.logic;

import app.helper.Consumer2;
import payload.SmsExtraBuilder;
import com.taldevo.common.services.sms.SmsTypes;
import com.taldevo.common.services.sms.query.ThreadQuery;
import com.taldevo.log.Logger;
import com.taldevo.webphone.reporting.ErrorReporter;

public class SmsPublishController {
    private static final String TAG = "SmsPublishController";
    private ThreadQuery messageQueryHandler;
    private SmsTitleSource smsTitle;
    private SmsBodySource smsBody;
    private SmsPublisher smsPublish;
    private Consumer2<Void> smsMmsRetry;
    private ErrorReporter errorReporter;
    private byte[] icon;

    public SmsPublishController(ThreadQuery messageQueryHandler,
                                SmsTitleSource smsTitle,
                                SmsBodySource smsBody,
                                byte[] icon,
                                SmsPublisher smsPublish,
                                Consumer2<Void> smsMmsRetry,
                                ErrorReporter errorReporter) {
        this.messageQueryHandler = messageQueryHandler;
        this.smsTitle = smsTitle;
        this.smsBody = smsBody;
        this.smsPublish = smsPublish;
        this.smsMmsRetry = smsMmsRetry;
        this.errorReporter = errorReporter;
        this.icon = icon;
    }

    public void publish() {
        Logger.info(TAG, "publishing sms-mms");
        // The title source supplies the address, which becomes the push title.
        String address = smsTitle.getTitle();
        if (address == null) {
            Logger.warn(TAG, "title is null");
            errorReporter.captureMessage("sms address is null");
            return;
        }
        String body = smsBody.getBody();
        if (body == null) {  // body can be empty
            Logger.warn(TAG, "body is null");
            errorReporter.captureMessage("body is null when send push sms");
            return;
        }

        // Runs on the calling thread and can block for about 5 s of polling before giving up.
        SmsTypes.SmsMessage2 threadHandle = new MessageHandleFetcher(messageQueryHandler).call();
        if (threadHandle == null) {
            Logger.warn(TAG, "can't get message for: " + address);
            errorReporter.captureMessage("can't get message");
            // The consumer takes Void, so null is the only possible argument; whatever it needs
            // for the retry must already be held by it.
            smsMmsRetry.accept(null);
            return;
        }
        SmsExtraBuilder builder = new SmsExtraBuilder(threadHandle);
        // A false result is only reported; a failed publish schedules no retry.
        if (!smsPublish.publish(address, body, builder.build(), icon)) {
            errorReporter.captureMessage("failed to send sms push");
        }

    }
}
