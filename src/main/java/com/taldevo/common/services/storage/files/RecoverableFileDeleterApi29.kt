/*
 * Deletes a content URI on API 29 and reports the outcome through a suspending call. isPending
 * first tries a direct delete through the activity's content resolver. If the system refuses with
 * a RecoverableSecurityException, the suspended continuation is handed to DeleteLauncher together
 * with the permission request carried by the exception. The call then stays suspended until that
 * launcher resumes it.
 */
package com.taldevo.common.services.storage.files

import android.app.Activity
import android.app.RecoverableSecurityException
import android.net.Uri
import android.os.Build
import androidx.activity.result.IntentSenderRequest
import androidx.annotation.RequiresApi
import com.taldevo.log.Logger
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@RequiresApi(Build.VERSION_CODES.Q)
class RecoverableFileDeleterApi29(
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
                // A null URI resumes with false without touching the resolver.
                continuation.resume(false)
            } else {
                try {
                    Logger.d(TAG, "delete ${Logger.redactUri(uri)}")
                    activity.contentResolver.delete(uri, null, null)
                    // Reached only when delete did not throw, whatever row count it returned.
                    continuation.resume(true)
                } catch (e: RecoverableSecurityException) {
                    // If we get a RecoverableSecurityException we can ask the user to allow us
                    // deleting the file and then try again
                    Logger.d(TAG, "security exception - retry with permission")
                    deleteLauncher.launch(
                        uri,
                        continuation,
                        IntentSenderRequest.Builder(e.userAction.actionIntent.intentSender).build()
                    )
                }
            }
        }
    }
}
