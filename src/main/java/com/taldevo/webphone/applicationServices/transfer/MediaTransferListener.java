/*
 * Publishes media files whose uploads completed with a URI, deriving the storage type from the
 * upload's mime type; every other transfer callback is only logged under TAG. The publisher,
 * supplied once through the constructor, is the only state, and no per-transfer mapping is kept,
 * so each callback stands on its own.
 */
package com.taldevo.webphone.applicationServices.transfer;

import android.net.Uri;

import com.taldevo.common.services.storage.files.FilePublisher;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.transfer_signaling.DownloadEndedType;
import com.taldevo.proto.rpc.services.transfer_signaling.UploadEndedType;
import com.taldevo.webphone.services.transfer.TransferStatus;
import com.taldevo.webphone.services.transfer.metrics.TransferMetrics;
import com.taldevo.webphone.shareFeed.utils.MimeTypeUtils;

public class MediaTransferListener implements TransferListener {

    private static final String TAG = "MediaTransferFile";
    private FilePublisher mediaFilePublisher;

    public MediaTransferListener(FilePublisher mediaFilePublisher) {
        this.mediaFilePublisher = mediaFilePublisher;
    }

    @Override
    public void onUploadStarted(int id, String fileId, String mimeType, String fileName) {
        Logger.info(TAG, "onUploadStarted");
    }

    @Override
    public void onDownloadEnded(int id, String fileId, DownloadEndedType result) {
        Logger.info(TAG, "onDownloadEnded");
    }

    @Override
    public void onDownloadChunk(int id, int progressInPercent) {
        Logger.info(TAG, "onDownloadChunk");
    }

    @Override
    public void onUploadMetrics(int id, TransferMetrics.Snapshot state) {
        Logger.info(TAG, "onUploadMetrics");
    }

    @Override
    public void onDownloadStarted(int id, String fileId) {
        Logger.info(TAG, "onDownloadStarted");
    }

    @Override
    public void onUploadChunk(int id, long bytesReceived, long bytesTotal) {
        Logger.info(TAG, "onUploadChunk");
    }

    @Override
    public void onUploadFailed(String mimeType, String fileName, final TransferStatus transferFileStatus) {
        Logger.debug(TAG, "onUploadFailed: mimeType: " + mimeType);
    }

    @Override
    public void onUploadEnded(int id, Uri uri, String mimeType, UploadEndedType result) {
        Logger.debug(TAG, "onUploadEnd: result: " + result + " mimeType:" + mimeType + " contentUri:" + uri);
        // A _Completed result with a null URI publishes nothing, and neither does any failed or
        // canceled result.
        if (result == UploadEndedType._Completed && uri != null) {
            // The mime type is turned into a content type and then into a storage type. Null is
            // passed where ShareFeedTransferListener passes its completion callback, so the
            // published URI is not used here.
            mediaFilePublisher.publish(uri, MimeTypeUtils.getStorageType(MimeTypeUtils.getContentType(mimeType)), null);
        }
    }
}
