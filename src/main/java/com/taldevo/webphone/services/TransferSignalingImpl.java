/*
 * Serves the transfer-signaling RPC service: each incoming call is posted to a background handler,
 * which creates, starts, cancels or ends uploads and downloads through the upload handler and the
 * download manager and gives each one an id from a shared counter. Status and progress callbacks
 * from those two handlers come back here and are posted to a foreground handler, which keeps
 * per-transfer metrics, notifies the listener picked by transfer type, and reports to the file
 * transfer reporter. Three callbacks that the peer registers (cancel, download trigger, progress)
 * let this side push events back. Until they are registered, cancel and download-trigger events
 * are dropped and progress reports are skipped. A completed Share upload is handed to the
 * pending-action controller with a deferred delivery rather than delivered at once.
 */
package com.taldevo.webphone.services;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;

import com.google.protobuf.RpcCallback;
import com.google.protobuf.RpcController;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.common.NoResponse;
import com.taldevo.proto.rpc.services.media_type.MediaType;
import com.taldevo.proto.rpc.services.transfer_signaling.CancelDownloadRequest;
import com.taldevo.proto.rpc.services.transfer_signaling.CancelTrigger;
import com.taldevo.proto.rpc.services.transfer_signaling.CancelUploadRequest;
import com.taldevo.proto.rpc.services.transfer_signaling.CreateDownloadRequest;
import com.taldevo.proto.rpc.services.transfer_signaling.CreateDownloadResponse;
import com.taldevo.proto.rpc.services.transfer_signaling.CreateDownloadTrigger;
import com.taldevo.proto.rpc.services.transfer_signaling.CreateUploadRequest;
import com.taldevo.proto.rpc.services.transfer_signaling.CreateUploadResponse;
import com.taldevo.proto.rpc.services.transfer_signaling.DeleteFilesRequest;
import com.taldevo.proto.rpc.services.transfer_signaling.DownloadEndedReport;
import com.taldevo.proto.rpc.services.transfer_signaling.DownloadEndedType;
import com.taldevo.proto.rpc.services.transfer_signaling.ShareMediaType;
import com.taldevo.proto.rpc.services.transfer_signaling.StartDownloadRequest;
import com.taldevo.proto.rpc.services.transfer_signaling.TransferProgressReport;
import com.taldevo.proto.rpc.services.transfer_signaling.TransferSignaling;
import com.taldevo.proto.rpc.services.transfer_signaling.UploadActionTriggerRequest;
import com.taldevo.proto.rpc.services.transfer_signaling.UploadEndedType;
import com.taldevo.utils.FileUtils;
import com.taldevo.utils.StringUtils;
import com.taldevo.webphone.applicationServices.transfer.FileTransferReporter;
import com.taldevo.webphone.applicationServices.transfer.TextTransferCallback;
import com.taldevo.webphone.applicationServices.transfer.TransferListenerFactory;
import com.taldevo.webphone.reporting.ErrorReporter;
import com.taldevo.webphone.services.session.SessionHandler;
import com.taldevo.webphone.services.transfer.TransferStatus;
import com.taldevo.webphone.services.transfer.TransferType;
import com.taldevo.webphone.services.transfer.TransferTypeMapper;
import com.taldevo.webphone.services.transfer.download.DownloadManager;
import com.taldevo.webphone.services.transfer.delete.DeleteRequestListener;
import com.taldevo.webphone.services.transfer.metrics.MetricsRepository;
import com.taldevo.webphone.services.transfer.metrics.TransferMetrics;
import com.taldevo.webphone.services.transfer.upload.UploadHandler;
import com.taldevo.webphone.shareFeed.logic.MediaChannel;
import com.taldevo.webphone.utils.TagTimer;
import com.taldevo.common.services.storage.errors.StorageException;
import com.taldevo.webphone.applicationServices.transfer.TransferException;
import services.transfer.TransferController;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import kotlin.Unit;

/**
 * Acts as the RPC service, a session handler with start/stop, and a media channel that sends files
 * or text to the peer.
 */
