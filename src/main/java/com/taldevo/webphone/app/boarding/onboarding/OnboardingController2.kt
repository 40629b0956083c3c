package com.taldevo.webphone.app.boarding.onboarding

import com.taldevo.webphone.app.l.analytics.AnalyticsReport

/**
 * The presenter of one onboarding step. It reports the user's choice to the navigator, which
 * records the step's state and moves on.
 */
interface OnboardingController2 {
    var navigator: OnboardingController

    var analyticsReport: AnalyticsReport

    fun attachView(view: OnboardingScreen)

    /**
     * Called when the step is shown again, for instance after the user came back from the system
     * settings: a step whose permission is already granted completes by itself.
     */
    fun onAutoApproved() {}
}
