package com.taldevo.webphone.services.sms.logic;

/**
 * The body that SmsContentFactory chose for a received message.
 */
public class SmsContent implements SmsBodySource {
    private final String body;

    SmsContent(String body) {
        this.body = body;
    }

    @Override
    public String getBody() {
        return body;
    }
}
