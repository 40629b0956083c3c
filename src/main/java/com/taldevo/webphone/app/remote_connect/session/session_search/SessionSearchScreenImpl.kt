package com.taldevo.webphone.app.remote_connect.session.session_search

import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.app.l.remote_connect.RemoteConnectConfig
import com.taldevo.webphone.app.l.remote_connect.RemoteConnectNavigator
import com.taldevo.webphone.app.l.remote_connect.request.TelephonyInfoProvider
import com.taldevo.webphone.app.l.remote_connect.request.TelephonyRequestSource
import com.taldevo.webphone.app.logic.remote_connect.session.session_manage.SessionSearchExceptionHandler
import com.taldevo.webphone.app.remote_connect.ui.RemoteConnectView
import helper.ContextHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Looks for a session opened to the user's phone number; the first one waiting is accepted, it
 * and its room are kept, and the flow goes on to the session. A failed search is logged and can be
 * retried.
 */
class SessionSearchScreenImpl(
    private val navigator: RemoteConnectNavigator,
    private val remoteConnectConfig: RemoteConnectConfig,
    private val telephonyInfoProvider: TelephonyInfoProvider,
    private val telephonyRequestSource: TelephonyRequestSource,
    private val contextHelper: ContextHelper
) : SessionSearchScreen {
    private val scope = CoroutineScope(Dispatchers.Main + SessionSearchExceptionHandler(CoroutineExceptionHandler))
    private var view: SessionSearchViewBase? = null
    private var job: Job? = null

    override fun attachView(view: RemoteConnectView) {
        this.view = view as SessionSearchViewBase
    }

    override fun start() {
        val contact = remoteConnectConfig.contactInfo
        if (contact != null) view?.showContactInfo(contact) else view?.showContent()
        search()
    }

    override fun stop() {
        job?.cancel()
    }

    private fun search() {
        job?.cancel()
        view?.setLoading(true)
        job = scope.launch {
            try {
                val session = telephonyInfoProvider.execute(Unit) ?: return@launch
                telephonyRequestSource.execute(session.sessionId)
                remoteConnectConfig.sessionId = session.sessionId
                remoteConnectConfig.roomId = session.roomId
                navigator.navigateTo(RemoteConnectNavigator.Step.SESSION_MANAGE)
            } finally {
                view?.setLoading(false)
            }
        }
    }

    /**
     * Back to the last boarding step, or straight on to the search again when it was done.
     */
    override fun back() {
        navigator.navigateTo(RemoteConnectNavigator.Step.DONE)
    }

    override fun retry() = search()

    override fun cancel() {
        job?.cancel()
    }

    override fun settings() = contextHelper.openNetworkSettings()

    override fun help() = contextHelper.openLink(contextHelper.getString(R.string.web_app_store_link))
}
