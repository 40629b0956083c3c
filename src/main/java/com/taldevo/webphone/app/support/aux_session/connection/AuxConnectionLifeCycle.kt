package com.taldevo.webphone.app.support.aux_session.connection

/**
 * The state of the screen-share (aux) session, as its service reports it, with one listener
 * told of every change.
 */
object AuxConnectionLifeCycle {
    enum class AuxConnectionState {
        DISCONNECTED,
        CONNECTING,
        CONNECTED
    }

    private var listener: (() -> Unit)? = null

    @Volatile
    var state: AuxConnectionState = AuxConnectionState.DISCONNECTED
        set(value) {
            field = value
            listener?.invoke()
        }

    /**
     * Replaces the listener; null removes it.
     */
    fun onChanged(listener: (() -> Unit)?) {
        this.listener = listener
    }
}
