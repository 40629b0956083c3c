package com.taldevo.webphone.app.boarding

import android.Manifest
import android.app.Activity
import android.content.Intent
import app.helper.SessionLauncher
import com.taldevo.common.services.analytics.AnalyticsReporter
import com.taldevo.log.Logger
import com.taldevo.webphone.app.feature.validate.IntentValidator
import com.taldevo.webphone.app.feature.validate.ValidationResult
import com.taldevo.webphone.app.ui.boarding.onboarding.OnboardingStarter
import com.taldevo.webphone.services.pairing.PairingManager
import com.taldevo.webphone.services.pairing.PairingState
import com.taldevo.webphone.session.SessionConnection
import com.taldevo.webphone.session.WebRtcSession
import com.taldevo.webphone.settings.LegalDocumentsNavigator
import com.taldevo.webphone.setup.PermissionChecker
import com.taldevo.webphone.utils.NetworkMonitor
import com.taldevo.webphone.webrtc.RoomInfo
import com.taldevo.webphone.webrtc.RoomSessionController
import permission.ActivityTaskProvider

/**
 * Keeps the London main screen in step with the pairing and the session. While the phone is
 * paired and the screen is shown, a room is published for the paired PC and joined as soon as it
 * is up.
 */
class BoardingPresenterImpl(
    private val networkMonitor: NetworkMonitor,
    private val pairingManager: PairingManager,
    private val roomSessionController: RoomSessionController,
    private val session: WebRtcSession,
    private val analyticsReporter: AnalyticsReporter,
    private val sessionLauncher: SessionLauncher,
    private val linkActions: LegalDocumentsNavigator,
    private val activityTaskProvider: ActivityTaskProvider,
    private val permissionChecker: PermissionChecker,
    private val pairingState: PairingState,
    private val intentValidator: IntentValidator,
    private val onboardingStarter: OnboardingStarter,
) : BoardingContract.BoardingPresenter,
    PairingManager.PairingListener,
    SessionConnection.SessionConnectionListener,
    RoomSessionController.RoomPublishedListener {

    private var view: BoardingContract.BoardingView? = null

    // Set when the session was started from a pairing link opened in another app.
    private var isExternalAppScan = false

    private fun updateRoomPublishing(paired: Boolean) {
        if (paired) {
            roomSessionController.startWithSid(pairingState.clientId)
        } else {
            roomSessionController.stop()
        }
    }

    override fun onResume(view: BoardingContract.BoardingView) {
        this.view = view
        pairingManager.addListener(this)
        session.startListening(this)
        roomSessionController.addListener(this)
        updateRoomPublishing(pairingState.isPaired)
        refresh()
    }

    override fun onPause() {
        roomSessionController.stop()
        roomSessionController.removeListener()
        session.stopListening()
        pairingManager.removeListener(this)
        view = null
    }

    override fun refresh() {
        view?.onPairingStateChanged(session.state, pairingState.isPaired, isExternalAppScan)
    }

    override fun onPairingChanged(isPaired: Boolean) {
        Logger.debug(TAG, "pairing changed: $isPaired")
        if (view != null) {
            updateRoomPublishing(isPaired)
        }
        refresh()
    }

    override fun onConnectionChanged() {
        refresh()
    }

    override fun onRoomPublished(roomInfo: RoomInfo) {
        sessionLauncher.connectWithInstance(roomInfo.room, roomInfo.sender)
    }

    override fun handleIntent(intent: Intent?) {
        val result = intentValidator.validate(intent)
        if (result is ValidationResult.Valid) {
            Logger.debug(TAG, "pairing link from another app")
            isExternalAppScan = true
            sessionLauncher.connectWebRtc(result.roomId)
            // The activity keeps its intent, so the link is dropped to connect only once.
            intent?.data = null
            refresh()
        }
    }

    override fun isInternetAvailable(): Boolean = networkMonitor.isConnected()

    override fun onPaired(sid: String?) {
        Logger.debug(TAG, "paired, sid: $sid")
        pairingState.clientId = sid
        isExternalAppScan = false
        analyticsReporter.report("paired")
        refresh()
    }

    override fun startScan() {
        if (permissionChecker.hasCameraPermission()) {
            view?.openWebRTCPairing()
            return
        }
        activityTaskProvider.requestPermissions(listOf(Manifest.permission.CAMERA)) { granted ->
            if (granted) {
                view?.openWebRTCPairing()
            }
        }
    }

    override fun openFolders() {
        view?.openFileBrowser()
    }

    /**
     * Unpairing tells the PC through the session, so it needs the network. Afterwards the phone
     * goes back to onboarding to be paired again.
     */
    override fun disconnect(activity: Activity) {
        if (!isInternetAvailable()) {
            view?.showUnpairFailure()
            return
        }
        analyticsReporter.report("disconnect")
        session.disconnectAndUnpair(true)
        pairingState.clear()
        pairingManager.notifyListeners(false)
        onboardingStarter.start(activity)
    }

    override fun openPrivacyPolicy() {
        linkActions.openPrivacyPolicy()
    }

    override fun openTermsOfUse() {
        linkActions.openTermsOfUse()
    }

    companion object {
        private const val TAG = "LondonBoardingPresenter"
    }
}
