package com.taldevo.webphone.services.sms.logic;

/**
 * The body of a pushed message, which can be empty; null when there is none to push.
 */
public interface SmsBodySource {
    String getBody();
}
