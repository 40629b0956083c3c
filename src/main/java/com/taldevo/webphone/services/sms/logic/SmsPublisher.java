package com.taldevo.webphone.services.sms.logic;

/**
 * Pushes a new message to the PC through the server while no session carries it.
 */
public interface SmsPublisher {
    /**
     * extras describes the message (SmsExtraBuilder); icon is the sender's photo, or null. False
     * when the push could not be started.
     */
    boolean publish(String address, String body, String extras, byte[] icon);
}
