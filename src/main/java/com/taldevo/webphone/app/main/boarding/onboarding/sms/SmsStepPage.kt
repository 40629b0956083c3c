package com.taldevo.webphone.app.main.boarding.onboarding.sms

import android.content.Context
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.app.boarding.onboarding.OnboardingController2
import com.taldevo.webphone.app.boarding.onboarding.StepPage

class SmsStepPage(context: Context) : StepPage(
    context,
    R.string.london_onboarding_sms_title,
    context.getString(R.string.london_onboarding_sms_subtitle),
    R.drawable.ic_phone
), SmsStepView {
    override fun bind(controller: OnboardingController2) {
        val step = controller as SmsStepCallbacks
        setActions({ step.onPrimaryAction() }, { step.onSecondaryAction() })
    }
}
