/*
 * Offers one method that takes a transfer metrics snapshot and a share item state and returns a
 * String.
 */
package com.taldevo.webphone.shareFeed.view

import com.taldevo.webphone.services.transfer.metrics.TransferMetrics
import com.taldevo.webphone.shareFeed.model.ShareItem

class ShareStateMetrics {
    fun describeTransfer(
        metrics: TransferMetrics.Snapshot,
        shareItemState: ShareItem.ShareItemStatus.ShareItemState
    ): String {
        return ""
    }
}
