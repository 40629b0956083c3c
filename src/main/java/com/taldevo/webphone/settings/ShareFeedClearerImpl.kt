/*
 * Clears the share feed: if a submission is in progress, each pending item is cancelled first, and
 * then the repository is emptied.
 */
package com.taldevo.webphone.settings

import com.taldevo.webphone.shareFeed.data.ShareItemRepository
import com.taldevo.webphone.shareFeed.logic.ShareSubmissionController

class ShareFeedClearerImpl(
    private val submissionController: ShareSubmissionController,
    private val shareItemRepository: ShareItemRepository,
) : Completion {
    override fun run() {
        // Pending items are cancelled only while a submission is running.
        if (submissionController.isSubmitting()) {
            val currentItems = submissionController.getPendingItems()
            currentItems.forEach { submissionController.cancel(it) }
        }
        // This runs in both branches, after any cancellations.
        shareItemRepository.clearAll()
    }
}
