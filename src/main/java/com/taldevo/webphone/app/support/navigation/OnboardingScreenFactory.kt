/*
 * Builds the presenter for each onboarding screen around the Navigator2 that screen reports to,
 * and lists the order of the steps. The Context, permission handler and pairing listener given to
 * the factory are reused by every presenter that needs them. Most other collaborators are created
 * fresh on each call, except AuxConnectionLifeCycle, which is passed as one object, and the
 * connection controller, which comes from getInstance.
 */
package com.taldevo.webphone.app.support.navigation

import android.content.Context
import app.factory.AnalyticsFactory
import com.taldevo.webphone.app.support.ConnectionInfoProvider
import com.taldevo.webphone.app.support.DiscoverySupportPoller
import com.taldevo.webphone.app.support.aux_session.connection.AuxConnectionLifeCycle
import com.taldevo.webphone.app.support.boarding.basic_permissions.PermissionsContract
import com.taldevo.webphone.app.support.boarding.basic_permissions.PermissionsPresenterImpl
import com.taldevo.webphone.app.support.boarding.overlay_permission.OverlayPermissionContract
import com.taldevo.webphone.app.support.boarding.overlay_permission.OverlayPermissionPresenterImpl
import com.taldevo.webphone.app.support.boarding.welcome.WelcomeBoarding
import com.taldevo.webphone.app.support.boarding.welcome.WelcomePresenterImpl
import com.taldevo.webphone.app.support.connect.ConnectContract
import com.taldevo.webphone.app.support.connect.ConnectPresenter
import com.taldevo.webphone.app.support.connect.ConnectionController
import com.taldevo.webphone.app.support.connect.ConnectionTimer
import com.taldevo.webphone.app.support.connect.PairingListener
import com.taldevo.webphone.app.support.session.SessionContract
import com.taldevo.webphone.app.support.session.SessionPresenter
import com.taldevo.webphone.app.support.session.SupportSessionNameProvider
import com.taldevo.webphone.auth.AnonymousAuthHelper
import com.taldevo.webphone.services.pairing.PairingState
import com.taldevo.webphone.session.WebRtcSessionImpl
import com.taldevo.webphone.settings.ExternalLinkActions
import com.taldevo.webphone.setup.SupportApiClient
import com.taldevo.webphone.webrtc.RoomSessionController
import permission.PermissionHandler

/**
 * context feeds the helpers built for the welcome, session and connect presenters, while the other
 * two fields are passed straight through.
 */
class OnboardingScreenFactory(
    private val context: Context,
    private val permissionsProvider: PermissionHandler,
    private val scanRequest: PairingListener
) {

    // Creates the welcome presenter
    fun createWelcomePresenter(navigator: Navigator2): WelcomeBoarding.WelcomeController {
        // Each call builds new auth, link and pairing-state helpers, so two welcome presenters
        // share none of them.
        return WelcomePresenterImpl(
            navigator,
            AnonymousAuthHelper(context),
            ExternalLinkActions(context),
            PairingState()
        )
    }

    // Creates the overlay permission presenter
    fun createOverlayPermissionPresenter(navigator: Navigator2): OverlayPermissionContract.OverlayPermissionController {
        // Both permission presenters receive the same permissionsProvider that was given to the
        // factory.
        return OverlayPermissionPresenterImpl(
            navigator,
            permissionsProvider
        )
    }

    // Creates the basic permissions presenter
    fun createBasicPermissionsPresenter(navigator: Navigator2): PermissionsContract.Presenter {
        return PermissionsPresenterImpl(
            navigator,
            permissionsProvider
        )
    }

    // Creates the session presenter
    fun createSessionPresenter(navigator: Navigator2): SessionContract.SessionController {
        // The WebRtcSessionImpl is new on each call, while the same AuxConnectionLifeCycle
        // reference is also handed to the connect presenter.
        return SessionPresenter(
            navigator,
            WebRtcSessionImpl(),
            AuxConnectionLifeCycle,
            SupportSessionNameProvider(context)
        )
    }

    // Creates the connection presenter
    fun createConnectPresenter(navigator: Navigator2): ConnectContract.Presenter {
        // The discovery poller gets its own API client and session analytics. The pairing listener
        // comes from the factory, the ConnectionController from its shared instance, and the timer
        // is new.
        return ConnectPresenter(
            navigator,
            DiscoverySupportPoller(
                context,
                SupportApiClient(context),
                AnalyticsFactory.createSessionAnalytics(context)
            ),
            RoomSessionController(context),
            AuxConnectionLifeCycle,
            ConnectionInfoProvider(context),
            scanRequest,
            ConnectionController.getInstance(context),
            ConnectionTimer()
        )
    }

    /**
     * Returns the five steps in a fixed order, Welcome first and Connect last, as a new list on
     * each call.
     */
    fun getSteps(): List<Navigator2.Step> {
        return listOf(
            Navigator2.Step.Welcome,
            Navigator2.Step.BasicPermissions,
            Navigator2.Step.OverlayPermission,
            Navigator2.Step.Session,
            Navigator2.Step.Connect
        )
    }


}
