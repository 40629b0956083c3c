package com.taldevo.webphone.services.onboarding.model

import android.Manifest
import android.content.Context
import com.taldevo.setup.SetupUtils
import com.taldevo.webphone.applicationFeatures.FeatureFlags
import com.taldevo.webphone.services.onboarding.OnboardingController
import com.taldevo.webphone.setup.PermissionChecker
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The onboarding flow's state: its steps in order, each with a status, and the step the user is
 * on. Every change is told to the listeners, which may be called on any thread.
 */
class OnboardingFlowModel(initialStates: List<DeviceInfo>) : OnboardingController {

    /** Told the whole flow after each change. */
    interface StatesChangedListener {
        fun onStatesChanged(stateChangeEvent: StateChangeEvent)
    }

    /** Told each step whose status changed. */
    interface StateChangedListener {
        fun onStateChanged(state: DeviceInfo)
    }

    private val states = initialStates.toMutableList()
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

    companion object {
        /**
         * The flow for this build and device: connecting first and finishing last, with the steps
         * between chosen by the feature flags. A step whose permission or setting is already given
         * starts Accepted, so the flow passes it by. Sub-steps are never in the list; they are only
         * ever the current step.
         */
        @JvmStatic
        fun create(context: Context, featureFlags: FeatureFlags, permissionChecker: PermissionChecker): OnboardingFlowModel {
            // Xiaomi-like devices ask for notification access and SMS on their own screens.
            val special = SetupUtils.useNotificationPermissionScreen(context)
            val states = mutableListOf(DeviceInfo(OnboardingStep2.CONNECT_STEP, StepStatus.Default))
            fun add(step: OnboardingStep2, given: Boolean = false) {
                states.add(DeviceInfo(step, if (given) StepStatus.Accepted else StepStatus.Default))
            }
            if (featureFlags.isBluetoothDiscoveryEnabled()) {
                add(OnboardingStep2.BLUETOOTH_DISCOVERY_STEP, permissionChecker.hasPermissions(Manifest.permission.ACCESS_FINE_LOCATION))
                add(OnboardingStep2.BLUETOOTH_PAIR_STEP)
            }
            if (featureFlags.isCompanionEnabled()) {
                add(OnboardingStep2.LINK_PHONE_STEP)
            }
            add(OnboardingStep2.CONTACTS_STEP, permissionChecker.hasContactsPermission())
            if (featureFlags.isSmsEnabled()) {
                add(if (special) OnboardingStep2.SPECIAL_SMS_STEP else OnboardingStep2.SMS_STEP, permissionChecker.hasSmsPermissions())
            }
            add(OnboardingStep2.STORAGE_STEP, permissionChecker.hasPermissions(*permissionChecker.storagePermissions))
            add(OnboardingStep2.MISSED_CALLS_STEP, permissionChecker.hasCallLogPermission())
            if (featureFlags.isPermissionsNotificationAccess()) {
                add(if (special) OnboardingStep2.SPECIAL_NOTIFICATIONS_STEP else OnboardingStep2.NOTIFICATIONS_STEP, permissionChecker.isNotificationListenerEnabled())
            }
            if (featureFlags.isPermissionsBatteryOptimization()) {
                add(OnboardingStep2.BATTERY_OPTIMIZATION_STEP, permissionChecker.isBatteryOptimizationIgnored())
            }
            add(OnboardingStep2.FINISH_STEP)
            return OnboardingFlowModel(states)
        }
    }
}
