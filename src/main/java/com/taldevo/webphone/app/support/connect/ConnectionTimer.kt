package com.taldevo.webphone.app.support.connect

import android.os.Handler
import android.os.Looper

/**
 * Runs an action once a support code has been shown for too long without a supporter joining.
 */
class ConnectionTimer(private val timeoutMs: Long = TIMEOUT_MS) {
    private val handler = Handler(Looper.getMainLooper())
    private var action: Runnable? = null

    fun start(onTimeout: () -> Unit) {
        cancel()
        action = Runnable { onTimeout() }.also { handler.postDelayed(it, timeoutMs) }
    }

    fun cancel() {
        action?.let { handler.removeCallbacks(it) }
        action = null
    }

    companion object {
        const val TIMEOUT_MS = 10 * 60 * 1000L
    }
}
