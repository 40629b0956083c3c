package com.taldevo.webphone.app.permissions.boarding.onboarding.contact

import com.taldevo.webphone.app.permissions.boarding.onboarding.OnboardingPresenter

/**
 * Contacts-step actions added to the shared onboarding presenter ones.
 */
interface ContactAccessContract : OnboardingPresenter {

    fun skip()

    fun requestContactsAccess()
}
