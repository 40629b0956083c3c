/*
 * Reacts only to upload completion by opening an activity for the received file; every other
 * transfer event is ignored. The launch runs inside the screen controller callback after
 * turnScreenOn, not directly in onUploadEnded.
 */
package com.taldevo.webphone.applicationServices.transfer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.toggle.ScreenController;

import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.transfer_signaling.DownloadEndedType;
import com.taldevo.proto.rpc.services.transfer_signaling.UploadEndedType;
import com.taldevo.utils.IntentUtils;
import com.taldevo.webphone.services.transfer.TransferStatus;
import com.taldevo.webphone.services.transfer.metrics.TransferMetrics;

public class ShareIntentHandler implements TransferListener {
    private static final String logTag = "q";
    private ScreenController screenController;
    private Context context;

    ShareIntentHandler(Context context, ScreenController screenController) {
        this.screenController = screenController;
        this.context = context;
    }

    @Override
    public void onDownloadStarted(final int id, final String fileId) {
    }

    @Override
    public void onDownloadChunk(final int id, final int percentage) {
    }

    @Override
    public void onDownloadEnded(final int id, final String fileId, final DownloadEndedType result) {
    }

    @Override
    public void onUploadStarted(final int id, final String fileId, final String mimeType, final String fileName) {
    }

    @Override
    public void onUploadChunk(final int id, final long bytes, final long totalBytes) {
    }

    @Override
    public void onUploadEnded(final int id, final Uri fileToShare, final String type, final UploadEndedType uploadEndedType) {
        // Only the canceled and failed results stop here; any other result proceeds to launch the
        // activity.
        if (uploadEndedType == UploadEndedType._Canceled || uploadEndedType == UploadEndedType._Failed) {
            Logger.d(logTag, "Cannot share, failed or canceled upload Id: " + id);
            return;
        }

        // fileToShare must be non-null from here on, since toString is called on it.
        Logger.d(logTag, "handle file: " + fileToShare.toString() + ", type: " + type);
        final Intent intent = IntentUtils.createIntent(type, fileToShare);
        // The read grant lets the receiving app open the content URI. FLAG_ACTIVITY_NEW_TASK is
        // required when the context is not an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);

        screenController.turnScreenOn(() -> {
            Logger.d(logTag, "shareFile: screen is unlocked/secure locked, launch the share activity.");
            context.startActivity(intent);
            // The callback returns null because its type expects a return value.
            return null;
        });
    }

    @Override
    public void onUploadFailed(final String type, final String fileApk, final TransferStatus uploadFailed) {
    }

    @Override
    public void onUploadMetrics(final int id, final TransferMetrics.Snapshot metrics) {
    }
}
