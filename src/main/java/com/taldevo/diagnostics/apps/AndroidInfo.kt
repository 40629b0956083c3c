package com.taldevo.diagnostics.apps

import android.content.Context
import com.taldevo.diagnostics.apps.model.AppInfo
import com.taldevo.diagnostics.apps.model.AppUsage
import com.taldevo.diagnostics.apps.model.GrantStatus
import com.taldevo.diagnostics.apps.model.NetworkUsage
import com.taldevo.diagnostics.apps.model.PermissionInfoItem
import com.taldevo.diagnostics.apps.model.ProtectionFilter
import com.taldevo.diagnostics.apps.model.StorageUsage
import com.taldevo.diagnostics.apps.model.UsageInterval

/**
 * What the device tells about its installed apps: usage, permissions, storage and network use, and
 * uninstalling.
 */
interface AndroidInfo {
    fun getAppUsages(context: Context, interval: UsageInterval): Map<String, AppUsage>

    fun getPermissions(
        context: Context,
        packageName: String,
        grantStatus: GrantStatus,
        filter: ProtectionFilter
    ): List<PermissionInfoItem>

    fun getStorageStats(context: Context, packageName: String): StorageUsage

    /** Null when the package is not installed. */
    fun getAppInfo(context: Context, packageName: String): AppInfo?

    /** Usage over the 24 hours from date, in epoch ms. */
    fun getNetworkUsage(context: Context, packageName: String, date: Long): NetworkUsage

    fun getUsageByDay(context: Context, packageName: String): Map<String, Long>?

    fun uninstall(context: Context, packageName: String)
}
