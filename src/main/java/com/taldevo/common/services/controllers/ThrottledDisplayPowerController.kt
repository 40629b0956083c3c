/*
 * Wraps another ScreenController and drops turnScreenOn requests that arrive within 2000 ms of the
 * last completed one. When it drops a request, it still runs the caller's callback at once. The
 * timestamp is set only when the delegate's callback fires, so requests made while one is pending
 * still reach the delegate. start and stop reset it to zero, so the next request always passes.
 */
package com.taldevo.common.services.controllers

import app.toggle.ScreenController
import com.taldevo.log.Logger
import java.util.concurrent.atomic.AtomicLong

class ThrottledDisplayPowerController(
    private val delegate: ScreenController
) : ScreenController {
    private var lastTimeScreenOnPerformed = AtomicLong(0)

    override fun turnScreenOn(cb: (() -> Unit)?) {
        if(System.currentTimeMillis() - lastTimeScreenOnPerformed.get() < SCREEN_ON_THROTTLE_TIME_MS) {
            Logger.debug(TAG, "on, not turning screen on/unlocking, throttle down attempts.")

            cb?.invoke()
            return
        }

        delegate.turnScreenOn() {
            lastTimeScreenOnPerformed.set(System.currentTimeMillis())
            cb?.invoke()
        }
    }

    override fun start() {
        lastTimeScreenOnPerformed.set(0)
        delegate.start()
    }

    override fun stop() {
        lastTimeScreenOnPerformed.set(0)
        delegate.stop()
    }

    companion object {
        private const val TAG = "DisplayPowerControllerThrottler"
        private const val SCREEN_ON_THROTTLE_TIME_MS = 2000
    }
}