public class TransferSignalingImpl extends TransferSignaling implements SessionHandler, MediaChannel {
    private static final String TAG = "TransferSignalingImpl";
    /**
     * Runs listener, reporter and metrics work on the foreground looper; every metrics repository
     * call in this class happens in tasks posted here.
     */
    private final Handler fgHandler;
    /**
     * Runs every RPC handler and trigger; the counter and the three callback fields below are only
     * read or written in tasks posted here, so one looper thread serializes them.
     */
    private final Handler bgHandler;
    private final FileTransferReporter fileTransferReporter;
    private final UploadHandler uploadSignalingHandler;
    private final DownloadManager downloadSignalingHandler;
    private final MetricsRepository metricsRepository;
    private final DeleteRequestListener fileDeleter;
    private final TagTimer transferTimer;
    private final TextTransferCallback transferText;
    /**
     * Starts at a random value and is post-incremented by uploads, text shares and downloads
     * alike, so ids are unique across all three until the int wraps around on overflow.
     */
    private int transactionCounter = new Random().nextInt();
    /**
     * These three stay null until the matching registerEventOn... call has run on the background
     * handler; a later registration replaces the earlier one.
     */
    private RpcCallback<CancelTrigger> cancelCallback;
    private RpcCallback<CreateDownloadTrigger> downloadCallback;
    private RpcCallback<TransferProgressReport> progressCallback;
    /**
     * False until the peer registers for download triggers, then true; stop does not reset it.
     */
    private ObservableBoolean stateObservable;
    /**
     * Only used to ask the metrics repository whether reporting is enabled.
     */
    private Context context;
    private final TransferListenerFactory fileProvider;
    /**
     * Holds deferred deliveries of completed Share uploads, keyed by the transaction id as a
     * string.
     */
    private final TransferController pendingActions;

    public TransferSignalingImpl(Context context, Looper bgLooper, Looper fgLooper,
                                 UploadHandler uploadSignalingHandler, DownloadManager downloadSignalingHandler,
                                 TransferListenerFactory transferFileProvider, TextTransferCallback transferText,
                                 FileTransferReporter fileTransferReporter, MetricsRepository metricsRepository,
                                 TransferController pendingActions, DeleteRequestListener fileDeleter) {
        this.context = context;
        this.bgHandler = new Handler(bgLooper);
        this.fgHandler = new Handler(fgLooper);
        this.transferTimer = new TagTimer();
        this.fileProvider = transferFileProvider;
        this.transferText = transferText;
        this.fileTransferReporter = fileTransferReporter;
        this.uploadSignalingHandler = uploadSignalingHandler;
        this.downloadSignalingHandler = downloadSignalingHandler;
        this.metricsRepository = metricsRepository;
        this.fileDeleter = fileDeleter;
        this.pendingActions = pendingActions;

        // Upload status changes arrive on whatever thread the upload handler uses; onUploadStatus
        // turns them into foreground posts.
        uploadSignalingHandler.registerCallback((uploadId, fileId, transferStatus, fileUri, mimeType, currentPosition, uploadedSize, type) ->
                onUploadStatus(uploadId, fileId, transferStatus, fileUri, mimeType, currentPosition, uploadedSize, type));

        // Each progress tick is sent two ways: as a percentage to the peer on the background
        // handler, and to metrics and the listener on the foreground handler.
        uploadSignalingHandler.setProgressListener((uploadId, fileId, currentPosition, uploadedSize, type) ->
                onTransferProgress(uploadId, fileId, currentPosition, uploadedSize, type));

        // Passes handleCompleted=false, so a Completed status from the download manager ends
        // nothing; only Canceled or Failed do. A completed download ends when the peer sends
        // reportDownloadEnded.
        downloadSignalingHandler.addSuccessCallback((transactionId, fileId, transferStatus) ->
                onDownloadStatus(transactionId, fileId, transferStatus));
        stateObservable = new ObservableBoolean(false);
    }

    /**
     * The second dispatch does not touch download state: it records upload metrics and calls the
     * listener's onUploadChunk.
     */
    private void onTransferProgress(int transactionId, String fileId,
                                    long currentPosition, long uploadedSize, TransferType type) {
        dispatchTransferProgress(transactionId, fileId, currentPosition, uploadedSize);
        dispatchDownloadProgress(transactionId, fileId, currentPosition, uploadedSize, type);
    }

    /**
     * Completed and Canceled both go through dispatchUploadEnded, with the canceled flag set only
     * for Canceled. Failed is logged and reported first, then dispatched with error code 0. Other
     * statuses are ignored. The uploaded size, not the current position, is passed as the end
     * position.
     */
    private void onUploadStatus(int transactionId, String fileId,
                                TransferStatus transferStatus, Uri fileUri,
                                String mimeType, long currentPosition, long uploadedSize, TransferType shouldTransferWithClip) {
        switch (transferStatus) {
            case Completed:
                dispatchUploadEnded(transactionId, TransferTypeMapper.INSTANCE.toUploadEndedType(transferStatus), fileUri, mimeType, uploadedSize, shouldTransferWithClip, false);
                break;
            case Failed:
                reportFailure("upload failed", transferStatus.getInfo());
                dispatchUploadFailed(transactionId, UploadEndedType._Failed, mimeType, transferTimer.elapsedSince(transactionId), currentPosition, uploadedSize, shouldTransferWithClip, 0);
                break;
            case Canceled:
                dispatchUploadEnded(transactionId, TransferTypeMapper.INSTANCE.toUploadEndedType(transferStatus), fileUri, mimeType, uploadedSize, shouldTransferWithClip, true);
                break;
        }
    }

