/*
 * Holds one upload's state: the target file and its open stream, the declared total size,
 * identifiers, mime type, and the last offset and whole percent seen. The handler writes through
 * getStream and calls updateProgress after each chunk to decide whether to notify. close only
 * closes the stream and leaves the file on disk.
 */
package com.taldevo.webphone.services.transfer.upload;

import com.taldevo.webphone.services.transfer.TransferType;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UploadSession implements Closeable {
    private final String itemId;
    private final String mimeType;
    private final int transactionId;
    /**
     * Starts at -1, which no non-negative offset can produce, so the first update of a non-empty
     * upload is reported.
     */
    private long lastPercent = -1;
    private TransferType actionType = null;
    private final File file;
    private final FileOutputStream stream;
    private final long totalSize;
    /**
     * Stays -1 until updateProgress records an offset; abortAll reports this value.
     */
    private long offset = -1;

    UploadSession(int transactionId2, String id, File dst, FileOutputStream writer, long uploadSize, String type, TransferType aType) {
        this.file = dst;
        this.stream = writer;
        this.totalSize = uploadSize;
        this.mimeType = type;
        this.transactionId = transactionId2;
        this.itemId = id;
        this.actionType = aType;
    }

    // Returns true only when the whole-percent progress has changed since the last call
    boolean updateProgress(long currentOffset) {
        long j = this.totalSize;
        // A zero total size never reports progress and leaves offset unset.
        if (j == 0) {
            return false;
        }
        this.offset = currentOffset;
        // The cast truncates toward zero: offset 999 of 1000 gives 99, so 100 is reached only at
        // offset 1000.
        long percent = (long) ((((double) currentOffset) / ((double) j)) * 100.0d);
        if (percent == this.lastPercent) {
            return false;
        }
        this.lastPercent = percent;
        return true;
    }

    TransferType getActionType() {
        return this.actionType;
    }

    @Override
    public void close() throws IOException {
        this.stream.close();
    }

    File getFile() {
        return this.file;
    }

    long getTotalSize() {
        return this.totalSize;
    }

    FileOutputStream getStream() {
        return this.stream;
    }

    String getItemId() {
        return this.itemId;
    }

    String getMimeType() {
        return this.mimeType;
    }

    long getOffset() {
        return this.offset;
    }

    long getLastPercent() {
        return this.lastPercent;
    }

    int getTransactionId() {
        return this.transactionId;
    }
}
