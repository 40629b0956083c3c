package com.taldevo.common.services.storage.files

import android.net.Uri
import androidx.activity.result.IntentSenderRequest
import kotlin.coroutines.Continuation

/**
 * Asks the user to allow deleting uri and resumes the continuation once with whether it was
 * deleted.
 */
interface DeleteLauncher {
    fun launch(uri: Uri, continuation: Continuation<Boolean>, request: IntentSenderRequest)
}
