/*
 * TransferListener whose every callback only writes an info log entry naming the event under TAG.
 * No argument is read, no state is kept and nothing is forwarded, so callbacks may arrive in any
 * order or not at all.
 */
package com.taldevo.webphone.applicationServices.transfer;

import android.net.Uri;

import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.transfer_signaling.DownloadEndedType;
import com.taldevo.proto.rpc.services.transfer_signaling.UploadEndedType;
import com.taldevo.webphone.services.transfer.TransferStatus;
import com.taldevo.webphone.services.transfer.metrics.TransferMetrics;

public class DummyTransferListener implements com.taldevo.webphone.applicationServices.transfer.TransferListener {

    /**
     * All eight callbacks share this tag, so their log lines differ only by the event name.
     */
    private static final String TAG = "TransferFileDummy";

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
        Logger.info(TAG, "onUploadFailed");
    }

    @Override
    public void onUploadEnded(int id, Uri uri, String mimeType, UploadEndedType result) {
        Logger.info(TAG, "onUploadEnd");
    }
}
