/*
 * Decides which storage change events reach the listener, using two pieces of state. The first is
 * a bounded set of numeric ids taken from events not named DOCUMENTS. The second is the time each
 * event name was last sent. isFiltered drops a DOCUMENTS event whose id is already in the set.
 * handleNonNumericId drops repeated "media" or "file" events for a name within 5000 ms.
 * notifyChanged and handleNonNumericId both stamp the send time.
 */
package com.taldevo.common.services.storage

import com.taldevo.log.Logger

class HuaweiStorageEventFilter : ChangeNotifier {
    companion object {
        const val TAG = "HuaweiStorageObserverHelper"

        const val HUAWEI_FILTER_ID_MEDIA = "media"
        const val HUAWEI_FILTER_ID_FILE = "file"
    }

    /**
     * Ids come only from events not named DOCUMENTS; the set is cleared once it holds more than
     * 50.
     */
    private val huaweiMediaIdCache = mutableSetOf<Int>()
    private val huaweiLastEvent = mutableMapOf<String?, Long?>()

    override fun handleNonNumericId(listener: StorageObserverHandler.StorageMediaChangeListener?, event: StorageEvent) {
        if (HUAWEI_FILTER_ID_MEDIA == event.filterId || HUAWEI_FILTER_ID_FILE == event.filterId) {
            // A name seen for the first time is stamped with 0, so its first event always passes.
            if (!huaweiLastEvent.containsKey(event.getName())) {
                huaweiLastEvent[event.getName()] = 0L
            }
            // Example: "images" sent at t and repeated at t+3000 is dropped, while a repeat at
            // t+6000 is sent; a dropped event does not reset the time.
            if (System.currentTimeMillis() - (huaweiLastEvent[event.getName()]?: 0L) < 5000L) {
                Logger.log(TAG, "huawei redundant empty event: " + event.getName())
                return
            }
        }
        huaweiLastEvent[event.getName()] = System.currentTimeMillis()
        Logger.log(TAG, "sending empty event: " + event.getName())
        listener?.onMediaStoreChanged2(event.getName(), null, event.flags)
    }

    /**
     * Only events named DOCUMENTS are forwarded; any other name is ignored.
     */
    override fun handleMissingId(listener: StorageObserverHandler.StorageMediaChangeListener?, event: StorageEvent) {
        if (event.getName() == "DOCUMENTS") {
            Logger.log(TAG, "processing huawei documents update")
            listener?.onMediaStoreChanged2("DOCUMENTS", null, event.flags)
        }
    }

    override fun isFiltered(listener: StorageObserverHandler.StorageMediaChangeListener?, event: StorageEvent): Boolean {
        // A null filterId is never filtered; a non-numeric one makes toInt throw.
        val mediaId = event.filterId?.toInt() ?: return false
        if ("DOCUMENTS" == event.getName()) {
            // Example: another event adds id 7, and a later DOCUMENTS event with id 7 is then
            // suppressed.
            if (huaweiMediaIdCache.contains(mediaId)) {
                Logger.log(TAG, "redundant document event")
                // After clearing, the current id is kept so the next duplicate is still caught.
                if (huaweiMediaIdCache.size > 50) {
                    huaweiMediaIdCache.clear()
                    huaweiMediaIdCache.add(mediaId)
                }
                return true
            }
        } else {
            if (huaweiMediaIdCache.size > 50) {
                huaweiMediaIdCache.clear()
            }
            huaweiMediaIdCache.add(mediaId)
            return false
        }
        return false
    }

    override fun notifyChanged(listener: StorageObserverHandler.StorageMediaChangeListener?, event: StorageEvent) {
        // This also starts the 5000 ms window that handleNonNumericId checks for this name.
        huaweiLastEvent[event.getName()] = System.currentTimeMillis()
        listener?.onMediaStoreChanged2(event.getName(), event.filterId, event.flags)
    }
}
