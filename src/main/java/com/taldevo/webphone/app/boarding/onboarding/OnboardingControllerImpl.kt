package com.taldevo.webphone.app.boarding.onboarding

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.taldevo.log.Logger
import com.taldevo.webphone.app.boarding.MainActivity
import com.taldevo.webphone.services.onboarding.model.DeviceInfo
import com.taldevo.webphone.services.onboarding.model.OnboardingFlowModel
import com.taldevo.webphone.services.onboarding.model.OnboardingStep2
import com.taldevo.webphone.services.onboarding.model.StateChangeEvent
import com.taldevo.webphone.services.onboarding.model.StepStatus
import com.taldevo.webphone.services.pairing.PairingState
import com.taldevo.webphone.utils.NetworkMonitor
import com.taldevo.webphone.webrtc.RoomInfo

/**
 * Runs the London onboarding over the onboarding flow, which the PC follows as well. The flow
 * holds the steps in order with their states and the current step; this controller shows the
 * current step's page, records what the user chose and moves to the next step not yet done.
 *
 * A step is Accepted when its permission was granted, Skipped when it was denied, and Declined
 * (completeStep) when the user passed it by.
 */
class OnboardingControllerImpl(
    private val activity: Activity,
    private val flow: com.taldevo.webphone.services.onboarding.OnboardingController,
    private val pages: OnboardingPages,
    private val networkMonitor: NetworkMonitor,
    private val navigation: OnboardingNavigation
) : OnboardingContract.OnboardingController {
    private val handler = Handler(Looper.getMainLooper())
    private val pageCache = mutableMapOf<OnboardingStep2, OnboardingPage>()
    private var callbacks: OnboardingContract.OnboardingCallbacks? = null
    private var stateCallback: OnboardingStateListener? = null
    private var currentPage: OnboardingPage? = null
    private var listening = false
    private var scanTroubleshooting = false
    private var connectionParams: RoomInfo? = null

    private val statesListener = object : OnboardingFlowModel.StatesChangedListener {
        override fun onStatesChanged(stateChangeEvent: StateChangeEvent) {
            handler.post { show(stateChangeEvent) }
        }
    }

    private fun show(event: StateChangeEvent) {
        val callbacks = callbacks ?: return
        val page = pageCache.getOrPut(event.currentStep) { pages.create(event.currentStep, this, callbacks) }
        val changed = page !== currentPage
        currentPage = page
        callbacks.showState(event, page)
        stateCallback?.onStateChanged(event, page)
        if (changed) {
            page.controller?.onAutoApproved()
        }
    }

    private fun setState(step: OnboardingStep2, status: StepStatus) {
        flow.updateState(DeviceInfo(step = step, state = status))
    }

    override fun attach(callbacks: OnboardingContract.OnboardingCallbacks) {
        this.callbacks = callbacks
    }

    override fun start() {
        val states = flow.states
        if (flow.currentStep == null && states.isNotEmpty()) {
            flow.setCurrentStep(states.first().step)
        }
        resume()
    }

    override fun resume() {
        if (!listening) {
            listening = true
            flow.addStatesChangedListener(statesListener)
        }
        val current = flow.currentStep ?: return
        val shown = currentPage
        show(StateChangeEvent(currentStep = current, allStates = flow.states))
        // A page shown anew was checked in show; the one already shown is checked again here,
        // as the user may come back from the system settings.
        if (currentPage === shown) {
            currentPage?.controller?.onAutoApproved()
        }
    }

    override fun pause() {
        if (listening) {
            listening = false
            flow.removeStatesChangedListener(statesListener)
        }
    }

    override fun release() {
        pause()
        callbacks?.cancelLinking()
    }

    override fun clear() {
        callbacks = null
        stateCallback = null
    }

    override fun reset() {
        pageCache.clear()
        currentPage = null
        scanTroubleshooting = false
    }

    override fun showStep(step: OnboardingStep2) = setState(step, StepStatus.Accepted)

    override fun skipStep(step: OnboardingStep2) = setState(step, StepStatus.Skipped)

    override fun completeStep(step: OnboardingStep2) = setState(step, StepStatus.Declined)

    override fun isStepCompleted(step: OnboardingStep2): Boolean =
        flow.states.any { it.step == step && it.state != StepStatus.Default }

    override fun changeStep(from: OnboardingStep2, to: OnboardingStep2) {
        flow.changeStep(from, to)
    }

    /**
     * Moves to the first step after the current one that is still in its default state; with none
     * left, the onboarding is finished.
     */
    override fun goNext() {
        val states = flow.states
        val index = states.indexOfFirst { it.step == flow.currentStep }
        val next = states.drop(index + 1).firstOrNull { it.state == StepStatus.Default }
        if (next == null) {
            finish()
        } else {
            flow.setCurrentStep(next.step)
        }
    }

    override fun goBack() {
        val states = flow.states
        val index = states.indexOfFirst { it.step == flow.currentStep }
        if (index > 0) {
            flow.setCurrentStep(states[index - 1].step)
        }
    }

    override fun finish() {
        Logger.debug(TAG, "onboarding finished")
        stop(true)
        callbacks?.resetOnboarding()
        activity.startActivity(Intent(activity, MainActivity::class.java))
        activity.finish()
    }

    override fun stop(notifyPeer: Boolean) {
        flow.finish(notifyPeer)
    }

    override fun getDevices(): List<DeviceInfo> = flow.states

    override fun getCurrentPage(): OnboardingPage? = currentPage

    override fun setCallback(callback: OnboardingStateListener) {
        stateCallback = callback
    }

    override fun isScanTroubleshooting(): Boolean = scanTroubleshooting

    override fun setScanTroubleshooting(isScanTroubleShooting: Boolean) {
        scanTroubleshooting = isScanTroubleShooting
    }

    override fun setConnectionParams(params: RoomInfo) {
        connectionParams = params
    }

    /**
     * The scan is requested again, as the troubleshooting screen asks.
     */
    override fun retry() {
        navigation.scan()
    }

    override fun onPaired(sessionId: String?) {
        Logger.debug(TAG, "paired: $sessionId")
        PairingState().clientId = sessionId
        showStep(OnboardingStep2.CONNECT_STEP)
        if (flow.currentStep == OnboardingStep2.CONNECT_STEP) {
            goNext()
        }
    }

    /**
     * The connection cannot be recovered: the onboarding returns to the connect step.
     */
    override fun onUnrecoverableError() {
        setState(OnboardingStep2.CONNECT_STEP, StepStatus.Default)
        flow.setCurrentStep(OnboardingStep2.CONNECT_STEP)
    }

    override fun hasConnection(): Boolean = networkMonitor.isConnected()

    /**
     * Notification access was turned on; the notifications step completes.
     */
    override fun onNewIntentReceived() {
        currentPage?.controller?.onAutoApproved()
    }

    companion object {
        private const val TAG = "OnboardingController"
    }
}
