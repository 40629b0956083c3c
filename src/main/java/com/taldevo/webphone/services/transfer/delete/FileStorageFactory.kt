/*
 * Picks the PendingUriChecker implementation for the running Android version. The API 29 and API
 * 30 variants each get a ContentUriResolver built from the same activity and its content resolver.
 */
package com.taldevo.webphone.services.transfer.delete

import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import com.taldevo.common.services.storage.files.ContentUriResolver
import com.taldevo.common.services.storage.files.LegacyFileDeleter
import com.taldevo.common.services.storage.files.PendingUriChecker
import com.taldevo.common.services.storage.files.RecoverableFileDeleterApi29
import com.taldevo.common.services.storage.files.RecoverableFileDeleterApi30

class FileStorageFactory {
    /**
     * Matching is exact: only Q (29) and R (30) take the recoverable branches, so every other
     * level, lower or higher, falls to LegacyFileDeleter.
     */
    fun createStorage(activity: AppCompatActivity): PendingUriChecker = when (Build.VERSION.SDK_INT) {
        Build.VERSION_CODES.Q -> RecoverableFileDeleterApi29(
            activity,
            ContentUriResolver(
                activity.contentResolver,
                activity
            )
        )
        Build.VERSION_CODES.R -> RecoverableFileDeleterApi30(
            activity,
            ContentUriResolver(
                activity.contentResolver,
                activity
            )
        )
        else -> LegacyFileDeleter(activity)
    }
}
