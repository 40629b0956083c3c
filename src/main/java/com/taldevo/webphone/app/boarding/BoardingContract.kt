package com.taldevo.webphone.app.boarding

import android.app.Activity
import android.content.Intent
import com.taldevo.webphone.webrtc.WebRtcSessionManager

/**
 * The London main screen: the view is the activity with the drawer, the presenter follows the
 * pairing and the session and acts on the drawer and the scan results.
 */
interface BoardingContract {
    interface BoardingView {
        fun onPairingStateChanged(state: WebRtcSessionManager.SessionState?, paired: Boolean, isExternalAppScan: Boolean)

        fun openWebRTCPairing()

        fun openFileBrowser()

        fun showInternetConnectionError()

        fun resetAlert()

        fun showUnpairFailure()
    }

    interface BoardingPresenter {
        fun onResume(view: BoardingView)

        fun onPause()

        fun refresh()

        fun handleIntent(intent: Intent?)

        fun isInternetAvailable(): Boolean

        fun onPaired(sid: String?)

        fun startScan()

        fun openFolders()

        fun disconnect(activity: Activity)

        fun openPrivacyPolicy()

        fun openTermsOfUse()
    }
}
