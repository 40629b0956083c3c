/*
 * Builds the two troubleshooting presenters from a Context, each with an analytics object and a
 * new DeviceInfo. The general screen also gets the setup state, and the connection screen gets the
 * caller's scan flag.
 */
package com.taldevo.webphone.app.feature.troubleshooting

import android.content.Context
import app.factory.AnalyticsFactory
import com.taldevo.setup.SetupUtils
import com.taldevo.webphone.app.feature.troubleshooting.connection.ConnectionTroubleshootingController
import com.taldevo.webphone.app.feature.troubleshooting.connection.ConnectionTroubleshootingPresenter

object TroubleshootingFactory {
    fun createTroubleshooting(
        context: Context
    ): Troubleshooting {
        val analyticsFactory = AnalyticsFactory.getAnalytics(context)
        val deviceInfo = DeviceInfo(context)
        // Read once here, so the presenter holds a Boolean snapshot that won't follow later setup
        // changes.
        val isSetupComplete = SetupUtils.isSetupComplete(context)
        return TroubleshootingPresenter(analyticsFactory, deviceInfo, isSetupComplete)
    }

    fun createConnectionTroubleshooting(
        context: Context,
        isFromScan: Boolean
    ): ConnectionTroubleshootingController {
        // Unlike createTroubleshooting, this calls createAnalyticsTracker rather than
        // getAnalytics.
        val analyticsFactory = AnalyticsFactory.createAnalyticsTracker(context)
        val deviceInfo = DeviceInfo(context)
        return ConnectionTroubleshootingPresenter(analyticsFactory, isFromScan, deviceInfo)
    }
}
