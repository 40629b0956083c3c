package com.taldevo.webphone.permissions.factory

import android.Manifest
import android.content.Context
import android.os.Looper
import com.taldevo.common.services.permissions.PermissionManager.Permission2
import com.taldevo.common.services.permissions.PermissionManager.PermissionPriority
import com.taldevo.companion.CompanionManager
import com.taldevo.proto.rpc.services.permissions.Feature
import com.taldevo.proto.rpc.services.permissions.PermissionId
import com.taldevo.webphone.applicationFeatures.FeatureFlags
import com.taldevo.webphone.permissions.AccessibilityPermission
import com.taldevo.webphone.permissions.BackgroundActivityPermission
import com.taldevo.webphone.permissions.OverlayPermission
import com.taldevo.webphone.permissions.RuntimePermission
import com.taldevo.webphone.permissions.UsageStatsPermission
import com.taldevo.webphone.permissions.WriteSettingsPermission
import com.taldevo.webphone.permissions.request.PermissionRequestFactory
import com.taldevo.webphone.setup.PermissionChecker

/**
 * The permissions each feature needs on this phone, as the PC sees them through the Permissions
 * service. The runtime ones are asked on a screen that the request brings up, through a
 * notification when the app may not start it from the background.
 */
open class BasePermissionsFactory(
    private val context: Context,
    private val featureProvider: FeatureFlags,
    private val permissionsProvider: PermissionChecker,
    requestPermissionFactory: PermissionRequestFactory
) : PermissionFactory {

    private val permissionRequest = requestPermissionFactory.createRequest(REQUEST_NOTIFICATION_ID)

    override fun create(feature: Feature, looper: Looper): List<Permission2> = getPermissions(feature, looper)

    /**
     * Notifications, their actions and General need no permission from this list: notification
     * access is asked during setup.
     */
    open fun getPermissions(feature: Feature, looper: Looper): List<Permission2> = when (feature) {
        Feature.Diagnostics -> listOf(
            UsageStatsPermission(context, PermissionId.UsageAccess.name, PermissionPriority.Optional, looper)
        )
        Feature.Mirroring -> listOfNotNull(
            BackgroundActivityPermission(
                PermissionId.ActFromBackground.name,
                CompanionManager.getInstance(context),
                OverlayPermission(context, PermissionId.Overlay.name, PermissionPriority.Mandatory, looper)
            ),
            // Input through the accessibility service, where the build offers it.
            if (featureProvider.isAccessibilityServiceEnabled()) {
                AccessibilityPermission(context, PermissionId.AccessibilityService.name, PermissionPriority.Optional, looper)
            } else {
                null
            }
        )
        Feature.Rotation -> listOf(
            WriteSettingsPermission(context, PermissionId.WriteSettings.name, PermissionPriority.Mandatory, looper)
        )
        Feature.Phonebook -> runtime(PermissionId.ContactsAccess, arrayOf(Manifest.permission.READ_CONTACTS), looper)
        Feature.Sms -> runtime(PermissionId.SmsAccess, permissionsProvider.smsPermissions, looper)
        Feature.MissedCalls -> runtime(PermissionId.CallLogAccess, permissionsProvider.callLogPermissions, looper)
        Feature.Storage -> runtime(PermissionId.StorageAccess, permissionsProvider.storagePermissions, looper)
        Feature.BtPairing -> runtime(
            PermissionId.BluetoothDiscovery,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            looper
        )
        else -> emptyList()
    }

    private fun runtime(id: PermissionId, androidPermissions: Array<String>, looper: Looper): List<Permission2> =
        listOf(RuntimePermission(context, androidPermissions, id.name, PermissionPriority.Mandatory, permissionRequest, looper))

    companion object {
        private const val REQUEST_NOTIFICATION_ID = 104
    }
}
