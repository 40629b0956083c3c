package com.taldevo.common.services.storage.files

import android.app.Activity
import android.net.Uri
import com.taldevo.log.Logger

/**
 * Deletes through the content resolver with no consent dialog; FileStorageFactory uses it outside
 * Android 10 and 11. Returns true when a row was deleted.
 */
class LegacyFileDeleter(private val activity: Activity) : PendingUriChecker {
    companion object {
        private const val TAG = "LegacyFileDeleter"
    }

    override suspend fun isPending(uri: Uri?): Boolean {
        if (uri == null) {
            Logger.d(TAG, "uri is null")
            return false
        }
        Logger.d(TAG, "delete ${Logger.redactUri(uri)}")
        return activity.contentResolver.delete(uri, null, null) > 0
    }
}
