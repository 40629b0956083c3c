package com.taldevo.webphone.app.ui.boarding.onboarding.backgroundservice.battery

import android.content.Context
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.app.boarding.onboarding.OnboardingController2
import com.taldevo.webphone.app.boarding.onboarding.StepPage

class BatteryPage(context: Context) : StepPage(
    context,
    R.string.london_onboarding_battery_title,
    context.getString(R.string.london_onboarding_battery_subtitle, context.getString(R.string.app_name)),
    R.drawable.ic_phone
), BatteryOnboardingScreen {
    override fun bind(controller: OnboardingController2) {
        val step = controller as BatteryBackgroundService
        setActions({ step.onBatteryStart() }, { step.onBatteryStop() })
    }
}
