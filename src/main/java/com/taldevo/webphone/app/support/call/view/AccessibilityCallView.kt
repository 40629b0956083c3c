package com.taldevo.webphone.app.support.call.view

import android.graphics.Point
import com.taldevo.common.services.input.accessibility.AccessibilityEvents
import com.taldevo.common.services.input.accessibility.AccessibilityInputHandler
import com.taldevo.webphone.app.support.call.SupportCallController

/**
 * The supporter's pointer as touches, injected through the accessibility input service: pointer
 * down, moves and up at the screen position of the call's relative coordinates.
 */
class AccessibilityCallView(
    private val inputHandler: AccessibilityInputHandler
) : SupportCallController.InputEventListener {
    private var displaySize: Point? = null

    private fun touch(action: AccessibilityEvents.TouchEvent.TouchAction, x: Double, y: Double) {
        val event = AccessibilityEvents.TouchEvent()
        event.pointer = 0
        event.x = (x * (displaySize?.x ?: 0)).toInt()
        event.y = (y * (displaySize?.y ?: 0)).toInt()
        event.time = System.currentTimeMillis()
        event.action = action
        inputHandler.onPointerEvent(event)
    }

    override fun onDragged(x: Double, y: Double) = touch(AccessibilityEvents.TouchEvent.TouchAction.Move, x, y)

    override fun onScaled(x: Double, y: Double) = touch(AccessibilityEvents.TouchEvent.TouchAction.Down, x, y)

    override fun onRotated(x: Double, y: Double) = touch(AccessibilityEvents.TouchEvent.TouchAction.Up, x, y)

    override fun onSizeChanged(screenSize: Point?) {
        displaySize = screenSize
    }

    override fun onResume() {
        inputHandler.start2()
    }

    override fun onPause() {
        inputHandler.stop2()
    }
}
