/*
 * Pairs a view that adds no members of its own with a controller page whose one added action is
 * continuing.
 */
package com.taldevo.webphone.app.support.boarding.overlay_permission

class OverlayPermissionContract {
    interface OverlayPermissionView : com.taldevo.webphone.app.support.SupportView

    interface OverlayPermissionController : com.taldevo.webphone.app.support.SupportPage {
        fun onContinue()
    }
}
