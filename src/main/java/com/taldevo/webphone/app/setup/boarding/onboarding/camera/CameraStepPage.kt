package com.taldevo.webphone.app.setup.boarding.onboarding.camera

import android.content.Context
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.app.boarding.onboarding.OnboardingController2
import com.taldevo.webphone.app.boarding.onboarding.OnboardingNavigation
import com.taldevo.webphone.app.boarding.onboarding.StepPage

/**
 * The connect step: scan the PC's QR code with the camera, or type the PIN it shows. The buttons
 * act through the navigation that the onboarding screen hands over.
 */
class CameraStepPage(context: Context) : StepPage(
    context,
    R.string.london_onboarding_connect_title,
    context.getString(R.string.london_onboarding_connect_subtitle),
    R.drawable.ic_desk,
    R.string.london_connect_scan,
    R.string.london_connect_pin
), CameraStep {
    var navigation: OnboardingNavigation? = null

    init {
        setActions({ navigation?.scan() }, { navigation?.enterPin() })
    }

    override fun bind(controller: OnboardingController2) {
    }
}