    /**
     * Posts nothing when the timer reports zero or less elapsed time for this id. In that case the
     * listener and reporter get no end event and the metrics for the id stay in the repository.
     */
    private void dispatchUploadFailed(int transactionId, UploadEndedType error, String mimeType, long elapsed, long currentPosition, long uploadedSize, TransferType type, int err) {
        if (elapsed > 0) {
            fgHandler.post(() -> {
                onUploadFailed(transactionId, currentPosition, uploadedSize, type, err, mimeType, error);
            });
        }
    }

    /**
     * The currentPosition given here is the uploaded size from onUploadStatus, and onUploadEnded
     * uses it for both position and total.
     */
    private void dispatchUploadEnded(int transactionId, UploadEndedType error, Uri fileUri, String mimeType, long currentPosition, TransferType transferWithClip, boolean canceled) {
        fgHandler.post(() -> onUploadEnded(transactionId, currentPosition, transferWithClip, canceled, mimeType, error, fileUri));
    }

    /**
     * The cause is rendered with toString, so the exception class name appears in the reported
     * text.
     */
    private void reportError(String message, Exception cause) {
        reportFailure(message, cause.toString());
    }

    /**
     * Logging and error capture are posted to the foreground handler, so failures raised on either
     * thread are reported from one thread.
     */
    private void reportFailure(String message, String cause) {
        fgHandler.post(() -> logAndReport(message, cause));
    }

    /**
     * The analytic map is stored in the metrics repository when the post runs, which is why it is
     * built before the post.
     */
    private void dispatchUploadStarted(int transactionId, String fileId,
                                       String mimeType, String displayName,
                                       TransferType shouldTransferWithClip, Map<String, String> transferDto) {
        fgHandler.post(() -> onUploadStarted(transactionId, transferDto, shouldTransferWithClip, fileId, mimeType, displayName));
    }

    private void dispatchDownloadProgress(int transactionId, String fileId,
                                          long currentPosition, long uploadedSize, TransferType transferWithClip) {
        fgHandler.post(() -> onDownloadProgress(transactionId, currentPosition, uploadedSize, transferWithClip));
    }

    /**
     * Returns quietly when no metrics exist for the id, for example before onUploadStarted ran or
     * after the upload ended. A snapshot goes to the listener only when updateProgress returns
     * true and reporting is enabled.
     */
    private void recordTransferMetrics(int transactionId,
                                       long currentPosition,
                                       long uploadedSize,
                                       TransferType transferWithClip) {
        TransferMetrics transferMetrics = metricsRepository.getMetrics(transactionId);
        if (transferMetrics == null) {
            return;
        }

        if (transferMetrics.updateProgress(
                currentPosition,
                uploadedSize,
                System.currentTimeMillis()) && metricsRepository.isReportingEnabled(context)) {
            fileProvider.getListener(transferWithClip)
                    .onUploadMetrics(transactionId, transferMetrics.getSnapshot());
        }
    }

    /**
     * Removes the metrics before the null check, so the entry is gone even when nothing is
     * returned. The returned snapshot, or null, is what the reporter receives. The listener also
     * gets the final snapshot, but only when reporting is enabled.
     */
    private TransferMetrics.Snapshot endTransferMetrics(int transactionId, long currentPosition,
                                                        long uploadedSize, TransferType transferWithClip,
                                                        boolean isSuccessful) {
        TransferMetrics transferMetrics = metricsRepository.getMetrics(transactionId);
        metricsRepository.removeMetrics(transactionId);
        if (transferMetrics == null) {
            return null;
        }
        transferMetrics.complete(
                currentPosition,
                uploadedSize,
                System.currentTimeMillis(),
                isSuccessful);

        if (metricsRepository.isReportingEnabled(context)) {
            fileProvider.getListener(transferWithClip)
                    .onUploadMetrics(transactionId, transferMetrics.getSnapshot());
        }
        return transferMetrics.getSnapshot();
    }

    /**
     * Takes the analytic properties saved at upload start, removes them from the repository, and
     * adds an "error" entry. Any negative code gives "successful"; onUploadEnded passes -1,
     * including for canceled uploads. Codes from 0 up are written as text, so the failure path's 0
     * gives "0".
     */
    private Map<String, String> collectTransferMetrics(int transactionId, int errorCode) {
        Map<String, String> metrics = metricsRepository.getProperties(transactionId);
        metricsRepository.removeProperties(transactionId);
        metrics.put("error", errorCode >= 0 ? String.valueOf(errorCode) : "successful");
        return metrics;
    }

