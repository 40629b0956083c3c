package com.taldevo.webphone.webrtc

import android.content.Context
import app.helper.ServiceSessionLauncher

/**
 * Picks the code handler for a pairing screen: the aux handler for support sessions, otherwise
 * the device-code handler for the screen's kind of code.
 */
class CodeHandlerBuilder(private val context: Context, private val config: CodeHandlerConfig) {

    fun build(): CodeHandler {
        val launcher = ServiceSessionLauncher(context)
        return when {
            config.isAuxSession -> AuxCodeHandler(context, DefaultPairingUriProcessor(launcher), launcher)
            config.codeType == ConnectCodeType.TEXT -> MultiAccountTextCodeHandler(context)
            else -> MultiAccountQrCodeHandler(context, DefaultPairingUriProcessor(launcher))
        }
    }
}
