package com.taldevo.webphone.app.l.analytics

import com.taldevo.common.services.analytics.AnalyticsBackend

/**
 * Sends AnalyticsEvents by their event names. The button or outcome goes along as a property, and
 * so does the session's flow once one is set.
 */
open class AnalyticsReport(private val analyticsReporter: AnalyticsBackend) {

    fun report(event: AnalyticsEvent, properties: Map<String, String> = emptyMap()) {
        val allProperties = properties.toMutableMap()
        AnalyticsSession.getFlow()?.let { allProperties["flow"] = it }
        if (allProperties.isEmpty()) {
            analyticsReporter.report(event.eventName)
        } else {
            analyticsReporter.reportWithProperties(event.eventName, allProperties)
        }
    }

    fun reportButton(event: AnalyticsEvent, button: AnalyticsButton) {
        report(event, mapOf("button" to button.value))
    }

    fun reportOutcome(event: AnalyticsEvent, outcome: AnalyticsOutcome) {
        report(event, mapOf("outcome" to outcome.value))
    }

    protected fun reportPermission(
        event: AnalyticsEvent,
        granted: Boolean,
        properties: Map<String, String> = emptyMap()
    ) {
        val outcome = if (granted) AnalyticsOutcome.Granted else AnalyticsOutcome.Denied
        report(event, properties + ("outcome" to outcome.value))
    }
}