    /**
     * Leaves the file name and MIME type at the protobuf defaults when they are null or empty; the
     * transfer id and size are always set.
     */
    private void sendDownloadResponse(String mimeType, String fileName, long fileSize, int transactionId, RpcCallback<CreateDownloadResponse> done) {
        Logger.debug(TAG, "createDownload success id=" + transactionId);
        CreateDownloadResponse.Builder response = CreateDownloadResponse.newBuilder()
                .setTransferId(transactionId);
        if (!TextUtils.isEmpty(fileName)) {
            response.setFileName(fileName);
        }
        if (!TextUtils.isEmpty(mimeType)) {
            response.setMimeType(mimeType);
        }
        response.setSize(fileSize);
        done.run(response.build());
    }

    /**
     * Every Failed status is reported. Canceled and Failed always end the download; Completed ends
     * it only when handleCompleted is true. Any other status does nothing.
     */
    private void handleDownloadStatus(int transactionId, String fileId,
                                      TransferStatus transferStatus, boolean handleCompleted) {
        if (transferStatus == TransferStatus.Failed) {
            reportFailure("download failed", transferStatus.getInfo());
        }
        if ((handleCompleted && transferStatus == TransferStatus.Completed)
                || transferStatus == TransferStatus.Canceled || transferStatus == TransferStatus.Failed) {
            try {
                // If clearing fails, the error is only logged and the end notification below is
                // still posted.
                downloadSignalingHandler.clearDownloadByTransactionId(transactionId);
            } catch (TransferException e) {
                Logger.debug(TAG, "handleDownloadEnded clearDownloadByTransactionId failed: " + e.getMessage());
            }
            postDownloadEnded(
                    TransferTypeMapper.INSTANCE.toDownloadEndedType(transferStatus)
                    , transactionId, fileId);
        }
    }

    private void onDownloadStatus(int transactionId, String fileId,
                                  TransferStatus transferStatus) {
        handleDownloadStatus(transactionId, fileId, transferStatus, false);
    }

    /**
     * Despite its name, this calls the listener's onUploadFailed; it is reached only from the
     * insufficient-storage path in handleCreateUpload.
     */
    private void notifyUploadStatus(TransferType transferWithClip, String mimeType, String displayName, TransferStatus transferStatus) {
        fileProvider.getListener(transferWithClip).onUploadFailed(mimeType, displayName, transferStatus);
    }

    private void updateDownloadProgress(int transactionId, long progress) {
        // The long progress is cast to int before it reaches the default-type listener.
        fileProvider.getListener(TransferType.Default).onDownloadChunk(transactionId, (int) progress);
    }

    private void notifyDownloadEnded(int transactionId, String fileId,
                                     DownloadEndedType error) {
        fileProvider.getListener(TransferType.Default).onDownloadEnded(transactionId, fileId, error);
        // The reporter counts any type other than Failed as a success, Canceled included.
        fileTransferReporter.reportDownloadEnded(error != DownloadEndedType.Failed);
    }

    private void notifyDownloadStarted(int transactionId, String fileId) {
        fileProvider.getListener(TransferType.Default).onDownloadStarted(transactionId, fileId);
    }

    private void endShareTransfer() {
        fileTransferReporter.reportDownloadEnded(false);
    }

    /**
     * Runs on the foreground handler for upload progress: it updates metrics first, then passes
     * the raw position and size to the listener's onUploadChunk.
     */
    private void onDownloadProgress(int transactionId, long currentPosition, long uploadedSize,
                                    TransferType transferWithClip) {
        recordTransferMetrics(transactionId, currentPosition, uploadedSize, transferWithClip);
        fileProvider.getListener(transferWithClip).onUploadChunk(transactionId, currentPosition, uploadedSize);
    }

    /**
     * Creates the metrics with the current time as the start and stores the analytic properties.
     * Both must be present, or the end paths report a null snapshot and find no properties.
     */
    private void onUploadStarted(int transactionId, Map<String, String> transferDTO,
                                 TransferType transferWithClip, String uri, String mimeType, String
                                         displayName) {
        TransferMetrics metrics = new TransferMetrics(System.currentTimeMillis());
        metricsRepository.putMetrics(transactionId, metrics);
        metricsRepository.putProperties(transactionId, transferDTO);
        fileProvider.getListener(transferWithClip).onUploadStarted(transactionId, uri, mimeType, displayName);
        fileTransferReporter.reportUploadStarted();
    }

    /**
     * The log line joins message and cause with no separator; the captured message puts a space
     * between them.
     */
    private static void logAndReport(String _message, String cause) {
        Logger.error(TAG, _message + cause);
        ErrorReporter.getInstance().captureMessage(_message + " " + cause);
    }

