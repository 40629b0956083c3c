package com.taldevo.webphone.app.setup.boarding.onboarding.bluetooth.pair

import android.content.Context
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.app.boarding.onboarding.OnboardingController2
import com.taldevo.webphone.app.boarding.onboarding.StepPage

class PairPage(context: Context) : StepPage(
    context,
    R.string.london_onboarding_pair_title,
    context.getString(R.string.london_onboarding_pair_subtitle),
    R.drawable.ic_onboarding_bluetooth_connect,
    R.string.london_onboarding_next
), PairScreen {
    override fun bind(controller: OnboardingController2) {
        val step = controller as PairStep
        setActions({ step.onPairingStarted() }, { step.onPairingStopped() })
    }
}
