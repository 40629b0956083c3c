package com.taldevo.webphone.app.london.boarding.onboarding.missedcalls

import android.content.Context
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.app.boarding.onboarding.OnboardingController2
import com.taldevo.webphone.app.boarding.onboarding.StepPage

class MissedCallsPage(context: Context) : StepPage(
    context,
    R.string.london_onboarding_missed_calls_title,
    context.getString(R.string.london_onboarding_missed_calls_subtitle),
    R.drawable.missed_call
), MissedCallsView {
    override fun bind(controller: OnboardingController2) {
        val step = controller as MissedCallsStep
        setActions({ step.onNext() }, { step.onSkip() })
    }
}
