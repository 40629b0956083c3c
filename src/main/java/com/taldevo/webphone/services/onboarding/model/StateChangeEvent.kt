package com.taldevo.webphone.services.onboarding.model

/** The flow as it stands after a change: the current step and the status of every step. */
data class StateChangeEvent(val currentStep: OnboardingStep2, val allStates: List<DeviceInfo>)
