package com.taldevo.diagnostics.device.managers.battery

/** The charge in percent, whether a charger is plugged in, and the battery's temperature in °C. */
data class BatteryInfo(val level: Int, val isCharging: Boolean, val temperature: Float)

interface BatteryProvider {
    /** Null when the system has not reported the battery yet. */
    fun getBatteryInfo(): BatteryInfo?

    fun registerBatteryCallback(callback: BatteryListener)

    fun unregisterBatteryCallback(callback: BatteryListener)

    fun clearBatteryCallbacks()
}
