/*
 * Sends a batch of items and reports through a callback that receives the items and a success
 * flag.
 */
package com.taldevo.webphone.shareFeed.logic;

import com.taldevo.webphone.shareFeed.model.ShareItem;

import java.util.List;

public interface ShareItemSender {
    interface SendItemCallback {
        void onSendFinished(List<ShareItem> items, boolean isSuccess);
    }

    void sendItems(List<ShareItem> items, SendItemCallback callback);
}
