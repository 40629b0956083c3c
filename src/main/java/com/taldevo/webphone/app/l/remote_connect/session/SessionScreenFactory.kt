/*
 * Builds the two remote-connect session screens from one shared context, navigator and config.
 * Each create call makes a fresh PhoneRequest from the context and wraps it in the telephony
 * helpers that screen needs. The manage screen also gets a service session launcher, a share-feed
 * repository and the caller's storage-permission callback. Between calls the factory keeps no
 * state beyond its constructor arguments, so each call yields an independent screen.
 */
package com.taldevo.webphone.app.l.remote_connect.session

import android.content.Context
import com.taldevo.webphone.app.l.remote_connect.RemoteConnectNavigator
import com.taldevo.webphone.app.l.remote_connect.RemoteConnectConfig
import com.taldevo.webphone.app.l.remote_connect.request.TelephonyInfoProvider
import com.taldevo.webphone.app.l.remote_connect.request.TelephonyRequestFactory
import com.taldevo.webphone.app.l.remote_connect.request.TelephonyRequestSource
import com.taldevo.webphone.app.logic.remote_connect.session.session_manage.SessionManageScreen
import com.taldevo.webphone.app.remote_connect.session.session_search.SessionSearchScreen
import com.taldevo.webphone.app.remote_connect.session.session_search.SessionSearchScreenImpl
import com.taldevo.webphone.setup.telephony.PhoneRequest
import com.taldevo.webphone.shareFeed.ShareFeedFactory
import app.helper.ServiceSessionLauncher
import helper.ContextHelper

class SessionScreenFactory(
    private val context: Context,
    private val navigator: RemoteConnectNavigator,
    private val remoteConnectConfig: RemoteConnectConfig,
) {

    /**
     * The storagePermissionToggle lambda is handed to the screen unchanged; the factory never
     * invokes it itself.
     */
    fun createSessionManage(storagePermissionToggle: () -> Unit): SessionManageScreen {
        // A new PhoneRequest per call means a manage screen and a search screen from this factory
        // never share a request source.
        val phoneRequestSource = PhoneRequest(context)

        return SessionManageScreen(
            telephonyRequestFactory = TelephonyRequestFactory(phoneRequestSource),
            sessionLauncher = ServiceSessionLauncher(context),
            remoteConnectConfig = remoteConnectConfig,
            feedRepository = ShareFeedFactory.createFeedRepository(),
            storagePermissionToggle = storagePermissionToggle,
            navigator = navigator
        )
    }

    fun createSessionSearch(): SessionSearchScreen {
        // This single PhoneRequest backs both TelephonyInfoProvider and TelephonyRequestSource, so
        // the search screen's info and requests come from one source.
        val phoneRequestSource = PhoneRequest(context)

        return SessionSearchScreenImpl(
            navigator = navigator,
            remoteConnectConfig = remoteConnectConfig,
            telephonyInfoProvider = TelephonyInfoProvider(phoneRequestSource),
            telephonyRequestSource = TelephonyRequestSource(phoneRequestSource),
            contextHelper = ContextHelper(context)
        )
    }
}
