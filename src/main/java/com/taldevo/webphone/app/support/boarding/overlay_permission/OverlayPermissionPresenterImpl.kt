package com.taldevo.webphone.app.support.boarding.overlay_permission

import com.taldevo.webphone.app.support.SupportView
import com.taldevo.webphone.app.support.navigation.Navigator
import permission.PermissionHandler

/**
 * Drawing over other apps, for the floating call controls: Allow opens the system page, and the
 * flow moves on once the user is back with the permission granted.
 */
class OverlayPermissionPresenterImpl(
    override var navigator: Navigator,
    private val permissionsProvider: PermissionHandler
) : OverlayPermissionContract.OverlayPermissionController {
    override val isAttached: Boolean
        get() = permissionsProvider.hasOverlayPermission()

    override fun setView(view: SupportView) {
    }

    override fun onContinue() {
        if (isAttached) {
            navigator.next()
            return
        }
        permissionsProvider.requestOverlayPermission {
            if (isAttached) {
                navigator.next()
            }
        }
    }
}
