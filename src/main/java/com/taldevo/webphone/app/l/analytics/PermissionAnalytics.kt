/*
 * Turns permission request outcomes into analytics reports, one per permission category.
 * onPermissionsResult maps each Android permission string to a category and pairs it with its
 * grant result by position. It drops unknown permissions and folds each category into a single
 * granted flag before reporting. Notification results also carry a request type read from
 * AnalyticsSession, which is cleared right after.
 */
package com.taldevo.webphone.app.l.analytics

import android.content.pm.PackageManager.PERMISSION_GRANTED
import com.taldevo.common.services.analytics.AnalyticsBackend
import com.taldevo.common.services.analytics.AnalyticsListener

class PermissionAnalytics(analyticsReporter: AnalyticsBackend) :
    AnalyticsReport(analyticsReporter),
    AnalyticsListener {

    override fun onPermissionsResult(permissions: Array<out String>, results: IntArray) {
        val grantResults = mutableListOf<Boolean>()
        results.forEach {
            grantResults.add(it == PERMISSION_GRANTED)
        }
        var permissionCategories = mutableListOf<AnalyticsEvent>()
        permissions.forEach {
            permissionCategories.add(toPermissionCategory(it))
        }
        // zip stops at the shorter list, so mismatched array lengths drop trailing entries.
        // Example: [CAMERA, READ_SMS, other] with [granted, denied, granted] gives
        // (CameraPermission, true) and (SmsPermissions, false), and the third pair is dropped as
        // Unknown.
        val successMap = permissionCategories.zip(grantResults)
            .filter { (key, _) ->
                key != AnalyticsEvent.Unknown
            }

        // A category counts as granted only if every permission in it was granted
        val groups = mutableMapOf<AnalyticsEvent, Boolean>()
        // The first entry of a category starts from true. Example: READ_SMS granted, then SEND_SMS
        // denied, gives true, then true && false, which is false.
        successMap.forEach { (permissionCategory, granted) ->
            groups[permissionCategory] = (groups[permissionCategory] ?: true) && granted
        }

        // mutableMapOf keeps insertion order, so categories are reported in the order they first
        // appeared in the request.
        groups.forEach { (permissionCategory, granted) ->
            reportPermission(permissionCategory, granted)
        }
    }

    override fun onNotificationPermissionResult(granted: Boolean) {
        reportPermission(
            AnalyticsEvent.NotificationPermissions,
            granted,
            mapOf("type" to AnalyticsSession.getRequestType())
        )
        // Cleared so a later notification result does not reuse this request type.
        AnalyticsSession.clear()
    }

    override fun onBluetoothPermissionResult(granted: Boolean) {
        reportPermission(AnalyticsEvent.BluetoothPermissions, granted)
    }

    override fun onRequestMethod(method: AnalyticsListener.Method) {
        AnalyticsSession.setRequestMethod(method.method)
    }

    /**
     * Permissions not listed here map to Unknown and are filtered out, so they are never reported.
     */
    private fun toPermissionCategory(permission: String): AnalyticsEvent {
        return when (permission) {
            android.Manifest.permission.CAMERA -> AnalyticsEvent.CameraPermission
            android.Manifest.permission.SEND_SMS,
            android.Manifest.permission.RECEIVE_SMS,
            android.Manifest.permission.RECEIVE_MMS,
            android.Manifest.permission.READ_SMS -> AnalyticsEvent.SmsPermissions
            android.Manifest.permission.READ_CONTACTS,
            android.Manifest.permission.WRITE_CONTACTS -> AnalyticsEvent.ContactsPermissions
            android.Manifest.permission.READ_CALL_LOG -> AnalyticsEvent.MissedCallsPermissions
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE -> AnalyticsEvent.FilePermissions
            android.Manifest.permission.READ_PHONE_STATE -> AnalyticsEvent.CallsPermissions
            else -> AnalyticsEvent.Unknown
        }
    }
}
