package com.taldevo.webphone.app.support.connect

import com.taldevo.webphone.app.support.SupportPage
import com.taldevo.webphone.app.support.SupportView

/**
 * The page that connects a supporter: a code to read out, or the supporter's QR code to scan.
 */
class ConnectContract {
    interface View : SupportView {
        fun showDeviceName(name: String)

        fun showCode(code: String)

        fun showExpired()

        fun showScanFailed()
    }

    interface Presenter : SupportPage {
        fun onScanClicked()

        fun onRetryClicked()
    }
}
