package app.shareitem

import com.taldevo.webphone.shareFeed.model.ShareItem

fun ShareItemEntity.toShareItem(): ShareItem {
    return ShareItem(this)
}

/**
 * filePath is null when the item carries no extraData.
 */
fun ShareItem.toEntity(): ShareItemEntity {
    return ShareItemEntity(
        id = id,
        type = type,
        source = source,
        content = content,
        timestamp = createdAt,
        sendTimestamp = timestamp,
        remotePcId = remotePcId,
        filePath = extraData?.filePath
    )
}
