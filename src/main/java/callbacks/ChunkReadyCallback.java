package callbacks;

import com.google.protobuf.ByteString;

/**
 * Gets each chunk read from a download's source, with its offset in the file.
 */
public interface ChunkReadyCallback {
    void onChunkReady(int transactionId, String itemId, long offset, ByteString payload);
}
