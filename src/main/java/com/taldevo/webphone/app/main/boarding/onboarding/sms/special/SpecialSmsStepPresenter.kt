package com.taldevo.webphone.app.main.boarding.onboarding.sms.special

import android.content.Context
import app.helper.IntentFactory
import com.taldevo.webphone.app.boarding.onboarding.OnboardingController
import com.taldevo.webphone.app.boarding.onboarding.PermissionStepPresenter
import com.taldevo.webphone.app.l.analytics.AnalyticsEvent
import com.taldevo.webphone.app.l.analytics.AnalyticsReport
import com.taldevo.webphone.services.onboarding.model.OnboardingStep2
import com.taldevo.webphone.setup.PermissionChecker
import permission.ActivityTaskProvider

/**
 * The SMS permissions on devices that keep them in the app's settings page rather than in a
 * runtime dialog: Allow opens that page, and the step completes once the user comes back with the
 * permissions granted.
 */
class SpecialSmsStepPresenter(
    private val context: Context,
    navigator: OnboardingController,
    analyticsReport: AnalyticsReport,
    private val permissionChecker: PermissionChecker,
    activityTaskProvider: ActivityTaskProvider
) : PermissionStepPresenter(navigator, analyticsReport, activityTaskProvider, OnboardingStep2.SPECIAL_SMS_STEP, AnalyticsEvent.SmsPermissions),
    SpecialSmsStepCallbacks {
    override fun permissions(): List<String> = permissionChecker.smsPermissions.toList()

    override fun isGranted(): Boolean = permissionChecker.hasSmsPermissions()

    override fun request() {
        if (isGranted()) {
            complete(true)
        } else {
            context.startActivity(IntentFactory.createAppSettingsIntent(context))
        }
    }

    override fun onPrimaryAction() = request()

    override fun onSecondaryAction() = skip()
}
