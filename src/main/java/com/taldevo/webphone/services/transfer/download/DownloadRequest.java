/*
 * Immutable description of what to download, shared by queued and active downloads, so a queued
 * one can be replayed into createDownload with the same fields.
 */
package com.taldevo.webphone.services.transfer.download;

import com.taldevo.common.services.storage.model.MediaType2;
import com.taldevo.webphone.services.transfer.TransferType;

class DownloadRequest {
    /**
     * Also the key in the handler's active map and the tie-breaker in DownloadPriorityComparator.
     */
    private final int transactionId;
    private final String itemId;
    /**
     * Passed to TransferRequest for the URI lookup, and it ranks queued requests first.
     */
    private final boolean thumbnail;
    private final MediaType2 mediaType;
    private final TransferType transferType;

    DownloadRequest(
            int transactionId,
            String itemId,
            boolean thumbnail,
            MediaType2 mediaType,
            TransferType transferType
    ) {
        this.transactionId = transactionId;
        this.itemId = itemId;
        this.thumbnail = thumbnail;
        this.mediaType = mediaType;
        this.transferType = transferType;
    }

    String getItemId() {
        return itemId;
    }

    MediaType2 getMediaType() {
        return mediaType;
    }

    int getTransactionId() {
        return transactionId;
    }

    public TransferType getTransferType() {
        return transferType;
    }

    boolean isThumbnail() {
        return thumbnail;
    }
}
