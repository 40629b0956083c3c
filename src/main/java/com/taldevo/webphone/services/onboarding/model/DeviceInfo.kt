package com.taldevo.webphone.services.onboarding.model

/** One onboarding step and its status on this device. */
data class DeviceInfo(val step: OnboardingStep2, val state: StepStatus)
