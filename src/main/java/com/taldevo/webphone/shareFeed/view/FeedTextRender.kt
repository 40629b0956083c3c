/*
 * Binds a text share item into a recycled feed row. The content goes through the span detector, is
 * cut to three lines with an end ellipsis, and gets a read-more link only when the text view
 * reports that it was ellipsized. bindItem sets the text, the action-view visibility, then the
 * inherited status and timestamp. Row and action clicks go to the item listener, and read-more
 * goes to the expand listener.
 */
package com.taldevo.webphone.shareFeed.view

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.log.Logger
import com.taldevo.webphone.shareFeed.model.ShareItem
import com.taldevo.webphone.shareFeed.view.detector.DetectorCallback
import com.taldevo.webphone.utils.EllipsizeTextView

class FeedTextRender(
    private val textSpanDetector: DetectorCallback,
    private var onItemClicked: FeedItemRenderer.FeedItemListener,
    private var onTextExpand: OnTextExpandListener
) : FeedItemRenderer() {
    /**
     * Called with the content view and its item when read-more is tapped.
     */
    interface OnTextExpandListener {
        fun expand(view: View, item: ShareItem)
    }

    companion object {
        private const val TAG = "FeedTextRender"
        /**
         * Collapsed line cap for the content; text longer than this is ellipsized, which shows
         * read-more.
         */
        private const val MAX_LINES = 3
    }

    /**
     * The action button is shown only when the item is neither transferring nor pending, so each
     * rebind restores it once both flags clear.
     */
    private fun updateVisibility(item: ShareItem, itemView: FeedViewHolders.TextViewHolder) {
        if (item.isTransferring || item.isPending) {
            itemView.actionView.visibility = View.GONE
        } else
            itemView.actionView.visibility = View.VISIBLE
    }

    override fun bindItem(
        shareItem: ShareItem,
        position: Int,
        viewHolderBase: RecyclerView.ViewHolder
    ) {
        Logger.d(TAG, "renderItem item: $shareItem")
        // Holders of any other type make this cast throw ClassCastException.
        val item = viewHolderBase as FeedViewHolders.TextViewHolder
        bindText(item.txtContent, item.readMore, shareItem)
        updateVisibility(shareItem, item)
        bindStatus(shareItem, viewHolderBase)
        bindTimestamp(shareItem, viewHolderBase)
        // Listeners are reassigned on every bind, so a recycled row never keeps the previous
        // item's click target.
        item.itemContainer.setOnClickListener {
            onItemClicked.onItemAction(
                it.context,
                shareItem
            )
        }
        item.actionView.setOnClickListener {
            onItemClicked.onItemViewClick(
                it.context,
                shareItem,
                viewHolderBase.actionView
            )
        }
    }

    private fun bindText(
        txtContent: EllipsizeTextView,
        readMore: TextView,
        item: ShareItem
    ) {
        textSpanDetector.applyText(txtContent, item.content)
        readMore.setOnClickListener {
            onTextExpand.expand(txtContent, item)
        }
        // The callback's flag drives read-more visibility: true shows the link, false hides it, so
        // short texts never offer expansion.
        txtContent.setEllipsizeListener {
            readMore.visibility =
                if (it) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
        txtContent.ellipsize = TextUtils.TruncateAt.END
        txtContent.maxLines = MAX_LINES

        // Downloading, pending and error items are drawn in the disabled color; any other state
        // uses the main title color.
        val color = when (item.status.state) {
            ShareItem.ShareItemStatus.ShareItemState.DOWNLOADING, ShareItem.ShareItemStatus.ShareItemState.PENDING, ShareItem.ShareItemStatus.ShareItemState.ERROR -> {
                R.color.paris_feed_text_disabled
            }
            else -> {
                R.color.main_title_color
            }
        }
        txtContent.setTextColor(ContextCompat.getColor(txtContent.context, color))
    }
}
