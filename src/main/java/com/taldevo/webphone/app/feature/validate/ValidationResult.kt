package com.taldevo.webphone.app.feature.validate

/**
 * What an IntentValidator found in an intent.
 */
sealed class ValidationResult {
    /**
     * The intent holds a pairing link to the room roomId.
     */
    data class Valid(val roomId: String) : ValidationResult()

    object Invalid : ValidationResult()
}
