/*
 * Builds an intro presenter from a Context. It creates a network monitor, an anonymous auth
 * helper, telephony info and a pairing state, and combines the last three into an AuthRequest. It
 * then adds an analytics tracker and passes everything, with the stored success callback, to
 * IntroController.
 */
package com.taldevo.webphone.app.l.intro

import android.content.Context
import com.taldevo.webphone.app.l.auth.AuthRequest
import com.taldevo.webphone.auth.AnonymousAuthHelper
import com.taldevo.webphone.services.pairing.PairingState
import com.taldevo.webphone.setup.telephony.TelephonyInfo
import com.taldevo.webphone.utils.NetworkMonitor
import app.factory.AnalyticsFactory
import com.taldevo.webphone.app.london.intro.IntroPresenter

class IntroControllerFactory(
    private val authSuccessCallback: () -> Unit
) {
    fun createController(context: Context): IntroPresenter {
        // Each createController call builds new instances of every dependency, so controllers made
        // by one factory share only authSuccessCallback.
        val networkChangeChecker = NetworkMonitor(context)
        val anonymousAuthHelper = AnonymousAuthHelper(context)
        val telephonyInfo = TelephonyInfo(context)
        val pairingState = PairingState()
        val authRequest = AuthRequest(
            anonymousAuthHelper,
            telephonyInfo,
            pairingState
        )
        val analyticsTracker = AnalyticsFactory.createAnalyticsTracker(context)
        return IntroController(
            authRequest = authRequest,
            networkChangeChecker = networkChangeChecker,
            analyticsReport = analyticsTracker,
            authSuccessCallback = authSuccessCallback
        )
    }
}
