package com.taldevo.webphone.services.onboarding.model

/** The flow as it stands after a change: the current step and the status of every step. */
data class StateChangeEvent(val currentStep: OnboardingStep2, val allStates: List<DeviceInfo>) {
    /** True when the user is on [step] or on one of its sub-steps. */
    fun isCurrentOrSubStep(step: OnboardingStep2): Boolean =
        currentStep == step || currentStep.parent == step
}
