package com.taldevo.webphone.app.logic.remote_connect.session.session_manage

import app.helper.SessionLauncher
import app.shareentry.ShareFeedEntry
import com.taldevo.webphone.app.l.remote_connect.RemoteConnectConfig
import com.taldevo.webphone.app.l.remote_connect.RemoteConnectNavigator
import com.taldevo.webphone.app.l.remote_connect.request.TelephonyRequestFactory
import com.taldevo.webphone.app.remote_connect.ui.RemoteConnectView
import com.taldevo.webphone.shareFeed.data.ShareItemRepository
import com.taldevo.webphone.shareFeed.model.ShareItem
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The session with the contact whose session was accepted: it joins the session's room once the
 * session still reads accepted, else goes back to the search. It shows the shared files and the
 * transfer in progress, and keeps the files picked for sending until the other side accepts them.
 */
class SessionManageScreen(
    private val telephonyRequestFactory: TelephonyRequestFactory,
    private val sessionLauncher: SessionLauncher,
    private val remoteConnectConfig: RemoteConnectConfig,
    private val feedRepository: ShareItemRepository,
    private val storagePermissionToggle: () -> Unit,
    private val navigator: RemoteConnectNavigator
) : SessionController, ShareItemRepository.OnDataChangedListener {
    private val scope = CoroutineScope(Dispatchers.Main + SessionSearchExceptionHandler(CoroutineExceptionHandler))
    private var view: SessionManageViewApi? = null
    private var job: Job? = null

    override fun attachView(view: RemoteConnectView) {
        this.view = view as SessionManageViewApi
    }

    override fun start() {
        val sessionId = remoteConnectConfig.sessionId
        if (sessionId == null) {
            navigator.navigateTo(RemoteConnectNavigator.Step.SESSION_SEARCH)
            return
        }
        remoteConnectConfig.contactInfo?.let { view?.showContact(it) }
        feedRepository.setOnDataChangedListener(this)
        feedRepository.fetchItems()
        view?.setSharingHintVisible(feedRepository.items.isEmpty())
        refresh()
        // The session service clears the room that it takes, so a page shown again does not join
        // it twice.
        val roomId = remoteConnectConfig.roomId ?: return
        job = scope.launch {
            if (telephonyRequestFactory.createStatusRequest().execute(sessionId) == STATUS_ACCEPTED) {
                sessionLauncher.connectRemote(roomId)
            } else {
                remoteConnectConfig.sessionId = null
                remoteConnectConfig.roomId = null
                navigator.navigateTo(RemoteConnectNavigator.Step.SESSION_SEARCH)
            }
        }
    }

    override fun stop() {
        job?.cancel()
        feedRepository.setOnDataChangedListener(null)
    }

    private fun refresh() {
        val items = feedRepository.items
        view?.updateItems(items.map {
            if (it.type == ShareItem.ShareItemType.TEXT) ShareFeedEntry.TextItem(it) else ShareFeedEntry.NonTextItem(it.id, it)
        }, items.size)
        refreshSharing()
    }

    private fun refreshSharing() {
        val sharing = feedRepository.items.firstOrNull { it.isTransferring }
        view?.setSharingState(sharing != null, sharing?.status?.progress ?: 0)
    }

    override fun onItemAdded(index: Int, shareItem: ShareItem) = refresh()

    override fun onItemDeleted(deletedItem: ShareItem) = refresh()

    override fun onItemUpdated(index: Int) {
        view?.updateItem(index)
        refreshSharing()
    }

    override fun close() {
        sessionLauncher.disconnectRemote()
        remoteConnectConfig.sessionId = null
        remoteConnectConfig.roomId = null
        navigator.navigateTo(RemoteConnectNavigator.Step.SESSION_SEARCH)
    }

    override fun goBack() {
        navigator.navigateTo(RemoteConnectNavigator.Step.SESSION_SEARCH)
    }

    /**
     * Files are read from storage, so its permission is asked for first.
     */
    override fun shareFiles() {
        view?.setSharingHintVisible(false)
        storagePermissionToggle()
    }

    /**
     * Drops the files still waiting for the other side's answer.
     */
    override fun stopSharing() {
        remoteConnectConfig.pendingFiles = null
        refreshSharing()
    }

    /**
     * The item joins the files that go to the other side once it accepts them.
     */
    override fun handleShareItem(item: ShareItem) {
        remoteConnectConfig.pendingFiles = (remoteConnectConfig.pendingFiles ?: emptyList()) + item
    }

    companion object {
        private const val STATUS_ACCEPTED = "accepted"
    }
}
