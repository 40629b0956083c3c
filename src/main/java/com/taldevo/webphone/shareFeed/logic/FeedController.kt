package com.taldevo.webphone.shareFeed.logic

import app.shareentry.ShareFeedEntry
import com.taldevo.webphone.shareFeed.model.ShareItem

/**
 * The share feed screen's controller: the feed's entries, newest first, and what the user does
 * with an item.
 */
interface FeedController {
    /**
     * The screen showing the feed; told again whenever the feed changes.
     */
    interface FeedView {
        fun showEntries(entries: List<ShareFeedEntry>)

        fun showItemActions(item: ShareItem)

        fun openFile(item: ShareItem)
    }

    fun attachView(view: FeedView)

    fun detachView()

    fun getEntries(): List<ShareFeedEntry>

    fun onItemClicked(item: ShareItem)

    fun openItem(item: ShareItem)

    fun cancelTransfer(item: ShareItem)

    fun resendItem(item: ShareItem)

    fun retry(item: ShareItem)

    /**
     * Validates the phone's new items and sends those that pass to the PC.
     */
    fun submit(items: List<ShareItem>)
}
