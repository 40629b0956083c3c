/*
 * Keeps the session page's name label current and calls navigator.showConnecting whenever neither
 * the WebRTC session nor the aux connection is active. start registers one callback with each of
 * the three sources, and each callback runs the same refresh; stop removes them. setView must be
 * called before start, because start and every refresh write to the lateinit view.
 */
package com.taldevo.webphone.app.support.session

import com.taldevo.webphone.app.support.SupportView
import com.taldevo.webphone.app.support.aux_session.connection.AuxConnectionLifeCycle
import com.taldevo.webphone.app.support.navigation.Navigator
import com.taldevo.webphone.session.ConnectingNameProvider
import com.taldevo.webphone.session.WebRtcSessionImpl
import com.taldevo.webphone.webrtc.WebRtcSessionManager

class SessionPresenter(
    override var navigator: Navigator,
    private val sessionLifeCycle: WebRtcSessionImpl,
    private val auxLifeCycle: AuxConnectionLifeCycle,
    private val nameProvider: ConnectingNameProvider
) : SessionContract.SessionController {
    private lateinit var view: SessionContract.SessionView

    // True when neither the session nor the aux connection is active
    override val isAttached: Boolean
        get() = !isSessionActive() && !isAuxConnected()

    override fun start() {
        sessionLifeCycle.startListening { updateView() }
        auxLifeCycle.onChanged { updateView() }
        nameProvider.startListening { updateView() }
        // Shows "PC" when no name is known yet, while later refreshes show an empty string
        // instead.
        view.setName(nameProvider.name ?: "PC")
    }

    override fun stop() {
        sessionLifeCycle.stopListening()
        nameProvider.stopListening()
        auxLifeCycle.onChanged(null)
    }

    override fun setView(view: SupportView) {
        this.view = view as SessionContract.SessionView
    }

    private fun isSessionActive(): Boolean {
        // A null state counts as inactive, the same as DISCONNECTED; any other state is active.
        return sessionLifeCycle.state != null && sessionLifeCycle.state != WebRtcSessionManager.SessionState.DISCONNECTED
    }

    private fun isAuxConnected(): Boolean {
        return auxLifeCycle.state == AuxConnectionLifeCycle.AuxConnectionState.CONNECTED
    }

    private fun updateView() {
        view.setName(nameProvider.name ?: "")
        if (isAttached) {
            navigator.showConnecting()
        }
    }
}
