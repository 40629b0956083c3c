package com.taldevo.webphone.webrtc

import android.content.Context
import app.helper.ServiceSessionLauncher
import com.taldevo.webphone.applicationFeatures.FeatureFlagsFactory

/**
 * Picks the code handler for a pairing screen: the aux handler for support sessions; otherwise,
 * with multi-account on, the device-code handler for the screen's kind of code, and without it
 * the handler that exchanges the code, which lets the PC into this phone's account.
 */
class CodeHandlerBuilder(private val context: Context, private val config: CodeHandlerConfig) {

    fun build(): CodeHandler {
        val launcher = ServiceSessionLauncher(context)
        return when {
            config.isAuxSession -> AuxCodeHandler(context, DefaultPairingUriProcessor(launcher), launcher)
            !FeatureFlagsFactory.create(context).isMultiAccountEnabled() -> DeviceCodeHandler(context, config.codeType)
            config.codeType == ConnectCodeType.TEXT -> MultiAccountTextCodeHandler(context)
            else -> MultiAccountQrCodeHandler(context, DefaultPairingUriProcessor(launcher))
        }
    }
}
