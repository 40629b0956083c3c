/*
 * Controller contract for an onboarding step that can be advanced or skipped.
 */
package com.taldevo.webphone.app.london.boarding.onboarding.missedcalls

import com.taldevo.webphone.app.boarding.onboarding.OnboardingController2

interface MissedCallsStep : OnboardingController2 {
    fun onNext()
    fun onSkip()
}
