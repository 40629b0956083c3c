package com.taldevo.webphone.app.ui.boarding.onboarding.backgroundservice.link

import com.taldevo.webphone.app.boarding.onboarding.OnboardingContract
import com.taldevo.webphone.app.boarding.onboarding.OnboardingController
import com.taldevo.webphone.app.boarding.onboarding.OnboardingScreen
import com.taldevo.webphone.app.l.analytics.AnalyticsReport
import com.taldevo.webphone.services.onboarding.model.OnboardingStep2

/**
 * Associates the PC's Wi-Fi network as a companion device, which lets the app keep working in the
 * background. The step is accepted when a device was linked.
 */
class LinkPresenter(
    override var navigator: OnboardingController,
    override var analyticsReport: AnalyticsReport,
    private val callbacks: OnboardingContract.OnboardingCallbacks
) : LinkBackgroundService {
    private var view: LinkOnboardingScreen? = null

    override fun startLink() {
        view?.showPrompt()
        callbacks.startCompanionLink(false) { linked ->
            view?.onFinish()
            if (linked) {
                navigator.showStep(OnboardingStep2.LINK_PHONE_STEP)
            } else {
                navigator.skipStep(OnboardingStep2.LINK_PHONE_STEP)
            }
            navigator.goNext()
        }
    }

    override fun stopLink() {
        callbacks.cancelLinking()
        view?.onFinish()
        navigator.completeStep(OnboardingStep2.LINK_PHONE_STEP)
        navigator.goNext()
    }

    override fun attachView(view: OnboardingScreen) {
        this.view = view as LinkOnboardingScreen
    }
}
