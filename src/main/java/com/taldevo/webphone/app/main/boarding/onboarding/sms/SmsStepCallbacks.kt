/*
 * Onboarding controller contract for the SMS step, adding primary and secondary action handlers.
 */
package com.taldevo.webphone.app.main.boarding.onboarding.sms

import com.taldevo.webphone.app.boarding.onboarding.OnboardingController2

interface SmsStepCallbacks : OnboardingController2 {

    fun onPrimaryAction()
    fun onSecondaryAction()
}
