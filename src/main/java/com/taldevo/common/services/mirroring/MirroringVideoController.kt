/*
 * Adapts a screen-mirroring stream controller to the VideoController interface, sizing the video
 * with a scale adjuster. start attaches a resolution listener, then begins recording at the scaled
 * size and 60 fps, reporting success or an error string to the caller's callback. Each later
 * resolution change pushes new dimensions to the stream controller and fires the registered
 * resolution callback. Permission callbacks are kept in fields, and the full set is re-attached to
 * the stream controller whenever any one is registered. stop unregisters the adjuster, disables
 * the network optimizer and reports through a status listener.
 */
package com.taldevo.common.services.mirroring

import android.util.Size
import com.taldevo.log.Logger
import capture.VideoController
import app.services.StreamController
import toggle.NetworkOptimizer
import control.ScaleAdjuster

class MirroringVideoController(
    private val mirroringProvider: StreamController,
    private val networkOptimizer: NetworkOptimizer,
    private val scaleAdjuster: ScaleAdjuster,
) : VideoController {
    companion object {
        private const val TAG = "MirroringVideoController"
        private const val VIDEO_FPS = 60
    }

    /**
     * Callbacks default to no-ops so they can be invoked or attached before anything is
     * registered.
     */
    private var resolutionChangedCallback: () -> Unit = {}
    private var permissionRequiredCallback:() -> Unit = {}
    private var permissionMaybeRequiredCallback:() -> Unit = {}
    private var permissionRejectedCallback:() -> Unit = {}

    override fun getResolution(): Size = scaleAdjuster.getRealScreenSize()

    override fun registerPermissionRequired(cb: () -> Unit) {
        Logger.log(TAG, "registerPermissionRequired")
        permissionRequiredCallback = cb
        updatePermissionCallback()
    }

    override fun registerResolutionChanged(cb: () -> Unit) {
        Logger.log(TAG, "registerResolutionChanged")
        resolutionChangedCallback = cb
    }

    /**
     * Scaled dimensions, not the real screen size from getResolution, are what start and
     * handleResolutionChange stream at.
     */
    override fun getMaxResolution(): Size = scaleAdjuster.getScaledDimensions()

    override fun registerPermissionMaybeRequired(cb: () -> Unit) {
        Logger.log(TAG, "registerPermissionMaybeRequired")
        permissionMaybeRequiredCallback = cb
        updatePermissionCallback()
    }

    override fun registerPermissionRejected(cb: () -> Unit) {
        Logger.log(TAG, "registerPermissionRejected")
        permissionRejectedCallback = cb
        updatePermissionCallback()
    }

    override fun start(cb: (String?) -> Unit) {
        Logger.log(TAG, "start")
        scaleAdjuster.start {
            handleResolutionChange()
        }
        val size = scaleAdjuster.getScaledDimensions()

        mirroringProvider.setSize(0, 0)
        mirroringProvider.startRecording(size.width, size.height, VIDEO_FPS) { ok, ex ->
            if (!ok) {
                scaleAdjuster.unregister()
                // A null error becomes "unknown" so the caller's rule that null means success
                // still holds on failure.
                cb(ex ?: "unknown")
                Logger.log(TAG, "start resume task exception : $ex")
            } else {
                resolutionChangedCallback()
                networkOptimizer.enable()
                cb(null)
                Logger.log(TAG, "start resume task")
            }
        }
    }

    override fun stop(cb: (String?) -> Unit) {
        Logger.log(TAG, "stop")
        scaleAdjuster.unregister()
        networkOptimizer.disable()
        mirroringProvider.addStatusListener { ok, ex ->
            if (!ok) {
                cb(ex ?: "unknown")
                Logger.log(TAG, "stop resume task exception : $ex")
            } else {
                cb(null)
                Logger.log(TAG, "stop resume task")
            }
        }
    }

    override fun dispose() {
        mirroringProvider.release2()
    }

    /**
     * All three callbacks are passed each time, so any never registered are sent as no-ops.
     */
    private fun updatePermissionCallback() {
        mirroringProvider.attachControllers(
            permissionRequiredCallback,
            permissionMaybeRequiredCallback,
            permissionRejectedCallback
        )
    }

    private fun handleResolutionChange() {
        Logger.log(TAG, "handleResolutionChange")
        val size = scaleAdjuster.getScaledDimensions()
        mirroringProvider.setDimensions(size.width, size.height, VIDEO_FPS)
        resolutionChangedCallback()

        Logger.log(TAG, "handleResolutionChange, updated to: ${size}")
    }

}
