package com.taldevo.common.services.controllers

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.View
import android.view.WindowManager
import app.toggle.Overlay
import com.taldevo.log.Logger

/**
 * A 1x1 transparent window that takes no touches of its own but is told of every touch outside it
 * (as ACTION_OUTSIDE), which is how use of the phone itself is noticed while it is mirrored.
 * Needs the overlay permission; without it start only logs.
 */
class TouchOverlay(context: Context) : Overlay {
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private var shown = false
    val view = View(context)

    override fun start() {
        if (shown) {
            return
        }
        val params = WindowManager.LayoutParams(
            1, 1,
            // Overlays use TYPE_APPLICATION_OVERLAY from O on, TYPE_SYSTEM_ALERT before.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
            PixelFormat.TRANSLUCENT
        )
        try {
            windowManager.addView(view, params)
            shown = true
        } catch (e: RuntimeException) {
            Logger.error(TAG, "can't show the overlay: " + e.message)
        }
    }

    override fun stop() {
        if (shown) {
            windowManager.removeView(view)
            shown = false
        }
    }

    companion object {
        private const val TAG = "TouchOverlay"
    }
}
