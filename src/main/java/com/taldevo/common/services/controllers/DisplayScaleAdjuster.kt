/*
 * Keeps a cached video size adapted to the screen's aspect ratio, computed by CompatibilityUtils
 * from a fixed 720 by 1280 base, and reports the real screen size. start fills the cache,
 * registers a display listener on a Handler for the given looper and stores the callback. When the
 * default display changes, the listener recomputes from the base constants and replaces the cache
 * and invokes the callback only if the size differs. unregister removes the listener and clears
 * cache and callback, so a later start begins fresh.
 */
package com.taldevo.common.services.controllers

import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.Display
import control.ScaleAdjuster
import com.taldevo.log.Logger
import com.taldevo.utils.CompatibilityUtils

class DisplayScaleAdjuster(
    private val context: Context,
    private val looper: Looper
) : ScaleAdjuster {
    private val displayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    /**
     * Makes repeated register or unregister calls no-ops. It also tells getScaledDimensions
     * whether the cache is being kept current.
     */
    private var registeredForDisplayChanges = false
    /**
     * Null before the first computation and after unregister; the listener ignores display changes
     * while it is null.
     */
    private var scaledDimensions: Size? = null
    private var callback: (() -> Unit)? = null

    private val mDisplayListener: DisplayManager.DisplayListener =
        object : DisplayManager.DisplayListener {
            override fun onDisplayAdded(displayId: Int) {}
            override fun onDisplayRemoved(displayId: Int) {}
            override fun onDisplayChanged(displayId: Int) {
                // Changes on any display other than the default one are dropped.
                if (displayId != Display.DEFAULT_DISPLAY) {
                    return
                }
                val scaledDimensions = scaledDimensions ?: return

                // The input is VIDEO_WIDTH and VIDEO_HEIGHT, not the current scaled size.
                val newSize = CompatibilityUtils.getRatioAdaptedVideoResolution(
                    context,
                    VIDEO_WIDTH,
                    VIDEO_HEIGHT
                )

                // The point's x is compared with width and y with height. If the cache holds
                // 720x1280 and the result is (720, 1280), nothing happens; any differing
                // coordinate replaces the cache and fires the callback.
                if(newSize.y != scaledDimensions.height || newSize.x != scaledDimensions.width) {
                    val newScaledSize = Size(newSize.x, newSize.y)

                    // Qualified because the local val above shadows the field.
                    this@DisplayScaleAdjuster.scaledDimensions = newScaledSize
                    callback?.invoke()
                }

            }
        }

    private fun registerDisplayListener() {
        if (registeredForDisplayChanges) {
            return
        }
        Logger.debug(TAG, "registered receiver")
        displayManager.registerDisplayListener(mDisplayListener, Handler(looper))
        registeredForDisplayChanges = true
    }

    private fun unregisterDisplayListener() {
        if (!registeredForDisplayChanges) {
            return
        }
        Logger.debug(TAG, "unregistered receiver")
        displayManager.unregisterDisplayListener(mDisplayListener)
        registeredForDisplayChanges = false
    }

    override fun start(cb: () -> Unit) {
        getScaledDimensions() // ensure that the screen dimensions are initialized
        registerDisplayListener()
        this.callback = cb
    }

    override fun getScaledDimensions(): Size {
        val scaledDimensions = scaledDimensions;
        // The cache is reused only while the listener is registered to refresh it. Before start or
        // after unregister, every call recomputes and overwrites it.
        if (null != scaledDimensions && registeredForDisplayChanges) {
            return scaledDimensions
        }
        val newSize = CompatibilityUtils.getRatioAdaptedVideoResolution(
            context,
            VIDEO_WIDTH,
            VIDEO_HEIGHT
        )
        val newScaledDimentions = Size(newSize.x, newSize.y)
        this.scaledDimensions = newScaledDimentions
        return newScaledDimentions;
    }

    /**
     * Not cached; read from the real screen rect on each call.
     */
    override fun getRealScreenSize(): Size {
        val rect = CompatibilityUtils.getRealScreenRect(context)
        return Size(rect.width(), rect.height())
    }

    override fun unregister() {
        unregisterDisplayListener()
        scaledDimensions = null
        this.callback = null
    }

    companion object {
        private const val TAG = "DisplayScaleAdjuster"
        /**
         * Base size handed to CompatibilityUtils both at first computation and on every display
         * change, so results never compound from a previous scaled size.
         */
        private const val VIDEO_WIDTH = 720
        private const val VIDEO_HEIGHT = 1280
    }
}
