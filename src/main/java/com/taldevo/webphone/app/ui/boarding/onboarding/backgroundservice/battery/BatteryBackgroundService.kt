/*
 * Extends OnboardingController2 with start and stop hooks for the battery step.
 */
package com.taldevo.webphone.app.ui.boarding.onboarding.backgroundservice.battery

import com.taldevo.webphone.app.boarding.onboarding.OnboardingController2

interface BatteryBackgroundService : OnboardingController2 {
    fun onBatteryStart()
    fun onBatteryStop()
}
