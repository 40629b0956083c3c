/*
 * Base for renderers that bind ShareItem data to feed rows: subclasses implement bindItem and can
 * reuse bindStatus and bindTimestamp to fill the status and timestamp views of a
 * FeedAdapter.ItemViewHolder. FeedItemListener declares the click, action and change callbacks for
 * feed items.
 */
package com.taldevo.webphone.shareFeed.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.format.DateUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.utils.TimeUtils
import com.taldevo.webphone.shareFeed.model.ShareItem
import com.taldevo.webphone.utils.TextViewUtils

abstract class FeedItemRenderer {
    companion object {
        const val TAG = "FeedItemRender"
    }

    interface FeedItemListener {
        fun onItemClick(shareItem: ShareItem)
        fun onItemViewClick(context: Context, shareItem: ShareItem, itemView: View)
        fun onItemAction(context: Context, shareItem: ShareItem)
        fun onItemChanged(shareItem: ShareItem?)
    }

    abstract fun bindItem(shareItem: ShareItem, position: Int, holder: RecyclerView.ViewHolder)

    /**
     * Items whose source is PC get the receiving label, and every other source gets the sending
     * label.
     */
    private fun getPendingLabelRes(shareItem: ShareItem): Int =
        if (shareItem.source == ShareItem.ShareItemSource.PC) {
            R.string.pending_receiving
        } else {
            R.string.pending_sending
        }

    /**
     * Checks states in priority order: pending or transferring first, then saving, then retryable
     * or missing-file errors. An item that matches none of these hides the status view. Each
     * visible branch sets both the text and the drawables because RecyclerView reuses holders
     * across items.
     */
    protected fun bindStatus(shareItem: ShareItem, holder: FeedAdapter.ItemViewHolder) {
        if (shareItem.isPending || shareItem.isTransferring) {
            holder.statusView.visibility = View.VISIBLE
            holder.statusView.setText(getPendingLabelRes(shareItem))
            holder.statusView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        } else if (shareItem.isSaving) {
            holder.statusView.visibility = View.VISIBLE
            holder.statusView.setText(R.string.saving_file)
            holder.statusView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        } else if (shareItem.hasRetryableError() || shareItem.isFileDoesNotExistError) {
            holder.statusView.visibility = View.VISIBLE
            val failedIcon: Drawable? = ContextCompat.getDrawable(
                holder.statusView.context,
                R.drawable.ic_failed
            )
            // The failure icon goes in the left slot; if getDrawable returns null, no icon is
            // shown.
            holder.statusView.setCompoundDrawablesWithIntrinsicBounds(
                failedIcon,
                null,
                null,
                null
            )
            TextViewUtils.setErrorText(
                holder.statusView,
                holder.itemView.context.getString(R.string.share_feed_general_failed)
            )
        } else {
            holder.statusView.visibility = View.GONE
        }
    }

    /**
     * An item created today shows the today label followed by its formatted hour, and an older
     * item shows only its formatted date. The timestamp is visible only while the item is idle.
     */
    protected fun bindTimestamp(shareItem: ShareItem, holder: FeedAdapter.ItemViewHolder) {
        var timestamp = if (DateUtils.isToday(shareItem.createdAt)) {
            val hour = TimeUtils.formatTime(holder.itemView.context, shareItem.createdAt)
            holder.itemView.context.getString(R.string.today) + " " + hour
        } else {
            val date = TimeUtils.formatDate(shareItem.createdAt)
            date
        }
        holder.timestampView.text = timestamp
        holder.timestampView.visibility = if (shareItem.isIdle()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
