package com.taldevo.diagnostics.device.managers.battery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.taldevo.diagnostics.device.DevicePermission
import com.taldevo.diagnostics.device.managers.permissions.PermissionChecker

/**
 * Reads the system's sticky battery broadcast; callbacks hear each change while one is registered.
 */
internal class BatteryProviderImpl(
    private val context: Context,
    private val permissionsValidator: PermissionChecker
) : BatteryProvider {
    private val callbacks = mutableSetOf<BatteryListener>()

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val info = toBatteryInfo(intent)
            callbacks.toList().forEach { it.onBatteryInfo(info) }
        }
    }

    private fun toBatteryInfo(intent: Intent): BatteryInfo {
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
        val plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)
        // EXTRA_TEMPERATURE is in tenths of a degree
        val temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f
        return BatteryInfo(level * 100 / scale, plugged != 0, temperature)
    }

    override fun getBatteryInfo(): BatteryInfo? {
        permissionsValidator.requestPermission(DevicePermission.GET_BATTERY_INFO)
        // A null receiver only reads the last sticky broadcast.
        return context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))?.let(::toBatteryInfo)
    }

    override fun registerBatteryCallback(callback: BatteryListener) {
        permissionsValidator.requestPermission(DevicePermission.GET_BATTERY_INFO)
        if (callbacks.add(callback) && callbacks.size == 1) {
            context.registerReceiver(receiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        }
    }

    override fun unregisterBatteryCallback(callback: BatteryListener) {
        if (callbacks.remove(callback) && callbacks.isEmpty()) {
            context.unregisterReceiver(receiver)
        }
    }

    override fun clearBatteryCallbacks() {
        if (callbacks.isNotEmpty()) {
            callbacks.clear()
            context.unregisterReceiver(receiver)
        }
    }
}
