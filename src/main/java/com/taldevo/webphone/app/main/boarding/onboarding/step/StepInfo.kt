package com.taldevo.webphone.app.main.boarding.onboarding.step

import androidx.annotation.DrawableRes
import com.taldevo.webphone.services.onboarding.model.DeviceInfo
import com.taldevo.webphone.services.onboarding.model.OnboardingStep2
import com.taldevo.webphone.services.onboarding.model.StateChangeEvent

/**
 * How a step shows in the onboarding's progress row: whether it has a place there, and its icon
 * while current and for each status. A dialog or sub-step has no place of its own; it shows in its
 * step's place.
 */
class StepInfo private constructor(private val step: OnboardingStep2) {
    val isVisible: Boolean
        get() = step.isVisible

    @DrawableRes
    val iconCurrent: Int = step.iconCurrent

    @DrawableRes
    val iconDefault: Int = step.iconDefault

    @DrawableRes
    val iconAccepted: Int = step.iconAccepted

    @DrawableRes
    val iconSkipped: Int = step.iconSkipped

    @DrawableRes
    val iconDeclined: Int = step.iconDeclined

    /** True for this step and for the sub-steps shown in its place. */
    fun covers(other: OnboardingStep2): Boolean = other == step || other.parent == step

    companion object {
        fun of(step: OnboardingStep2) = StepInfo(step)
    }
}

val DeviceInfo.stepInfo: StepInfo
    get() = StepInfo.of(step)

/** Whether the flow is on the step that [stepInfo] describes, or on one of its sub-steps. */
fun StateChangeEvent.isCurrentOrSubStep(stepInfo: StepInfo): Boolean = stepInfo.covers(currentStep)
