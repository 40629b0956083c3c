package com.taldevo.common.services.storage.files

import android.app.Activity
import android.content.ContentResolver
import android.net.Uri
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.taldevo.log.Logger
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Shows the system's delete consent for a uri from the activity. The launcher is registered on
 * construction, so this must be built before the activity starts. On Android 10 the consent only
 * grants access, so the delete is retried; from Android 11 the consent itself deletes.
 */
class ContentUriResolver(
    private val contentResolver: ContentResolver,
    activity: ComponentActivity
) : DeleteLauncher {
    companion object {
        private const val TAG = "ContentUriResolver"
    }

    private var pending: Pair<Uri, Continuation<Boolean>>? = null

    private val launcher = activity.registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        val (uri, continuation) = pending ?: return@registerForActivityResult
        pending = null
        val granted = result.resultCode == Activity.RESULT_OK
        Logger.d(TAG, "delete consent for ${Logger.redactUri(uri)}: $granted")
        continuation.resume(granted && (Build.VERSION.SDK_INT != Build.VERSION_CODES.Q || deleteAgain(uri)))
    }

    private fun deleteAgain(uri: Uri): Boolean {
        return try {
            contentResolver.delete(uri, null, null) > 0
        } catch (e: SecurityException) {
            Logger.w(TAG, "delete failed after consent: ${e.message}")
            false
        }
    }

    override fun launch(uri: Uri, continuation: Continuation<Boolean>, request: IntentSenderRequest) {
        pending = uri to continuation
        launcher.launch(request)
    }
}
