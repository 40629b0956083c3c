package com.taldevo.webphone.services.onboarding.model

import com.taldevo.webphone.services.onboarding.OnboardingController
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The onboarding flow's state: its steps in order, each with a status, and the step the user is
 * on. Every change is told to the listeners, which may be called on any thread.
 */
class OnboardingFlowModel(steps: List<OnboardingStep2>) : OnboardingController {

    /** Told the whole flow after each change. */
    interface StatesChangedListener {
        fun onStatesChanged(stateChangeEvent: StateChangeEvent)
    }

    /** Told each step whose status changed. */
    interface StateChangedListener {
        fun onStateChanged(state: DeviceInfo)
    }

    private val states = steps.map { DeviceInfo(it, StepStatus.Default) }.toMutableList()
    private val statesChangedListeners = CopyOnWriteArraySet<StatesChangedListener>()
    private val stateChangedListeners = CopyOnWriteArraySet<StateChangedListener>()

    @Volatile
    private var currentStep: OnboardingStep2? = null

    @Volatile
    private var finished = false

    override fun getStates(): List<DeviceInfo> = synchronized(states) { states.toList() }

    override fun getCurrentStep(): OnboardingStep2? = currentStep

    override fun isFinished(): Boolean = finished

    /** A step that is not part of this flow is ignored. */
    override fun updateState(deviceInfo: DeviceInfo) {
        synchronized(states) {
            val index = states.indexOfFirst { it.step == deviceInfo.step }
            if (index < 0) {
                return
            }
            states[index] = deviceInfo
        }
        stateChangedListeners.forEach { it.onStateChanged(deviceInfo) }
        notifyStatesChanged()
    }

    override fun setCurrentStep(step: OnboardingStep2) {
        currentStep = step
        notifyStatesChanged()
    }

    /** Moves on only when the user is still on [from]. */
    override fun changeStep(from: OnboardingStep2, to: OnboardingStep2) {
        if (currentStep == from) {
            setCurrentStep(to)
        }
    }

    /** Ends on FINISH_STEP; the listeners, and through them the PC, hear of it only if [notifyPeer]. */
    override fun finish(notifyPeer: Boolean) {
        finished = true
        currentStep = OnboardingStep2.FINISH_STEP
        if (notifyPeer) {
            notifyStatesChanged()
        }
    }

    override fun addStatesChangedListener(statesChangedListener: StatesChangedListener) {
        statesChangedListeners.add(statesChangedListener)
    }

    override fun removeStatesChangedListener(statesChangedListener: StatesChangedListener) {
        statesChangedListeners.remove(statesChangedListener)
    }

    override fun addStateChangedListener(stateChangedListener: StateChangedListener) {
        stateChangedListeners.add(stateChangedListener)
    }

    override fun removeStateChangedListener(stateChangedListener: StateChangedListener) {
        stateChangedListeners.remove(stateChangedListener)
    }

    /** Before the flow has a current step there is nothing to tell. */
    private fun notifyStatesChanged() {
        val step = currentStep ?: return
        val event = StateChangeEvent(step, getStates())
        statesChangedListeners.forEach { it.onStatesChanged(event) }
    }
}
