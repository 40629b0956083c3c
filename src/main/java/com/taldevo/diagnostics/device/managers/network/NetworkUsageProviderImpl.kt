package com.taldevo.diagnostics.device.managers.network

import android.app.usage.NetworkStatsManager
import android.content.Context
import android.net.ConnectivityManager
import com.taldevo.diagnostics.apps.model.NetworkUsage
import com.taldevo.diagnostics.device.DevicePermission
import com.taldevo.diagnostics.device.managers.permissions.PermissionChecker
import com.taldevo.diagnostics.device.requireNetworkStatsManager

/** The whole device's traffic over mobile data and Wi-Fi, from the system's network statistics. */
internal class NetworkUsageProviderImpl(
    private val context: Context,
    private val permissionsValidator: PermissionChecker
) : NetworkUsageProvider {
    override fun getNetworkUsage(startDate: Long, endDate: Long): NetworkUsage {
        permissionsValidator.requestPermission(DevicePermission.GET_NETWORK_INFO)
        val manager = context.requireNetworkStatsManager()
        return NetworkUsage(
            bytes(manager, ConnectivityManager.TYPE_MOBILE, startDate, endDate),
            bytes(manager, ConnectivityManager.TYPE_WIFI, startDate, endDate),
        )
    }

    private fun bytes(manager: NetworkStatsManager, networkType: Int, startDate: Long, endDate: Long): Long {
        val bucket = manager.querySummaryForDevice(networkType, null, startDate, endDate) ?: return 0
        return bucket.rxBytes + bucket.txBytes
    }
}
