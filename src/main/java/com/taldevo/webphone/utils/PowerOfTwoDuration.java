package com.taldevo.webphone.utils;

public class PowerOfTwoDuration {
    private static final long NANOS_PER_SECOND = 1000L * 1000L * 1000L;

    private long nanos;

    /**
     * @return the given duration round up to power of 2 in seconds.
     */
    public long roundUpToPowerOfTwoNanos() {
        // Whole seconds only, so 2.9 s counts as 2 before rounding.
        int seconds = (int) (nanos / NANOS_PER_SECOND);
        if (seconds != 1) {
            // Gives the smallest power of two at or above seconds, e.g. 5 becomes 8 and 8 stays 8.
            // 1 is excluded because highestOneBit(0) would give 0.
            seconds = 2 * Integer.highestOneBit(seconds - 1);
        }
        return seconds * NANOS_PER_SECOND;
    }

    /**
     * Builds a PowerOfTwoDuration with the given nanos value
     */
    public PowerOfTwoDuration ofNanos(long nanos) {
        PowerOfTwoDuration powerOfTwoDuration = new PowerOfTwoDuration();
        powerOfTwoDuration.nanos = nanos;
        return powerOfTwoDuration;
    }
}
