/*
 * Groups the screen and controller contracts for a notification onboarding step: the screen can
 * also be dismissed, and the controller advances or skips.
 */
package com.taldevo.webphone.app.london.boarding.onboarding.notification

import com.taldevo.webphone.app.boarding.onboarding.OnboardingController2
import com.taldevo.webphone.app.boarding.onboarding.OnboardingScreen

interface NotificationSteps {
    interface NotificationView : OnboardingScreen {
        fun dismiss()
    }

    interface NotificationStep : OnboardingController2 {
        fun onNext()
        fun onSkip()
    }
}
