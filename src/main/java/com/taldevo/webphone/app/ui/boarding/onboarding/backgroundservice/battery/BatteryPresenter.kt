package com.taldevo.webphone.app.ui.boarding.onboarding.backgroundservice.battery

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.taldevo.webphone.app.boarding.onboarding.OnboardingController
import com.taldevo.webphone.app.boarding.onboarding.OnboardingScreen
import com.taldevo.webphone.app.l.analytics.AnalyticsReport
import com.taldevo.webphone.services.onboarding.model.OnboardingStep2
import com.taldevo.webphone.setup.PermissionChecker

/**
 * Asks the system to leave the app out of battery optimization; the step completes once the app
 * is exempt.
 */
class BatteryPresenter(
    private val context: Context,
    override var navigator: OnboardingController,
    override var analyticsReport: AnalyticsReport,
    private val permissionChecker: PermissionChecker,
    private val step: OnboardingStep2
) : BatteryBackgroundService {
    override fun onBatteryStart() {
        if (permissionChecker.isBatteryOptimizationIgnored()) {
            onAutoApproved()
            return
        }
        context.startActivity(
            Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + context.packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    override fun onBatteryStop() {
        navigator.completeStep(step)
        navigator.goNext()
    }

    override fun onAutoApproved() {
        if (permissionChecker.isBatteryOptimizationIgnored()) {
            navigator.showStep(step)
            navigator.goNext()
        }
    }

    override fun attachView(view: OnboardingScreen) {
    }
}
