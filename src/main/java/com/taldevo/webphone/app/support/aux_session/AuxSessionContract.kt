package com.taldevo.webphone.app.support.aux_session

import android.graphics.Point
import com.taldevo.webphone.webrtc.SignalingController
import com.taldevo.webphone.webrtc.WebRtcSessionManager
import org.webrtc.EglBase

/**
 * The screen-share (aux) session: the service that runs it, and what drives the session.
 */
class AuxSessionContract {
    interface AuxSessionView {
        /** Every state but DISCONNECTED, which ends the session instead. */
        fun onRtcSessionStateChanged(state: WebRtcSessionManager.SessionState)

        fun onSessionEnded()

        fun getDisplaySize(): Point
    }

    interface AuxSessionPresenter {
        fun attachView(view: AuxSessionView)

        /** Joins the supporter's room, whose channels and capture sessionHandler sets up. */
        fun connect(roomId: String, sessionHandler: SignalingController, eglBase: EglBase)

        fun disconnect()

        fun onDisplayChanged()

        fun destroy()
    }
}
