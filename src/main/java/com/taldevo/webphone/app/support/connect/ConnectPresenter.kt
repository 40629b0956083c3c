package com.taldevo.webphone.app.support.connect

import com.taldevo.webphone.app.support.ConnectionInfoProvider
import com.taldevo.webphone.app.support.DiscoverySupportPoller
import com.taldevo.webphone.app.support.SupportView
import com.taldevo.webphone.app.support.aux_session.connection.AuxConnectionLifeCycle
import com.taldevo.webphone.app.support.navigation.Navigator
import com.taldevo.webphone.webrtc.RoomSessionController

/**
 * Waits for a supporter. The support server hands out a code that the user reads out; once the
 * supporter enters it, the poller starts the call. Alternatively the user scans the supporter's
 * QR code, which starts a screen-share session; when that session is up the flow moves on.
 */
class ConnectPresenter(
    override var navigator: Navigator,
    private val poller: DiscoverySupportPoller,
    private val roomSessionController: RoomSessionController,
    private val auxLifeCycle: AuxConnectionLifeCycle,
    private val connectionInfoProvider: ConnectionInfoProvider,
    private val scanRequest: PairingListener,
    private val connectionController: ConnectionController,
    private val connectionTimer: ConnectionTimer
) : ConnectContract.Presenter {
    private var view: ConnectContract.View? = null

    override val isAttached: Boolean
        get() = false

    override fun setView(view: SupportView) {
        this.view = view as ConnectContract.View
    }

    override fun start() {
        connectionController.reset()
        view?.showDeviceName(connectionInfoProvider.getDeviceName())
        auxLifeCycle.onChanged {
            if (auxLifeCycle.state == AuxConnectionLifeCycle.AuxConnectionState.CONNECTED) {
                navigator.next()
            }
        }
        // Started again while its code is polled (onStart, right after the page was shown): the
        // code stays, as a second request would run beside the first on the same poller.
        if (!poller.isPolling) {
            requestCode()
        }
    }

    override fun stop() {
        auxLifeCycle.onChanged(null)
        connectionTimer.cancel()
        poller.stop()
        // No room of this phone stays published while the page is away.
        roomSessionController.stop()
    }

    private fun requestCode() {
        poller.connect({ code ->
            view?.showCode(code)
            connectionTimer.start { onExpired() }
        }, { onExpired() })
    }

    private fun onExpired() {
        connectionTimer.cancel()
        poller.stop()
        view?.showExpired()
    }

    override fun onRetryClicked() {
        requestCode()
    }

    override fun onScanClicked() {
        scanRequest.startPairing { result ->
            if (result == PairingListener.PairingResult.Failed) {
                view?.showScanFailed()
            }
        }
    }
}
