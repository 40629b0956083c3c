/*
 * Coordinates the share feed across an in-memory cache store and an optional persistent store,
 * with the cache as the only source for reads. New items go to the front of the cache. An item is
 * written to persistence when it is added in, or moved into, the IDLE state. fetchItems seeds an
 * empty cache from persistence, and changes are reported to a single optional listener by index or
 * item.
 */
package com.taldevo.webphone.shareFeed.data

import com.taldevo.log.Logger
import com.taldevo.webphone.services.transfer.metrics.TransferMetrics
import com.taldevo.webphone.session.ConnectingNameProvider
import com.taldevo.webphone.shareFeed.model.ShareItem

class ShareItemRepository private constructor(
    private val cachedItemsStore: ShareFeedStore,
    private val persistentShareItemStore: ShareFeedStore?,
    private val peerNameProvider: ConnectingNameProvider
) {
    companion object {
        const val TAG = "ShareItemRepository"

        @Volatile
        private var instance: ShareItemRepository? = null
        /**
         * Only the first call's arguments take effect; later calls return that same instance even
         * when they pass different stores or provider.
         */
        fun getOrCreate(
            cacheStore: ShareFeedStore,
            persistentShareItemStore: ShareFeedStore?,
            peerNameProvider: ConnectingNameProvider
        ): ShareItemRepository {
            return instance ?: synchronized(this) {
                instance ?: ShareItemRepository(cacheStore, persistentShareItemStore, peerNameProvider).also { instance = it }
            }
        }
    }
    private var onDataChangedListener: OnDataChangedListener? = null

    val items: List<ShareItem>
        get() = cachedItemsStore.getItems()

    fun clearAll() {
        persistentShareItemStore?.clear()
        clearCache()
    }

    fun clearCache() {
        cachedItemsStore.clear()
    }

    fun addItem(shareItem: ShareItem?) {
        if (shareItem == null) return
        Logger.d(TAG, "added item: $shareItem")
        // Stamps the current peer name before storing, so both the cached and any persisted entry
        // carry it.
        shareItem.setRemotePcId(peerNameProvider.getName())
        // Index 0 puts the newest item first, matching the index 0 reported to the listener below.
        cachedItemsStore.setItem(0, shareItem)

        if (shareItem.status.state == ShareItem.ShareItemStatus.ShareItemState.IDLE) {
            persistentShareItemStore?.addItem(shareItem)
        }
        onDataChangedListener?.onItemAdded(0, shareItem)
    }

    fun fetchItems() {
        if (persistentShareItemStore == null) {
            Logger.d(TAG, "Fetch share items. No persistent store.")
            return
        }
        Logger.d(TAG, "Fetch share items. Need to fetch from persistence=${items.isEmpty()}")
        // Loading only into an empty cache keeps a repeated fetch from appending the persisted
        // items a second time.
        if (items.isEmpty()) {
            synchronized(this) {
                val fetched = persistentShareItemStore.getItems()
                Logger.d(TAG, "Fetched share items from persistence. Size:${fetched.size}")
                cachedItemsStore.addAllItems(fetched)
            }
        }
    }

    fun removeItem(id: Int) {
        val listIndex = indexOfItemId(id)
        if (listIndex < 0) return
        // The item is read before removal so the persistent store and the listener get the removed
        // object, not whatever shifts into that index.
        val toDelete = cachedItemsStore.getItems()[listIndex]
        cachedItemsStore.removeItemAt(listIndex)
        persistentShareItemStore?.removeItem(toDelete)
        onDataChangedListener?.onItemDeleted(toDelete)
    }

    fun getItemById(id: Int): ShareItem? {
        for (item in cachedItemsStore.getItems()) {
            if (item.id == id) {
                return item
            }
        }
        return null
    }

    /**
     * With no matching id, getItemById gives null and indexOf(null) yields -1, which removeItem
     * treats as not found.
     */
    fun indexOfItemId(id: Int): Int {
        val item = getItemById(id)
        return cachedItemsStore.getItems().indexOf(item)
    }

    fun updateMetrics(index: Int, metrics: TransferMetrics.Snapshot) {
        if (index < 0) return
        if (cachedItemsStore.getItems().size <= index) return
        cachedItemsStore.updateTransferMetrics(index, metrics)
        onDataChangedListener?.onItemUpdated(index)
    }

    fun updateStatus(index: Int, status: ShareItem.ShareItemStatus) {
        if (index < 0) return
        if (cachedItemsStore.getItems().size <= index) return
        var shareItem = cachedItemsStore.getItems()[index]

        // An unchanged status returns early, so no store write, persistence or callback happens.
        if (status == shareItem.status) {
            return
        }
        cachedItemsStore.updateItemState(index, status)

        shareItem.setRemotePcId(peerNameProvider.getName())
        // The persistent store receives addItem on every transition into IDLE, so an item
        // re-entering IDLE is passed to it again.
        if (status.state == ShareItem.ShareItemStatus.ShareItemState.IDLE) {
            persistentShareItemStore?.addItem(shareItem)
        }
        onDataChangedListener?.onItemUpdated(index)
    }

    val isListenerActive: Boolean
        get() = onDataChangedListener != null

    interface OnDataChangedListener {
        fun onItemAdded(index: Int, shareItem: ShareItem)
        fun onItemDeleted(deletedItem: ShareItem)
        fun onItemUpdated(index: Int)
    }

    /**
     * Only one listener is held: setting a new one replaces the previous one, and null detaches
     * it.
     */
    fun setOnDataChangedListener(listener: OnDataChangedListener?) {
        this.onDataChangedListener = listener
    }
}
