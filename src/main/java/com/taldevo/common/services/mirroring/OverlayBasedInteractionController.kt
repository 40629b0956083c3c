/*
 * Puts an overlay permission check in front of a wrapped interaction controller. start may send
 * the user home, then arms the permission checker, and the overlay and wrapped controller start
 * only when its grant callback fires. stop voids any pending grant through a new token, stops the
 * checker, and tears down the overlay and wrapped controller only if a grant had started them.
 * setCallback passes straight through to the wrapped controller.
 */
package com.taldevo.common.services.mirroring

import app.services.ServiceController
import app.toggle.Controller
import app.toggle.ForegroundActivityDetector
import app.toggle.Navigator
import app.toggle.Overlay
import com.taldevo.log.Logger

class OverlayBasedInteractionController(
    private val overlay: Overlay,
    private val permissionChecker: Controller,
    private val interactionController: ServiceController,
    private val navigator: Navigator,
    private val foregroundActivityDetector: ForegroundActivityDetector
) : ServiceController {
    companion object {
        private const val TAG = "MirroringOverlayBasedInteractionController"
    }

    private var started = false
    /**
     * Holds the identity token of the latest start. Each start and stop replaces it, and plain Any
     * instances compare equal only to themselves.
     */
    private var context: Any = Any()

    override fun setCallback(cb: () -> Unit) {
        interactionController.setCallback(cb)
    }

    override fun start() {
        Logger.i(TAG, "start")
        // A foreground activity is left by going home before permission is requested.
        if (foregroundActivityDetector.isActivityInForeground()) {
            navigator.home()
        }
        val token = Any()
        context = token
        permissionChecker.setCallback {
            // Ignore a grant that belongs to an earlier start, superseded by a later start or stop.
            if (token != context) {
                return@setCallback
            }
            Logger.i(TAG, "start - granted overlay permission")
            overlay.start()
            interactionController.start()
            started = true
            Logger.i(TAG, "start - overlay created")
        }
        permissionChecker.start()
    }

    override fun stop() {
        Logger.i(TAG, "stop")
        context = Any()
        permissionChecker.stop()
        // A stop before any grant, or a second stop, returns here, so the overlay and wrapped
        // controller are never stopped unless they were started.
        if (!started) {
            return
        }
        Logger.i(TAG, "destroying interaction controller")
        interactionController.stop()
        overlay.stop()
        started = false
        Logger.i(TAG, "destroyed overlay")
    }
}