    /**
     * The upload counts as successful for metrics unless it was canceled, and the reporter gets
     * canceled or completed to match.
     */
    private void onUploadEnded(int transactionId, long currentPosition,
                               TransferType transferWithClip, boolean canceled, String mimeType,
                               UploadEndedType uploadEndedType, Uri fileUri) {
        TransferMetrics.Snapshot metrics = endTransferMetrics(transactionId, currentPosition, currentPosition,
                transferWithClip, !canceled);
        Map<String, String> map = collectTransferMetrics(transactionId, -1);

        if (canceled) {
            fileTransferReporter.reportUploadCanceled(metrics, mimeType, map);
        } else {
            fileTransferReporter.reportUploadCompleted(metrics, mimeType, map);
        }

        // Completed share uploads are held as pending actions until triggered
        if (uploadEndedType == UploadEndedType._Completed && transferWithClip == TransferType.Share) {
            // The listener is not called now; the delivery is stored under the id string until the
            // controller runs it. handleUploadAction and handleStop call the controller with the
            // same key or clear it.
            pendingActions.startTransfer(String.valueOf(transactionId), () -> deliverShareUpload(transferWithClip, transactionId, fileUri, mimeType, uploadEndedType));
        } else {
            fileProvider.getListener(transferWithClip).onUploadEnded(transactionId, fileUri, mimeType, uploadEndedType);
        }
    }

    /**
     * Uses the Unit return type so it fits the deferred callback given to startTransfer; it
     * returns null.
     */
    private Unit deliverShareUpload(TransferType transferWithClip, int transactionId, Uri fileUri, String mimeType, UploadEndedType uploadEndedType) {
        fileProvider.getListener(transferWithClip).onUploadEnded(transactionId, fileUri, mimeType, uploadEndedType);
        return null;
    }

    /**
     * Ends metrics as unsuccessful, writes the error code into the properties, and gives the
     * listener a null Uri because there is no finished file.
     */
    private void onUploadFailed(int transactionId, long currentPosition, long uploadedSize, TransferType transferWithClip, int err, String mimeType, UploadEndedType error) {
        TransferMetrics.Snapshot metrics = endTransferMetrics(transactionId, currentPosition, uploadedSize, transferWithClip, false);
        Map<String, String> map = collectTransferMetrics(transactionId, err);
        fileProvider.getListener(transferWithClip).onUploadEnded(transactionId, null, mimeType, error);
        fileTransferReporter.reportUploadFailed(metrics, mimeType, map);
    }

    /**
     * Called on the background handler, where triggerCancel later reads the field.
     */
    private void registerCancelCallback(RpcCallback<CancelTrigger> done) {
        Logger.debug(TAG, "registerEventOnCancelTrigger, callback: " + done);
        cancelCallback = done;
    }

    private void registerDownloadCallback(RpcCallback<CreateDownloadTrigger> done) {
        Logger.debug(TAG, "registerEventOnDownloadTrigger, callback: " + done);
        downloadCallback = done;
        // Exposes through getState that the peer can now receive download triggers.
        stateObservable.set(true);
    }

    private void registerProgressCallback(RpcCallback<TransferProgressReport> done) {
        Logger.debug(TAG, "registerEventOnCancelTrigger, callback: " + done);
        progressCallback = done;
    }

    /**
     * Skipped when the peer has not registered. The percentage is truncated, so 250 of 1000 bytes
     * gives 25. A zero size makes the double division non-finite: 0 over 0 casts to 0, and a
     * positive position over 0 casts to Long.MAX_VALUE.
     */
    private void sendProgressReport(int transactionId, long currentPosition, long uploadedSize) {
        if (progressCallback != null) {
            progressCallback.run(TransferProgressReport.newBuilder()
                    .setTransferId(transactionId)
                    .setProgress((long) ((currentPosition / (double) uploadedSize) * 100))
                    .build());
        }
    }

    /**
     * Called from the download manager's prepared callback, so the listener hears about the start
     * on the foreground thread.
     */
    private void requestDownloadStart(int transactionId, String fileId) {
        fgHandler.post(() -> notifyDownloadStarted(transactionId, fileId));
    }

    /**
     * Posted to the background handler because the progress callback field is only accessed there.
     */
    private void dispatchTransferProgress(int transactionId, String fileId,
                                          long currentPosition, long uploadedSize) {
        bgHandler.post(() -> sendProgressReport(transactionId, currentPosition, uploadedSize));
    }

    private void postDownloadEnded(DownloadEndedType error,
                                   int transactionId, String fileId) {
        fgHandler.post(() -> notifyDownloadEnded(transactionId, fileId, error));
    }

    private void postDownloadProgress(int transactionId, long progress) {
        fgHandler.post(() -> updateDownloadProgress(transactionId, progress));
    }

    /**
     * Uses handleCompleted=true, so a Completed report from the peer also clears and ends the
     * download. The peer always gets an Empty reply, even when the status ends nothing.
     */
    private void handleDownloadEndedReport(DownloadEndedReport request, RpcCallback<Empty> done) {
        Logger.debug(TAG, "reportDownloadEnded, transactionId=" + request.getTransferId() + " status:"
                + request.getStatus());
        handleDownloadStatus(request.getTransferId(), request.getFileId(),
                TransferTypeMapper.INSTANCE.mapDownloadEndedType(request.getStatus()), true);
        done.run(Empty.getDefaultInstance());
    }

