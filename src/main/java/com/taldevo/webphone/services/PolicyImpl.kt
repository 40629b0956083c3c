/*
 * Bridges protobuf RPC policy calls and an in-app policy event bus, running its coroutine work on
 * the thread of the supplied Looper. Incoming RPC calls (response, sendFiles, sendScreen) are
 * turned into bus events, offered to the bus channel and then acknowledged with an empty reply. In
 * the other direction, start subscribes to the bus, and answer and file events become protobuf
 * messages passed to callbacks that a client stored through the register calls. Until a callback
 * is registered it is null, so matching events are only logged. stop cancels the bus subscription.
 */
package com.taldevo.webphone.services

import android.os.Handler
import android.os.Looper
import com.google.protobuf.RpcCallback
import com.google.protobuf.RpcController
import com.taldevo.log.Logger
import com.taldevo.proto.rpc.services.common.Empty
import com.taldevo.proto.rpc.services.policy.FileInfo
import com.taldevo.proto.rpc.services.policy.Policy
import com.taldevo.proto.rpc.services.policy.ResponseEvent
import com.taldevo.proto.rpc.services.policy.SendFilesEvent
import com.taldevo.proto.rpc.services.policy.SendScreenEvent
import com.taldevo.webphone.services.policy.PolicyEventBus
import com.taldevo.webphone.services.policy.PolicyEventBus.PolicyEvent.AnswerEvent
import com.taldevo.webphone.services.policy.PolicyEventBus.PolicyEvent.FilesEvent
import com.taldevo.webphone.services.policy.PolicyEventBus.PolicyEvent.FilesRequestEvent
import com.taldevo.webphone.services.policy.PolicyEventBus.PolicyEvent.ResponseReceivedEvent
import com.taldevo.webphone.services.policy.PolicyEventBus.PolicyEvent.ScreenEvent
import com.taldevo.webphone.services.policy.PolicyFile
import com.taldevo.webphone.services.session.SessionHandler
import com.taldevo.webphone.services.session.SessionHandler.SessionListener
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.launch

class PolicyImpl(
    private val policyEventBus: PolicyEventBus,
    looper: Looper
) : Policy(), SessionHandler {

    companion object {
        private const val TAG = "PolicyImpl"
    }

    /**
     * Set by registerEventOnResponse and replaced by each later registration, so only the latest
     * callback receives answers.
     */
    private var onResponseCallback: RpcCallback<ResponseEvent>? = null
    private var onSendFilesCallback: RpcCallback<SendFilesEvent>? = null
    private var eventJob: Job? = null
    /**
     * Every launch in this class posts to the Looper's thread through this dispatcher.
     */
    private val handlerDispatcher: HandlerDispatcher = Handler(looper).asCoroutineDispatcher()

    /**
     * Builds a ResponseEvent carrying the bus answer's id and accepted flag and hands it to the
     * registered response callback.
     */
    private fun handleAnswer(eventId: String, isAccepted: Boolean) {
        GlobalScope.launch(handlerDispatcher) {
            Logger.log(TAG, "event id: $eventId, accepted $isAccepted")
            onResponseCallback?.run(ResponseEvent.newBuilder().setAccepted(isAccepted).setId(eventId).build())
        }
    }

    private fun handleSendFilesEvent(filesEvent: FilesEvent) {
        GlobalScope.launch(handlerDispatcher) {
            Logger.log(TAG, "event send files id: ${filesEvent.id}")
            val sendFilesEvent = SendFilesEvent.newBuilder()
            sendFilesEvent.setId(filesEvent.id)
            sendFilesEvent.setName(filesEvent.senderName)
            // Copies name, MIME type and size of each file; an empty list yields a message with no
            // files.
            val files = filesEvent.files.map {
                FileInfo.newBuilder().setFileName(it.fileName).setMimeType(it.mimeType).setSize(it.size).build()
            }
            sendFilesEvent.addAllFiles(files)
            onSendFilesCallback?.run(sendFilesEvent.build())
        }
    }

    private fun observePolicyEvents() {
        // The returned Job is kept so stop can cancel the subscription; bus events other than
        // answers and files match no branch and are ignored here.
        eventJob = policyEventBus.eventChannel.subscribe { policyEvent ->
            when (policyEvent) {
                is AnswerEvent -> handleAnswer(policyEvent.id, policyEvent.accepted)
                is FilesEvent -> handleSendFilesEvent(policyEvent)
            }
        }
    }

    override fun start(listener: SessionListener) {
        GlobalScope.launch(handlerDispatcher) {
            Logger.log(TAG, "start")
            // The subscription is set up before onStarted, so the listener is told only once
            // events are being observed.
            observePolicyEvents()
            listener.onStarted()
        }
    }

    override fun registerEventOnResponse(
        controller: RpcController?,
        request: Empty?,
        done: RpcCallback<ResponseEvent>?
    ) {
        onResponseCallback = done
    }

    override fun registerEventOnSendFiles(
        controller: RpcController?,
        request: Empty?,
        done: RpcCallback<SendFilesEvent>?
    ) {
        onSendFilesCallback = done
    }

    override fun response(controller: RpcController?, request: ResponseEvent?, done: RpcCallback<Empty>?) {
        GlobalScope.launch(handlerDispatcher) {
            Logger.log(TAG, "response, id: ${request?.id}")
            // A null request offers nothing to the bus, but done is still called with an empty
            // reply.
            request?.let {
                policyEventBus.eventChannel.offer(ResponseReceivedEvent(it.id, it.accepted))
            }
            done?.run(Empty.getDefaultInstance())
        }
    }

    override fun sendFiles(controller: RpcController?, request: SendFilesEvent?, done: RpcCallback<Empty>?) {
        GlobalScope.launch(handlerDispatcher) {
            Logger.log(TAG, "sendFiles, id: ${request?.id}")
            request?.let {
                // Converts each protobuf file entry into a PolicyFile, keeping the request's id
                // and sender name.
                policyEventBus.eventChannel.offer(FilesRequestEvent(it.id, it.name, it.filesList.map { file ->
                    PolicyFile(file.fileName, file.mimeType, file.size)
                }))
            }
            done?.run(Empty.getDefaultInstance())
        }
    }

    override fun sendScreen(controller: RpcController?, request: SendScreenEvent?, done: RpcCallback<Empty>?) {
        GlobalScope.launch(handlerDispatcher) {
            Logger.log(TAG, "sendScreen, id: ${request?.id}")
            request?.let {
                policyEventBus.eventChannel.offer(ScreenEvent(it.id))
            }
            done?.run(Empty.getDefaultInstance())
        }
    }

    override fun stop() {
        // The job is cancelled at once on the calling thread, while the log line is posted to the
        // Looper.
        eventJob?.cancel()
        GlobalScope.launch(handlerDispatcher) {
            Logger.log(TAG, "stop")
        }
    }
}
