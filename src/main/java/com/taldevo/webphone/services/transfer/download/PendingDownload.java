/*
 * A download waiting for a free slot. It keeps the done and failed callbacks so createDownload can
 * later be replayed with them, and so teardown can report failure to the requester.
 */
package com.taldevo.webphone.services.transfer.download;

import callbacks.DownloadDoneCallback;
import callbacks.DownloadFailedCallback;
import com.taldevo.common.services.storage.model.MediaType2;
import com.taldevo.webphone.services.transfer.TransferType;

class PendingDownload extends DownloadRequest {
    private final DownloadDoneCallback doneCallback;
    private final DownloadFailedCallback failedCallback;
    /**
     * Set by markReadyToProcess while the id is still queued; processNextPending reads it after
     * activation and marks the download ready. Nothing else reads it.
     */
    private boolean cancelled;

    PendingDownload(
            int transactionId,
            String itemId,
            DownloadDoneCallback doneCallback,
            DownloadFailedCallback failedCallback,
            boolean thumbnail,
            MediaType2 mediaType,
            TransferType transferType
    ) {
        super(transactionId, itemId, thumbnail, mediaType, transferType);
        this.doneCallback = doneCallback;
        this.failedCallback = failedCallback;
    }

    DownloadDoneCallback getDoneCallback() {
        return doneCallback;
    }

    DownloadFailedCallback getFailedCallback() {
        return failedCallback;
    }

    boolean isCancelled() {
        return cancelled;
    }

    void cancel() {
        cancelled = true;
    }
}
