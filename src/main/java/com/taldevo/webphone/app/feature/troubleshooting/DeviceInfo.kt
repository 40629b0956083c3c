package com.taldevo.webphone.app.feature.troubleshooting

import android.content.Context
import android.os.Build

/**
 * The device and app that a troubleshooting report is about.
 */
class DeviceInfo(context: Context) {
    val properties: Map<String, String> = mapOf(
        "manufacturer" to Build.MANUFACTURER,
        "model" to Build.MODEL,
        "android_version" to Build.VERSION.RELEASE,
        "app_version" to (context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""),
    )
}
