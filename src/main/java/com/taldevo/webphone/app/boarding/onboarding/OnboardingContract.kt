package com.taldevo.webphone.app.boarding.onboarding

import com.taldevo.webphone.services.onboarding.model.StateChangeEvent
import permission.ActivityTaskProvider

/**
 * The London onboarding: the activity shows what the controller decides and carries out what only
 * an activity can do (permission requests, the companion chooser, fragments).
 */
interface OnboardingContract {
    interface OnboardingCallbacks : ActivityTaskProvider {
        fun showState(state: StateChangeEvent, page: OnboardingPage)

        fun showConnectedFragment()

        fun showConnectionError()

        /**
         * Associates a companion device, over Bluetooth when deviceType is true, otherwise over
         * Wi-Fi; result tells whether a device is linked.
         */
        fun startCompanionLink(deviceType: Boolean, result: (Boolean) -> Unit)

        fun cancelLinking()

        fun resetOnboarding()
    }

    interface OnboardingController : com.taldevo.webphone.app.boarding.onboarding.OnboardingController {
        fun attach(callbacks: OnboardingCallbacks)

        fun onPaired(sessionId: String?)

        fun onUnrecoverableError()

        fun hasConnection(): Boolean

        fun onNewIntentReceived()

        fun clear()
    }
}
