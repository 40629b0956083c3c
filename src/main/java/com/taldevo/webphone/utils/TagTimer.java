/*
 * Measures elapsed milliseconds per tag, keyed by equals and hashCode; starting a tag again
 * restarts its clock.
 */
package com.taldevo.webphone.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * simple timer which starts when a tag is associated
 */
public class TagTimer {

    private Map<Object, Long> startTimes;

    public TagTimer() {
        startTimes = new HashMap<>();
    }

    public void start(Object tag) {
        startTimes.put(tag, System.currentTimeMillis());
    }

    public long elapsedSince(Object tag) {
        long endTime = System.currentTimeMillis();
        Long startTime = startTimes.get(tag);
        if (startTime != null) {
            // Each start is consumed once, so a repeated call or an unknown tag returns -1.
            startTimes.remove(tag);
        }
        return startTime != null ? endTime - startTime : -1;
    }
}
