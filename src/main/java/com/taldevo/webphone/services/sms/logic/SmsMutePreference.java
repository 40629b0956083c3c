/*
 * Stores the SMS mute flag in the shared cache under one key, and reads a missing entry as not
 * muted.
 */
package com.taldevo.webphone.services.sms.logic;

import com.taldevo.common.services.cache.CacheManager;
import com.taldevo.common.services.utils.BooleanValue;

public class SmsMutePreference implements SmsPreference {
    private CacheManager cache;
    private static final String MUTE_KEY = "sms_mute";

    public SmsMutePreference() {
        cache = CacheManager.getInstance();
    }

    @Override
    public void setMuted(boolean isMuted) {
        cache.put(MUTE_KEY, new BooleanValue(isMuted));
    }

    @Override
    public boolean isMuted() {
        // Anything stored under this key must be a BooleanValue, or the cast throws.
        BooleanValue value = (BooleanValue) cache.get(MUTE_KEY);
        if (value == null) {
            return false;
        }
        return value.getValue();
    }
}
