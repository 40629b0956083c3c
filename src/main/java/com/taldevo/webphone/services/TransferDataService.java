/*
 * Connects a download configurer and an upload chunk writer to RPC clients, posting RPC handling
 * and event dispatch onto one Handler. Clients register event callbacks; upload requests write
 * chunks through the writer, and its progress reports come back as upload-ended events. Download
 * chunks and statuses arrive through callbacks wired in the constructor and go out as chunk and
 * ended events. Download sending is paced by the QoS object, which setQos must supply before
 * start, stop or any sending check runs.
 */
package com.taldevo.webphone.services;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.ByteString;
import com.google.protobuf.RpcCallback;
import com.google.protobuf.RpcController;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.IRpcServiceQos;
import com.taldevo.proto.rpc.IRpcServiceQosChangeListener;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.common.NoResponse;
import com.taldevo.proto.rpc.services.transfer_data.DownloadChunkEvent;
import com.taldevo.proto.rpc.services.transfer_data.DownloadEndedEvent;
import com.taldevo.proto.rpc.services.transfer_data.TransferData;
import com.taldevo.proto.rpc.services.transfer_data.UploadEndedEvent;
import com.taldevo.proto.rpc.services.transfer_data.UploadRequest;
import com.taldevo.proto.rpc.services.transfer_signaling.DownloadEndedType;
import com.taldevo.proto.rpc.services.transfer_signaling.UploadEndedType;
import com.taldevo.webphone.applicationServices.transfer.TransferException;
import com.taldevo.webphone.services.session.QosConsumer;
import com.taldevo.webphone.services.session.SessionHandler;
import com.taldevo.webphone.services.transfer.TransferStatus;
import com.taldevo.webphone.services.transfer.TransferType;
import com.taldevo.webphone.services.transfer.TransferTypeMapper;
import com.taldevo.webphone.services.transfer.download.DownloadConfigurer;
import com.taldevo.webphone.services.transfer.upload.ChunkWriter;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This class implements the TransferData service
 */
public class TransferDataService extends TransferData implements SessionHandler, QosConsumer {
    private final static String logTag = "TransferDataImpl";
    private final Handler handler;
    private final DownloadConfigurer downloadHandler;
    private final ChunkWriter uploadHandler;
    /**
     * Null until the client registers; chunks produced before then are logged and dropped, not
     * queued.
     */
    private RpcCallback<DownloadChunkEvent> downloadChunkCallback;
    private RpcCallback<DownloadEndedEvent> downloadEndedCallback;
    private RpcCallback<UploadEndedEvent> uploadEndedCallback;
    /**
     * Dereferenced by start, stop and every sending check, so it must be set first.
     */
    private IRpcServiceQos qos;
    /**
     * True while a sending check is deferred because QoS advised against sending; the QoS listener
     * reads it to decide whether to repost the check.
     */
    private final AtomicBoolean sendingPending = new AtomicBoolean(false);
    /**
     * One listener object, so that stop unregisters the one start registered.
     */
    private final IRpcServiceQosChangeListener qosListener = this::resumeSendingIfPending;

    /**
     * Instantiates a new Transfer data service
     *
     * @param looper looper for processing incoming RPC's
     */
    public TransferDataService(Looper looper, DownloadConfigurer downloadHandler, ChunkWriter uploadHandler) {
        // The register methods, uploads and event dispatch run as messages on this looper, so the
        // callback fields are read and written there.
        this.handler = new Handler(looper);
        this.downloadHandler = downloadHandler;
        this.uploadHandler = uploadHandler;
        // Chunks and statuses from the configurer are reposted to the handler, and the configurer
        // can request another sending check.
        this.downloadHandler.setChunkReadyCallback(this::onDownloadChunk);
        this.downloadHandler.setProcessingNeededCallback(this::postSendingCheck);
        this.downloadHandler.addSuccessCallback(this::onDownloadStatus);
        this.uploadHandler.registerCallback(this::onUploadProgress);
    }

