/*
 * Builds the boarding presenter by wiring network monitoring, pairing, room and WebRTC sessions,
 * analytics, service launching, link actions, permission checks and onboarding into one
 * BoardingPresenterImpl.
 */
package com.taldevo.webphone.app.boarding

import android.content.Context
import app.factory.AnalyticsFactory
import app.helper.ServiceSessionLauncher
import permission.ActivityTaskProvider
import com.taldevo.webphone.app.ui.boarding.onboarding.OnboardingStarter
import com.taldevo.webphone.app.feature.validate.PermissionValidator
import com.taldevo.webphone.services.pairing.PairingManagerImpl
import com.taldevo.webphone.services.pairing.PairingState
import com.taldevo.webphone.session.WebRtcSessionImpl
import com.taldevo.webphone.settings.LinkActionsFactory
import com.taldevo.webphone.utils.NetworkMonitor
import com.taldevo.webphone.webrtc.RoomSessionController
import com.taldevo.webphone.applicationFeatures.FeatureFlagsFactory
import com.taldevo.webphone.setup.PermissionChecker

/**
 * The activityTaskProvider is given once, at construction, and is passed into every presenter this
 * factory creates; all other dependencies come from the context given to create.
 */
class BoardingFactory(private val activityTaskProvider: ActivityTaskProvider) {
    /**
     * Each call builds a new presenter, constructing most collaborators from the context, while
     * the pairing manager comes from PairingManagerImpl.getInstance(); arguments are positional,
     * so their order must match the BoardingPresenterImpl constructor.
     */
    fun create(context: Context): BoardingContract.BoardingPresenter = BoardingPresenterImpl(
        NetworkMonitor(context),
        PairingManagerImpl.getInstance(),
        RoomSessionController(context),
        WebRtcSessionImpl(),
        AnalyticsFactory.getAnalytics(context),
        ServiceSessionLauncher(context),
        LinkActionsFactory.createLinkActions(context),
        activityTaskProvider,
        PermissionChecker(context, FeatureFlagsFactory.create(context)),
        PairingState(),
        PermissionValidator(context),
        OnboardingStarter(context),
    )
}
