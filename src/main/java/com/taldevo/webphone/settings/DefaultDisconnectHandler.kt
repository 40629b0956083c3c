/*
 * Disconnects a newly created WebRtcSessionImpl, then reports the disconnect to analytics through
 * clearState using the application context, and only then calls the callback's onSuccess.
 */
package com.taldevo.webphone.settings

import android.app.Activity
import android.content.Context
import app.factory.AnalyticsFactory
import com.taldevo.webphone.session.WebRtcSessionImpl

class DefaultDisconnectHandler : ActivityLauncher {
    override fun disconnect(
        activity: Activity,
        callback: ActivityLauncher.Callback,
    ) {
        val session = WebRtcSessionImpl()
        session.disconnect()
        val applicationContext = activity.applicationContext
        clearState(applicationContext)
        // This runs only if the disconnect and the analytics report return without throwing, and
        // no failure callback is called here.
        callback.onSuccess()
    }

    // Reports the user-initiated disconnect to analytics.
    override fun clearState(context: Context) {
        val analytic = AnalyticsFactory.getAnalytics(context)
        analytic.reportWithProperties("user_disconnected", mapOf("source" to "Android Settings"))
    }
}
