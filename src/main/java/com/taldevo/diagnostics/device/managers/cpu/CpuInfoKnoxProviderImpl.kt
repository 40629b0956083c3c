package com.taldevo.diagnostics.device.managers.cpu

import android.app.usage.UsageStatsManager
import android.content.Context
import com.taldevo.diagnostics.device.DevicePermission
import com.taldevo.diagnostics.device.managers.app.AppInfo
import com.taldevo.diagnostics.device.managers.app.AppManager
import com.taldevo.diagnostics.device.managers.permissions.PermissionChecker
import com.taldevo.diagnostics.device.managers.storage.SortOrder

/**
 * Recent apps, behind the Knox checks (API, admin mode, licence, package visibility); the use
 * times come from the system's usage statistics of the last day.
 */
internal class CpuInfoKnoxProviderImpl(
    private val context: Context,
    private val appInfoProvider: AppManager,
    private val permissionsValidator: PermissionChecker
) : CpuInfoKnoxProvider {
    override fun getRecentApps(count: Int, sortOrder: SortOrder): List<AppInfo> {
        permissionsValidator.requestPermission(DevicePermission.GET_KNOX_CPU_INFO)
        val now = System.currentTimeMillis()
        val usage = (context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager)
            .queryAndAggregateUsageStats(now - DAY_MILLIS, now)
        val recent = appInfoProvider.getInstalledApps()
            .filter { usage.containsKey(it.packageName) }
            .sortedBy { usage.getValue(it.packageName).lastTimeUsed }
        return (if (sortOrder == SortOrder.ASC) recent else recent.reversed()).take(count)
    }

    companion object {
        private const val DAY_MILLIS = 86_400_000L
    }
}
