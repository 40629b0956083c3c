/*
 * Setup and driving side of the download handler: it registers the status, processing-needed and
 * chunk callbacks, and runs one round of chunk sending.
 */
package com.taldevo.webphone.services.transfer.download;

import callbacks.ChunkReadyCallback;
import callbacks.ProcessingNeededCallback;
import callbacks.TransferStatusCallback;

public interface DownloadConfigurer {

    void addSuccessCallback(TransferStatusCallback downloadSuccessfulCallback);

    boolean processActiveDownloads();

    void setProcessingNeededCallback(ProcessingNeededCallback processingNeeded);

    void setChunkReadyCallback(ChunkReadyCallback callback);
}