    /**
     * Tells the download manager the peer is ready for this transfer, then sends the reply.
     */
    private void handleStartDownload(StartDownloadRequest request, RpcCallback<Empty> done) {
        Logger.debug(TAG, String.format("startDownload downloadId=%d", request.getTransferId()));
        downloadSignalingHandler.markReadyToProcess(request.getTransferId());
        done.run(Empty.getDefaultInstance());
    }

    /**
     * Clears the deferred Share deliveries before aborting uploads and tearing down download
     * threads. The registered callbacks and stateObservable are left as they are.
     */
    private void handleStop() {
        Logger.debug(TAG, "stop");
        pendingActions.clearTransfers();
        uploadSignalingHandler.abortAll();
        downloadSignalingHandler.teardownAllocatedThreads();
    }

    /**
     * When no cancel callback is registered, nothing is canceled at all. Otherwise the peer is
     * told even if the local cancel failed: a failed lookup sends -1, and a cancel that throws
     * after the lookup sends the id that was found.
     */
    private void triggerCancel(String fileId, boolean isDownload) {
        Logger.debug(TAG, "triggerCancel, fileId: " + fileId);
        if (cancelCallback == null) {
            Logger.warn(TAG, "triggerCancel got event without event registered.");
            return;
        }
        int tranId = -1;

        try {
            if (isDownload) {
                tranId = downloadSignalingHandler.findTransactionIdByItemId(fileId);
                downloadSignalingHandler.cancel(tranId);
            } else {
                tranId = uploadSignalingHandler.findTransactionId(fileId);
                uploadSignalingHandler.cancelUpload(tranId);
            }
        } catch (TransferException e) {
            Logger.error(TAG, "triggerCancel cancel transfer failed, download: " + isDownload + " reason: "
                    + e.getMessage());
        }

        cancelCallback.run(CancelTrigger.newBuilder()
                .setTransferId(tranId)
                .setIsDownload(isDownload)
                .build());
    }

    /**
     * Checks the callback first and then the file id, so a null or empty id never reaches the
     * peer.
     */
    private void triggerDownloadFile(String fileId, MediaType mediaType) {
        if (downloadCallback == null) {
            Logger.warn(TAG, "triggerDownloadFile got event without event registered.");
            return;
        }
        if (StringUtils.isNullOrEmpty(fileId)) {
            Logger.warn(TAG, "triggerDownloadFile got invalid fileId " + fileId);
            return;
        }
        Logger.debug(TAG, "triggerDownloadFile, fileId: " + fileId + ", mediaType: " + mediaType);
        downloadCallback.run(CreateDownloadTrigger.newBuilder()
                .setMediaType(mediaType)
                .setFileId(fileId)
                .setShareMediaType(ShareMediaType.File)
                .build());
    }

    private void showText(String fileId) {
        transferText.requestDownload(fileId);
    }


    /**
     * Sends the text to the peer from the background handler, then posts a request on the
     * foreground handler that asks the text callback to download the given file id. The file id
     * itself is not checked.
     */
    private void triggerDownloadText(String stringExtra, String fileId) {
        if (downloadCallback == null) {
            Logger.warn(TAG, "triggerDownloadText got event without event registered.");
            return;
        }

        if (TextUtils.isEmpty(stringExtra)) {
            Logger.warn(TAG, "triggerDownloadText got empty text");
            return;
        }

        Logger.debug(TAG, "triggerDownloadText");
        downloadCallback.run(CreateDownloadTrigger.newBuilder()
                .setText(stringExtra)
                .setShareMediaType(ShareMediaType.Text)
                .build());

        fgHandler.post(() -> showText(fileId));
    }

    /**
     * Uses the same id-string key that onUploadEnded used when it handed the Share delivery to the
     * controller.
     */
    private void handleUploadAction(UploadActionTriggerRequest request, RpcCallback<Empty> done) {
        pendingActions.cancelTransfer(String.valueOf(request.getTransferId()));
        done.run(Empty.getDefaultInstance());
    }

    /**
     * An empty request is acknowledged without calling the deleter; otherwise the file infos are
     * mapped and passed on before the reply.
     */
    private void handleDeleteFiles(DeleteFilesRequest request, RpcCallback<Empty> done) {
        if (request.getFilesInfoCount() == 0) {
            done.run(Empty.getDefaultInstance());
            return;
        }
        Logger.debug(TAG, "deleteFiles: amount" + request.getFilesInfoCount());
        fileDeleter.onDeleteFileRequests(TransferTypeMapper.INSTANCE.mapDeleteFileInfos(request));
        done.run(Empty.getDefaultInstance());
    }

