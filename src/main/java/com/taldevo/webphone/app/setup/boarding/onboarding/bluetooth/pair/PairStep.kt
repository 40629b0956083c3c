/*
 * Extends OnboardingController2 with two callbacks, onPairingStarted and onPairingStopped, that
 * implementers must provide.
 */
package com.taldevo.webphone.app.setup.boarding.onboarding.bluetooth.pair

import com.taldevo.webphone.app.boarding.onboarding.OnboardingController2

interface PairStep : OnboardingController2 {
    fun onPairingStarted()
    fun onPairingStopped()
}
