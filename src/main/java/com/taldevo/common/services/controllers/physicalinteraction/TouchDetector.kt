/*
 * Reports touchscreen touches through an overlay view. Starting detection sets a touch listener on
 * the view from OverlayHelper.getOrCreate, and stopping sets one that does nothing.
 */
package com.taldevo.common.services.controllers.physicalinteraction

import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import com.taldevo.common.services.controllers.OverlayHelper

class TouchDetector(private val overlay: () -> View?) :
    PhysicalInteractionDetectorBase() {
    companion object {
        const val TAG = "TouchDetector"
    }

    @Synchronized
    private fun handleTouch(event: MotionEvent): Boolean {
        // The whole source value must equal the touchscreen value.
        if (event.source != InputDevice.SOURCE_TOUCHSCREEN) {
            return false
        }
        notifyListeners()
        // Returning false leaves the event unconsumed.
        return false
    }

    override fun startDetecting() {
        OverlayHelper.getOrCreate(overlay).setOnTouchListener { v, event ->
            handleTouch(event)
        }
    }

    override fun stopDetecting() {
        // Does nothing if overlay() returns null.
        overlay()?.setOnTouchListener { _, _ -> false }
    }
}