    /**
     * A request with share media value 1 takes the text path, and every other value is treated as
     * a file upload.
     */
    private void handleCreateUpload(CreateUploadRequest request, RpcCallback<CreateUploadResponse> done,
                                    RpcController controller) {
        Logger.debug(TAG, "createUpload");
        //Check if text:
        if (request.getShareMediaTypeValue() == 1) {/*Shared text*/
            String text = request.getPayloadText();
            Logger.info(TAG, "Received text from PC to shareFeed");
            if (!TextUtils.isEmpty(text)) {
                // Empty text is not shared, but it still consumes and returns a transaction id.
                fgHandler.post(() -> shareText(text));
            }

            CreateUploadResponse.Builder builder = CreateUploadResponse.newBuilder();
            // The text path has no timer, metrics or upload-handler entry, so this id never gets
            // progress or end events.
            builder.setTransferId(transactionCounter++);
            CreateUploadResponse response = builder.build();
            done.run(response);
            return;
        }

        // The timer starts before createUpload so that a later Failed status can compute elapsed
        // time for this id.
        int transactionId = transactionCounter++;
        transferTimer.start(transactionId);
        TransferType transferType = TransferTypeMapper.INSTANCE.mapRequestType(request.getActionType());
        Logger.debug(TAG, "transfer type: " + request.getActionType());
        try {
            uploadSignalingHandler.createUpload(transactionId,
                    request.getFileId(),
                    request.getFileName(),
                    request.getSize(),
                    request.getMimeType(),
                    transferType);
        } catch (StorageException e) {
            Logger.debug(TAG, e.getMessage());
            reportError(e.getMessage(), e);
            // Insufficient storage is the only error that the type listener hears about, through
            // postUploadStatus. After either error the controller is marked failed and done is not
            // run.
            postUploadStatus(TransferStatus.Failed.setFailureReason(TransferStatus.FailureReason.INSUFFICIENT_STORAGE),
                    request.getMimeType(), request.getFileName(), transferType);
            controller.setFailed(e.getMessage());
            return;
        } catch (TransferException e) {
            reportError("upload failed: ", e);
            controller.setFailed("upload failed: " + e);
            return;
        }
        Logger.debug(TAG, "upload file id: " + request.getFileId() + " upload id counter: " + transactionId);

        // Copied into a HashMap so that the extension here, and later the error entry, can be
        // added.
        Map<String, String> fileIds = new HashMap<>(request.getAnalyticPropertiesMap());

        String extension = FileUtils.getFileExtension(request.getFileName());
        // A name without a detectable extension is recorded as an empty extension, not left out.
        if (extension == null) {
            extension = "";
        }
        fileIds.put("extension", extension);

        // The start event is posted before the reply, so its foreground task comes ahead of any
        // foreground task posted after this point.
        dispatchUploadStarted(transactionId, request.getFileId(), request.getMimeType(),
                request.getFileName(), transferType, fileIds);

        CreateUploadResponse.Builder builder = CreateUploadResponse.newBuilder();
        builder.setTransferId(transactionId);
        done.run(builder.build());
    }

    private void postUploadStatus(TransferStatus transferFileStatus, String mimeType, String displayName, TransferType transferWithClip) {
        fgHandler.post(() -> notifyUploadStatus(transferWithClip, mimeType, displayName, transferFileStatus));
    }

    private void shareText(String text) {
        transferText.sendText(text);
    }

    /**
     * The id is taken from the counter before the manager knows whether the download can be
     * prepared. On failure the manager's message goes to controller.setFailed and done is not run.
     */
    private void handleCreateDownload(CreateDownloadRequest request, final RpcCallback<CreateDownloadResponse> done,
                                      RpcController controller) {
        Logger.debug(TAG, "createDownload");
        final int id = transactionCounter++;

        downloadSignalingHandler.createDownload(
                id,
                request.getFileId(),
                TransferTypeMapper.INSTANCE.mapMediaType(request.getMediaType()),
                TransferTypeMapper.INSTANCE.mapRequestType(request.getRequestType()),
                request.getThumbnail(),
                (mimeType, name, size) -> onDownloadPrepared(id, request, done, mimeType, name, size),
                controller::setFailed
        );
    }

    /**
     * Posts the start notification before sending the response that carries the id, name, MIME
     * type and size.
     */
    private void onDownloadPrepared(int id, CreateDownloadRequest request, RpcCallback<CreateDownloadResponse> done, String mimeType, String name, long size) {
        requestDownloadStart(id, request.getFileId());
        sendDownloadResponse(mimeType, name, size, id, done);
    }

