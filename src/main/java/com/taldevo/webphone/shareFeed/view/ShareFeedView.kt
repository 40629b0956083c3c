package com.taldevo.webphone.shareFeed.view

import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import com.taldevo.webphone.shareFeed.model.ShareItem
import com.taldevo.webphone.shareFeed.utils.MimeTypeUtils

/**
 * Binds a file row: a thumbnail for images and videos (an icon of the file's type otherwise), its
 * name, its progress while it moves, status and time. A tap opens the file, the action asks for
 * the file's actions and the progress bar cancels or resends.
 */
class ShareFeedView(
    private val thumbnailLoader: ImageLoader,
    private val itemListener: FeedItemListener
) : FeedItemRenderer() {
    override fun bindItem(shareItem: ShareItem, position: Int, holder: RecyclerView.ViewHolder) {
        val item = holder as FeedViewHolders.FileViewHolder
        val mimeType = shareItem.extraData?.mimeType
        item.fileName.text = shareItem.extraData?.fileName
        if (!shareItem.content.isNullOrEmpty() && shareItem.isIdle
            && (shareItem.type == ShareItem.ShareItemType.FILE_IMAGE || shareItem.type == ShareItem.ShareItemType.FILE_VIDEO)) {
            thumbnailLoader.load(Uri.parse(shareItem.content), item.thumbnail)
        } else {
            item.thumbnail.setImageResource(MimeTypeUtils.getIconForMimeType(mimeType))
        }
        item.progress.visibility = if (shareItem.isTransferring || shareItem.isPending) View.VISIBLE else View.GONE
        item.progress.progress = shareItem.status.progress
        bindStatus(shareItem, holder)
        bindTimestamp(shareItem, holder)
        item.itemContainer.setOnClickListener { itemListener.onItemAction(it.context, shareItem) }
        item.actionView.setOnClickListener { itemListener.onItemClick(shareItem) }
        item.progress.setOnClickListener { itemListener.onItemChanged(shareItem) }
    }
}
