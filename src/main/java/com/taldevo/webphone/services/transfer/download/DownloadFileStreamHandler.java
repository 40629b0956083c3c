/*
 * Reads files from Android content URIs and streams them out in fixed-size chunks. createDownload
 * resolves a URI through TransferStorage, opens it and registers an ActiveDownload, or queues a
 * PendingDownload when five entries are already active. markReadyToProcess lets a download be
 * read, and each processActiveDownloads call sends one chunk per ready download through the chunk
 * callback. Status changes go through one dispatcher to every registered TransferStatusCallback.
 * When a download is cancelled, cleared or finishes a round, the next queued one is started by
 * replaying createDownload. The map and queue are plain collections with no synchronization.
 */
package com.taldevo.webphone.services.transfer.download;

import android.content.Context;
import android.net.Uri;

import callbacks.ChunkReadyCallback;
import callbacks.DownloadDoneCallback;
import callbacks.DownloadFailedCallback;
import callbacks.ProcessingNeededCallback;
import callbacks.TransferStatusCallback;
import com.google.protobuf.ByteString;
import com.taldevo.common.services.storage.model.MediaType2;
import com.taldevo.common.services.storage.utils.ContentUtils;
import com.taldevo.log.Logger;
import com.taldevo.utils.FileUtils;
import com.taldevo.webphone.applicationServices.transfer.TransferException;
import com.taldevo.webphone.applicationServices.transfer.TransferStorage;
import com.taldevo.webphone.services.transfer.TransferRequest;
import com.taldevo.webphone.services.transfer.TransferStatus;
import com.taldevo.webphone.services.transfer.TransferType;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.Set;

public class DownloadFileStreamHandler implements DownloadConfigurer, DownloadManager {

    private static final String TAG = "DownloadFileStreamHandler";
    /**
     * 614,400 bytes (600 * 1024); each chunk is at most this size, and a buffer this large is
     * allocated for every send.
     */
    static final int CHUNK_SIZE = 600 * 1024; // 600 kb chunk size
    /**
     * createDownload queues instead of opening once this many entries are in activeDownloads,
     * finished ones included, since those stay until they are cancelled, cleared or torn down.
     */
    static final int MAX_ACTIVE_DOWNLOADS = 5;
    /**
     * Keyed by transaction id; an entry stays after it finishes until cancel,
     * clearDownloadByTransactionId or teardown removes it.
     */
    private Map<Integer, ActiveDownload> activeDownloads;
    /**
     * Ordered by DownloadPriorityComparator, so thumbnails leave the queue before full files.
     */
    private Queue<PendingDownload> pendingDownloads;
    private final TransferCallbackDispatcher callbackDispatcher;
    private final Context context;
    private final TransferStorage provider;
    private final ContentUtils contentUtils;
    /**
     * Both callbacks are invoked without null checks, so their setters must run before downloads
     * are created or processed.
     */
    private ProcessingNeededCallback processingNeededCallback;
    private ChunkReadyCallback chunkReadyCallback;

    public DownloadFileStreamHandler(
            Context context,
            TransferStorage provider,
            ContentUtils contentUtils
    ) {
        activeDownloads = new HashMap<>();
        pendingDownloads = new PriorityQueue<>(10, new DownloadPriorityComparator());
        this.provider = provider;
        this.context = context;
        this.contentUtils = contentUtils;
        this.callbackDispatcher = new TransferCallbackDispatcher();
    }

    @Override
    public void teardownAllocatedThreads() {
        Logger.debug(TAG, "teardownAllocatedThreads - start");
        // Active downloads are failed and closed first, then queued ones are failed, which leaves
        // both collections empty.
        clearDownloads();
        clearPendingDownloads();
        Logger.debug(TAG, "teardownAllocatedThreads - stop");
    }

