package com.taldevo.webphone.services.sms.logic;

public class SmsContentFactory {
    private static final int MESSAGE_TYPE_SMS = 101;
    private static final int MESSAGE_TYPE_MMS = 102;

    /**
     * An SMS shows its text and an MMS its subject. A message of any other type has no body, so
     * it is not pushed.
     */
    public static SmsContent create(int messageType, String body) {
        if (messageType == MESSAGE_TYPE_SMS || messageType == MESSAGE_TYPE_MMS) {
            return new SmsContent(body);
        }
        return new SmsContent(null);
    }
}
