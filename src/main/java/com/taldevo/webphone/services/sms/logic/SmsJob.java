/*
 * A single unit of work that runs when execute is called.
 */
package com.taldevo.webphone.services.sms.logic;

public interface SmsJob {
    void execute();
}
