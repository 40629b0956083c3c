/*
 * Lists the ACTION_CREATE_SHORTCUT activities a given package exposes. Each becomes an AppShortcut
 * with its label, icon and an explicit intent for that activity. getShortcutApps queries all
 * matching activities on the device, filters them by package and builds each intent through
 * createLaunchIntent.
 */
package com.taldevo.diagnostics.apps

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import com.taldevo.diagnostics.apps.model.AppShortcut

class ShortcutAppLister {
    private fun createLaunchIntent(info: ResolveInfo): Intent {
        val activity = info.activityInfo
        // Binding the intent to this component makes it explicit, so it reaches this activity and
        // no other shortcut provider.
        val component = ComponentName(activity.packageName, activity.name)
        return Intent(Intent.ACTION_CREATE_SHORTCUT).apply {
            this.component = component
        }
    }

    @Throws(AppOperationException::class)
    fun getShortcutApps(context: Context, packageName: String): List<AppShortcut> {
        val packageManager = context.packageManager ?: throw AppOperationException("PackageManager is not accessible")
        val resolveInfo = packageManager.queryIntentActivities(Intent(Intent.ACTION_CREATE_SHORTCUT), 0)
        val shortcutsApp = resolveInfo.filter { it.activityInfo.packageName == packageName }
        // An unknown package, or one without shortcut activities, yields an empty list rather than
        // an error.
        if (shortcutsApp.isEmpty()) return emptyList()
        return shortcutsApp.map {
            AppShortcut(
                it.activityInfo.loadLabel(packageManager).toString(),
                createLaunchIntent(it),
                it.loadIcon(packageManager)
            )
        }
    }
}
