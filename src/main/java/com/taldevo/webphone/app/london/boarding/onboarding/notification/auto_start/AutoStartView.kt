/*
 * Screen contract for an onboarding step with an onAutoStart callback.
 */
package com.taldevo.webphone.app.london.boarding.onboarding.notification.auto_start

import com.taldevo.webphone.app.boarding.onboarding.OnboardingScreen

interface AutoStartView : OnboardingScreen {
    fun onAutoStart()
}
