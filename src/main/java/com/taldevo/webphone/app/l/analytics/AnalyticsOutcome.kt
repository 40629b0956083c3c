package com.taldevo.webphone.app.l.analytics

/**
 * How a permission request ended. AutoApproved means it was already granted, so nothing was asked.
 */
enum class AnalyticsOutcome(val value: String) {
    AutoApproved("auto_approved"),
    Granted("granted"),
    Denied("denied")
}
