package com.taldevo.diagnostics.apps

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.taldevo.diagnostics.apps.model.AppInfo
import com.taldevo.diagnostics.apps.model.GrantStatus
import com.taldevo.diagnostics.apps.model.ProtectionFilter
import com.taldevo.diagnostics.apps.model.UsageInterval

/**
 * AndroidInfo over the diagnostics readers, reading the device anew on each call.
 */
object AppsPackageProvider : AndroidInfo {
    override fun getAppUsages(context: Context, interval: UsageInterval) =
        AppUsageCollector().getAppUsageMap(context, interval)

    override fun getPermissions(
        context: Context,
        packageName: String,
        grantStatus: GrantStatus,
        filter: ProtectionFilter
    ) = PermissionLister().listPermissions(context, packageName, grantStatus, filter)

    override fun getStorageStats(context: Context, packageName: String) =
        AppStorageStatsReader().getStorageUsage(context, packageName)

    override fun getAppInfo(context: Context, packageName: String): AppInfo? {
        return try {
            val info = context.packageManager.getApplicationInfo(packageName, 0)
            AppInfo(packageName, (info.flags and ApplicationInfo.FLAG_SYSTEM) != 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    override fun getNetworkUsage(context: Context, packageName: String, date: Long) =
        NetworkUsageReader().getUsageOnDate(context, packageName, date)

    override fun getUsageByDay(context: Context, packageName: String) =
        AppUsageCollector().getDailyUsage(context, packageName)

    override fun uninstall(context: Context, packageName: String) =
        AppManager().uninstallApp(context, packageName)
}
