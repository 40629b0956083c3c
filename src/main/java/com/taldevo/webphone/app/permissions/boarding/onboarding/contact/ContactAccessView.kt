/*
 * Marker screen type for the contacts step, adding nothing beyond OnboardingScreen.
 */
package com.taldevo.webphone.app.permissions.boarding.onboarding.contact

import com.taldevo.webphone.app.boarding.onboarding.OnboardingScreen

interface ContactAccessView : OnboardingScreen {
}
