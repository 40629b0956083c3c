package com.taldevo.webphone.app.main.boarding.onboarding.sms

import com.taldevo.webphone.app.boarding.onboarding.OnboardingController
import com.taldevo.webphone.app.boarding.onboarding.PermissionStepPresenter
import com.taldevo.webphone.app.l.analytics.AnalyticsEvent
import com.taldevo.webphone.app.l.analytics.AnalyticsReport
import com.taldevo.webphone.services.onboarding.model.OnboardingStep2
import com.taldevo.webphone.setup.PermissionChecker
import permission.ActivityTaskProvider

/**
 * Reading and sending text messages: SMS, MMS and the phone state.
 */
class SmsStepPresenter(
    navigator: OnboardingController,
    analyticsReport: AnalyticsReport,
    private val permissionChecker: PermissionChecker,
    activityTaskProvider: ActivityTaskProvider
) : PermissionStepPresenter(navigator, analyticsReport, activityTaskProvider, OnboardingStep2.SMS_STEP, AnalyticsEvent.SmsPermissions),
    SmsStepCallbacks {
    override fun permissions(): List<String> = permissionChecker.smsPermissions.toList()

    override fun isGranted(): Boolean = permissionChecker.hasSmsPermissions()

    override fun onPrimaryAction() = request()

    override fun onSecondaryAction() = skip()
}
