package com.taldevo.webphone.services.onboarding.model

/** One onboarding step and its status on this device. */
data class DeviceInfo(val step: OnboardingStep2, val state: StepStatus) {
    /** The step, under the name that the progress views read. */
    val stepInfo: OnboardingStep2
        get() = step

    /** The status, under the name that the progress views read. */
    val status: StepStatus
        get() = state
}
