package com.taldevo.webphone.services.notifications.logic;

import com.taldevo.log.Logger;
import com.taldevo.webphone.services.pairing.PairingStorage;

/**
 * Ends the pairing when a push fails because the server no longer knows this device (404): the
 * PC cannot be reached through it any more, so nothing is retried.
 */
public class ErrorHandler implements NotificationErrorHandler {
    private static final String TAG = "PushErrorHandler";
    private static final int HTTP_NOT_FOUND = 404;

    private final PairingStorage pairingStorage;

    public ErrorHandler(PairingStorage pairingStorage) {
        this.pairingStorage = pairingStorage;
    }

    @Override
    public boolean handle(int statusCode) {
        if (statusCode != HTTP_NOT_FOUND) {
            return false;
        }
        Logger.info(TAG, "the device is not registered any more, ending the pairing");
        pairingStorage.clear();
        return true;
    }
}
