package app.shareitem

import com.taldevo.webphone.shareFeed.model.ShareItem

/**
 * A share-feed item as the share_item table stores it: timestamp is when the item was created,
 * sendTimestamp when it was last sent, filePath where a received file was saved.
 */
data class ShareItemEntity(
    val id: Int,
    val type: ShareItem.ShareItemType,
    val source: ShareItem.ShareItemSource,
    val content: String?,
    val timestamp: Long,
    val sendTimestamp: Long,
    val remotePcId: String?,
    val filePath: String?
)
