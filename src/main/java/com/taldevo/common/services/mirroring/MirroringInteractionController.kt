/*
 * Wraps a dimmer and a physical interaction detector as one ServiceController. start turns on the
 * dimmer and subscribes to physical interaction, and stop reverses both. Each detected interaction
 * first runs the registered callback and then undims.
 */
package com.taldevo.common.services.mirroring

import app.services.Dimmer
import app.services.ServiceController
import app.toggle.PhysicalInteractionDetector
import com.taldevo.log.Logger

/**
 * A simple service controller which starts and stops the dimmer and reports local physical interaction to its callback.
 */
class MirroringInteractionController(private val dimmer: Dimmer, private val physicalInteractionDetector: PhysicalInteractionDetector) : ServiceController {
    companion object {
        private const val TAG = "MirroringInteractionController"
    }

    /**
     * Until setCallback is called, a detected interaction only undims.
     */
    private var callback: (() -> Unit) = {}
    private fun localActivityDetected() {
        Logger.i(TAG, "localActivityDetected")
        callback()
        dimmer.undim()
    }

    override fun setCallback(cb: () -> Unit) {
        Logger.i(TAG, "registerLocalActivityDetected")
        callback = cb
    }

    override fun start() {
        Logger.i(TAG, "start")
        dimmer.start()
        physicalInteractionDetector.register(::localActivityDetected)
    }

    override fun stop() {
        Logger.i(TAG, "stop")
        dimmer.stop()
        // A new bound reference is built here, but Kotlin bound references to the same function on
        // the same receiver compare equal, so it equals the one given to register.
        physicalInteractionDetector.unregister(::localActivityDetected)
    }
}
