package com.taldevo.webphone.app.london.boarding.onboarding.notification

import android.content.Context
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.app.boarding.onboarding.OnboardingController2
import com.taldevo.webphone.app.boarding.onboarding.StepPage

class NotificationPage(context: Context) : StepPage(
    context,
    R.string.london_onboarding_notifications_title,
    context.getString(R.string.london_onboarding_notifications_subtitle, context.getString(R.string.app_name)),
    R.drawable.ic_notification,
    R.string.london_onboarding_next
), NotificationSteps.NotificationView {
    override fun bind(controller: OnboardingController2) {
        val step = controller as NotificationSteps.NotificationStep
        setActions({ step.onNext() }, { step.onSkip() })
    }

    /**
     * The buttons stop acting once the step is left for the system settings.
     */
    override fun dismiss() {
        setActions({}, {})
    }
}
