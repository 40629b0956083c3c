package com.taldevo.webphone.app.feature.troubleshooting

import android.content.Intent
import android.provider.Settings
import com.taldevo.common.services.analytics.AnalyticsReporter

class TroubleshootingPresenter(
    private val analytics: AnalyticsReporter,
    private val deviceInfo: DeviceInfo,
    private val isSetupComplete: Boolean,
) : Troubleshooting {
    private var view: Troubleshooting.View? = null

    override fun attachView(view: Troubleshooting.View) {
        this.view = view
        view.showSetupIncomplete(!isSetupComplete)
        analytics.reportWithProperties(
            "Notification troubleshooting shown",
            deviceInfo.properties + ("setup_complete" to isSetupComplete.toString())
        )
    }

    override fun detachView() {
        view = null
    }

    override fun onOpenSettingsClicked() {
        analytics.report("Notification troubleshooting settings opened")
        view?.startActivity(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS))
    }
}
