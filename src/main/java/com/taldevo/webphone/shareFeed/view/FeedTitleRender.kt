/*
 * Fills a feed title row with an icon, a source label and an optional name line, chosen by whether
 * the item came from a PC or a phone. The device name from the session connection and the item's
 * remotePcId swap roles between the two branches. bindName hides or shows the name line, depending
 * on whether a name is present.
 */
package com.taldevo.webphone.shareFeed.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.log.Logger
import com.taldevo.webphone.session.SessionConnection
import com.taldevo.webphone.shareFeed.model.ShareItem

class FeedTitleRender(
    private val peerNameProvider: SessionConnection,
    private val deviceNameProvider: SessionConnection
) :
    ShareItemBinder {
    companion object {
        private const val TAG = "FeedTitleRender"
    }

    override fun bind(
        shareItem: ShareItem,
        position: Int,
        viewHolderBase: RecyclerView.ViewHolder
    ) {
        Logger.d(TAG, "renderItem item: $shareItem")
        val bindViewHolder = viewHolderBase as FeedViewHolders.TitleViewHolder
        bindViewHolder.icon.visibility = View.VISIBLE
        bindViewHolder.sourceName.visibility = View.VISIBLE
        // For PC items, the label shows remotePcId and the name line shows the local device name.
        if (shareItem.source == ShareItem.ShareItemSource.PC) {
            bindViewHolder.icon.setImageResource(R.drawable.ic_desk)
            bindViewHolder.sourceName.text = shareItem.remotePcId ?: ""
            bindName(deviceNameProvider.getName(), bindViewHolder)
        } else if (shareItem.source == ShareItem.ShareItemSource.PHONE) {
            bindViewHolder.nameLabel.visibility = View.VISIBLE
            bindViewHolder.nameText.visibility = View.VISIBLE
            bindViewHolder.icon.setImageResource(R.drawable.ic_phone)
            bindViewHolder.sourceName.text = deviceNameProvider.getName()
            bindName(shareItem.remotePcId, bindViewHolder)
        }
    }

    /**
     * A null or empty name hides both the label and the text. Otherwise both are shown and the
     * text is set, so recycled rows never keep a stale name.
     */
    private fun bindName(
        name: String?,
        bindViewHolder: FeedViewHolders.TitleViewHolder
    ) {
        if (name.isNullOrEmpty()) {
            bindViewHolder.nameLabel.visibility = View.GONE
            bindViewHolder.nameText.visibility = View.GONE
        } else {
            bindViewHolder.nameLabel.visibility = View.VISIBLE
            bindViewHolder.nameText.visibility = View.VISIBLE
            bindViewHolder.nameText.text = name
        }
    }
}
