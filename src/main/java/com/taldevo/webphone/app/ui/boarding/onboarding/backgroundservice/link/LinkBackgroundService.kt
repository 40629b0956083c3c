/*
 * Extends OnboardingController2 with calls to start and stop the link step.
 */
package com.taldevo.webphone.app.ui.boarding.onboarding.backgroundservice.link

import com.taldevo.webphone.app.boarding.onboarding.OnboardingController2

interface LinkBackgroundService : OnboardingController2 {
    fun startLink()
    fun stopLink()
}
