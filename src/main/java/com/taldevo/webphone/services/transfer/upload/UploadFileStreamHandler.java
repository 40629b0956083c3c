/*
 * Receives uploaded files chunk by chunk into an "upload" folder under the app cache dir, keeping
 * one UploadSession per transaction id in a map. createUpload checks storage through the optional
 * validator, sanitizes the name, replaces any existing file and opens an output stream. writeChunk
 * writes each buffer at its offset; once the offset plus the buffer length reaches the declared
 * size, it closes the session and reports Completed with a FileProvider uri. Status changes go to
 * the TransferCallbackList, while percentage steps go to the single ChunkProgressListener.
 * closeUpload drops the session from the map, so later calls for that id fail in getUpload.
 */
package com.taldevo.webphone.services.transfer.upload;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import callbacks.TransferCallback;

import com.taldevo.common.services.storage.errors.StorageErrorCode;
import com.taldevo.common.services.storage.errors.StorageException;
import com.taldevo.webphone.applicationServices.transfer.TransferException;

import com.taldevo.log.Logger;
import com.taldevo.utils.FileUtils;
import com.taldevo.webphone.services.transfer.TransferStatus;
import com.taldevo.webphone.services.transfer.TransferType;

import app.storage.validation.StorageRequest;
import app.storage.validation.Validator;

