package com.taldevo.webphone.stats.battery;

/**
 * Source of battery readings; each call reads the battery again.
 */
public interface BatteryInfoSource {
    BatteryState getBatteryState();
}
