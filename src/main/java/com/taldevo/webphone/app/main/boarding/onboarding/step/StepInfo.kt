package com.taldevo.webphone.app.main.boarding.onboarding.step

import androidx.annotation.DrawableRes
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.services.onboarding.model.DeviceInfo
import com.taldevo.webphone.services.onboarding.model.OnboardingStep2
import com.taldevo.webphone.services.onboarding.model.StateChangeEvent

/**
 * How a step shows in the onboarding's progress row: whether it has a place there, and its icon
 * while current and for each status. A dialog or sub-step has no place of its own; it shows in its
 * step's place.
 */
class StepInfo private constructor(private val step: OnboardingStep2, private val parent: OnboardingStep2?) {
    val isVisible: Boolean
        get() = parent == null && step != OnboardingStep2.FINISH_STEP

    @DrawableRes
    val iconCurrent: Int = R.drawable.onboarding_step_current

    @DrawableRes
    val iconDefault: Int = R.drawable.onboarding_step_default

    @DrawableRes
    val iconAccepted: Int = R.drawable.onboarding_step_accepted

    @DrawableRes
    val iconSkipped: Int = R.drawable.onboarding_step_skipped

    @DrawableRes
    val iconDeclined: Int = R.drawable.onboarding_step_declined

    /** True for this step and for the sub-steps shown in its place. */
    fun covers(other: OnboardingStep2): Boolean = other == step || SUB_STEPS[other] == step

    companion object {
        private val SUB_STEPS = mapOf(
            OnboardingStep2.NOTIFICATIONS_DIALOG_STEP to OnboardingStep2.NOTIFICATIONS_STEP,
            OnboardingStep2.SPECIAL_NOTIFICATIONS_DIALOG_STEP to OnboardingStep2.SPECIAL_NOTIFICATIONS_STEP,
            OnboardingStep2.BATTERY_OPTIMIZATION_SUB_STEP to OnboardingStep2.BATTERY_OPTIMIZATION_STEP,
            OnboardingStep2.BLUETOOTH_PAIRING_IN_PROGRESS to OnboardingStep2.BLUETOOTH_PAIR_STEP,
        )

        fun of(step: OnboardingStep2) = StepInfo(step, SUB_STEPS[step])
    }
}

val DeviceInfo.stepInfo: StepInfo
    get() = StepInfo.of(step)

/** Whether the flow is on the step that [stepInfo] describes, or on one of its sub-steps. */
fun StateChangeEvent.isCurrentOrSubStep(stepInfo: StepInfo): Boolean = stepInfo.covers(currentStep)
