package com.taldevo.webphone.services.policy

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Carries the session's policy requests and answers between the Policy RPC service and the
 * screens that ask the user.
 */
object PolicyEventBus {
    abstract class PolicyEvent {
        /** The user's answer to the PC's request [id]. */
        data class AnswerEvent(val id: String, val accepted: Boolean) : PolicyEvent()

        /** The phone asks the PC to take [files] from [senderName]. */
        data class FilesEvent(val id: String, val senderName: String, val files: List<PolicyFile>) : PolicyEvent()

        /** The PC asks to send [files] from [sender]. */
        data class FilesRequestEvent(val id: String, val sender: String, val files: List<PolicyFile>) : PolicyEvent()

        /** The PC's answer to the phone's request [id]. */
        data class ResponseReceivedEvent(val id: String, val accepted: Boolean) : PolicyEvent()

        /** The PC asks to mirror the screen. */
        data class ScreenEvent(val id: String) : PolicyEvent()
    }

    class EventChannel {
        private val events = MutableSharedFlow<PolicyEvent>(extraBufferCapacity = 64)

        /** Hands the event to every current subscriber; false when a subscriber's buffer is full. */
        fun offer(event: PolicyEvent): Boolean = events.tryEmit(event)

        /**
         * Runs [block] for each event offered from now on, in [context], until the job is
         * cancelled. The subscriber is in place when this returns.
         */
        fun subscribe(context: CoroutineContext = Dispatchers.Unconfined, block: (PolicyEvent) -> Unit): Job =
            GlobalScope.launch(context, CoroutineStart.UNDISPATCHED) {
                events.collect { block(it) }
            }
    }

    val eventChannel = EventChannel()
}
