/*
 * Room converters store the share item source and type enums as ordinals and read them back by
 * indexing values().
 */
package com.taldevo.webphone.shareFeed.data.persistance

import androidx.room.TypeConverter
import com.taldevo.webphone.shareFeed.model.ShareItem

class ShareFeedConverters {
    @TypeConverter
    fun statusToInt(value: ShareItem.ShareItemSource) = value.ordinal

    @TypeConverter
    fun typeToInt(value: ShareItem.ShareItemType) = value.ordinal

    /**
     * Reordering enum constants changes what stored numbers mean.
     */
    @TypeConverter
    fun intToStatus(value: Int) = ShareItem.ShareItemSource.values()[value]

    @TypeConverter
    fun intToType(value: Int) = ShareItem.ShareItemType.values()[value]
}
