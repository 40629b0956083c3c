package com.taldevo.webphone.permissions.request

import android.content.Intent
import android.os.Build
import com.taldevo.companion.CompanionManager
import com.taldevo.utils.DeviceInfo

/**
 * Brings a request screen to the user. Before Android 10, or while a companion device is
 * associated, the app may start activities from the background, so the screen opens at once;
 * otherwise it goes through the notification.
 */
class PermissionRequest(
    private val notificationContext: PermissionRequestUi,
    private val requestContext: PermissionRequestUi,
    private val companionManager: CompanionManager,
    private val deviceInfo: DeviceInfo
) {
    fun launch(intent: Intent) {
        if (canStartFromBackground()) {
            requestContext.show(intent)
        } else {
            notificationContext.show(intent)
        }
    }

    private fun canStartFromBackground(): Boolean =
        deviceInfo.sdkVersion < Build.VERSION_CODES.Q ||
            companionManager.deviceStore.associatedDevices.isNotEmpty() ||
            companionManager.fallbackDeviceStore.associatedDevices.isNotEmpty()
}
