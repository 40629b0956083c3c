/*
 * Adds prompt, next, skip and finish actions to the link onboarding screen.
 */
package com.taldevo.webphone.app.ui.boarding.onboarding.backgroundservice.link

import com.taldevo.webphone.app.boarding.onboarding.OnboardingScreen

interface LinkOnboardingScreen : OnboardingScreen {
    fun showPrompt()
    fun onNextClick()
    fun onSkipClick()
    fun onFinish()
}
