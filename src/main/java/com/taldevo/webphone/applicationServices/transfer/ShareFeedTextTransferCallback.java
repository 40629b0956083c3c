/*
 * Feeds text transfer events into the share feed repository. sendText stores incoming text as a
 * new TEXT item from the PC source in IDLE state at 0 percent. requestDownload resets an existing
 * item's status to IDLE at 0 percent. Both go through the same repository, and only sendText may
 * raise the transfer notification.
 */
package com.taldevo.webphone.applicationServices.transfer;

import com.taldevo.log.Logger;
import com.taldevo.webphone.shareFeed.data.ShareItemRepository;
import com.taldevo.webphone.shareFeed.model.ShareItem;
import com.taldevo.webphone.shareFeed.model.ShareItem.ShareItemStatus;

public class ShareFeedTextTransferCallback implements com.taldevo.webphone.applicationServices.transfer.TextTransferCallback {

    private static final String TAG = "f";

    private ShareItemRepository shareItemRepository;
    private com.taldevo.webphone.applicationServices.transfer.TransferNotifier transferNotification;

    public ShareFeedTextTransferCallback(ShareItemRepository shareItemRepository,
                                         com.taldevo.webphone.applicationServices.transfer.TransferNotifier transferNotification) {
        this.shareItemRepository = shareItemRepository;
        this.transferNotification = transferNotification;
    }

    @Override
    public void sendText(String text) {
        Logger.verbose(TAG, "onUploadStarted");
        ShareItem itemToStore = new ShareItem(ShareItem.ShareItemType.TEXT, ShareItem.ShareItemSource.PC, text);
        ShareItemStatus status;
        status = new ShareItemStatus(ShareItemStatus.ShareItemState.IDLE, 0);
        itemToStore.setStatus(status);
        shareItemRepository.addItem(itemToStore);
        // The notification is shown only when the repository reports no active listener.
        if (!shareItemRepository.isListenerActive()) {
            this.transferNotification.showNotification();
        }
    }

    @Override
    public void requestDownload(String itemId) {
        Logger.verbose(TAG, "onDownload");
        // itemId must be a decimal integer; otherwise Integer.parseInt throws
        // NumberFormatException before the repository is touched.
        int shareItemId = Integer.parseInt(itemId);
        ShareItem shareItem = shareItemRepository.getItemById(shareItemId);
        // ignore invalid items
        if (shareItem == null) {
            return;
        }
        ShareItemStatus status = new ShareItemStatus(ShareItemStatus.ShareItemState.IDLE, 0);
        // updateStatus takes a position rather than an id, so the item's index is looked up from
        // its id first.
        shareItemRepository.updateStatus(shareItemRepository.indexOfItemId(shareItemId), status);
    }
}
