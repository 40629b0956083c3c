/*
 * Onboarding controller contract for the special SMS step, adding primary and secondary action
 * handlers.
 */
package com.taldevo.webphone.app.main.boarding.onboarding.sms.special

import com.taldevo.webphone.app.boarding.onboarding.OnboardingController2

interface SpecialSmsStepCallbacks : OnboardingController2 {

    fun onPrimaryAction()
    fun onSecondaryAction()
}
