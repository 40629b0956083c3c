package com.taldevo.webphone.app.support.connect

/**
 * Scans the supporter's QR code; result says how the scan ended.
 */
interface PairingListener {
    enum class PairingResult {
        Ok,
        Canceled,
        Failed
    }

    fun startPairing(result: (PairingResult) -> Unit)
}
