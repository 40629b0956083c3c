/*
 * A Permission2 with a fixed answer. checkState always returns the state given at construction,
 * and request finishes at once by calling its callback without asking the user. observe and
 * release do nothing, so a callback passed to observe is never called.
 */
package com.taldevo.webphone.permissions

import com.taldevo.common.services.permissions.PermissionManager.Callback
import com.taldevo.common.services.permissions.PermissionManager.GrantState
import com.taldevo.common.services.permissions.PermissionManager.Permission2
import com.taldevo.common.services.permissions.PermissionManager.PermissionPriority
import com.taldevo.log.Logger

class EmptyPermission(private val permissionId: String, private val state: GrantState) : Permission2 {
    override fun getPriority(): PermissionPriority = PermissionPriority.Optional
    override fun getRefreshable(): Boolean = false
    override fun checkState(): GrantState {
        Logger.log(TAG, "getGrantedState")
        return state
    }

    override fun observe(changed: Callback) {
        // Nothing to do
    }

    override fun request(done: Callback) {
        // Called on the caller's thread before request returns, so the caller's next step runs
        // right away.
        done.call()
    }

    override fun release() {
        // Nothing to release
    }

    override fun getId(): String = permissionId

    companion object {
        private const val TAG = "EmptyPermission"
    }
}
