/*
 * Reports, for one package or for every installed app, which special permissions each package asks
 * for and what state they are in. getSpecialPermissions walks every SpecialPermission value.
 * hasPermission first decides from the package's manifest whether the permission applies. Only
 * then do getPermissionStatus and getPermissionExtras add the live state, read from PackageManager
 * grant flags, secure settings or PowerManager. getPermittedApps runs this for each installed app,
 * and a lookup of an unknown package surfaces as OperationException.
 */
package com.taldevo.diagnostics.device.managers.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import com.taldevo.diagnostics.device.DevicePermission
import com.taldevo.diagnostics.device.OperationException
import com.taldevo.diagnostics.device.requireContentResolver
import com.taldevo.diagnostics.device.requirePackageManager
import com.taldevo.diagnostics.device.managers.app.AppInfo
import com.taldevo.diagnostics.device.managers.app.AppManager
import com.taldevo.diagnostics.device.managers.app.SpecialPermission
import com.taldevo.diagnostics.device.managers.app.SpecialPermissionInfo

class SpecialPermissionManager(
    private val context: Context,
    private val permissionValidator: PermissionChecker,
    private val appInfoProvider: AppManager,
) : PermissionAppProvider {

    companion object {
        @Deprecated("String is deprecated. In the future could return empty list from Settings.Secure.getString()")
        internal const val ENABLED_NOTIFICATION_LISTEN = "enabled_notification_listeners"
    }

    /**
     * Answers whether the permission applies to the package at all, from what it declares rather
     * than what is granted: a requested manifest permission, or, for the two service cases, a
     * declared service guarded by that bind permission. Location counts if either coarse or fine
     * is requested.
     */
    private fun hasPermission(permission: SpecialPermission, packageName: String): Boolean {
        return when (permission) {
            SpecialPermission.LOCATION -> hasRequestedPermission(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                packageName,
            ) || hasRequestedPermission(
                Manifest.permission.ACCESS_FINE_LOCATION,
                packageName,
            )
            SpecialPermission.NOTIFICATION_LISTENER -> hasServicePermission(
                Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE,
                packageName,
            )
            SpecialPermission.DRAW_OVERLAY -> hasRequestedPermission(
                Manifest.permission.SYSTEM_ALERT_WINDOW,
                packageName,
            )
            SpecialPermission.ACCESSIBILITY -> hasServicePermission(
                Manifest.permission.BIND_ACCESSIBILITY_SERVICE,
                packageName,
            )
            SpecialPermission.USAGE -> hasRequestedPermission(
                Manifest.permission.PACKAGE_USAGE_STATS,
                packageName,
            )
            SpecialPermission.BATTERY_OPTIMIZATION_IGNORE -> hasRequestedPermission(
                Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                packageName,
            )
        }
    }

    // 2 when granted or enabled, 1 when not, 0 when the permission has no such state
    private fun getPermissionStatus(permission: SpecialPermission, packageName: String): Int {
        return when (permission) {
            SpecialPermission.LOCATION -> getLocationState(packageName)
            SpecialPermission.NOTIFICATION_LISTENER -> getNotificationListenerState(packageName)
            // Overlay and usage access have no tracked state here, so they report the default
            // component state.
            SpecialPermission.DRAW_OVERLAY -> PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
            SpecialPermission.ACCESSIBILITY -> getAccessibilityState(packageName)
            SpecialPermission.USAGE -> PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
            SpecialPermission.BATTERY_OPTIMIZATION_IGNORE -> getBatteryOptimizationState(packageName)
        }
    }

    private fun getPermissionExtras(permission: SpecialPermission, packageName: String): HashMap<String, Any> {
        return when (permission) {
            SpecialPermission.LOCATION -> getLocationExtras(packageName)
            else -> HashMap()
        }
    }

    private fun getLocationExtras(packageName: String): HashMap<String, Any> {
        val extras = HashMap<String, Any>()
        // Background location is a separate runtime permission only from Android 10 (Q) on, so on
        // older releases it is reported as allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            extras["location_background_allowed"] = hasGrantedPermission(
                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                packageName,
            )
        } else {
            extras["location_background_allowed"] = true
        }

        // Fine wins over coarse, and with neither granted the accuracy key is left out of the map.
        if (hasGrantedPermission(Manifest.permission.ACCESS_FINE_LOCATION, packageName)) {
            extras["location_accuracy"] = "precise"
        } else if (hasGrantedPermission(Manifest.permission.ACCESS_COARSE_LOCATION, packageName)) {
            extras["location_accuracy"] = "proximate"
        }

        return extras
    }

    private fun getBatteryOptimizationState(packageName: String): Int {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // 2 when the package is on the battery optimization allow list, 1 otherwise.
        return if (powerManager.isIgnoringBatteryOptimizations(packageName)) {
            2
        } else {
            1
        }
    }

    private fun getLocationState(packageName: String): Int {
        // Either granted coarse or fine location gives 2, and only with both missing is the result
        // 1.
        if (!hasGrantedPermission(Manifest.permission.ACCESS_FINE_LOCATION, packageName) &&
            !hasGrantedPermission(Manifest.permission.ACCESS_COARSE_LOCATION, packageName)
        ) {
            return 1
        } else {
            return 2
        }
    }

    private fun getAccessibilityState(packageName: String): Int {
        val enabledAccessibilityServices = Settings.Secure.getString(
            context.requireContentResolver(),
            Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
        )
        // The setting holds the enabled service components as one string, and null means none are
        // enabled. The package name is matched against the package part of each colon-separated entry.
        if (enabledAccessibilityServices == null ||
            enabledAccessibilityServices.split(':').none { it.substringBefore('/') == packageName }
        ) {
            return 1
        } else {
            return 2
        }
    }

    private fun hasRequestedPermission(permission: String, packageName: String): Boolean {
        try {
            val packageInfo =
                context.requirePackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
            // A package that requests no permissions has a null array, which counts as not
            // requested.
            return packageInfo.requestedPermissions?.any { it == permission } ?: false
        } catch (e: PackageManager.NameNotFoundException) {
            // A package that is not installed is reported as OperationException rather than as a
            // false answer.
            throw OperationException("Package $packageName not found")
        }
    }

    private fun hasGrantedPermission(permission: String, packageName: String): Boolean {
        try {
            val packageInfo =
                context.requirePackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
            // requestedPermissionsFlags runs parallel to requestedPermissions, so the flag at the
            // same index tells whether that request is granted. The first matching name decides,
            // and a permission that is not requested gives false.
            packageInfo.requestedPermissions?.forEachIndexed { idx, elem ->
                if (elem == permission) {
                    return (packageInfo.requestedPermissionsFlags[idx] and
                        PackageInfo.REQUESTED_PERMISSION_GRANTED) > 0
                }
            }
            return false
        } catch (e: PackageManager.NameNotFoundException) {
            throw OperationException("Package $packageName not found")
        }
    }

    private fun hasServicePermission(permission: String, packageName: String): Boolean {
        try {
            val packageInfo =
                context.requirePackageManager().getPackageInfo(packageName, PackageManager.GET_SERVICES)
            // True when any declared service requires this permission to bind. A package with no
            // services has a null array, which gives false.
            return packageInfo.services?.any { it.permission == permission } ?: false
        } catch (e: PackageManager.NameNotFoundException) {
            throw OperationException("Package $packageName not found")
        }
    }

    private fun getNotificationListenerState(packageName: String): Int {
        val enabledNotificationListeners = Settings.Secure.getString(
            context.requireContentResolver(),
            ENABLED_NOTIFICATION_LISTEN,
        )
        // Parsed like the accessibility setting. With the value "a.b/.Listener:c.d/c.d.Other" and
        // package "c.d", the second entry's part before '/' matches, so the result is 2. A missing
        // setting gives 1.
        if (enabledNotificationListeners == null ||
            enabledNotificationListeners.split(':').none { it.substringBefore('/') == packageName }
        ) {
            return 1
        } else {
            return 2
        }
    }

    override fun getPermittedApps(): List<AppInfo> {
        // Checked once here, and again inside getSpecialPermissions for each app.
        permissionValidator.requestPermission(DevicePermission.GET_SPECIAL_PERMISSION)
        val appInfo = appInfoProvider.getInstalledApps()
        val filteredApps = ArrayList<AppInfo>()
        // Each AppInfo is updated in place with its permission list before filtering, so apps that
        // are dropped are changed too.
        appInfo.forEach {
            val permissionInfo = getSpecialPermissions(it.packageName)
            it.setSpecialPermissions(permissionInfo)
            if (it.hasSpecialPermissions()) {
                filteredApps.add(it)
            }
        }
        return filteredApps
    }

    fun getSpecialPermissions(packageName: String): ArrayList<SpecialPermissionInfo> {
        permissionValidator.requestPermission(DevicePermission.GET_SPECIAL_PERMISSION)
        val permissionList = ArrayList<SpecialPermissionInfo>()
        // Every enum value is checked, so the list follows the enum's declaration order and holds
        // at most one entry per permission.
        SpecialPermission.values().forEach {
            val hasPermission: Boolean = hasPermission(it, packageName)
            if (hasPermission) {
                // Each of these helpers reads PackageInfo again, so one relevant permission can
                // cost several package lookups.
                val state = getPermissionStatus(it, packageName)
                val extras = getPermissionExtras(it, packageName)
                // granted is true for every entry built here, since only relevant permissions
                // reach this branch. The actual state is carried by enabledState.
                val permission = SpecialPermissionInfo(
                    granted = hasPermission,
                    enabledState = state,
                    permission = it,
                    extras = extras,
                )
                permissionList.add(permission)
            }
        }
        return permissionList
    }
}
