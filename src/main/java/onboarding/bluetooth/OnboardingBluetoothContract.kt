/*
 * Groups the view and controller interfaces of the Bluetooth progress screen; the controller adds
 * only startPairing to OnboardingController2.
 */
package onboarding.bluetooth

import com.taldevo.webphone.app.boarding.onboarding.OnboardingController2
import com.taldevo.webphone.app.boarding.onboarding.OnboardingScreen

class OnboardingBluetoothContract {
    interface ProgressView : OnboardingScreen

    interface ProgressController : OnboardingController2 {
        fun startPairing()
    }
}
