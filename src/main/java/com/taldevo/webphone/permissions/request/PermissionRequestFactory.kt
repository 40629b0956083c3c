/*
 * Builds PermissionRequest objects from one stored Context, bundling a notification, a request
 * context, the companion manager and device information. The notification text is chosen by device
 * checks each time a request is created.
 */
package com.taldevo.webphone.permissions.request

import android.content.Context
import com.taldevo.companion.CompanionManager
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.utils.DeviceInfo
import com.taldevo.webphone.utils.DeviceUtils

class PermissionRequestFactory(
    private val context: Context
) {
    /**
     * Each call makes a new RequestContext and DeviceInfo, and passes the notification id through
     * unchanged.
     */
    fun createRequest(notificationId: Int): PermissionRequest {
        val notificationContext = RequestNotification(
            context,
            notificationId,
            getNotificationText()
        )
        val requestContext = RequestContext(context)
        val companionManager = CompanionManager.getInstance(context)
        val deviceInfo = DeviceInfo()
        return PermissionRequest(
            notificationContext,
            requestContext,
            companionManager,
            deviceInfo
        )
    }

    private fun getNotificationText(): String {
        // The checks run in order, so a device that uses the subtitle gets that text even if it is
        // also a London device; the overlay text is the fallback.
        return if (DeviceUtils.usesPermissionRequestSubtitle()) {
            context.getString(R.string.permission_request_subtitle_notification)
        } else if (DeviceUtils.isLondonPhone() || DeviceUtils.isLondonTablet() || DeviceUtils.isLondonDevice()) {
            context.getString(R.string.london_permission_notification_text)
        } else {
            context.getString(R.string.overlay_permission_notification_text)
        }
    }
}
