package com.taldevo.webphone.app.ui.boarding.onboarding

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.taldevo.webphone.AppPreferences
import com.taldevo.webphone.app.boarding.onboarding.OnboardingActivity

/**
 * Sends the user back through onboarding, for instance after the phone was unpaired: the
 * permissions onboarding counts as not done, and the onboarding screen replaces the caller.
 */
class OnboardingStarter(private val context: Context) {
    fun start(activity: Activity) {
        AppPreferences.setPermissionsOnboarding(context, false)
        activity.startActivity(Intent(context, OnboardingActivity::class.java))
        activity.finish()
    }
}
