package com.taldevo.webphone.app.support.connect

import android.content.Context
import android.content.Intent
import com.taldevo.webphone.app.support.call.view.CallSessionService

/**
 * The support call of the moment: which session and room it runs in, kept for troubleshooting,
 * and the way to end it.
 */
class ConnectionController private constructor(private val context: Context) {
    data class ConnectionInfo(val sessionId: String?, val room: String?)

    @Volatile
    var connectionInfo: ConnectionInfo? = null

    fun reset() {
        connectionInfo = null
    }

    fun disconnect() {
        context.startService(
            Intent(context, CallSessionService::class.java).setAction(CallSessionService.ACTION_DISCONNECT)
        )
        reset()
    }

    companion object {
        @Volatile
        private var instance: ConnectionController? = null

        @Synchronized
        fun getInstance(context: Context): ConnectionController =
            instance ?: ConnectionController(context.applicationContext).also { instance = it }
    }
}
