/*
 * Callback contract for transfer events. Uploads and downloads are each identified by an int id
 * across their start, chunk and end events, metrics exist only for uploads, and a failed upload is
 * reported without any id.
 */
package com.taldevo.webphone.applicationServices.transfer;

import android.net.Uri;

import com.taldevo.proto.rpc.services.transfer_signaling.DownloadEndedType;
import com.taldevo.proto.rpc.services.transfer_signaling.UploadEndedType;
import com.taldevo.webphone.services.transfer.TransferStatus;
import com.taldevo.webphone.services.transfer.metrics.TransferMetrics;

public interface TransferListener {
    void onUploadStarted(int id, String fileId, String mimeType, String fileName);

    void onDownloadEnded(int id, String fileId, DownloadEndedType result);

    /**
     * Download progress arrives already as a percentage, while uploads report raw byte counts in
     * onUploadChunk.
     */
    void onDownloadChunk(int id, int progressInPercent);

    void onUploadMetrics(int id, TransferMetrics.Snapshot metrics);

    void onDownloadStarted(int id, String fileId);

    void onUploadChunk(int id, long bytesReceived, long bytesTotal);

    void onUploadFailed(String mimeType, String fileName, final TransferStatus transferFileStatus);

    void onUploadEnded(int id, Uri uri, String mimeType, UploadEndedType result);
}
