package com.taldevo.webphone.shareFeed.logic

import app.helper.ServiceSessionLauncher
import com.taldevo.log.Logger
import com.taldevo.webphone.services.pairing.PairingManager
import com.taldevo.webphone.services.pairing.PairingStorage
import com.taldevo.webphone.session.SessionStateManager
import com.taldevo.webphone.shareFeed.logic.error.ShareFeedAvailability
import com.taldevo.webphone.shareFeed.model.alert.AlertDispatcher
import com.taldevo.webphone.shareFeed.model.alert.AlertFactory
import com.taldevo.webphone.utils.NetworkMonitor
import com.taldevo.webphone.webrtc.RoomSessionController

/**
 * Whether the phone can send to its PC now, and bringing the PC session up for it: sending needs
 * the feed available, a paired PC and a network. Without a session, and with autoConnect, a room is
 * published and the session is started in it.
 */
class FeedLogic(
    private val pairingManager: PairingManager,
    private val sessionState: SessionStateManager,
    private val networkMonitor: NetworkMonitor,
    private val availability: ShareFeedAvailability,
    private val alerts: AlertDispatcher,
    private val pairingState: PairingStorage,
    private val roomsController: RoomSessionController,
    private val autoConnect: Boolean,
    private val sessionLauncher: ServiceSessionLauncher
) {
    companion object {
        private const val TAG = "FeedLogic"
    }

    /**
     * False when the items cannot go now; a missing network is also raised as an alert.
     */
    fun canSubmit(): Boolean {
        if (!availability.isAvailable() || !pairingState.isPaired()) {
            Logger.d(TAG, "feed unavailable or not paired")
            return false
        }
        if (!networkMonitor.isConnected()) {
            alerts.notifyListener(AlertFactory.AlertType.NETWORK_ALERT)
            return false
        }
        return true
    }

    fun connectIfNeeded() {
        if (!autoConnect || sessionState.isConnected()) {
            return
        }
        roomsController.addListener { room ->
            roomsController.removeListener()
            sessionLauncher.connectWebRtc(room.room)
        }
        roomsController.start()
    }
}
