/*
 * Declares the operations on the share feed item list: add, replace, remove by position or by
 * item, clear, bulk add, and updates to an item's transfer metrics or status.
 */
package com.taldevo.webphone.shareFeed.data;

import com.taldevo.webphone.services.transfer.metrics.TransferMetrics;
import com.taldevo.webphone.shareFeed.model.ShareItem;

import java.util.List;

public interface ShareFeedStore {
    void addItem(ShareItem item);
    List<ShareItem> getItems();
    void removeItemAt(int position);
    void clear();
    void addAllItems(List<ShareItem> items);
    void updateTransferMetrics(int position, TransferMetrics.Snapshot metrics);
    void removeItem(ShareItem item);
    /**
     * setItem and updateItemState address an item by id, while removeItemAt and
     * updateTransferMetrics use a list position.
     */
    void setItem(int id, ShareItem item);
    void updateItemState(int id, ShareItem.ShareItemStatus status);
}
