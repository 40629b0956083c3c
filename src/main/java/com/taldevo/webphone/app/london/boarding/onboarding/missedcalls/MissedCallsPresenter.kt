package com.taldevo.webphone.app.london.boarding.onboarding.missedcalls

import com.taldevo.webphone.app.boarding.onboarding.OnboardingController
import com.taldevo.webphone.app.boarding.onboarding.PermissionStepPresenter
import com.taldevo.webphone.app.l.analytics.AnalyticsEvent
import com.taldevo.webphone.app.l.analytics.AnalyticsReport
import com.taldevo.webphone.services.onboarding.model.OnboardingStep2
import com.taldevo.webphone.setup.PermissionChecker
import permission.ActivityTaskProvider

/**
 * Missed calls come from the call log.
 */
class MissedCallsPresenter(
    navigator: OnboardingController,
    analyticsReport: AnalyticsReport,
    private val permissionChecker: PermissionChecker,
    activityTaskProvider: ActivityTaskProvider
) : PermissionStepPresenter(navigator, analyticsReport, activityTaskProvider, OnboardingStep2.MISSED_CALLS_STEP, AnalyticsEvent.MissedCallsPermissions),
    MissedCallsStep {
    override fun permissions(): List<String> = permissionChecker.callLogPermissions.toList()

    override fun isGranted(): Boolean = permissionChecker.hasCallLogPermission()

    override fun onNext() = request()

    override fun onSkip() = skip()
}
