/*
 * Base for push handlers: each subclass names its action, lists the keys it requires, and
 * processes the data in handle.
 */
package com.taldevo.webphone.push;

import android.content.Context;

import com.taldevo.log.Logger;

import java.util.Map;

/**
 * handler for push message type.
 */
public abstract class PushHandler {
    public static final String PUSH_ACK_ID = "pushAckId";

    private String tag = InvitePushHandler.class.getSimpleName();

    public abstract String[] getRequiredParams();

    public abstract boolean handle(Context context, Map<String, String> pushData);

    /**
     * Checks only that each key is present, in declared order, stopping at the first missing one.
     * An empty value still passes, so handle runs its own emptiness checks.
     */
    public boolean validateParams(Map<String, String> pushData) {
        for (String param : getRequiredParams()) {
            if (!pushData.containsKey(param)) {
                Logger.i(tag, String.format("Remote message %s: missing required param %s", getAction(), param));
                return false;
            }
        }

        return true;
    }

    public abstract String getAction();
}