    /**
     * Marks a check as pending, then either defers or runs one round of processActiveDownloads.
     * Example: QoS not advised, so the flag stays true; when QoS later reports a change,
     * resumeSendingIfPending sees advised and pending and posts this check again.
     */
    private void checkSendingAdvised() {
        sendingPending.set(true);
        // The immediate resume call catches a QoS change that arrived between setting the flag and
        // this read; otherwise the listener does the reposting.
        if (!qos.isSendingAdvised()) {
            resumeSendingIfPending();
            return;
        }
        // When this returns true, another check is queued instead of looping here, so other queued
        // messages run between rounds.
        if (downloadHandler.processActiveDownloads()) {
            postSendingCheck();
        }
        // Cleared only after an allowed round, so a later QoS change alone no longer reposts; a
        // check queued just above still runs.
        sendingPending.set(false);
    }


    /**
     * Already runs on the handler, yet posts again, so the event is dispatched one message later.
     */
    private void notifyUploadStatus(TransferStatus status, int uploadId) {
        postUploadEnded(uploadId, TransferTypeMapper.INSTANCE.toUploadEndedType(status));
    }

    /**
     * Handles onDownloadChanged event. this is called when a download has ended.
     * This method will send the download ended event to listeners.
     *
     * @param downloadId id of the download
     * @param result     result of the download
     */
    private void dispatchDownloadEnded(int downloadId,
                                       DownloadEndedType result) {
        if (downloadEndedCallback == null) {
            Logger.info(logTag, "download ended event invoked but no callback registered.");
            return;
        }
        DownloadEndedEvent.Builder msg = DownloadEndedEvent.newBuilder();
        msg.setTransferId(downloadId);
        msg.setResult(result);
        downloadEndedCallback.run(msg.build());
    }

    /**
     * Handles onUploadChanged event. this is called when a upload has ended.
     * This method will send the upload ended event to listeners.
     *
     * @param uploadId id of the upload
     * @param result   result of the upload
     */
    private void dispatchUploadEnded(int uploadId,
                                     UploadEndedType result) {
        // An upload result that arrives before registration is logged and lost.
        if (uploadEndedCallback == null) {
            Logger.info(logTag, "upload ended event invoked but no callback registered.");
            return;
        }
        UploadEndedEvent.Builder msg = UploadEndedEvent.newBuilder();
        msg.setTransferId(uploadId);
        msg.setResult(result);
        uploadEndedCallback.run(msg.build());
    }

    /**
     * Registers the callback for the download chunk event
     */
    private void registerDownloadChunkCallback(RpcCallback request) {
        Logger.debug(logTag, "registerEventOnDownloadChunk");
        downloadChunkCallback = request;
    }

    /**
     * Registers the callback for the download ended event
     */
    private void registerDownloadEndedCallback(RpcCallback request) {
        Logger.debug(logTag, "registerEventOnDownloadEnded, callback: " + request);
        downloadEndedCallback = request;
    }

    /**
     * Registers the callback for the upload ended event
     */
    private void registerUploadEndedCallback(RpcCallback request) {
        uploadEndedCallback = request;
    }

    /**
     * Handles upload request by writing its payload chunk through the upload handler.
     *
     * @param request    must be an object of type UploadRequest
     */
    private void handleUpload(final UploadRequest request, RpcController controller) {
        Logger.debug(logTag, "upload");
        try {
            // The payload goes to the writer as a read-only ByteBuffer view at the request's
            // offset; the RPC done callback is not run, and a TransferException only marks the
            // controller failed.
            uploadHandler.writeChunk(request.getTransferId(), request.getPayload().asReadOnlyByteBuffer(), request.getOffset());
        } catch (TransferException e) {
            controller.setFailed(e.getMessage());
        }
    }

    private void postDownloadEnded(int downloadId, DownloadEndedType result) {
        handler.post(() -> dispatchDownloadEnded(downloadId, result));
    }

