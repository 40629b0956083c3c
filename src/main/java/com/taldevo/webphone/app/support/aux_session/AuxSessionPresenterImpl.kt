package com.taldevo.webphone.app.support.aux_session

import android.graphics.Point
import com.taldevo.log.Logger
import com.taldevo.webphone.app.support.aux_session.connection.AuxConnectionLifeCycle
import com.taldevo.webphone.permissions.factory.BasePermissionsFactory
import com.taldevo.webphone.webrtc.SignalingController
import com.taldevo.webphone.webrtc.WebRtcSessionManager
import com.taldevo.webphone.webrtc.controller.MediaParameters
import com.taldevo.webphone.webrtc.controller.SignalingControllerFactory
import org.webrtc.EglBase

/**
 * Runs the aux session on the session manager, and reports its state to the service and to
 * [AuxConnectionLifeCycle].
 */
class AuxSessionPresenterImpl(
    private val sessionManager: WebRtcSessionManager,
    private val signalingControllerFactory: SignalingControllerFactory,
    private val permissionsFactory: BasePermissionsFactory
) : AuxSessionContract.AuxSessionPresenter {
    private var view: AuxSessionContract.AuxSessionView? = null
    private var displaySize: Point? = null
    // Kept, so that the one added is the one removed.
    private val stateListener = WebRtcSessionManager.StateListener { onStateChanged(it) }

    private fun onStateChanged(state: WebRtcSessionManager.SessionState) {
        AuxConnectionLifeCycle.state = when (state) {
            WebRtcSessionManager.SessionState.CONNECTING -> AuxConnectionLifeCycle.AuxConnectionState.CONNECTING
            WebRtcSessionManager.SessionState.CONNECTED -> AuxConnectionLifeCycle.AuxConnectionState.CONNECTED
            else -> AuxConnectionLifeCycle.AuxConnectionState.DISCONNECTED
        }
        if (state == WebRtcSessionManager.SessionState.DISCONNECTED) {
            view?.onSessionEnded()
        } else {
            view?.onRtcSessionStateChanged(state)
        }
    }

    override fun attachView(view: AuxSessionContract.AuxSessionView) {
        this.view = view
        displaySize = view.getDisplaySize()
        sessionManager.addStateListener(stateListener)
    }

    override fun connect(roomId: String, sessionHandler: SignalingController, eglBase: EglBase) {
        sessionManager.startSession(
            roomId,
            null,
            signalingControllerFactory,
            sessionHandler,
            MediaParameters.createHdParameters(),
            // Nothing is served over RPC here: the servers start at once, which joins the room.
            { _, _, result -> result.onResult(WebRtcSessionManager.SessionResult.Ok) },
            { result -> Logger.debug(TAG, "startSession: $result") },
            eglBase
        )
    }

    override fun disconnect() {
        sessionManager.stopSession { result -> Logger.debug(TAG, "stopSession: $result") }
    }

    /** Sends a new display size on to the capture; an unchanged one is dropped. */
    override fun onDisplayChanged() {
        val size = view?.getDisplaySize() ?: return
        if (size == displaySize) return
        displaySize = size
        sessionManager.setDimensions(size.x, size.y, FRAME_RATE)
    }

    override fun destroy() {
        sessionManager.removeStateListener(stateListener)
        disconnect()
        view = null
    }

    companion object {
        private const val TAG = "AuxSessionPresenter"
        private const val FRAME_RATE = 30
    }
}
