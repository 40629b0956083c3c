/*
 * Deletes a content URI on API 30 and later through MediaStore's system delete-confirmation
 * request. isPending never deletes directly: it builds that request for the single URI and passes
 * it, with the suspended continuation, to DeleteLauncher. The call stays suspended until the
 * launcher resumes it.
 */
package com.taldevo.common.services.storage.files

import android.app.Activity
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.IntentSenderRequest
import androidx.annotation.RequiresApi
import com.taldevo.log.Logger
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@RequiresApi(Build.VERSION_CODES.R)
class RecoverableFileDeleterApi30(
    private val activity: Activity,
    private val deleteLauncher: DeleteLauncher
) :
    PendingUriChecker {

    companion object {
        private const val TAG = "RecoverableFileDeleter"
    }

    override suspend fun isPending(uri: Uri?): Boolean {
        return suspendCoroutine<Boolean> { continuation ->
            if (uri == null) {
                Logger.d(TAG, "uri is null")
                // A null URI resumes with false without creating any request.
                continuation.resume(false)
            } else {
                Logger.d(TAG, "delete ${Logger.redactUri(uri)}")
                val intentSender = MediaStore.createDeleteRequest(
                    activity.contentResolver,
                    listOf(uri)
                ).intentSender
                deleteLauncher.launch(
                    uri,
                    continuation,
                    IntentSenderRequest.Builder(intentSender).build()
                )
            }
        }
    }
}
