/*
 * Lifecycle contract for incoming uploads. createUpload opens a transfer under a caller-chosen
 * transaction id, cancelUpload or abortAll end it, and findTransactionId maps an item id back to
 * its transaction. Status updates go to registered callbacks, and percent progress goes to a
 * single progress listener.
 */
package com.taldevo.webphone.services.transfer.upload;

import com.taldevo.common.services.storage.errors.StorageException;
import com.taldevo.webphone.services.transfer.TransferType;

import callbacks.TransferCallback;

import com.taldevo.webphone.applicationServices.transfer.TransferException;

import progress.ChunkProgressListener;

public interface UploadHandler {
    void abortAll();

    void cancelUpload(int transactionId) throws TransferException;

    int findTransactionId(String itemId);

    void registerCallback(TransferCallback transferCallback);

    void setProgressListener(ChunkProgressListener chunkProgressListener);

    void createUpload(int transactionId, String itemId, String fileName, long fileSize, String mimeType, TransferType actionType) throws TransferException, StorageException;
}
