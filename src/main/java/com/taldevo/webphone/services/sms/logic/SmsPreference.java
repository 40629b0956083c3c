package com.taldevo.webphone.services.sms.logic;

/**
 * Whether the user muted the notifications of new messages on the PC.
 */
public interface SmsPreference {
    void setMuted(boolean isMuted);

    boolean isMuted();
}