    @Override
    public void cancel(int transactionId) throws TransferException {
        Logger.debug(TAG, "cancelByTransactionId - start");
        // Looked up before closing so its ids remain available for the Canceled notification; an
        // unknown id throws here and nothing is changed.
        ActiveDownload activeDownload = getDownloadById(transactionId);
        closeDownloadById(transactionId);
        // Closing freed a map slot, so a queued download can start now.
        processNextPending();
        callbackDispatcher.notifyStatus(activeDownload.getTransactionId(), activeDownload.getItemId(), TransferStatus.Canceled);
        Logger.debug(TAG, "cancelByTransactionId - stop");
    }

    @Override
    public void addSuccessCallback(TransferStatusCallback downloadSuccessfulCallback) {
        this.callbackDispatcher.addCallback(downloadSuccessfulCallback);
    }


    @Override
    public int findTransactionIdByItemId(String itemId) {
        // Searches only active downloads, so queued ones never match; -1 means no active download
        // has this item id.
        for (Map.Entry<Integer, ActiveDownload> entry : activeDownloads.entrySet()) {
            Integer transactionId = entry.getKey();
            String downloadItemId = entry.getValue().getItemId();
            if (itemId.equals(downloadItemId)) {
                return transactionId;
            }
        }
        return -1;
    }

    @Override
    public void markReadyToProcess(int transactionId) {
        // The ready flag lets processActiveDownloads read this download, and the callback asks the
        // caller to schedule that processing.
        ActiveDownload activeDownload = activeDownloads.get(transactionId);
        if (activeDownload != null) {
            activeDownload.markReady();
            processingNeededCallback.call();
        } else {
            // For a download that is still queued, this sets its cancelled flag instead;
            // processNextPending reads that flag right after activating it and then marks it ready
            // through this method. Unknown ids do nothing.
            for (PendingDownload pendingDownload : pendingDownloads) {
                if (pendingDownload.getTransactionId() == transactionId) {
                    pendingDownload.cancel();
                }
            }
        }
    }

    @Override
    public boolean processActiveDownloads() {
        int closed_downloads = 0;
        // Sends one chunk per ready, unfinished download per call.
        // Iterates a copy and re-checks each entry, so status callbacks that remove downloads
        // don't break the loop.
        for (Map.Entry<Integer, ActiveDownload> entry : new HashMap<>(activeDownloads).entrySet()) {
            // The identity check skips an entry removed or replaced since the copy was made;
            // handleActiveDownload returns true when the stream ended or a read failed.
            if (activeDownloads.get(entry.getKey()) == entry.getValue() && entry.getValue().isReady() && !entry.getValue().isFinished() && handleActiveDownload(entry.getKey(), entry.getValue())) {
                entry.getValue().markFinished();
                closed_downloads++;

            }
        }
        // One queued start is attempted per download that finished in this round; createDownload
        // queues it again if the map is still full.
        while (closed_downloads-- > 0) {
            processNextPending();
        }
        // True tells the caller that some download still has chunks left, so it should call again.
        return countReadyDownloads() > 0;
    }

    @Override
    public void setProcessingNeededCallback(ProcessingNeededCallback processingNeeded) {
        this.processingNeededCallback = processingNeeded;
    }

    @Override
    public void setChunkReadyCallback(ChunkReadyCallback callback) {
        this.chunkReadyCallback = callback;
    }

    @Override
    public void clearDownloadByTransactionId(int transactionId) throws TransferException {
        Logger.debug(TAG, "clearDownloadByTransactionId - start");
        // Throws for an unknown id before the queue is touched, and removes the entry even if
        // closing its stream fails.
        closeDownloadById(transactionId);
        processNextPending();
        Logger.debug(TAG, "clearDownloadByTransactionId - stop");
    }

