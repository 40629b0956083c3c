/*
 * Resolves the permission list for a feature by starting from the base factory's result and
 * replacing it for two features. Mirroring gets a list built from the elevation check, Rotation
 * gets a single overlay entry, and any other feature keeps the base list unchanged. The
 * replacement entries are EmptyPermission objects fixed at the Granted state. The base lookup runs
 * for every feature, even when its result is then thrown away.
 */
package com.taldevo.webphone.permissions.factory

import android.content.Context
import android.os.Looper
import com.taldevo.common.services.permissions.PermissionManager
import com.taldevo.common.services.permissions.PermissionManager.Permission2
import com.taldevo.proto.rpc.services.permissions.Feature
import com.taldevo.proto.rpc.services.permissions.PermissionId
import com.taldevo.webphone.applicationFeatures.FeatureFlags
import com.taldevo.webphone.permissions.EmptyPermission
import com.taldevo.webphone.permissions.UserFeaturePermission
import com.taldevo.webphone.permissions.request.PermissionRequestFactory
import com.taldevo.webphone.permissions.request.RequestContext
import com.taldevo.webphone.permissions.user.UserPermissions
import com.taldevo.webphone.setup.PermissionChecker
import com.taldevo.webphone.utils.DeviceUtils
import com.taldevo.webphone.utils.elevation.ElevationPluginManager

/**
 * [BasePermissionsFactory] for feature specific permissions.
 */
class FeaturePermissionsFactory(
    private val userPermissionsRepository: UserPermissions,
    private val context: Context,
    featureProvider: FeatureFlags,
    permissionsProvider: PermissionChecker,
    requestPermissionFactory: PermissionRequestFactory,
) : BasePermissionsFactory(
    context,
    featureProvider,
    permissionsProvider,
    requestPermissionFactory
) {

    override fun getPermissions(feature: Feature, looper: Looper): List<Permission2> {
        // Runs for every feature, including Mirroring and Rotation, whose lists below replace this
        // result.
        var permissions = super.getPermissions(feature, looper)
        with(feature) {
            // The when expression replaces the whole list rather than adding to it, so the base
            // permissions for these two features are dropped.
            permissions = when (this) {
                Feature.Mirroring -> {
                    actFromBackgroundPermissions(looper)
                }
                Feature.Rotation -> {
                    overlayPermissions(looper)
                }
                else -> {
                    permissions
                }
            }
            return permissions
        }
    }

    private fun wrapPermissions(
        feature: Feature,
        value: List<Permission2>,
        looper: Looper
    ): List<Permission2> {
        val userFeaturePermissions = value.map {
            UserFeaturePermission(
                context,
                feature.name,
                userPermissionsRepository,
                it,
                RequestContext(context),
                looper
            )
        }
        userFeaturePermissions.lastOrNull()?.let {
            userPermissionsRepository.registerPermission(feature.name, it)
        }
        return userFeaturePermissions
    }

    private fun actFromBackgroundPermissions(looper: Looper): List<Permission2> {
        val returnValue = mutableListOf<Permission2>()
        // dummy act from background permissions, unless the elevation plugin is installed on a supported device
        if (!(DeviceUtils.isElevationSupported() && ElevationPluginManager.getInstance(context).isPluginInstalled())) {
            returnValue.add(
                EmptyPermission(
                    PermissionId.ActFromBackground.name,
                    PermissionManager.GrantState.Granted
                )
            )
        }
        return returnValue
    }

    /**
     * Builds a new one-element list on each call, so no list instance is shared between callers.
     */
    private fun overlayPermissions(looper: Looper): List<Permission2> {
        // the overlay permission is always reported as granted
        val returnValue = mutableListOf<Permission2>()
        returnValue.add(
            EmptyPermission(
                PermissionId.Overlay.name,
                PermissionManager.GrantState.Granted
            )
        )
        return returnValue
    }
}
