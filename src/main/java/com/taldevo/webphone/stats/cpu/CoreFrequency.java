package com.taldevo.webphone.stats.cpu;

/**
 * Frequencies of one CPU core in MHz, -1 where the value could not be read.
 */
public class CoreFrequency {
    private final int coreId;
    private final float currentFrequency;
    private final float minFrequency;
    private final float maxFrequency;

    public CoreFrequency(int coreId, float currentFrequency, float minFrequency, float maxFrequency) {
        this.coreId = coreId;
        this.currentFrequency = currentFrequency;
        this.minFrequency = minFrequency;
        this.maxFrequency = maxFrequency;
    }

    public int getCoreId() {
        return coreId;
    }

    public float getCurrentFrequency() {
        return currentFrequency;
    }

    public float getMinFrequency() {
        return minFrequency;
    }

    public float getMaxFrequency() {
        return maxFrequency;
    }
}
