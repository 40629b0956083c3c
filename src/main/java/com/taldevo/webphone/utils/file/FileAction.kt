package com.taldevo.webphone.utils.file

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.taldevo.log.Logger
import com.taldevo.utils.FileUtils
import com.taldevo.utils.IntentUtils
import java.io.File

/**
 * Opens, copies and deletes files for the share feed and the file browser. Other apps get a file
 * through the app's FileProvider.
 */
class FileAction(private val context: Context) {
    companion object {
        private const val TAG = "FileAction"
    }

    private fun shareableUri(path: String): Uri =
        FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(path))

    /**
     * Shows the file in the app that views its type.
     */
    fun openFile(uri: Uri, mimeType: String?) {
        Logger.d(TAG, "open ${Logger.maskUri(uri)}, type: $mimeType")
        val intent = IntentUtils.createIntent(mimeType, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun open(path: String) {
        openFile(shareableUri(path), FileUtils.getMimeType(context, path))
    }

    fun copyToClipboard(uri: Uri) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newUri(context.contentResolver, "file", uri))
    }

    fun copy(path: String) {
        copyToClipboard(shareableUri(path))
    }

    /**
     * True when the file, or the empty directory, is gone.
     */
    fun delete(path: String): Boolean = File(path).delete()
}
