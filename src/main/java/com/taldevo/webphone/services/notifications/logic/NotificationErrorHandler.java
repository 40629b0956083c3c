package com.taldevo.webphone.services.notifications.logic;

/**
 * Looks at the status code of a failed push before its sender does.
 */
public interface NotificationErrorHandler {
    /**
     * True when the failure was dealt with here, and the sender neither retries nor reports it.
     */
    boolean handle(int statusCode);
}
