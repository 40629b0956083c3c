package com.taldevo.webphone.app.london.boarding.onboarding.finish

import com.taldevo.webphone.app.boarding.onboarding.OnboardingController
import com.taldevo.webphone.app.boarding.onboarding.OnboardingScreen
import com.taldevo.webphone.app.l.analytics.AnalyticsReport
import com.taldevo.webphone.services.onboarding.model.OnboardingStep2
import com.taldevo.webphone.services.onboarding.model.StepStatus

/**
 * The last step. The setup counts as finished later when some earlier step was not accepted.
 */
class FinishPresenter(
    override var navigator: OnboardingController,
    override var analyticsReport: AnalyticsReport
) : FinishContracts.FinishController {
    override fun finish() {
        navigator.finish()
    }

    override fun isFinishLater(): Boolean =
        navigator.devices.any { it.step != OnboardingStep2.FINISH_STEP && it.state != StepStatus.Accepted }

    override fun attachView(view: OnboardingScreen) {
    }
}
