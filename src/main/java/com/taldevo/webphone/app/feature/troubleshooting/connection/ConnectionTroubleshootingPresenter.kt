package com.taldevo.webphone.app.feature.troubleshooting.connection

import android.content.Intent
import android.net.Uri
import com.taldevo.webphone.app.feature.troubleshooting.DeviceInfo
import com.taldevo.webphone.app.l.analytics.AnalyticsReport

/**
 * Connection troubleshooting: back closes the screen, the action opens the PC app's store page.
 * The analytics events have no troubleshooting entries, so nothing is reported from here.
 */
class ConnectionTroubleshootingPresenter(
    analytics: AnalyticsReport,
    isFromScan: Boolean,
    deviceInfo: DeviceInfo,
) : ConnectionTroubleshootingController {
    private var view: ConnectionTroubleshootingView? = null

    override fun attachView(view: ConnectionTroubleshootingView) {
        this.view = view
    }

    override fun detachView() {
        view = null
    }

    override fun handleBackClick() {
        view?.finish()
    }

    override fun openStoreLink(url: String) {
        view?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
