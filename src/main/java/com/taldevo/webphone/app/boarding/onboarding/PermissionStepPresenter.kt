package com.taldevo.webphone.app.boarding.onboarding

import com.taldevo.webphone.app.l.analytics.AnalyticsButton
import com.taldevo.webphone.app.l.analytics.AnalyticsEvent
import com.taldevo.webphone.app.l.analytics.AnalyticsOutcome
import com.taldevo.webphone.app.l.analytics.AnalyticsReport
import com.taldevo.webphone.services.onboarding.model.OnboardingStep2
import permission.ActivityTaskProvider

/**
 * A step that asks for a set of runtime permissions. A grant accepts the step and a denial skips
 * it; the Skip button declines it. Either way the onboarding moves on. A step whose permissions
 * are already granted completes by itself.
 */
abstract class PermissionStepPresenter(
    override var navigator: OnboardingController,
    override var analyticsReport: AnalyticsReport,
    private val activityTaskProvider: ActivityTaskProvider,
    private val step: OnboardingStep2,
    private val permissionsEvent: AnalyticsEvent,
    private val tapEvent: AnalyticsEvent? = null
) : OnboardingController2 {
    protected var view: OnboardingScreen? = null

    protected abstract fun permissions(): List<String>

    protected abstract fun isGranted(): Boolean

    protected fun complete(granted: Boolean) {
        if (granted) {
            navigator.showStep(step)
        } else {
            navigator.skipStep(step)
        }
        navigator.goNext()
    }

    protected open fun request() {
        tapEvent?.let { analyticsReport.reportButton(it, AnalyticsButton.Request) }
        if (isGranted()) {
            complete(true)
        } else {
            activityTaskProvider.requestPermissions(permissions()) { granted -> complete(granted) }
        }
    }

    protected fun skip() {
        tapEvent?.let { analyticsReport.reportButton(it, AnalyticsButton.Skip) }
        navigator.completeStep(step)
        navigator.goNext()
    }

    override fun onAutoApproved() {
        if (isGranted()) {
            analyticsReport.reportOutcome(permissionsEvent, AnalyticsOutcome.AutoApproved)
            complete(true)
        }
    }

    override fun attachView(view: OnboardingScreen) {
        this.view = view
    }
}
