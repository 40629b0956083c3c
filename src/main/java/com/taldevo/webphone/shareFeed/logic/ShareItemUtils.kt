package com.taldevo.webphone.shareFeed.logic

import android.content.Context
import android.net.Uri
import app.shareitem.ShareItemEntity
import com.taldevo.webphone.shareFeed.model.ShareItem

/**
 * Whether the file behind a share item can still be read.
 */
class ShareItemUtils(private val context: Context) {

    fun isFileExists(entity: ShareItemEntity): Boolean = canOpen(entity.content)

    /**
     * Text items are always available; file items while their content opens.
     */
    fun isAvailable(shareItem: ShareItem): Boolean = !shareItem.type.isFile() || canOpen(shareItem.content)

    private fun canOpen(content: String?): Boolean {
        if (content.isNullOrEmpty()) {
            return false
        }
        return try {
            context.contentResolver.openInputStream(Uri.parse(content))?.use { true } ?: false
        } catch (e: Exception) {
            false
        }
    }
}
