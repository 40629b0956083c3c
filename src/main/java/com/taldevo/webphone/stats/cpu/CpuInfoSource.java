package com.taldevo.webphone.stats.cpu;

import java.util.List;

/**
 * Source of CPU figures: core count, per-core frequencies and temperature.
 */
public interface CpuInfoSource {
    int getCoreCount();

    List<CoreFrequency> getCores();

    float getTemperature();
}