    private void postUploadEnded(int uploadId, UploadEndedType result) {
        handler.post(() -> dispatchUploadEnded(uploadId, result));
    }

    /**
     * Called from the configurer's thread; posting keeps the callback field touched only on the
     * handler.
     */
    private void onDownloadChunk(int id, String filename, long offset, ByteString payload) {
        handler.post(() -> dispatchDownloadChunk(id, offset, payload));
    }

    /**
     * Takes two handler hops: this post, then the ended-event post made by notifyDownloadStatus.
     */
    private void onDownloadStatus(int id, String filename, TransferStatus status) {
        handler.post(() -> notifyDownloadStatus(status, id));
    }

    private void postSendingCheck() {
        handler.post(this::checkSendingAdvised);
    }

    /**
     * Serves both as the QoS change listener and as the deferral path in checkSendingAdvised; it
     * posts a check only when sending is advised and one is pending.
     */
    private void resumeSendingIfPending() {
        if (qos.isSendingAdvised() && sendingPending.get()) {
            postSendingCheck();
        }
    }

    /**
     * Every progress report, whatever its progress and total, becomes an upload-ended event
     * carrying the mapped status; only the transfer id and status are passed on.
     */
    private void onUploadProgress(int transferId, String assetId, TransferStatus status,
                                  Uri documentUri, String destPath, long progress, long total,
                                  TransferType type) {
        handler.post(() -> notifyUploadStatus(status, transferId));
    }

    private void unregisterSessionListener() {
        // Removes the same listener object that onSessionStarted registered.
        qos.unregisterListener(qosListener);
    }

    private void onSessionStarted(SessionHandler.SessionListener listener) {
        qos.registerListener(qosListener);
        listener.onStarted();
    }

    private void dispatchDownloadChunk(int id, long offset, ByteString payload) {
        if (downloadChunkCallback == null) {
            Logger.debug(logTag, "handleDownloadChunkReady called without event callback registered.");
            return;
        }
        DownloadChunkEvent message = DownloadChunkEvent.newBuilder()
                .setTransferId(id)
                .setOffset(offset)
                .setPayload(payload).build();
        downloadChunkCallback.run(message);
    }

    private void notifyDownloadStatus(TransferStatus status, int id) {
        postDownloadEnded(id, TransferTypeMapper.INSTANCE.toDownloadEndedType(status));
    }

    /**
     * Not posted to the handler, so it must happen before start's posted registration reads qos.
     */
    @Override
    public void setQos(IRpcServiceQos qos) {
        this.qos = qos;
    }

    @Override
    public void start(SessionHandler.SessionListener callback) {
        // Registration and onStarted run later on the handler, so start returns before the session
        // is reported as started.
        handler.post(() -> onSessionStarted(callback));
    }

    @Override
    public void registerEventOnDownloadChunk(RpcController controller, Empty request,
                                             RpcCallback<DownloadChunkEvent> done) {
        // Posted, so events dispatched before this message runs still see no callback.
        handler.post(() -> registerDownloadChunkCallback(done));
    }

    @Override
    public void registerEventOnDownloadEnded(RpcController controller, Empty request,
                                             RpcCallback<DownloadEndedEvent> done) {
        handler.post(() -> registerDownloadEndedCallback(done));
    }

    @Override
    public void registerEventOnUploadEnded(RpcController controller, Empty request,
                                           RpcCallback<UploadEndedEvent> done) {
        handler.post(() -> registerUploadEndedCallback(done));
    }

    @Override
    public void stop() {
        // Only the QoS listener is removed; registered event callbacks are kept.
        handler.post(this::unregisterSessionListener);
    }

    @Override
    public void upload(RpcController controller, UploadRequest request,
                       RpcCallback<NoResponse> done) {
        // Chunks are written in the order their messages reach the handler.
        handler.post(() -> handleUpload(request, controller));
    }

}