    @Override
    public void createDownload(
            int transactionId,
            String itemId,
            MediaType2 mediaType,
            TransferType transferType,
            boolean isThumbnail,
            DownloadDoneCallback done,
            DownloadFailedCallback failed
    ) {
        Logger.debug(TAG, "create - start");
        // Example: with five entries in activeDownloads, a sixth request is queued with its
        // callbacks, and nothing is opened until processNextPending replays it.
        if (activeDownloads.size() >= MAX_ACTIVE_DOWNLOADS) {
            Logger.debug(TAG, "too many active downloads adding to pending download");
            pendingDownloads.add(new PendingDownload(transactionId, itemId, done, failed, isThumbnail, mediaType, transferType));
            return;
        }
        Uri uri;
        // Each failure path below reports through failed.onFailed and returns without registering
        // anything, so no stream is left open.
        try {
            TransferRequest request = new TransferRequest(mediaType, itemId, isThumbnail, transferType);
            uri = provider.getUri(request);
        } catch (TransferException | NumberFormatException e) {
            String error = "download failed transactionId:" + transactionId + "itemId:" + itemId + e + " error: " + e.getMessage();
            Logger.error(TAG, error);
            failed.onFailed(error);
            return;
        }
        if (uri == null) {
            String error = "download failed transactionId:" + transactionId + "itemId:" + itemId + "error: couldn't retrieve uri";
            Logger.error(TAG, error);
            failed.onFailed(error);
            return;
        }
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            String error = "download failed transactionId:" + transactionId + "itemId:" + itemId + " error: open file descriptor: " + e;
            Logger.error(TAG, error);
            failed.onFailed(error);
            return;
        }
        Logger.debug(TAG, "download from " + uri);
        // The size is stored and passed to done; reading itself stops at end of stream, not at
        // this size.
        long fileSize = FileUtils.getFileSize(context, uri);
        // Registered but not ready: no chunk is read until markReadyToProcess is called for this
        // id.
        activeDownloads.put(transactionId,
                new ActiveDownload(transactionId, itemId, isThumbnail, mediaType, inputStream, fileSize, transferType)
        );
        String mimeType = contentUtils.getMimeType(context, uri);
        String fileName = contentUtils.getDisplayName(context, uri);
        Logger.debug(TAG, "createDownload success id=" + transactionId);
        // done runs after registration, so a callback that calls markReadyToProcess finds the
        // download already active.
        done.onDone(mimeType, fileName, fileSize);
        processingNeededCallback.call();
        Logger.debug(TAG, "create - end");
    }

    private void clearDownloads() {
        Logger.debug(TAG, "clearDownloads - start");
        // Iterates a copy of the keys so that status callbacks which change the map don't break
        // the loop.
        Set<Integer> keys = new HashSet<>(activeDownloads.keySet());
        for (int transactionId : keys) {
            if (activeDownloads.containsKey(transactionId)) {
                ActiveDownload activeDownload = activeDownloads.get(transactionId);
                if (activeDownload != null) {
                    try {
                        callbackDispatcher.notifyStatus(activeDownload.getTransactionId(), activeDownload.getItemId(), TransferStatus.Failed);
                        activeDownload.close();
                    } catch (IOException e) {
                        Logger.warn(TAG, "can't close fileReader for id=" + transactionId);
                    }
                }
            }
        }
        activeDownloads.clear();
        Logger.debug(TAG, "clearDownloads - stop");
    }

    private void clearPendingDownloads() {
        Logger.debug(TAG, "clearPendingDownloads - start");
        while (!pendingDownloads.isEmpty()) {
            // Each queued download gets a Failed status and its own failed callback with the text
            // cancelled; none of them was ever opened.
            PendingDownload pendingDownload = pendingDownloads.remove();
            callbackDispatcher.notifyStatus(pendingDownload.getTransactionId(), pendingDownload.getItemId(), TransferStatus.Failed);
            pendingDownload.getFailedCallback().onFailed("cancelled");
        }
        Logger.debug(TAG, "clearPendingDownloads - false");
    }

    private void closeDownloadById(int transactionId) throws TransferException {
        Logger.debug(TAG, "closeTransactionById - start");
        if (!activeDownloads.containsKey(transactionId)) {
            String error = "download id not found";
            Logger.error(TAG, error);
            throw new TransferException(error);
        }
        ActiveDownload download = activeDownloads.get(transactionId);
        try {
            // The remove in finally drops the id even when close throws.
            download.close();
        } catch (IOException e) {
            Logger.warn(TAG, "something went wrong while closing download: " + e.getMessage());
        } finally {
            activeDownloads.remove(transactionId);
        }
        Logger.debug(TAG, "closeTransactionById - end");
    }

    /**
     * Counts the downloads that processActiveDownloads would still read on its next call.
     */
    private int countReadyDownloads() {
        int ready = 0;
        for (ActiveDownload activeDownload : activeDownloads.values()) {
            if (!activeDownload.isFinished() && activeDownload.isReady()) {
                ready++;
            }
        }
        return ready;
    }

    private ActiveDownload getDownloadById(int transactionId) throws TransferException {
        if (!activeDownloads.containsKey(transactionId)) {
            String error = "download id not found: " + transactionId;
            Logger.error(TAG, error);
            throw new TransferException(error);
        }
        return activeDownloads.get(transactionId);
    }

    private boolean handleActiveDownload(int transactionId, ActiveDownload activeDownload) {
        boolean completed = false;
        try {
            // Offset of this chunk in the file, taken before reading advances the counter.
            long startingPos = activeDownload.getBytesRead();
            byte[] fileData = new byte[CHUNK_SIZE];
            int position = 0;
            // Fills the buffer until it is full or the stream ends. Example: a 1,000,000-byte file
            // gives a first chunk of 614,400 bytes at offset 0, then a chunk of 385,600 bytes at
            // offset 614,400 that also reaches end of stream. A file of exactly 614,400 bytes
            // fills the buffer without seeing end of stream, so the next call sends an empty chunk
            // at offset 614,400 and completes.
            while (position < CHUNK_SIZE) {
                int numOfRead = activeDownload.getStream().read(fileData, position, CHUNK_SIZE - position);
                if (numOfRead == -1) {
                    completed = true;
                    break;
                }
                position += numOfRead;
                activeDownload.addBytesRead(numOfRead);
            }
            Logger.debug(TAG, "handleActiveDownload: " + transactionId);
            // The last chunk is sent before the Completed status, so receivers get all the data
            // first.
            chunkReadyCallback.onChunkReady(
                    activeDownload.getTransactionId(),
                    activeDownload.getItemId(),
                    startingPos,
                    ByteString.copyFrom(fileData, 0, position)
            );
            if (completed) {
                try {
                    // The stream is closed but the entry stays in the map; processActiveDownloads
                    // marks it finished, so it is skipped afterwards.
                    activeDownload.close();
                } catch (IOException e) {
                    Logger.warn(TAG, "something went wrong while closing download: " + e.getMessage());
                }
                callbackDispatcher.notifyStatus(activeDownload.getTransactionId(), activeDownload.getItemId(), TransferStatus.Completed);
                Logger.debug(TAG, "download completed: " + transactionId);
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            Logger.error(TAG, "download read failed " + transactionId);
            callbackDispatcher.notifyStatus(activeDownload.getTransactionId(), activeDownload.getItemId(), TransferStatus.Failed);
            return true;
        }
    }

    private void processNextPending() {
        // Takes the highest-priority queued download and replays createDownload with its stored
        // arguments, which may queue it again if every slot is taken.
        if (!pendingDownloads.isEmpty()) {
            PendingDownload pendingDownload = pendingDownloads.remove();
            createDownload(
                    pendingDownload.getTransactionId(),
                    pendingDownload.getItemId(),
                    pendingDownload.getMediaType(),
                    pendingDownload.getTransferType(),
                    pendingDownload.isThumbnail(),
                    pendingDownload.getDoneCallback(),
                    pendingDownload.getFailedCallback());
            // If createDownload queued it again, this call sets the flag on the new queue entry,
            // so the ready request is kept.
            if (pendingDownload.isCancelled()) {
                markReadyToProcess(pendingDownload.getTransactionId());
            }
        }
    }
}
