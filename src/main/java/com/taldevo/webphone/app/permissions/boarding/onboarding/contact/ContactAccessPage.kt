package com.taldevo.webphone.app.permissions.boarding.onboarding.contact

import android.content.Context
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.app.boarding.onboarding.OnboardingController2
import com.taldevo.webphone.app.boarding.onboarding.StepPage

class ContactAccessPage(context: Context) : StepPage(
    context,
    R.string.london_onboarding_contacts_title,
    context.getString(R.string.london_onboarding_contacts_subtitle),
    R.drawable.ic_default_contact
), ContactAccessView {
    override fun bind(controller: OnboardingController2) {
        val step = controller as ContactAccessContract
        setActions({ step.requestContactsAccess() }, { step.skip() })
    }
}
