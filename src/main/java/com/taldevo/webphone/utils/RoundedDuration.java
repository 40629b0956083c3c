package com.taldevo.webphone.utils;

public class RoundedDuration {
    private static final long NANOS_PER_SECOND = 1000L * 1000L * 1000L;

    private long nanos;

    /**
     * @return the given duration rounded to the nearest second in nanoseconds.
     */
    public long getRoundedNanos() {
        // Rounds half up, so 1.5 s gives 2 s and 1.4 s gives 1 s. It goes through double, so very
        // large values lose precision.
        return (long) (Math.round(((double) nanos) / NANOS_PER_SECOND) * (double) NANOS_PER_SECOND);
    }

    /**
     * Builds a RoundedDuration with the given nanos value
     */
    public RoundedDuration ofNanos(long nanos) {
        RoundedDuration roundedDuration = new RoundedDuration();
        roundedDuration.nanos = nanos;
        return roundedDuration;
    }
}
