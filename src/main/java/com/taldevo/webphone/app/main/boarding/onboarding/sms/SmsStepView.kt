/*
 * Marker interface for the SMS step screen; it declares no members of its own.
 */
package com.taldevo.webphone.app.main.boarding.onboarding.sms

import com.taldevo.webphone.app.boarding.onboarding.OnboardingScreen

interface SmsStepView : OnboardingScreen {
}