import progress.ChunkProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class UploadFileStreamHandler implements UploadHandler, ChunkWriter {
    private static final String TAG = "UploadFileStreamHandler";
    private TransferCallbackList callbacks = new TransferCallbackList();
    private Context context;
    /**
     * Dereferenced without a null check whenever the whole percent changes, and the first chunk of
     * a non-empty upload always changes it, so setProgressListener must run before chunks arrive.
     */
    private ChunkProgressListener progressListener;
    private final Validator validator;
    /**
     * An entry exists from a successful createUpload until closeUpload or abortAll removes it; a
     * present key makes createUpload reject that id.
     */
    private Map<Integer, UploadSession> uploads = new HashMap();
    private File uploadDir;

    public UploadFileStreamHandler(Context context2, Validator validator2) {
        this.context = context2;
        this.validator = validator2;
        this.uploadDir = new File(this.context.getCacheDir(), "upload");
        if (!this.uploadDir.exists()) {
            this.uploadDir.mkdir();
        }
    }

    /**
     * Looks up the session, throwing for an unknown id, then closes its stream. The finally block
     * removes the map entry even when close fails, so a failed close never leaves a stale session
     * that would block reuse of the id.
     */
    private void closeUpload(int transactionId) throws TransferException {
        UploadSession session = getUpload(transactionId);
        try {
            session.close();
            Logger.info(TAG, "file=" + Logger.redact(session.getFile()));
        } catch (IOException e1) {

            throw new TransferException("Failed closing file: " + e1.getMessage());
        } finally {
            this.uploads.remove(Integer.valueOf(transactionId));
        }
    }

    /**
     * A close failure is only logged, so Completed is still reported afterwards, with transferred
     * and size both set to the declared total.
     */
    private void onUploadComplete(UploadSession uploadSession) {
        Logger.info(TAG, "upload complete");
        try {
            closeUpload(uploadSession.getTransactionId());
        } catch (TransferException e) {
            Logger.warning(TAG, "something went wrong while closing the transaction: " + e.getMessage());
        }
        // The uri is built through the app's FileProvider authority, so receivers get a content
        // uri for the cached file rather than its raw path.
        Uri localUri = FileProvider.getUriForFile(this.context, "com.taldevo.dell.mobileconnectng.fileprovider", uploadSession.getFile());
        StringBuilder sb = new StringBuilder();
        sb.append("onFileUploaded: path=");
        sb.append(Logger.redact(uploadSession.getFile().getAbsolutePath()));
        sb.append(", type" + "=");
        sb.append(uploadSession.getMimeType());
        Logger.info(TAG, sb.toString());

        callbacks.onTransferUpdated(uploadSession.getTransactionId(), uploadSession.getItemId(), TransferStatus.Completed, localUri, uploadSession.getMimeType(), uploadSession.getTotalSize(), uploadSession.getTotalSize(), uploadSession.getActionType());
    }

    /**
     * FileChannel.write with an explicit position writes at that absolute file offset and does not
     * move the channel position, so chunks can land in any order. Success needs written to equal
     * buffer.limit(), which matches the bytes written only when the buffer position is 0; a buffer
     * with any other position counts as a short write.
     */
    private void writeToUpload(UploadSession uploadSession, ByteBuffer buffer, long offset) throws TransferException {
        String errorInfo = "";
        int written = 0;
        try {
            written =
                    uploadSession.getStream().getChannel().write(buffer, offset);
        } catch (IOException e) {
            errorInfo = e.getMessage();
        } finally {
            // A short or failed write closes the upload and reports it as failed
            if (written != buffer.limit()) {
                Logger.warning(TAG, "error while writing to file " +
                        " id: " + uploadSession.getTransactionId());
                try {
                    closeUpload(uploadSession.getTransactionId());
                } catch (TransferException e) {
                    Logger.warning(TAG, "something went wrong while closing " +
                            "the transaction: " + e.getMessage());
                }
                // The prefix goes in front of the IOException message, if any; on a plain short
                // write errorInfo holds only the prefix.
                errorInfo = "Failed setting error info. " + errorInfo;
                this.callbacks.onTransferUpdated(uploadSession.getTransactionId(), uploadSession.getItemId(),
                        TransferStatus.Failed.setInfo(errorInfo), null,
                        uploadSession.getMimeType(), offset, uploadSession.getTotalSize(), uploadSession.getActionType());
            }
            // Because this runs in the finally block, progress is recorded even after a failed
            // write. The offset passed is the chunk's start: with a total of 1000, a chunk at
            // offset 250 reports 25 percent.
            if (uploadSession.updateProgress(offset)) {
                this.progressListener.onChunkProgress(uploadSession.getTransactionId(), uploadSession.getItemId(), offset, uploadSession.getTotalSize(), uploadSession.getActionType());
            }
        }
        // Thrown only after the cleanup above, so writeChunk stops here and skips its completion
        // check.
        if (written != buffer.limit()) throw new TransferException(errorInfo);
    }

    /**
     * With no validator every request passes; otherwise the mime type and declared size go to the
     * validator as a StorageRequest.
     */
    private boolean hasStorageFor(String type, long size) {
        if (this.validator != null) {
            StorageRequest request = new StorageRequest();
            request.size = size;
            request.type = type;
            if (!this.validator.isValid(request)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reports each open session as Failed with its last recorded offset, which is -1 if no
     * progress was recorded, then closes the stream and deletes the partial file. If close throws,
     * the delete for that entry is skipped but the loop goes on, and the map is cleared at the
     * end.
     */
    @Override
    public void abortAll() {
        for (Map.Entry<Integer, UploadSession> e : this.uploads.entrySet()) {
            try {
                this.callbacks.onTransferUpdated(e.getValue().getTransactionId(), e.getValue().getItemId(),
                        TransferStatus.Failed, null, e.getValue().getMimeType(), e.getValue().getOffset(), e.getValue().getTotalSize(), e.getValue().getActionType());
                e.getValue().close();
                e.getValue().getFile().delete();
            } catch (IOException e2) {
                Logger.warning(TAG, "can't close fileWriter for id=" + e.getKey());
            }
        }
        this.uploads.clear();
    }

    /**
     * The session is fetched first because closeUpload removes it from the map. The Canceled
     * update reports 0 bytes transferred, and the partial file stays on disk.
     */
    @Override
    public void cancelUpload(int transactionId) throws TransferException {
        UploadSession session = getUpload(transactionId);
        closeUpload(transactionId);
        this.callbacks.onTransferUpdated(session.getTransactionId(), session.getItemId(), TransferStatus.Canceled, null, session.getMimeType(), 0, session.getTotalSize(), session.getActionType());
    }

    @Override
    public void registerCallback(TransferCallback callback) {
        this.callbacks.addCallback(callback);
    }

    /**
     * Linear scan over open sessions that returns -1 when no item id matches. If several sessions
     * share an item id, which one is returned depends on HashMap iteration order.
     */
    @Override
    public int findTransactionId(String itemId) {
        for (Map.Entry<Integer, UploadSession> entry : this.uploads.entrySet()) {
            int transactionId = entry.getKey().intValue();
            if (entry.getValue().getItemId().equals(itemId)) {
                return transactionId;
            }
        }
        return -1;
    }

    @Override
    public void setProgressListener(ChunkProgressListener progressListener2) {
        this.progressListener = progressListener2;
    }

    /**
     * An id that is already open is rejected before any disk work, and the storage check comes
     * before the file is touched.
     */
    @Override
    public void createUpload(int transactionId, String itemId, String fileName, long fileSize, String mimeType, TransferType actionType) throws TransferException, StorageException {
        if (this.uploads.containsKey(transactionId)) {
            Logger.debug(TAG, "upload id not found");
            throw new TransferException("trying to create an upload to an already ongoing upload: " + transactionId);
        } else if (hasStorageFor(mimeType, fileSize)) {
            // An existing file with the same sanitized name is deleted, so a new upload with that
            // name replaces the earlier file.
            String fileName2 = FileUtils.sanitizeFileName(fileName);
            File dst = new File(this.uploadDir, fileName2);
            if (dst.exists()) {
                dst.delete();
            }
            StringBuilder sb = new StringBuilder();
            sb.append("upload to ");
            sb.append(Logger.redact(dst.getAbsolutePath()));
            Logger.info(TAG, sb.toString());
            FileOutputStream writer = null;
            // If creating or opening the file fails, no session is stored and the id stays free
            // for another createUpload.
            try {
                dst.createNewFile();
                writer = new FileOutputStream(dst);
            } catch (IOException e) {
                throw new TransferException(e.getMessage());
            }
            // From here the session owns the stream, which closeUpload or abortAll closes.
            this.uploads.put(transactionId, new UploadSession(transactionId, itemId, dst, writer, fileSize, mimeType, actionType));
        } else {
            throw new StorageException("createUpload cancel, no storage", StorageErrorCode.StorageNotAvailable);
        }
    }

    /**
     * Completion is judged from the end of this chunk. With a total of 1000 and 400-byte chunks,
     * the chunk at offset 800 completes the upload because 800 + 400 >= 1000. With a declared size
     * of 0, the first chunk completes it.
     */
    @Override
    public void writeChunk(int transactionId, ByteBuffer buffer, long offset) throws TransferException {
        UploadSession session = getUpload(transactionId);
        writeToUpload(session, buffer, offset);
        if (offset + ((long) buffer.limit()) >= session.getTotalSize()) {
            onUploadComplete(session);
        }
    }

    /**
     * Several callers rely on this throw to reject ids that were never created or are already
     * closed before they act.
     */
    public UploadSession getUpload(int transactionId) throws TransferException {
        if (this.uploads.containsKey(transactionId)) {
            return this.uploads.get(transactionId);
        }
        Logger.debug(TAG, "upload id not found");
        throw new TransferException("cannot upload chunk to an already close transfer");
    }
}