    /**
     * On a TransferException the controller is marked failed and the callback is not run.
     */
    private void handleCancelUpload(CancelUploadRequest request, RpcController controller, RpcCallback callback) {
        Logger.debug(TAG, String.format("Cancel uploadId=%s", request.getTransferId()));
        try {
            uploadSignalingHandler.cancelUpload(request.getTransferId());
        } catch (TransferException e) {
            controller.setFailed(e.getMessage());
            return;
        }
        callback.run(Empty.getDefaultInstance());
    }

    /**
     * Same reply rule as upload cancel: a TransferException marks the controller failed and skips
     * done.
     */
    private void handleCancelDownload(CancelDownloadRequest request, RpcController controller,
                                      RpcCallback<Empty> done) {
        Logger.debug(TAG, String.format("Cancel transferId=%d", request.getTransferId()));
        try {
            downloadSignalingHandler.cancel(request.getTransferId());
        } catch (TransferException e) {
            controller.setFailed(e.getMessage());
            return;
        }
        done.run(Empty.getDefaultInstance());
    }

    /**
     * Posted to the background handler because the download-trigger callback is read there.
     */
    @Override
    public void sendMedia(String fileId, MediaType mediaType) {
        bgHandler.post(() -> triggerDownloadFile(fileId, mediaType));
    }

    /**
     * Needs no setup, so it reports started at once on the caller's thread.
     */
    @Override
    public void start(SessionListener callback) {
        Logger.debug(TAG, "start");
        callback.onStarted();
    }

    @Override
    public void sendText(String fileId, String text) {
        // The arguments swap order here: triggerDownloadText takes the text first and the file id
        // second.
        bgHandler.post(() -> triggerDownloadText(text, fileId));
    }

    @Override
    public void cancelDownload(RpcController controller, CancelDownloadRequest request, RpcCallback<Empty> done) {
        bgHandler.post(() -> handleCancelDownload(request, controller, done));
    }

    @Override
    public void cancelUpload(RpcController controller, CancelUploadRequest request, RpcCallback<Empty> done) {
        bgHandler.post(() -> handleCancelUpload(request, controller, done));
    }

    @Override
    public void createDownload(RpcController controller, CreateDownloadRequest request, RpcCallback<CreateDownloadResponse> done) {
        bgHandler.post(() -> handleCreateDownload(request, done, controller));
    }

    @Override
    public void createUpload(RpcController controller, CreateUploadRequest request, RpcCallback<CreateUploadResponse> done) {
        bgHandler.post(() -> handleCreateUpload(request, done, controller));
    }

    /**
     * Cancels the upload or download of the given attachment and tells the peer through the cancel
     * callback.
     */
    @Override
    public void setItemState(String attachmentId, boolean isDownload) {
        bgHandler.post(() -> triggerCancel(attachmentId, isDownload));
    }

    @Override
    public void deleteFiles(RpcController controller, DeleteFilesRequest request, RpcCallback<Empty> done) {
        bgHandler.post(() -> handleDeleteFiles(request, done));
    }

    @Override
    public ObservableBoolean getState() {
        return stateObservable;
    }

    @Override
    public void registerEventOnCancelTrigger(RpcController controller, Empty request, RpcCallback<CancelTrigger> done) {
        bgHandler.post(() -> registerCancelCallback(done));
    }

    @Override
    public void registerEventOnDownloadTrigger(RpcController controller, Empty request, RpcCallback<CreateDownloadTrigger> done) {
        bgHandler.post(() -> registerDownloadCallback(done));
    }

    @Override
    public void registerEventOnUploadProgressReport(RpcController controller, Empty request, RpcCallback<TransferProgressReport> done) {
        bgHandler.post(() -> registerProgressCallback(done));
    }

    @Override
    public void reportDownloadEnded(RpcController controller, DownloadEndedReport request, RpcCallback<Empty> done) {
        bgHandler.post(() -> handleDownloadEndedReport(request, done));
    }

    @Override
    public void reportDownloadProgress(RpcController controller, TransferProgressReport request, RpcCallback<NoResponse> done) {
        Logger.debug(TAG, "reportDownloadProgress, transactionId=" + request.getTransferId()
                + " progress=" + request.getProgress());
        postDownloadProgress(request.getTransferId(), request.getProgress());
    }

    @Override
    public void startDownload(RpcController controller, StartDownloadRequest request, RpcCallback<Empty> done) {
        bgHandler.post(() -> handleStartDownload(request, done));
    }

    @Override
    public void stop() {
        bgHandler.post(this::handleStop);
    }

    @Override
    public void triggerUploadAction(RpcController controller, UploadActionTriggerRequest request, RpcCallback<Empty> done) {
        // Cancels the deferred Share delivery stored under this transfer id.
        bgHandler.post(() -> handleUploadAction(request, done));
    }

    private void postShareEnded() {
        fgHandler.post(this::endShareTransfer);
    }
}
