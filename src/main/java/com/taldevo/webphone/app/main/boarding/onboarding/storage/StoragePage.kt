package com.taldevo.webphone.app.main.boarding.onboarding.storage

import android.content.Context
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.app.boarding.onboarding.OnboardingController2
import com.taldevo.webphone.app.boarding.onboarding.StepPage

class StoragePage(context: Context) : StepPage(
    context,
    R.string.london_onboarding_storage_title,
    context.getString(R.string.london_onboarding_storage_subtitle),
    R.drawable.ic_folder
), StorageView {
    override fun bind(controller: OnboardingController2) {
        val step = controller as StorageStep
        setActions({ step.requestPermissions() }, { step.skip() })
    }
}
