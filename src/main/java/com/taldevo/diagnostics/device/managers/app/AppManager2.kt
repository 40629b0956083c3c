/*
 * Lists launcher-visible apps and reports per-app storage use through the platform package and
 * storage-stats services. getAppDetails first asks the PermissionChecker for detailed storage
 * access, then resolves the package's ApplicationInfo and hands it to queryStorageStats.
 * Package-manager and I/O errors are rethrown as the module's own exception types.
 */
package com.taldevo.diagnostics.device.managers.app

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.taldevo.diagnostics.device.DevicePermission
import com.taldevo.diagnostics.device.OperationException
import com.taldevo.diagnostics.device.PermissionDeniedException
import com.taldevo.diagnostics.device.requirePackageManager
import com.taldevo.diagnostics.device.requireStorageStatsManager
import com.taldevo.diagnostics.device.managers.permissions.PermissionChecker
import java.io.IOException

internal class AppManager2(
    private val context: Context,
    private val permissionsValidator: PermissionChecker
) : AppManager {

    override fun getInstalledApps(): List<AppInfo> {
        val packageManager = context.requirePackageManager()

        // Only activities answering MAIN with LAUNCHER are matched, so apps without a launcher
        // entry are left out and a package with two launcher activities yields two entries.
        val mainIntent = Intent(Intent.ACTION_MAIN, null)
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        return packageManager.queryIntentActivities(mainIntent, 0).map {
            // The system check is a bitmask test on ApplicationInfo.flags, and install time comes
            // from a separate getPackageInfo call for each entry.
            AppInfo(
                it.activityInfo.applicationInfo.uid,
                it.loadLabel(packageManager).toString(),
                it.activityInfo.packageName,
                it.activityInfo.name,
                (it.activityInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) > 0,
                packageManager.getPackageInfo(it.activityInfo.packageName, 0).firstInstallTime
            )
        }
    }

    override fun getAppDetails(context: Context, app: AppInfo): AppDetails {
        // The permission request comes before any lookup, so a refusal stops the call before the
        // package manager is touched; the lookups here use the context parameter rather than the
        // constructor's.
        permissionsValidator.requestPermission(DevicePermission.GET_STORAGE_DETAILED_INFO)
        try {
            val applicationInfo = context.requirePackageManager().getApplicationInfo(app.packageName, 0)
            return queryStorageStats(context, applicationInfo)
        } catch (e: PackageManager.NameNotFoundException) {
            throw OperationException("Package ${app.packageName} not found")
        } catch (e: IOException) {
            throw PermissionDeniedException("Storage UUID for app ${app.packageName} not found")
        }
    }

    @SuppressLint("NewApi")
    fun queryStorageStats(context: Context?, applicationInfo: ApplicationInfo?): AppDetails {
        // If either argument is null, an AppDetails built from its defaults is returned and
        // storage is never queried.
        return if (context != null && applicationInfo != null) {
            val storageStatsManager =
                context.requireStorageStatsManager()
            val storageStats = storageStatsManager.queryStatsForUid(applicationInfo.storageUuid, applicationInfo.uid)
            return AppDetails(
                storageStats.appBytes,
                storageStats.cacheBytes,
                storageStats.dataBytes
            )
        } else {
            AppDetails()
        }
    }
}
