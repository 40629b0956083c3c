/*
 * Presenter for the Bluetooth progress onboarding screen. startPairing marks the
 * BLUETOOTH_PAIRING_IN_PROGRESS step as skipped, then advances the onboarding controller, while
 * attachView keeps the screen.
 */
package onboarding.bluetooth

import com.taldevo.webphone.app.l.analytics.AnalyticsReport
import com.taldevo.webphone.app.boarding.onboarding.OnboardingController
import com.taldevo.webphone.app.boarding.onboarding.OnboardingScreen
import com.taldevo.webphone.services.onboarding.model.OnboardingStep2

class BluetoothProgressPresenter(
    override var navigator: OnboardingController,
    override var analyticsReport: AnalyticsReport
) : OnboardingBluetoothContract.ProgressController {
    private var view: BluetoothProgressViewModel? = null
    override fun startPairing() {
        navigator.skipStep(OnboardingStep2.BLUETOOTH_PAIRING_IN_PROGRESS)
        navigator.goNext()
    }

    override fun attachView(view: OnboardingScreen) {
        // The cast throws ClassCastException if any screen other than BluetoothProgressViewModel
        // is attached.
        this.view = view as BluetoothProgressViewModel
    }
}
