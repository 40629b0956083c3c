package com.taldevo.webphone.app.feature.validate

import android.content.Context
import android.content.Intent
import app.helper.ServiceSessionLauncher
import com.taldevo.webphone.webrtc.DefaultPairingUriProcessor
import com.taldevo.webphone.webrtc.controller.SignalingController

/**
 * Accepts an intent that opens a pairing link of this app's web host, as another app's QR scanner
 * sends it, when the link carries a well-formed room token.
 */
class PermissionValidator(private val context: Context) : IntentValidator {
    private val uriProcessor = DefaultPairingUriProcessor(ServiceSessionLauncher(context))

    override fun validate(intent: Intent?): ValidationResult {
        val data = intent?.data ?: return ValidationResult.Invalid
        if (!uriProcessor.isAvailable(context, data.host)) {
            return ValidationResult.Invalid
        }
        val token = uriProcessor.getToken(context, data.toString())
        if (token == null || !SignalingController.NEW_ROOM_ID_PATTERN.matcher(token).matches()) {
            return ValidationResult.Invalid
        }
        return ValidationResult.Valid(token)
    }
}
