package com.taldevo.webphone.app.ui.boarding.onboarding.backgroundservice.link

import android.content.Context
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.app.boarding.onboarding.OnboardingController2
import com.taldevo.webphone.app.boarding.onboarding.StepPage

/**
 * Linking the phone to the PC's network; while the system chooser is up, the buttons wait.
 */
class LinkPage(context: Context) : StepPage(
    context,
    R.string.london_onboarding_link_title,
    context.getString(R.string.london_onboarding_link_subtitle, context.getString(R.string.app_name)),
    R.drawable.ic_phone,
    R.string.london_onboarding_next
), LinkOnboardingScreen {
    private lateinit var controller: LinkBackgroundService
    private var prompting = false

    override fun bind(controller: OnboardingController2) {
        this.controller = controller as LinkBackgroundService
        setActions({ onNextClick() }, { onSkipClick() })
    }

    override fun showPrompt() {
        prompting = true
    }

    override fun onNextClick() {
        if (!prompting) {
            controller.startLink()
        }
    }

    override fun onSkipClick() {
        controller.stopLink()
    }

    override fun onFinish() {
        prompting = false
    }
}
