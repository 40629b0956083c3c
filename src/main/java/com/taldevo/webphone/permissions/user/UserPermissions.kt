package com.taldevo.webphone.permissions.user

import com.taldevo.webphone.permissions.UserFeaturePermission
import java.util.concurrent.ConcurrentHashMap

/**
 * The features that the user lets a remote PC use, for as long as the app runs: each feature's
 * permission that asks for it, and the permission ids the user turned on.
 */
class UserPermissions {
    private val features = ConcurrentHashMap<String, UserFeaturePermission>()
    private val enabled = ConcurrentHashMap.newKeySet<String>()

    fun registerPermission(feature: String, permission: UserFeaturePermission) {
        features[feature] = permission
    }

    fun getPermission(feature: String): UserFeaturePermission? = features[feature]

    fun getFeatures(): List<String> = features.keys.sorted()

    fun isEnabled(permissionId: String): Boolean = enabled.contains(permissionId)

    fun setEnabled(permissionId: String, isEnabled: Boolean) {
        if (isEnabled) {
            enabled.add(permissionId)
        } else {
            enabled.remove(permissionId)
        }
    }

    /** Drops the permissions the user turned on, when the session that they were for ends. */
    fun release() {
        enabled.clear()
    }

    companion object {
        @JvmField
        val instance = UserPermissions()
    }
}
