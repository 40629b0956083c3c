/*
 * Serves the Onboarding RPC interface by translating between protobuf messages and an
 * OnboardingController. The session start and stop calls and most RPCs are posted to a Handler on
 * the supplied looper. On that handler, companion helpers map states through OnboardingStateMapper
 * and then read or update the controller. Between start and stop, the service listens for
 * controller state changes and pushes each one as a StateChangedEvent to the callback registered
 * through registerEventOnStateChanged. With a null looper there is no handler, so every posted
 * call does nothing; setBtAddress is the exception and runs on the calling thread.
 */
package com.taldevo.webphone.services

import android.os.Handler
import android.os.Looper
import com.google.protobuf.RpcCallback
import com.google.protobuf.RpcController
import com.taldevo.common.services.permissions.PermissionManager
import com.taldevo.log.Logger
import com.taldevo.proto.rpc.services.common.Empty
import com.taldevo.proto.rpc.services.onboarding.BtAddressRequest
import com.taldevo.proto.rpc.services.onboarding.Onboarding
import com.taldevo.proto.rpc.services.onboarding.OnboardingState
import com.taldevo.proto.rpc.services.onboarding.OnboardingStepsResponse
import com.taldevo.proto.rpc.services.onboarding.StateChangedEvent
import com.taldevo.webphone.AppPreferences
import com.taldevo.webphone.WebPhoneApplication
import com.taldevo.webphone.services.onboarding.OnboardingController
import com.taldevo.webphone.services.onboarding.OnboardingStateMapper
import com.taldevo.webphone.services.onboarding.model.OnboardingFlowModel
import com.taldevo.webphone.services.onboarding.model.StateChangeEvent
import com.taldevo.webphone.services.session.SessionHandler

class OnboardingServiceImpl(
    looper: Looper?,
    private val onboardingFlow: OnboardingController,
    private val permissionManager: PermissionManager
) : Onboarding(), SessionHandler {

    /**
     * Stays null when the constructor gets no looper, which turns every handler?.post in this
     * class into a no-op.
     */
    private var handler: Handler? = null
    /**
     * Holds a single subscriber: a later registration replaces the earlier callback, and
     * registering null stops delivery.
     */
    private var onboardingStateCallback: RpcCallback<StateChangedEvent>? = null

    init {
        if (looper != null) {
            handler = Handler(looper)
        }
    }

    companion object {
        private val TAG = "OnboardingImpl"
        private fun registerStateCallback(
            service: OnboardingServiceImpl,
            callback: RpcCallback<StateChangedEvent>?
        ) {
            service.onboardingStateCallback = callback
            // Sends the current state at once, so a new subscriber need not wait for the next
            // change; nothing is sent while the controller has no current step.
            service.notifyCurrentState()
        }

        private fun sendOnboardingSteps(
            service: OnboardingServiceImpl,
            done: RpcCallback<OnboardingStepsResponse>
        ) {
            val stepsResponse = OnboardingStepsResponse.newBuilder()
            stepsResponse.addAllSteps(
                service.onboardingFlow.getStates().map {
                    // The response keeps only the step of each mapped state, in the order
                    // getStates returns them.
                    OnboardingStateMapper.toOnboardingState(it).step
                }
            )
            val response = stepsResponse.build()
            done.run(response)
        }

        private fun startOnboarding(
            service: OnboardingServiceImpl,
            callback: SessionHandler.SessionListener
        ) {
            Logger.log(TAG, "start")
            // Subscribers hear about changes only after this listener is attached; stopOnboarding
            // removes it again.
            service.onboardingFlow.addStatesChangedListener(service.stateChangedListener)
            callback.onStarted()
        }

        private fun stopOnboarding(service: OnboardingServiceImpl) {
            Logger.log(TAG, "stop")
            service.onboardingFlow.removeStatesChangedListener(service.stateChangedListener)
        }

        private fun applyStateChange(
            request: StateChangedEvent,
            service: OnboardingServiceImpl,
            done: RpcCallback<Empty>
        ) {
            // Only the first state of the event is applied
            val onboardingState: OnboardingState? = request.statesList.firstOrNull()
            onboardingState?.let {
                val model = OnboardingStateMapper.toOnboardingStateModel(it)
                // A state the mapper cannot convert yields null and is skipped, but the RPC still
                // completes.
                model?.let {
                    service.onboardingFlow.updateState(model)
                }
            }
            // The empty reply is sent whether or not a state was applied, including for an event
            // that holds no states.
            done.run(Empty.getDefaultInstance())
        }
    }

    private val stateChangedListener = object : OnboardingFlowModel.StatesChangedListener {
        override fun onStatesChanged(stateChangeEvent: StateChangeEvent) {
            Logger.log(TAG, "onboarding state changed")
            // Posting runs the permission refresh, the message build and the callback on the
            // handler thread, whichever thread the controller fires from.
            handler?.post {
                // Permissions are refreshed before each state event goes out.
                permissionManager.refreshAll()
                val onboardingStateChangedEvent = StateChangedEvent.newBuilder()
                onboardingStateChangedEvent.addAllStates(
                    stateChangeEvent.allStates.map {
                        OnboardingStateMapper.toOnboardingState(it)
                    }
                )
                onboardingStateChangedEvent.currentStep = OnboardingStateMapper.toOnboardingStep(
                    stateChangeEvent.currentStep
                )
                val r = onboardingStateChangedEvent.build()
                onboardingStateCallback?.run(r)
                Logger.log(TAG, "onboardingStatesChanged: $r")
            }
        }
    }

    private fun notifyCurrentState() {
        onboardingFlow.currentStep?.let {
            // Calls the listener directly; the listener posts again, so the push happens on a
            // later turn of the handler.
            stateChangedListener.onStatesChanged(
                StateChangeEvent(
                    currentStep = it,
                    allStates = onboardingFlow.getStates()
                )
            )
        }
    }

    override fun start(callback: SessionHandler.SessionListener) {
        handler?.post {
            startOnboarding(this, callback)
        }
    }

    override fun stop() {
        handler?.post {
            stopOnboarding(this)
        }
    }

    override fun getOnboardingSteps(
        controller: RpcController,
        request: Empty,
        done: RpcCallback<OnboardingStepsResponse>
    ) {
        handler?.post {
            sendOnboardingSteps(this, done)
        }
    }

    override fun stateChanged(
        controller: RpcController?,
        request: StateChangedEvent,
        done: RpcCallback<Empty>
    ) {
        handler?.post {
            applyStateChange(request, this, done)
        }
    }

    override fun registerEventOnStateChanged(
        controller: RpcController?,
        empty: Empty?,
        callback: RpcCallback<StateChangedEvent>?
    ) {
        handler?.post {
            registerStateCallback(this, callback)
        }
    }

    override fun setBtAddress(
        controller: RpcController?,
        request: BtAddressRequest?,
        callback: RpcCallback<Empty>?
    ) {
        Logger.log(TAG, "setBtAddress: ${Logger.mask(request?.address)}")
        // Unlike the other RPCs this is not posted to the handler, so it also works without a
        // looper; a null request stores a null address.
        AppPreferences.setBtCompanionAddress(WebPhoneApplication.getInstance(), request?.address)
        // Replies only when the caller passed a callback.
        callback?.run(Empty.getDefaultInstance())
    }
}
