package com.taldevo.webphone.app.main.boarding.onboarding.sms.special

import android.content.Context
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.app.boarding.onboarding.OnboardingController2
import com.taldevo.webphone.app.boarding.onboarding.StepPage

class SpecialSmsStepPage(context: Context) : StepPage(
    context,
    R.string.london_onboarding_special_sms_title,
    context.getString(R.string.london_onboarding_special_sms_subtitle, context.getString(R.string.app_name)),
    R.drawable.ic_phone
), SpecialSmsStepView {
    override fun bind(controller: OnboardingController2) {
        val step = controller as SpecialSmsStepCallbacks
        setActions({ step.onPrimaryAction() }, { step.onSecondaryAction() })
    }
}
