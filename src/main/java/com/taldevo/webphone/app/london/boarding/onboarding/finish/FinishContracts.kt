/*
 * Groups the finish page contracts: a marker view type, and a controller that adds a finish action
 * and a finish-later flag.
 */
package com.taldevo.webphone.app.london.boarding.onboarding.finish

import com.taldevo.webphone.app.boarding.onboarding.OnboardingController2
import com.taldevo.webphone.app.boarding.onboarding.OnboardingScreen

class FinishContracts {

    interface FinishViews : OnboardingScreen

    interface FinishController : OnboardingController2 {
        fun finish()

        fun isFinishLater(): Boolean
    }
}
