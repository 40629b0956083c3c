/*
 * Extends the onboarding controller contract with the OK and Skip actions that the discovery view
 * calls.
 */
package com.taldevo.webphone.app.setup.boarding.onboarding.bluetooth.discovery

import com.taldevo.webphone.app.boarding.onboarding.OnboardingController2

interface DiscoveryStepController : OnboardingController2 {
    fun onSkipClicked()
    fun onOkClicked()
}
