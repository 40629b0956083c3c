/*
 * Wraps a fallback Permission2 that covers starting activities from the background. request,
 * observe, release, refreshable and priority all pass straight through to the fallback, but the id
 * is the one given here. checkState says Granted before Android Q, or when either companion device
 * store has an associated device. It asks the fallback only when both stores are empty.
 */
package com.taldevo.webphone.permissions

import android.os.Build
import com.taldevo.common.services.permissions.PermissionManager.Callback
import com.taldevo.common.services.permissions.PermissionManager.GrantState
import com.taldevo.common.services.permissions.PermissionManager.Permission2
import com.taldevo.common.services.permissions.PermissionManager.PermissionPriority
import com.taldevo.companion.CompanionManager
import com.taldevo.log.Logger

class BackgroundActivityPermission(
    private val permissionId: String,
    private val companionDeviceProvider: CompanionManager,
    private val backgroundFallbackPermission: Permission2
) : Permission2 {

    override fun getId(): String = permissionId
    override fun release() {
        backgroundFallbackPermission.release()
    }

    override fun request(done: Callback) {
        backgroundFallbackPermission.request(done)
    }

    /**
     * Kotlin property access to the fallback's getRefreshable().
     */
    override fun getRefreshable(): Boolean = backgroundFallbackPermission.refreshable

    override fun checkState(): GrantState {
        Logger.log(TAG, "getGrantedState")
        // Before Q the answer is Granted without reading either device store or the fallback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return GrantState.Granted
        }
        // An associated companion device grants it; otherwise the fallback permission decides
        if (companionDeviceProvider.getDeviceStore().associatedDevices.isEmpty() &&
            companionDeviceProvider.getFallbackDeviceStore().associatedDevices.isEmpty()
        ) {
            // Both stores are empty here, so the fallback's own grant state is returned unchanged.
            Logger.log(TAG, "getGrantedState from fallback")
            return backgroundFallbackPermission.checkState()
        }
        // At least one store holds a device; the fallback is not consulted at all.
        Logger.log(TAG, "getGrantedState from companion")
        return GrantState.Granted
    }

    override fun observe(changed: Callback) {
        backgroundFallbackPermission.observe(changed)
    }

    override fun getPriority(): PermissionPriority = backgroundFallbackPermission.priority

    companion object {
        private const val TAG = "ActFromBackgroundPermission"
    }
}
