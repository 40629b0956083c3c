/*
 * Adds skip and permission-request actions for the storage step to OnboardingController2.
 */
package com.taldevo.webphone.app.main.boarding.onboarding.storage

import com.taldevo.webphone.app.boarding.onboarding.OnboardingController2

interface StorageStep : OnboardingController2 {
    fun skip()

    fun requestPermissions()
}
