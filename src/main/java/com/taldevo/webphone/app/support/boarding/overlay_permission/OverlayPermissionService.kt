package com.taldevo.webphone.app.support.boarding.overlay_permission

import android.content.Intent
import com.taldevo.overlay.OverlayAccessMonitorService
import com.taldevo.webphone.app.support.SupportMainActivity

/**
 * Waits while the user is in the overlay settings and brings the support onboarding back once the
 * permission is granted.
 */
class OverlayPermissionService : OverlayAccessMonitorService() {
    override fun onAccessGranted() {
        startActivity(Intent(this, SupportMainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
