package com.taldevo.webphone.webrtc

/**
 * How a pairing screen's code handler is set up. A code typed by hand can be typed again after a
 * failure, so a screen that needs a retry takes typed text; the others scan QR codes. An aux
 * session pairs a support session instead of the PC.
 */
data class CodeHandlerConfig @JvmOverloads constructor(
    val isAuxSession: Boolean = false,
    val isRetryNeeded: Boolean = false,
) {
    val codeType: ConnectCodeType
        get() = if (isRetryNeeded) ConnectCodeType.TEXT else ConnectCodeType.QR_CODE
}
