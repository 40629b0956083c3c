package com.taldevo.webphone.shareFeed.logic

import app.shareentry.ShareFeedEntry
import app.storage.validation.Validator
import com.taldevo.notification.NotificationChannel2
import com.taldevo.webphone.setup.PermissionChecker
import com.taldevo.webphone.shareFeed.data.ShareFeedCounter
import com.taldevo.webphone.shareFeed.data.ShareItemRepository
import com.taldevo.webphone.shareFeed.logic.analytics.ShareFeedAnalytics
import com.taldevo.webphone.shareFeed.logic.error.ShareFeedErrorMessages
import com.taldevo.webphone.shareFeed.logic.note.NoteFeature
import com.taldevo.webphone.shareFeed.model.ShareItem
import com.taldevo.webphone.shareFeed.model.ShareItem.ShareItemStatus
import com.taldevo.webphone.shareFeed.model.ShareItem.ShareItemStatus.ShareItemError
import com.taldevo.webphone.utils.player.SoundPlaybackController
import com.taldevo.webphone.utils.player.SoundPlayer
import java.util.concurrent.ExecutorService

/**
 * Keeps the attached screen in step with the repository (it is the repository's listener while a
 * screen is attached), clears the new-items count the notification shows, chimes for an item from
 * the PC, and validates and submits the phone's items on its pool.
 */
class FeedControllerImpl(
    private val repository: ShareItemRepository,
    private val permissions: PermissionChecker,
    private val transferChannel: NotificationChannel2,
    private val validator: Validator<ShareItem>,
    private val submissionController: ShareSubmissionController,
    private val analytics: ShareFeedAnalytics,
    private val counter: ShareFeedCounter,
    private val executor: ExecutorService,
    private val noteFeature: NoteFeature,
    private val soundPlayer: SoundPlayer,
    private val soundPlaybackController: SoundPlaybackController,
    private val logic: FeedLogic,
) : FeedController, ShareItemRepository.OnDataChangedListener {
    private var view: FeedController.FeedView? = null

    override fun attachView(view: FeedController.FeedView) {
        this.view = view
        repository.fetchItems()
        repository.setOnDataChangedListener(this)
        counter.reset()
        refresh()
    }

    override fun detachView() {
        repository.setOnDataChangedListener(null)
        view = null
    }

    override fun getEntries(): List<ShareFeedEntry> = repository.items.map {
        if (it.type == ShareItem.ShareItemType.TEXT) ShareFeedEntry.TextItem(it) else ShareFeedEntry.NonTextItem(it.id, it)
    }

    private fun refresh() {
        view?.showEntries(getEntries())
    }

    override fun onItemAdded(index: Int, shareItem: ShareItem) {
        if (shareItem.source == ShareItem.ShareItemSource.PC) {
            soundPlaybackController.play()
        }
        refresh()
    }

    override fun onItemDeleted(deletedItem: ShareItem) = refresh()

    override fun onItemUpdated(index: Int) = refresh()

    override fun onItemClicked(item: ShareItem) {
        view?.showItemActions(item)
    }

    override fun openItem(item: ShareItem) {
        view?.openFile(item)
    }

    override fun cancelTransfer(item: ShareItem) {
        submissionController.cancel(item)
    }

    override fun resendItem(item: ShareItem) = submit(listOf(item))

    override fun retry(item: ShareItem) = submit(listOf(item))

    override fun submit(items: List<ShareItem>) {
        executor.execute {
            val valid = items.filter { item ->
                val error = validator.validate(item)
                if (error != ShareFeedErrorMessages.ShareFeedError.OK) {
                    failValidation(item, error)
                }
                error == ShareFeedErrorMessages.ShareFeedError.OK
            }
            valid.filter { it.type == ShareItem.ShareItemType.TEXT }.forEach { noteFeature.log("note submitted: ${it.id}") }
            if (valid.isNotEmpty() && logic.canSubmit()) {
                logic.connectIfNeeded()
                submissionController.submit(valid)
            }
        }
    }

    private fun failValidation(item: ShareItem, error: ShareFeedErrorMessages.ShareFeedError) {
        if (repository.getItemById(item.id) == null) {
            repository.addItem(item)
        }
        val status = ShareItemStatus(ShareItemStatus.ShareItemState.ERROR, 0,
            ShareItemError(ShareItemError.ShareItemErrorType.TRANSFER_VALIDATOR_FAIL, ShareFeedErrorMessages.getErrorMessageRes(error)))
        repository.updateStatus(repository.indexOfItemId(item.id), status)
    }
}
