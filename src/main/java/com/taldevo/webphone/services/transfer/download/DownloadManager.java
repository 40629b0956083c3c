/*
 * Lifecycle operations for downloads: creating one, marking it ready to read, looking it up by
 * item id, cancelling or clearing it, and tearing everything down. DownloadFileStreamHandler
 * implements it together with DownloadConfigurer.
 */
package com.taldevo.webphone.services.transfer.download;

import callbacks.DownloadDoneCallback;
import callbacks.DownloadFailedCallback;
import callbacks.TransferStatusCallback;
import com.taldevo.common.services.storage.model.MediaType2;
import com.taldevo.webphone.applicationServices.transfer.TransferException;
import com.taldevo.webphone.services.transfer.TransferType;

public interface DownloadManager {
    void teardownAllocatedThreads();

    /**
     * Throws TransferException when the id has no active download.
     */
    void cancel(int transactionId) throws TransferException;

    void addSuccessCallback(TransferStatusCallback downloadSuccessfulCallback);

    /**
     * Returns -1 when no active download has the item id.
     */
    int findTransactionIdByItemId(String itemId);

    void markReadyToProcess(int transactionId);

    /**
     * Like cancel, but DownloadFileStreamHandler sends no Canceled status for it.
     */
    void clearDownloadByTransactionId(int transactionId) throws TransferException;

    void createDownload(
            int transactionId,
            String itemId,
            MediaType2 mediaType,
            TransferType transferType,
            boolean thumbnail,
            DownloadDoneCallback done,
            DownloadFailedCallback failed
    );
}
