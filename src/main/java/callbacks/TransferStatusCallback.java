package callbacks;

import com.taldevo.webphone.services.transfer.TransferStatus;

/**
 * Told when a download ends, with its transaction id and item id.
 */
public interface TransferStatusCallback {
    void notifyStatus(int transactionId, String itemId, TransferStatus status);
}
