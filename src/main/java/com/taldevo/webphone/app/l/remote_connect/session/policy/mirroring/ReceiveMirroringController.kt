package com.taldevo.webphone.app.l.remote_connect.session.policy.mirroring

import com.taldevo.log.Logger
import com.taldevo.webphone.app.l.remote_connect.RemoteConnectConfig
import app.sessionpolicy.Policy2
import com.taldevo.webphone.services.policy.PolicyEventBus
import com.taldevo.webphone.services.policy.PolicyEventBus.PolicyEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class ReceiveMirroringController(
    private val remoteConnectConfig: RemoteConnectConfig,
    private val policyEventBus: PolicyEventBus
) : MirroringPolicy {
    companion object {
        const val TAG = "ReceiveMirroringController"
    }

    private var view: MirroringPolicy2? = null
    private var currentId : String? = null
    private var eventJob: Job? = null

    override fun attachView(view: Policy2) {
        this.view = view as MirroringPolicy2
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
                is PolicyEvent.ScreenEvent -> {
                    Logger.d(TAG, "received SendFiles event, id: ${it.id}")
                    // Only one request is handled at a time
                    if (currentId != null) {
                        Logger.d(TAG, "already has pending event")
                        return@subscribe
                    }
                    currentId = it.id
                    val contact = remoteConnectConfig.contactInfo
                    if (contact != null) {
                        view?.onContactSelected(contact)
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
