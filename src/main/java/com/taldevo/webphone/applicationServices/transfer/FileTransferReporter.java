package com.taldevo.webphone.applicationServices.transfer;

import com.taldevo.webphone.services.transfer.metrics.TransferMetrics;

import java.util.Map;

/**
 * Reports how file transfers start and end. properties are the transfer's analytics properties
 * from the PC, with its "extension" and "error" entries; metrics may be null.
 */
public interface FileTransferReporter {
    void reportUploadStarted();

    void reportUploadCompleted(TransferMetrics.Snapshot metrics, String mimeType, Map<String, String> properties);

    void reportUploadCanceled(TransferMetrics.Snapshot metrics, String mimeType, Map<String, String> properties);

    void reportUploadFailed(TransferMetrics.Snapshot metrics, String mimeType, Map<String, String> properties);

    void reportDownloadEnded(boolean success);
}
