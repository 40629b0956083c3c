/*
 * Reports an installed app's storage footprint as app, cache and data byte counts. getStorageUsage
 * resolves the package name to its ApplicationInfo and passes it to queryStorageUsage.
 * queryStorageUsage checks the SDK level and usage access before asking StorageStatsManager for
 * the uid's stats. Package-lookup failures and IOExceptions are rethrown as the module's own
 * exceptions.
 */
package com.taldevo.diagnostics.apps

import android.annotation.SuppressLint
import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import com.taldevo.diagnostics.apps.model.AppAction
import com.taldevo.diagnostics.apps.model.StorageUsage
import java.io.IOException

class AppStorageStatsReader {
    @Throws(
        PermissionDeniedException::class,
        PackageNotFoundException::class,
        UnsupportedSdkException::class,
        StorageUuidNotFoundException::class
    )
    fun getStorageUsage(context: Context, packageName: String): StorageUsage {
        val packageManager = context.packageManager
        try {
            // Flags 0 request no extra metadata; downstream only the uid and storageUuid are read.
            val applicationInfo = packageManager.getApplicationInfo(packageName, 0)
            return queryStorageUsage(context, applicationInfo)
        } catch (e: PackageManager.NameNotFoundException) {
            throw PackageNotFoundException("Package $packageName not found")
        } catch (e: IOException) {
            throw StorageUuidNotFoundException("Storage UUID for app $packageName not found")
        }
    }

    /**
     * NewApi lint is silenced because the SDK < 26 check below guards the StorageStatsManager
     * calls.
     */
    @SuppressLint("NewApi")
    @Throws(
        PermissionDeniedException::class,
        UnsupportedSdkException::class,
        IOException::class
    )
    fun queryStorageUsage(context: Context?, info: ApplicationInfo?): StorageUsage {
        // Null input yields an all-zero result instead of an exception.
        if (context == null || info == null) return StorageUsage(0L, 0L, 0L)
        val sdk = Build.VERSION.SDK_INT
        if (sdk < 26) throw UnsupportedSdkException("getStorageUsageInfo() supported on SDK>=26. Used on $sdk")
        if (!FeaturePermissionChecker().hasFeaturePermission(context, AppAction.GET_APP_USAGE)) {
            throw PermissionDeniedException("Need PACKAGE_USAGE_STATS permission for get apps usage")
        }
        val storageStatsManager = context.getSystemService(Context.STORAGE_STATS_SERVICE) as
            StorageStatsManager
        // The stats cover the whole uid on the app's storage volume, not just this one package.
        val stats = storageStatsManager.queryStatsForUid(info.storageUuid, info.uid)
        return StorageUsage(
            stats.appBytes,
            stats.cacheBytes,
            stats.dataBytes
        )
    }
}
