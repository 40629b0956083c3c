/*
 * Checks that this app itself holds usage stats access, read from the app-ops service for its own
 * uid and package, and validate throws MissingPermissionException when it does not.
 */
package com.taldevo.diagnostics.device.managers.permissions

import android.Manifest
import android.app.AppOpsManager
import android.content.Context
import android.os.Build
import android.os.Process
import com.taldevo.diagnostics.device.MissingPermissionException

class UsageStatsPermissionValidator(private val context: Context) : PermissionValidator {

    private fun hasUsageStatsAccess(context: Context): Boolean {
        val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // unsafeCheckOpNoThrow is used from Android 10 (Q) on, where checkOpNoThrow is deprecated,
        // and both return the mode without throwing.
        val mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            appOpsManager.unsafeCheckOpNoThrow(
                "android:get_usage_stats",
                Process.myUid(),
                context.packageName,
            )
        } else {
            appOpsManager.checkOpNoThrow(
                "android:get_usage_stats",
                Process.myUid(),
                context.packageName,
            )
        }
        // Only MODE_ALLOWED passes, so MODE_DEFAULT, MODE_IGNORED and any other mode count as
        // missing access.
        return mode == AppOpsManager.MODE_ALLOWED
    }

    override fun validate() {
        if (!hasUsageStatsAccess(context)) {
            throw MissingPermissionException("Missing ${Manifest.permission.PACKAGE_USAGE_STATS} permission")
        }
    }
}
