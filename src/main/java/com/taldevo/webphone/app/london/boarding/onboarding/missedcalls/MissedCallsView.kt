/*
 * Screen contract for this step, adding nothing beyond OnboardingScreen.
 */
package com.taldevo.webphone.app.london.boarding.onboarding.missedcalls

import com.taldevo.webphone.app.boarding.onboarding.OnboardingScreen

interface MissedCallsView : OnboardingScreen
