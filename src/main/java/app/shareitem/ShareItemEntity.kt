package app.shareitem

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.taldevo.webphone.shareFeed.model.ShareItem

/**
 * A finished share feed item as kept in the share_item table: createdAt is when the item was made,
 * time when it was sent, path the file it shows.
 */
@Entity(tableName = "share_item")
data class ShareItemEntity(
    @PrimaryKey val id: Int,
    val type: ShareItem.ShareItemType?,
    val source: ShareItem.ShareItemSource?,
    val content: String?,
    @ColumnInfo(name = "timestamp") val createdAt: Long,
    @ColumnInfo(name = "send_timestamp") val time: Long,
    @ColumnInfo(name = "remote_pc_id") val remotePcId: String?,
    @ColumnInfo(name = "file_path") val path: String?
)
