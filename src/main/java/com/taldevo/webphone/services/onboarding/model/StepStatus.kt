package com.taldevo.webphone.services.onboarding.model

/** What the user did with a step: nothing yet, accepted, skipped or declined it. */
enum class StepStatus {
    Default,
    Accepted,
    Skipped,
    Declined
}
