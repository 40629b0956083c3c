package com.taldevo.webphone.app.london.boarding.onboarding.notification

import android.content.Context
import android.content.Intent
import android.provider.Settings
import app.helper.SessionLauncher
import com.taldevo.webphone.app.boarding.onboarding.OnboardingActivity
import com.taldevo.webphone.app.boarding.onboarding.OnboardingController
import com.taldevo.webphone.app.boarding.onboarding.OnboardingScreen
import com.taldevo.webphone.app.l.analytics.AnalyticsButton
import com.taldevo.webphone.app.l.analytics.AnalyticsEvent
import com.taldevo.webphone.app.l.analytics.AnalyticsOutcome
import com.taldevo.webphone.app.l.analytics.AnalyticsReport
import com.taldevo.webphone.services.onboarding.model.OnboardingStep2
import com.taldevo.webphone.setup.PermissionChecker

/**
 * Notification access is granted in the system settings. Next opens them and starts the monitor,
 * which brings the onboarding back once access is on; the step then completes.
 */
class NotificationPresenter(
    private val context: Context,
    override var navigator: OnboardingController,
    override var analyticsReport: AnalyticsReport,
    private val permissionChecker: PermissionChecker,
    private val sessionLauncher: SessionLauncher,
    private val step: OnboardingStep2
) : NotificationSteps.NotificationStep {
    private var view: NotificationSteps.NotificationView? = null

    override fun onNext() {
        analyticsReport.reportButton(AnalyticsEvent.NotificationPermissions, AnalyticsButton.Request)
        if (permissionChecker.isNotificationListenerEnabled()) {
            accept()
            return
        }
        view?.dismiss()
        sessionLauncher.monitorNotificationAccess(OnboardingActivity::class.java.name)
        context.startActivity(
            Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    override fun onSkip() {
        analyticsReport.reportButton(AnalyticsEvent.NotificationPermissions, AnalyticsButton.Skip)
        navigator.completeStep(step)
        navigator.goNext()
    }

    override fun onAutoApproved() {
        if (permissionChecker.isNotificationListenerEnabled()) {
            analyticsReport.reportOutcome(AnalyticsEvent.NotificationPermissions, AnalyticsOutcome.AutoApproved)
            accept()
        }
    }

    private fun accept() {
        navigator.showStep(step)
        navigator.goNext()
    }

    override fun attachView(view: OnboardingScreen) {
        this.view = view as NotificationSteps.NotificationView
    }
}
