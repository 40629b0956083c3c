/*
 * Wraps an OverlayWindowChecker as a Controller. start hands the checker a listener, and the
 * checker's grant report runs the callback set by setCallback. A timeout report is ignored, and
 * stop stops the checker.
 */
package com.taldevo.common.services.controllers

import android.content.Context
import android.os.Looper
import app.toggle.Controller
import com.taldevo.log.Logger
import com.taldevo.overlay.OverlayWindowChecker

class OverlayPermissionChecker constructor(context: Context, looper: Looper) :
    Controller {
    private val checker = OverlayWindowChecker(context, looper, 3 * 1000, -1)
    /**
     * Starts as a no-op, so a grant reported before setCallback is called does nothing.
     */
    private var callback: () -> Unit = {}
    override fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    override fun start() {
        Logger.log(TAG, "start")
        checker.start(mPermissionListener)
    }

    override fun stop() {
        Logger.log(TAG, "stop")
        checker.stop()
    }

    private val mPermissionListener = object : OverlayWindowChecker.Listener {
        override fun onPermissionGranted() {
            Logger.log(TAG, "granted")
            callback()
        }

        override fun onTimeout() {
        }
    }

    companion object {
        const val TAG = "OverlayPermissionChecker"
    }
}
