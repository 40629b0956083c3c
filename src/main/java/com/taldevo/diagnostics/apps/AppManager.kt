/*
 * Wraps three OS actions on another package: stopping its background processes, launching it, and
 * opening the system uninstall screen. Platform failures become this module's exceptions. closeApp
 * and uninstallApp first check a feature permission through FeaturePermissionChecker, while
 * launchApp relies on the launch intent lookup to detect a missing package.
 */
package com.taldevo.diagnostics.apps

import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.taldevo.diagnostics.apps.model.AppAction

internal class AppManager {
    /**
     * Run OS command to close the application and clear memory of its background processes
     * Required PERMISSION: android.permission.KILL_BACKGROUND_PROCESSES
     */
    @Throws(PermissionDeniedException::class, AppOperationException::class)
    fun closeApp(context: Context, packageName: String) {
        if (!FeaturePermissionChecker().hasFeaturePermission(context, AppAction.ACTION_STOP)) {
            throw PermissionDeniedException("Need KILL_BACKGROUND_PROCESSES permission for stop other app request")
        }
        // This may be null; the !! below then throws, which falls through to the generic catch and
        // becomes AppOperationException.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        try {
            // SecurityException is caught before the generic Exception clause, so a denied
            // permission is reported as PermissionDeniedException rather than as the generic
            // failure.
            activityManager!!.killBackgroundProcesses(packageName)
        } catch (e: SecurityException) {
            throw PermissionDeniedException("closeApp() needs KILL_BACKGROUND_PROCESSES permission")
        } catch (e: Exception) {
            throw AppOperationException("Failed to send kill command. ActivityManager unavailable")
        }
    }

    /**
     * Run OS command to bring application to foreground and launch it
     */
    @Throws(ActivityLaunchException::class, PackageNotFoundException::class)
    fun launchApp(context: Context, packageName: String) {
        val intent = context.packageManager.getLaunchIntentForPackage(packageName)
        // A null intent means the package is absent or has no launchable entry activity.
        if (intent == null) {
            throw PackageNotFoundException("Package $packageName not found")
        } else {
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                throw ActivityLaunchException("Failed to start app($packageName). Activity not found")
            }
        }
    }

    /**
     * Run OS command to start uninstall the application
     * Required PERMISSION: android.permission.REQUEST_DELETE_PACKAGES
     */
    @Throws(PermissionDeniedException::class, ActivityLaunchException::class)
    fun uninstallApp(context: Context, packageName: String) {
        if (!FeaturePermissionChecker().hasFeaturePermission(context, AppAction.ACTION_UNINSTALL)) {
            throw PermissionDeniedException("Need REQUEST_DELETE_PACKAGES permission for uninstall package request")
        }
        val packageUri = Uri.fromParts("package", packageName, null)
        // Devices before Q use ACTION_UNINSTALL_PACKAGE and Q onward use ACTION_DELETE, both
        // carrying a package:<name> URI.
        val intent = Intent(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) Intent.ACTION_UNINSTALL_PACKAGE else Intent.ACTION_DELETE, packageUri)
        // Needed when the context is not an Activity, since starting an activity from such a
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            throw ActivityLaunchException("Failed to uninstall app($packageName). Activity not found")
        }
    }
}
