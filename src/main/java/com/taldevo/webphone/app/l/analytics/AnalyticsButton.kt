package com.taldevo.webphone.app.l.analytics

/**
 * The button a screen reports with its event.
 */
enum class AnalyticsButton(val value: String) {
    Skip("skip"),
    Request("request")
}
