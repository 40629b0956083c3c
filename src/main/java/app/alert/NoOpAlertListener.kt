package app.alert

import com.taldevo.webphone.shareFeed.model.alert.AlertDispatcher
import com.taldevo.webphone.shareFeed.model.alert.AlertFactory

/**
 * Alert dispatcher that ignores every call.
 */
class NoOpAlertListener : AlertDispatcher {
    /**
     * Alerts are dropped; no listener is ever stored, so setListener has no effect.
     */
    override fun notifyListener(alertType: AlertFactory.AlertType) {
        // empty
    }

    override fun setListener(listener: AlertDispatcher.Listener) {
        // empty
    }

    override fun clearListener() {
        // empty
    }
}
