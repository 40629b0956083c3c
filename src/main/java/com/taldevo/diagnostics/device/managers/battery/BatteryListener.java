/*
 * Callback interface through which a non-null BatteryInfo is delivered to a listener.
 */
package com.taldevo.diagnostics.device.managers.battery;


import org.jetbrains.annotations.NotNull;

public interface BatteryListener {
    void onBatteryInfo(@NotNull BatteryInfo batteryInfo);
}
