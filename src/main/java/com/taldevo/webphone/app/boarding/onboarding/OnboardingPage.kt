package com.taldevo.webphone.app.boarding.onboarding

import com.taldevo.webphone.services.onboarding.model.OnboardingStep2

/**
 * One onboarding step as shown: its screen and the presenter bound to it. The connect step has no
 * presenter; its buttons go to the activity.
 */
class OnboardingPage(
    val step: OnboardingStep2,
    val screen: OnboardingScreen,
    val controller: OnboardingController2?
)
