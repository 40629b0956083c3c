package com.taldevo.webphone.app.l.analytics

/**
 * Analytics state held for the rest of the process: the flow the user is in (for example
 * "ad-hoc" once onboarding is done) and how the pending permission was asked for.
 */
object AnalyticsSession {
    private var currentFlow: String? = null
    private var currentRequestMethod: String? = null

    fun setFlow(flow: String) {
        currentFlow = flow
    }

    fun getFlow(): String? = currentFlow

    fun setRequestMethod(method: String) {
        currentRequestMethod = method
    }

    // "unknown" when no request method was set since the last clear.
    fun getRequestType(): String = currentRequestMethod ?: "unknown"

    // Forgets the request method only; the flow stays for the rest of the process.
    fun clear() {
        currentRequestMethod = null
    }
}
