/*
 * Keeps the share feed in a database through ShareItemDao, with one shared instance made by
 * getOrCreate. Building the instance starts a cleanup that deletes rows whose files are missing.
 * Add, remove and clear hand their DAO work to launchOnDefault, so callers should not assume the
 * table has changed when the call returns. getItems reads on the caller's thread.
 */
package com.taldevo.webphone.shareFeed.data

import app.shareitem.ShareItemEntity
import app.shareitem.toEntity
import app.shareitem.toShareItem
import com.taldevo.log.Logger
import com.taldevo.webphone.services.transfer.metrics.TransferMetrics
import com.taldevo.webphone.shareFeed.data.persistance.PersistenceConfig
import com.taldevo.webphone.shareFeed.data.persistance.dao.ShareItemDao
import com.taldevo.webphone.shareFeed.logic.ShareItemUtils
import com.taldevo.webphone.shareFeed.model.ShareItem
import com.taldevo.webphone.utils.launchOnDefault

class PersistentShareItemStore private constructor(
    private val shareItemDao: ShareItemDao,
    private val persistenceConfig: PersistenceConfig,
    private val shareItemUtils: ShareItemUtils
) : ShareFeedStore {

    /**
     * Cleanup runs once per constructed instance. getOrCreate builds only one.
     */
    init {
        deleteShareItemNotExistFiles()
    }

    override fun removeItem(item: ShareItem) {
        launchOnDefault {
            Logger.debug(TAG, "Delete share item. Id=${item.id}")
            shareItemDao.delete(item.toEntity())
        }
    }

    override fun getItems(): List<ShareItem> {
        // At most getLimit() rows are fetched before filtering, so missing files shorten the
        // result: a limit of 50 with 3 missing files returns 47.
        return shareItemDao.getLatest(persistenceConfig.getLimit())
            .filter { isPathValid(it) }
            .map { it.toShareItem() }
    }

    override fun removeItemAt(index: Int) {
        TODO()
    }

    override fun clear() {
        launchOnDefault {
            Logger.debug(TAG, "Clear database.")
            shareItemDao.deleteAll()
        }
    }

    override fun addAllItems(items: List<ShareItem>) {
        launchOnDefault {
            Logger.debug(TAG, "Add share items. Amount:${items.size}")
            items.forEach {
                shareItemDao.insert(it.toEntity())
            }
        }
    }

    override fun updateTransferMetrics(index: Int, metrics: TransferMetrics.Snapshot?) {
        TODO()
    }

    override fun addItem(item: ShareItem) {
        launchOnDefault {
            Logger.debug(TAG, "Add share item. Id=${item.id}")
            shareItemDao.insert(item.toEntity())
            // Trimming runs after the insert in the same block, so the new row counts toward the
            // limit.
            shareItemDao.deleteOld(persistenceConfig.getLimit())
        }
    }

    override fun setItem(index: Int, item: ShareItem) {
        TODO()
    }

    override fun updateItemState(index: Int, status: ShareItem.ShareItemStatus?) {
        TODO()
    }

    private fun deleteShareItemNotExistFiles() {
        launchOnDefault {
            // Only the latest getLimit() rows are checked. Older rows are left untouched here.
            val deleteItems = shareItemDao.getLatest(persistenceConfig.getLimit()).filterNot { isPathValid(it) }.map { it.id }
            Logger.debug(TAG, "Deleted share items with broken path. Count:${deleteItems.size}")
            shareItemDao.deleteByIds(deleteItems)
        }
    }

    // Only file items need their file on disk; other items are always valid.
    private fun isPathValid(entity: ShareItemEntity): Boolean {
        return if (entity.type?.isFile() == true) shareItemUtils.isFileExists(entity) else true
    }

    companion object {
        private const val TAG = "PersistentShareItemStore"

        /**
         * Volatile makes the unlocked read in getOrCreate see a fully published instance.
         */
        @Volatile
        private var instance: PersistentShareItemStore? = null

        fun getOrCreate(
            shareItemDao: ShareItemDao,
            persistenceConfig: PersistenceConfig,
            shareItemUtils: ShareItemUtils
        ): PersistentShareItemStore = instance ?: synchronized(this) {
            // The second check inside the lock stops two racing threads from both constructing.
            // Once an instance exists, later arguments are ignored.
            instance ?: PersistentShareItemStore(shareItemDao, persistenceConfig, shareItemUtils).also {
                instance = it
            }
        }
    }
}
