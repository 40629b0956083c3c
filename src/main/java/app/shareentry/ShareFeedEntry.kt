/*
 * Wraps a share item as a feed entry whose equality depends only on its concrete subclass and its
 * id.
 */
package app.shareentry

import com.taldevo.webphone.shareFeed.model.ShareItem

sealed class ShareFeedEntry(
        val id: Int,
        val shareItem: ShareItem,
        val isText: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShareFeedEntry) return false

        // A TextItem and a NonTextItem with the same id stay unequal.
        if (this::class.java != other::class.java) return false

        return id == other.id
    }

    override fun hashCode(): Int {
        // Only the class is hashed, so equal entries always hash alike, but all entries of one
        // subclass collide.
        return this::class.java.hashCode()
    }

    class TextItem(shareItem: ShareItem) :
            ShareFeedEntry(shareItem.id, shareItem, shareItem.type == ShareItem.ShareItemType.TEXT)

    class NonTextItem(id: Int, shareItem: ShareItem) :
            ShareFeedEntry(id, shareItem, false)
}
