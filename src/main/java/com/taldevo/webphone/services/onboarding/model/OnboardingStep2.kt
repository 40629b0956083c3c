package com.taldevo.webphone.services.onboarding.model

import androidx.annotation.DrawableRes
import com.taldevo.dell.mobileconnectng.R

/** The steps of the onboarding flow that the phone and the PC go through together. */
enum class OnboardingStep2 {
    CONNECT_STEP,
    CONTACTS_STEP,
    STORAGE_STEP,
    NOTIFICATIONS_STEP,
    NOTIFICATIONS_DIALOG_STEP,
    SMS_STEP,
    MISSED_CALLS_STEP,
    BLUETOOTH_DISCOVERY_STEP,
    BLUETOOTH_PAIR_STEP,
    BLUETOOTH_PAIRING_IN_PROGRESS,
    LINK_PHONE_STEP,
    BATTERY_OPTIMIZATION_STEP,
    BATTERY_OPTIMIZATION_SUB_STEP,
    SPECIAL_SMS_STEP,
    SPECIAL_NOTIFICATIONS_STEP,
    SPECIAL_NOTIFICATIONS_DIALOG_STEP,
    FINISH_STEP;

    /** The step that this one continues on the same screen, for the sub-steps. */
    val parent: OnboardingStep2?
        get() = when (this) {
            NOTIFICATIONS_DIALOG_STEP -> NOTIFICATIONS_STEP
            SPECIAL_NOTIFICATIONS_DIALOG_STEP -> SPECIAL_NOTIFICATIONS_STEP
            BATTERY_OPTIMIZATION_SUB_STEP -> BATTERY_OPTIMIZATION_STEP
            BLUETOOTH_PAIRING_IN_PROGRESS -> BLUETOOTH_PAIR_STEP
            else -> null
        }

    /** Whether the progress row shows this step: the sub-steps and the finish are not shown. */
    val isVisible: Boolean
        get() = parent == null && this != FINISH_STEP

    @DrawableRes
    val iconCurrent: Int = R.drawable.onboarding_step_current

    @DrawableRes
    val iconAccepted: Int = R.drawable.onboarding_step_accepted

    @DrawableRes
    val iconDefault: Int = R.drawable.onboarding_step_default

    @DrawableRes
    val iconSkipped: Int = R.drawable.onboarding_step_skipped

    @DrawableRes
    val iconDeclined: Int = R.drawable.onboarding_step_declined
}
