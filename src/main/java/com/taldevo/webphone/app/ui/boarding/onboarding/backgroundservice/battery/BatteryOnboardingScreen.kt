/*
 * Marks an onboarding screen as the battery step, adding no members.
 */
package com.taldevo.webphone.app.ui.boarding.onboarding.backgroundservice.battery

import com.taldevo.webphone.app.boarding.onboarding.OnboardingScreen

interface BatteryOnboardingScreen : OnboardingScreen
