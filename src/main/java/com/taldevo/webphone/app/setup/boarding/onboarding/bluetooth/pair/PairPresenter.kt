package com.taldevo.webphone.app.setup.boarding.onboarding.bluetooth.pair

import com.taldevo.webphone.app.boarding.onboarding.OnboardingContract
import com.taldevo.webphone.app.boarding.onboarding.OnboardingController
import com.taldevo.webphone.app.boarding.onboarding.OnboardingScreen
import com.taldevo.webphone.app.l.analytics.AnalyticsReport
import com.taldevo.webphone.services.onboarding.model.OnboardingStep2

/**
 * Pairs the PC as a Bluetooth companion device: the system chooser lists the devices, and the
 * step is accepted when one was picked.
 */
class PairPresenter(
    override var navigator: OnboardingController,
    override var analyticsReport: AnalyticsReport,
    private val callbacks: OnboardingContract.OnboardingCallbacks
) : PairStep {
    override fun onPairingStarted() {
        callbacks.startCompanionLink(true) { linked ->
            if (linked) {
                navigator.showStep(OnboardingStep2.BLUETOOTH_PAIR_STEP)
            } else {
                navigator.skipStep(OnboardingStep2.BLUETOOTH_PAIR_STEP)
            }
            navigator.goNext()
        }
    }

    override fun onPairingStopped() {
        callbacks.cancelLinking()
        navigator.completeStep(OnboardingStep2.BLUETOOTH_PAIR_STEP)
        navigator.goNext()
    }

    override fun attachView(view: OnboardingScreen) {
    }
}
