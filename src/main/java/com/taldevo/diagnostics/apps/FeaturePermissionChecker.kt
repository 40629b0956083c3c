/*
 * Decides whether the calling app may currently perform a given AppAction. Most usage-, storage-
 * and network-related actions depend on the GET_USAGE_STATS app-op, a special access the user
 * grants in system settings rather than through a runtime prompt. Other actions check a manifest
 * permission or are always allowed. The when expression is exhaustive over AppAction, so adding a
 * constant requires a branch here.
 */
package com.taldevo.diagnostics.apps

import android.Manifest
import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import com.taldevo.diagnostics.apps.model.AppAction

class FeaturePermissionChecker {
    private fun hasUsageAccess(context: Context): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // checkOpNoThrow is deprecated from Q, so Q and later use unsafeCheckOpNoThrow with the
        // same arguments.
        val mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            appOps.unsafeCheckOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(),
                context.packageName
            )
        } else {
            appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
        }
        // Only MODE_ALLOWED counts, so MODE_DEFAULT and MODE_IGNORED both read as no access.
        return mode == AppOpsManager.MODE_ALLOWED
    }

    fun hasFeaturePermission(context: Context, feature: AppAction): Boolean {
        return when (feature) {
            AppAction.GET_APPS -> true
            AppAction.GET_APP_PERMISSIONS -> true
            AppAction.GET_APPS_BY_USAGE -> {
                hasUsageAccess(context)
            }
            AppAction.GET_APPS_BY_STORAGE -> {
                // StorageStatsManager needs API 26 (O), so older releases report false even with
                // usage access.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && hasUsageAccess(context)
            }
            AppAction.GET_APPS_BY_NETWORK -> {
                hasUsageAccess(context)
            }
            AppAction.ACTION_OPEN -> true
            AppAction.ACTION_UNINSTALL -> {
                // REQUEST_DELETE_PACKAGES is only checked from P on; earlier releases always
                // return true.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    context.checkSelfPermission(Manifest.permission.REQUEST_DELETE_PACKAGES) ==
                        PackageManager.PERMISSION_GRANTED
                } else {
                    true
                }
            }
            AppAction.ACTION_STOP -> {
                // KILL_BACKGROUND_PROCESSES is a normal-protection permission, so this is true
                // whenever the manifest declares it.
                context.checkSelfPermission(Manifest.permission.KILL_BACKGROUND_PROCESSES) ==
                    PackageManager.PERMISSION_GRANTED
            }
            AppAction.GET_APP_USAGE -> {
                hasUsageAccess(context)
            }
            AppAction.IS_APP_RUNNING_IN_BG -> true
            AppAction.GET_APP_STATS -> {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && hasUsageAccess(context)
            }
            AppAction.GET_APP_NETWORK -> {
                hasUsageAccess(context)
            }
            AppAction.GET_SIM_SUBSCRIPTION -> {
                context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) ==
                    PackageManager.PERMISSION_GRANTED
            }
            AppAction.GET_APP_SHORTCUTS -> true
        }
    }
}
