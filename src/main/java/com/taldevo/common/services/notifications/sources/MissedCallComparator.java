package com.taldevo.common.services.notifications.sources;

import java.util.Comparator;

/**
 * Orders aggregated missed calls by the time of their call, oldest first, so the last entry is the
 * latest caller.
 */
public class MissedCallComparator implements Comparator<MissedCallsNotificationSource.AggregatedMissedCall> {
    @Override
    public int compare(MissedCallsNotificationSource.AggregatedMissedCall a, MissedCallsNotificationSource.AggregatedMissedCall b) {
        return Long.compare(a.getCall().callTime, b.getCall().callTime);
    }
}
