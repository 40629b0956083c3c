package com.taldevo.webphone.shareFeed.logic

import com.taldevo.log.Logger
import com.taldevo.webphone.shareFeed.data.ShareItemRepository
import com.taldevo.webphone.shareFeed.model.ShareItem
import com.taldevo.webphone.shareFeed.model.ShareItem.ShareItemStatus
import com.taldevo.webphone.shareFeed.model.ShareItem.ShareItemStatus.ShareItemError

/**
 * Hands the phone's items to the PC: over the session's media channel while the PC listens on it,
 * otherwise announced in a push. The items stay PENDING in the feed until the PC takes them; a
 * failed send marks them failed.
 */
class ShareSubmissionController(
    private val transport: Transport,
    private val directSender: ShareItemSender,
    private val pushSender: ShareItemSender,
    private val repository: ShareItemRepository
) {
    companion object {
        private const val TAG = "ShareSubmission"
    }

    fun submit(items: List<ShareItem>) {
        items.forEach {
            if (repository.getItemById(it.id) == null) {
                repository.addItem(it)
            }
            updateStatus(it, ShareItemStatus(ShareItemStatus.ShareItemState.PENDING, 0))
        }
        val sender = if (isPcListening) directSender else pushSender
        sender.sendItems(items) { sent, isSuccess -> onSendFinished(sent, isSuccess) }
    }

    private fun onSendFinished(items: List<ShareItem>, isSuccess: Boolean) {
        Logger.d(TAG, "sent ${items.size} items: $isSuccess")
        if (!isSuccess) {
            items.forEach {
                updateStatus(it, ShareItemStatus(ShareItemStatus.ShareItemState.ERROR, 0,
                    ShareItemError(ShareItemError.ShareItemErrorType.UPLOAD_FAILED)))
            }
        }
    }

    /**
     * The PC takes the phone's items directly while it listens for them on the session's media
     * channel (its state turns true once the PC registers for the download triggers).
     */
    private val isPcListening: Boolean
        get() = transport.mediaChannel?.state?.get() == true

    fun isSubmitting(): Boolean = getPendingItems().isNotEmpty()

    /**
     * The phone's items that the PC has not taken yet.
     */
    fun getPendingItems(): List<ShareItem> =
        repository.items.filter { it.isPending && it.source == ShareItem.ShareItemSource.PHONE }

    /**
     * The PC is told to drop the item while it listens; the item ends CANCELED.
     */
    fun cancel(item: ShareItem) {
        if (isPcListening) {
            transport.mediaChannel.setItemState(item.id.toString(), false)
        }
        updateStatus(item, ShareItemStatus(ShareItemStatus.ShareItemState.ERROR, 0,
            ShareItemError(ShareItemError.ShareItemErrorType.CANCELED)))
    }

    private fun updateStatus(item: ShareItem, status: ShareItemStatus) {
        repository.updateStatus(repository.indexOfItemId(item.id), status)
    }
}
