/*
 * Converts onboarding progress between the RPC protobuf types and the app's model types, in both
 * directions, with no shared state. Incoming data goes through toOnboardingStateModel, which maps
 * the step with toStepModel and the status with toStepState and wraps them in a DeviceInfo.
 * Outgoing data goes through toOnboardingState, which uses toOnboardingStep and
 * toOnboardingStepState to fill a protobuf builder. The two directions are not inverses: several
 * protobuf steps have no model value, and some model steps share one protobuf step.
 */
package com.taldevo.webphone.services.onboarding

import com.taldevo.proto.rpc.services.onboarding.OnboardingState
import com.taldevo.proto.rpc.services.onboarding.OnboardingStep
import com.taldevo.proto.rpc.services.onboarding.OnboardingStepState
import com.taldevo.webphone.services.onboarding.model.DeviceInfo
import com.taldevo.webphone.services.onboarding.model.OnboardingStep2
import com.taldevo.webphone.services.onboarding.model.StepStatus

object OnboardingStateMapper {
    /**
     * The protobuf UNRECOGNIZED value, which stands for an enum number this build does not know,
     * falls back to Default instead of throwing.
     */
    private fun toStepState(stepState: OnboardingStepState): StepStatus = when (stepState) {
        OnboardingStepState.Default -> StepStatus.Default
        OnboardingStepState.Accepted -> StepStatus.Accepted
        OnboardingStepState.Skipped -> StepStatus.Skipped
        OnboardingStepState.Declined -> StepStatus.Declined
        OnboardingStepState.UNRECOGNIZED -> StepStatus.Default
    }

    // Steps that have no model counterpart map to null.
    fun toStepModel(step: OnboardingStep): OnboardingStep2? = when (step) {
        OnboardingStep.ConnectStep -> OnboardingStep2.CONNECT_STEP
        OnboardingStep.FinishStep -> OnboardingStep2.FINISH_STEP
        OnboardingStep.ContactsStep -> OnboardingStep2.CONTACTS_STEP
        OnboardingStep.StorageStep -> OnboardingStep2.STORAGE_STEP
        OnboardingStep.NotificationsStep -> OnboardingStep2.NOTIFICATIONS_STEP
        OnboardingStep.BluetoothConnectingStep -> null
        OnboardingStep.BluetoothDiscoveryStep -> OnboardingStep2.BLUETOOTH_DISCOVERY_STEP
        OnboardingStep.BluetoothPairStep -> OnboardingStep2.BLUETOOTH_PAIR_STEP
        OnboardingStep.BluetoothSystemNotificationStep -> null
        OnboardingStep.SmsStep -> OnboardingStep2.SMS_STEP
        // An unknown step maps to FINISH_STEP rather than null, so a state carrying it still
        // yields a DeviceInfo.
        OnboardingStep.UNRECOGNIZED -> OnboardingStep2.FINISH_STEP
        OnboardingStep.BackgroundWorkStep -> null
        OnboardingStep.MarkAsReadStep -> null
        OnboardingStep.MarkAsReadStepInProgress -> null
        OnboardingStep.MissedCallsNotificationsStep -> OnboardingStep2.MISSED_CALLS_STEP
        OnboardingStep.LinkPhoneStep -> OnboardingStep2.LINK_PHONE_STEP
        OnboardingStep.BluetoothPairingInProgressStep -> OnboardingStep2.BLUETOOTH_PAIRING_IN_PROGRESS
        OnboardingStep.BluetoothSystemNotificationInProgressStep -> null
        OnboardingStep.NotificationsDialogStep -> null
        OnboardingStep.SpecialBatteryOptimizationStep -> null
        OnboardingStep.SpecialNotificationsStep -> null
        OnboardingStep.SpecialSmsStep -> null
    }

    /**
     * If the step has no model counterpart, the whole state is dropped and its status is lost. For
     * example, MarkAsReadStep with Accepted returns null, so callers must handle null.
     */
    fun toOnboardingStateModel(state: OnboardingState): DeviceInfo? = toStepModel(state.step)?.let {
        DeviceInfo(
            step = it,
            state = toStepState(state.state)
        )
    }

    /**
     * Because this `when` is exhaustive over the model enum, adding a model value fails to compile
     * until a branch is added here. BATTERY_OPTIMIZATION_SUB_STEP and BATTERY_OPTIMIZATION_STEP
     * both become SpecialBatteryOptimizationStep, which toStepModel maps back to null.
     */
    fun toOnboardingStep(step: OnboardingStep2): OnboardingStep = when (step) {
        OnboardingStep2.CONNECT_STEP -> OnboardingStep.ConnectStep
        OnboardingStep2.FINISH_STEP -> OnboardingStep.FinishStep
        OnboardingStep2.NOTIFICATIONS_STEP -> OnboardingStep.NotificationsStep
        OnboardingStep2.SMS_STEP -> OnboardingStep.SmsStep
        OnboardingStep2.STORAGE_STEP -> OnboardingStep.StorageStep
        OnboardingStep2.BLUETOOTH_PAIR_STEP -> OnboardingStep.BluetoothPairStep
        OnboardingStep2.CONTACTS_STEP -> OnboardingStep.ContactsStep
        OnboardingStep2.BLUETOOTH_DISCOVERY_STEP -> OnboardingStep.BluetoothDiscoveryStep
        OnboardingStep2.BLUETOOTH_PAIRING_IN_PROGRESS -> OnboardingStep.BluetoothPairingInProgressStep
        OnboardingStep2.MISSED_CALLS_STEP -> OnboardingStep.MissedCallsNotificationsStep
        OnboardingStep2.LINK_PHONE_STEP -> OnboardingStep.LinkPhoneStep
        OnboardingStep2.NOTIFICATIONS_DIALOG_STEP -> OnboardingStep.NotificationsDialogStep
        OnboardingStep2.BATTERY_OPTIMIZATION_SUB_STEP -> OnboardingStep.SpecialBatteryOptimizationStep
        OnboardingStep2.BATTERY_OPTIMIZATION_STEP -> OnboardingStep.SpecialBatteryOptimizationStep
        OnboardingStep2.SPECIAL_SMS_STEP -> OnboardingStep.SpecialSmsStep
        OnboardingStep2.SPECIAL_NOTIFICATIONS_STEP -> OnboardingStep.SpecialNotificationsStep
        OnboardingStep2.SPECIAL_NOTIFICATIONS_DIALOG_STEP -> OnboardingStep.SpecialNotificationsStep
    }

    /**
     * The model status has no unrecognized value, so this mapping is one-to-one, and a model
     * status survives a round trip through toStepState.
     */
    fun toOnboardingStepState(stepState: StepStatus): OnboardingStepState = when (stepState) {
        StepStatus.Default -> OnboardingStepState.Default
        StepStatus.Accepted -> OnboardingStepState.Accepted
        StepStatus.Skipped -> OnboardingStepState.Skipped
        StepStatus.Declined -> OnboardingStepState.Declined
    }

    /**
     * The result is never null. For example, DeviceInfo(SPECIAL_SMS_STEP, Skipped) becomes
     * SpecialSmsStep with Skipped, which toOnboardingStateModel would read back as null.
     */
    fun toOnboardingState(onboardingState: DeviceInfo): OnboardingState {
        val builder = OnboardingState.newBuilder()
        builder.setStep(toOnboardingStep(onboardingState.step))
        builder.setState(toOnboardingStepState(onboardingState.state))
        return builder.build()
    }
}
