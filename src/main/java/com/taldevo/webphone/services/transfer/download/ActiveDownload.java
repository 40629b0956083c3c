/*
 * Tracks one opened download: it owns the input stream being read, counts the bytes consumed so
 * far and carries two flags that DownloadFileStreamHandler checks before sending each chunk. A
 * download is read only once it is marked ready, and it stops being read once it is marked
 * finished.
 */
package com.taldevo.webphone.services.transfer.download;

import com.taldevo.common.services.storage.model.MediaType2;
import com.taldevo.webphone.services.transfer.TransferType;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class ActiveDownload extends DownloadRequest implements Closeable {
    private final InputStream stream;
    private final long fileSize;
    /**
     * Total bytes read from the stream so far; DownloadFileStreamHandler takes this value before
     * each read as the chunk's starting offset.
     */
    private long bytesRead;
    private boolean finished;
    private boolean ready;

    ActiveDownload(
            int transactionId,
            String itemId,
            boolean thumbnail,
            MediaType2 mediaType,
            InputStream stream,
            long fileSize,
            TransferType transferType
    ) {
        super(transactionId, itemId, thumbnail, mediaType, transferType);
        this.stream = stream;
        this.fileSize = fileSize;
    }

    boolean isReady() {
        return this.ready;
    }

    void markFinished() {
        this.finished = true;
    }

    void markReady() {
        this.ready = true;
    }

    void addBytesRead(long numOfRead) {
        bytesRead += numOfRead;
    }

    @Override
    public void close() throws IOException {
        this.stream.close();
    }

    long getFileSize() {
        return fileSize;
    }

    boolean isFinished() {
        return this.finished;
    }

    long getBytesRead() {
        return bytesRead;
    }

    InputStream getStream() {
        return stream;
    }
}
