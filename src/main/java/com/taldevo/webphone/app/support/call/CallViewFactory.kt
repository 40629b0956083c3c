/*
 * Chooses the input listener for a support call: if the local service manager has no
 * InputAccessibilityService, it builds a PointerOverlay drawn in a system window, and otherwise an
 * AccessibilityCallView around a new AccessibilityInputHandler.
 */
package com.taldevo.webphone.app.support.call

import android.content.Context
import com.taldevo.common.services.input.accessibility.AccessibilityInputHandler
import com.taldevo.common.services.input.accessibility.InputAccessibilityService
import com.taldevo.servicemanager.LocalServiceManager
import com.taldevo.webphone.app.support.SupportIntentLauncher
import com.taldevo.webphone.app.support.call.view.AccessibilityCallView
import com.taldevo.webphone.app.support.call.view.PointerOverlay

object CallViewFactory {
    /**
     * The service is looked up on every call, so the choice follows what is registered at that
     * moment, and each call returns a new listener.
     */
    fun create(context: Context, supportIntentLauncher: SupportIntentLauncher): SupportCallController.InputEventListener {
        // Without the accessibility input service, fall back to a window overlay.
        return if (LocalServiceManager.getInstance().getService(InputAccessibilityService::class.java) == null) {
            PointerOverlay(
                supportIntentLauncher,
                context
            )
        } else {
            AccessibilityCallView(
                AccessibilityInputHandler(context)
            )
        }
    }
}
