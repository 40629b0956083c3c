package com.taldevo.webphone.app.l.analytics

import analytics.SessionAnalytics

/**
 * Session events sent through AnalyticsReport. The connection type arrives with every stats
 * update, so it is reported only when it differs from the last one reported for this session.
 */
class SessionAnalyticsTracker(private val analyticsReport: AnalyticsReport) : SessionAnalytics {
    private var lastConnectionType: Pair<String?, String?>? = null

    override fun reportConnected() {
        analyticsReport.report(AnalyticsEvent.SessionConnected)
    }

    override fun reportPeerConnectionClosed() {
        lastConnectionType = null
        analyticsReport.report(AnalyticsEvent.PeerConnectionClosed)
    }

    override fun reportStartFailure(reason: String) {
        analyticsReport.report(AnalyticsEvent.SessionStartFailed, mapOf("reason" to reason))
    }

    override fun reportConnectionType(type: String?, details: String?) {
        val connectionType = Pair(type, details)
        if (connectionType == lastConnectionType) return
        lastConnectionType = connectionType
        analyticsReport.report(
            AnalyticsEvent.ConnectionType,
            mapOf("type" to type.orEmpty(), "details" to details.orEmpty())
        )
    }
}
