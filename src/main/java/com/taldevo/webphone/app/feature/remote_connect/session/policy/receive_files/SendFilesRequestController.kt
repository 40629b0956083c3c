package com.taldevo.webphone.app.feature.remote_connect.session.policy.receive_files

import com.taldevo.log.Logger
import com.taldevo.webphone.app.l.remote_connect.RemoteConnectConfig
import app.sessionpolicy.Policy2
import com.taldevo.webphone.services.policy.PolicyEventBus
import com.taldevo.webphone.services.policy.PolicyEventBus.PolicyEvent
import com.taldevo.webphone.utils.units.DataSize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class SendFilesRequestController(
    private val remoteConnectConfig: RemoteConnectConfig,
    private val policyEventBus: PolicyEventBus,
) : ReceiveFilesController {
    companion object {
        const val TAG = "SendFilesRequestController"
    }

    private var view: ReceiveFilesPolicy? = null
    private var eventJob: Job? = null
    private var currentId: String? = null

    override fun attachView(view: Policy2) {
        this.view = view as ReceiveFilesPolicy
    }

    private fun finishRequest(isAccepted: Boolean) {
        view?.dismiss()
        currentId?.let {
            policyEventBus.eventChannel.offer(PolicyEvent.AnswerEvent(it, isAccepted))
        }
        currentId = null
    }

    override fun decline() {
        finishRequest(false)
    }

    override fun accept() {
        finishRequest(true)
    }

    override fun start() {
        Logger.d(TAG, "start")
        eventJob = policyEventBus.eventChannel.subscribe(Dispatchers.Main) {
            when (it) {
                is PolicyEvent.FilesRequestEvent -> {
                    Logger.d(TAG, "received SendFiles event, id: ${it.id}")
                    // Only one request is handled at a time
                    if (currentId != null) {
                        Logger.d(TAG, "already has pending event")
                        return@subscribe
                    }
                    currentId = it.id
                    val contact = remoteConnectConfig.contactInfo
                    if (contact != null) {
                        val fullFileSize = it.files.map { file -> file.size }.sum()
                        view?.onFilesReceived(contact, it.sender, it.files, DataSize(fullFileSize).toMegaBytes())
                    }
                }
            }
        }
    }

    override fun stop() {
        Logger.d(TAG, "stop")
        eventJob?.cancel()
        view = null
    }
}
