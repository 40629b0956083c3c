/*
 * Keeps share items in memory in a synchronized Vector behind one shared instance. Index-based
 * updates and removals do nothing when the index is out of range. getItems returns a copy of the
 * list.
 */
package com.taldevo.webphone.shareFeed.data

import com.taldevo.webphone.services.transfer.metrics.TransferMetrics
import com.taldevo.webphone.shareFeed.model.ShareItem
import java.util.Vector

class CachedShareItemStore private constructor() : ShareFeedStore {
    private val items: MutableList<ShareItem>

    init {
        items = Vector()
    }

    companion object {
        @Volatile
        private var instance: CachedShareItemStore? = null
        /**
         * The volatile read skips the lock once the instance exists, and the second check inside
         * synchronized stops two racing threads from each creating one.
         */
        fun getInstance(): CachedShareItemStore {
            return instance ?: synchronized(this) {
                instance ?: CachedShareItemStore().also { instance = it }
            }
        }
    }

    override fun addItem(item: ShareItem) {
        items.add(item)
    }
    override fun getItems(): List<ShareItem> {
        // The copy is a new list over the same ShareItem objects, so status or metrics changes
        // made later through the store show up in a snapshot already handed out.
        return Vector(items)
    }
    override fun removeItemAt(index: Int) {
        if (index >= 0 && index < items.size) {
            items.removeAt(index)
        }
    }
    override fun clear() {
        items.clear()
    }

    override fun addAllItems(items: List<ShareItem>) {
        this.items.addAll(items)
    }

    override fun updateTransferMetrics(
        index: Int,
        metrics: TransferMetrics.Snapshot
    ) {
        if (index >= 0 && index < items.size) {
            items[index].metrics = metrics
        }
    }

    override fun removeItem(item: ShareItem) {
        items.remove(item)
    }

    override fun setItem(
        index: Int,
        item: ShareItem
    ) {
        // This inserts rather than replaces, shifting later items up by one: an index equal to
        // size appends, and a larger index is dropped.
        if (index > items.size) {
            return
        }
        items.add(index, item)
    }

    override fun updateItemState(index: Int, status: ShareItem.ShareItemStatus) {
        if (index >= 0 && index < items.size) {
            items[index].status = status
        }
    }
}
