/*
 * Adds skip and contacts-request actions to the onboarding controller contract.
 */
package com.taldevo.webphone.app.permissions.boarding.onboarding.contact

import com.taldevo.webphone.app.boarding.onboarding.OnboardingController2

interface ContactAccessContract : OnboardingController2 {

    fun skip()

    fun requestContactsAccess()
}
