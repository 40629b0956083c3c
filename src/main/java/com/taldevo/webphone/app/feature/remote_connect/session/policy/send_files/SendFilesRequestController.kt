/*
 * Waits for the remote side's answer to a send-files request and acts on it. On acceptance it
 * sends the pending files from the configuration, and on refusal it hands the stored contact info
 * to the attached view. start subscribes a handler to the policy event bus on the main dispatcher,
 * and stop cancels that subscription and drops the view, so attach and start must come first.
 */
package com.taldevo.webphone.app.feature.remote_connect.session.policy.send_files

import com.taldevo.log.Logger
import com.taldevo.webphone.app.l.remote_connect.RemoteConnectConfig
import com.taldevo.webphone.services.policy.PolicyEventBus
import com.taldevo.webphone.shareFeed.model.ShareItem
import com.taldevo.webphone.shareFeed.logic.ShareItemSender
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import app.sessionpolicy.Policy2

class SendFilesRequestController(
    private val sendItem: ShareItemSender,
    private val policyEventBus: PolicyEventBus,
    private val remoteConnectConfig: RemoteConnectConfig
) : SendFilesRequestContract {

    private var view: ContactInfoListener? = null

    private var eventJob: Job? = null

    override fun attach(view: Policy2) {
        // Throws ClassCastException if the given view does not implement ContactInfoListener.
        this.view = (view as ContactInfoListener)
    }

    override fun detach() {
        // Only closes the view; the reference stays until stop clears it.
        view?.dismiss()
    }

    override fun start() {
        Logger.debug(TAG, "start")
        eventJob = policyEventBus
            .eventChannel
            .subscribe(Dispatchers.Main, SendFilesEventHandler())
    }

    override fun stop() {
        Logger.debug(TAG, "stop")
        eventJob?.cancel()
        view = null
    }

    private inner class SendFilesEventHandler : (PolicyEventBus.PolicyEvent) -> Unit {

        override fun invoke(event: PolicyEventBus.PolicyEvent) {
            onEvent(event)
        }

        fun onEvent(event: PolicyEventBus.PolicyEvent) {
            // Events other than ResponseReceivedEvent are ignored.
            when (event) {
                is PolicyEventBus.PolicyEvent.ResponseReceivedEvent -> {
                    Logger.debug(TAG, "received SendFiles event, id: ${event.id}")
                    when (event.accepted) {
                        // Nothing is sent when no pending files are set, and the refusal branch
                        // does nothing if the contact info or the view is null, as it is after
                        // stop.
                        true -> remoteConnectConfig.pendingFiles?.let {
                            sendItem.sendItems(it, ::onFilesReceived)
                        }
                        false -> remoteConnectConfig.contactInfo?.let { view?.sendContactInfo(it) }
                    }
                }
                else -> Unit
            }
        }

        // The send result is not used
        private fun onFilesReceived(
            list: List<ShareItem>,
            b: Boolean,
        ) {
        }
    }

    companion object {
        const val TAG = "SendFilesRequestController"
    }
}
