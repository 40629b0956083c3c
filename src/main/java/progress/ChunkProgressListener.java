package progress;

import com.taldevo.webphone.services.transfer.TransferType;

/**
 * Told when an upload's whole-percent progress changes; offset is the start of the chunk written.
 */
public interface ChunkProgressListener {
    void onChunkProgress(int id, String itemId, long offset, long total, TransferType type);
}
