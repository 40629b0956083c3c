/*
 * Converts between ShareItemEntity and ShareItem; timestamp maps to time, and path is null when
 * extraData is null.
 */
package app.shareitem

import com.taldevo.webphone.shareFeed.model.ShareItem

fun ShareItemEntity.toShareItem(): ShareItem {
    return ShareItem(this)
}

fun ShareItem.toEntity(): ShareItemEntity {
    return ShareItemEntity(
        id = id,
        type = type,
        source = source,
        content = content,
        createdAt = createdAt,
        time = timestamp,
        remotePcId = remotePcId,
        path = extraData?.filePath
    )
}
